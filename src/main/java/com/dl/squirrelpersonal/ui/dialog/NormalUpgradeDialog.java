/*
 * Shows an upgrade description with two buttons in a title-less dialog. The setters only store the
 * button texts, and onCreate applies them when the dialog is first shown, so calls after that do
 * not change the visible labels. The negative button dismisses, while the positive one runs the
 * caller's listener.
 */
package com.dl.squirrelpersonal.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dl.squirrelpersonal.R;

/**
 * An optional upgrade: the new version's description, a negative button that dismisses and a
 * positive one that runs the caller's listener. Button texts are set before show().
 */
public class NormalUpgradeDialog extends Dialog {

	private String description;
	private View.OnClickListener positiveListener;
	private String negativeText;
	private String positiveText;

	public NormalUpgradeDialog(Context context, String description, View.OnClickListener positiveListener) {
		super(context);
		this.description = description;
		this.positiveListener = positiveListener;
	}

	public void setNegativeButtonText(String text) {
		negativeText = text;
	}

	public void setPositiveButtonText(String text) {
		positiveText = text;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_normal_upgrade);
		((TextView) findViewById(R.id.upgrade_description_text)).setText(description);
		Button negative = (Button) findViewById(R.id.upgrade_negative_button);
		Button positive = (Button) findViewById(R.id.upgrade_positive_button);
		// A text that was never set is still null here, and TextView shows a null text as an empty
		// label.
		negative.setText(negativeText);
		positive.setText(positiveText);
		negative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// The positive button does not dismiss by itself; the listener decides.
		positive.setOnClickListener(positiveListener);
	}
}
