/*
 * Shows a message with OK and cancel in a title-less dialog. The message and the OK listener are
 * captured at construction and bound in onCreate.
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
 * A question with cancel and OK: cancel dismisses, OK runs the caller's listener (which dismisses
 * the dialog itself).
 */
public class ConfirmDialog extends Dialog {

	private String message;
	private View.OnClickListener okListener;

	public ConfirmDialog(Context context, String message, View.OnClickListener okListener) {
		super(context);
		this.message = message;
		this.okListener = okListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title must be dropped before setContentView, since window features cannot be
		// requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_confirm);
		((TextView) findViewById(R.id.confirm_message_text)).setText(message);
		// No dismiss is added to OK here; the caller's listener is the whole effect of the tap.
		findViewById(R.id.confirm_ok_button).setOnClickListener(okListener);
		findViewById(R.id.confirm_cancel_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
