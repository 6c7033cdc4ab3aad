/*
 * Drives a get-code button through a one-minute countdown. setPhoneNumber starts it only when
 * CommonUtils.isPhoneNumber accepts the number. Each start cancels any running timer, disables the
 * button and rewrites its label every second with the whole seconds left. On finish it calls init
 * to re-enable the button and restore the plain label. release cancels a timer still running;
 * without it, onTick keeps writing to the button until the minute ends.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.os.CountDownTimer;
import android.widget.Button;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.util.CommonUtils;

/**
 * The get-code button's countdown: once a code is asked for a phone number, the button stays
 * disabled for a minute and shows the seconds left. init() readies the button, release() stops the
 * timer.
 */
public class SignCodeHelper {
	private static final long COUNTDOWN_MILLIS = 60 * 1000L;

	private final Button button;
	private String phoneNumber;
	private CountDownTimer timer;

	public SignCodeHelper(Button button) {
		this.button = button;
	}

	public void init() {
		button.setEnabled(true);
		button.setText(R.string.get_signcode);
	}

	/**
	 * The number the code goes to; a well-formed one starts the countdown.
	 */
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
		if (CommonUtils.isPhoneNumber(phoneNumber)) {
			startCountdown();
		}
	}

	private void startCountdown() {
		// Cancelling first keeps two timers from writing to the same button when a second valid
		// number arrives mid-countdown.
		release();
		button.setEnabled(false);
		timer = new CountDownTimer(COUNTDOWN_MILLIS, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division floors the remainder, so 59,999 ms left shows as 59.
				button.setText(button.getContext().getString(R.string.get_signcode_countdown, millisUntilFinished / 1000));
			}

			@Override
			public void onFinish() {
				init();
			}
		};
		timer.start();
	}

	public void release() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
