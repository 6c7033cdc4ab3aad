package com.dl.squirrelpersonal.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dl.squirrelpersonal.R;

/**
 * One dialog shared by every screen through the static instance.
 */
public class ProgressFragment extends DialogFragment {
	private static ProgressFragment instance;
	private boolean cancelable;
	// guards against showing the shared dialog twice
	private static boolean showing = false;

	static
	{
		instance = new ProgressFragment();
	}

	public static ProgressFragment getInstance() {
		return instance;
	}

	@Override
	public void dismiss() {
		// A dismiss with nothing showing (a later page's load) does nothing. The flag is cleared
		// first, so the next show call is not skipped. A reply may come after the screen saved its
		// state, so the dialog is removed as dismiss does, but allowing that state's loss.
		if (!showing) return;
		showing = false;
		getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// The dismiss of a dialog removed earlier can come after the shared dialog was shown again:
		// only a dismiss of the dialog showing now removes it.
		if (dialog == getDialog()) {
			super.onDismiss(dialog);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle bundle) {
		return new Dialog(getActivity(), R.style.dialogStyle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle bundle) {
		return inflater.inflate(
				R.layout.fragment_progress, container);
	}

	public void setmIsCancelable(boolean isCancelable)
    {
      this.cancelable = isCancelable;
    }

	@Override
	public void show(FragmentManager manager, String tag)
	{
		// Cancelability is applied on every call, even when the dialog is already showing.
		instance.setCancelable(this.cancelable);
		// Calling show again while the dialog is visible does nothing.
		if (!showing)
		{
			showing = true;
			super.show(manager, tag);
		}
	}
}
