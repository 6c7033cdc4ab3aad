/*
 * Shows an upgrade description with a single button in a title-less dialog; the text and listener
 * are captured at construction and bound in onCreate.
 */
package com.dl.squirrelpersonal.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dl.squirrelpersonal.R;

/**
 * A required upgrade: the new version's description and one button, which runs the caller's
 * listener.
 */
public class ForceUpgradeDialog extends Dialog {

	private String description;
	private View.OnClickListener upgradeListener;

	public ForceUpgradeDialog(Context context, String description, View.OnClickListener upgradeListener) {
		super(context);
		this.description = description;
		this.upgradeListener = upgradeListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_force_upgrade);
		((TextView) findViewById(R.id.upgrade_description_text)).setText(description);
		// The button's only handler is the caller's listener; nothing here dismisses the dialog.
		findViewById(R.id.upgrade_positive_button).setOnClickListener(upgradeListener);
	}
}
