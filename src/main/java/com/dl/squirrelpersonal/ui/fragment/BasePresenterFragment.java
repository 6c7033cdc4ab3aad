/*
 * Base for screens whose view lives in a presenter: the presenter class is instantiated by
 * reflection on the first onCreateView, builds its view, and onBindVu lets the subclass wire it.
 * Later view creations reuse the same presenter and view until onDestroy releases it. Pause,
 * resume, stop and destroy report to hook methods, and pause and resume also mark analytics page
 * end and start by class name.
 */
package com.dl.squirrelpersonal.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dl.squirrelpersonal.ui.delivery.BaseView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public abstract class BasePresenterFragment<V extends BaseView> extends Fragment {

	protected V presenter;
	/**
	 * Set in onCreate, which runs before onCreateView, so listeners wired in onBindVu can post on
	 * it.
	 */
	protected EventBus eventBus;

	abstract protected Class<V> getPresenterClass();

	protected void afterResume() {
	}

	protected void releasePresenter() {

		presenter = null;
	}

	protected void beforePause() {
	}

	protected void onStopHook() {
	}

	protected void onFinalDestroy() {
	}

	protected void onBindVu() {
	}

	@Override public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		eventBus = EventBus.getDefault();
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = null;
		// If reflection fails the trace is printed and null is returned, leaving the fragment
		// without a view.
		try {
			if (presenter == null) {
				presenter = getPresenterClass().newInstance();
				presenter.createView(inflater, container);
				onBindVu();
			}

			view = presenter.getView();
			// support-v4 wraps the view in a layout of its own: a view coming back from the back
			// stack leaves its old wrapper first.
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
		} catch (java.lang.InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return view;
	}

	@Override public void onDestroy() {

		releasePresenter();
		super.onDestroy();
		onFinalDestroy();
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
	}

	@Override public final void onPause() {

		beforePause();

		super.onPause();
		MobclickAgent.onPageEnd (getClass().getName());
	}

	@Override public final void onResume() {

		super.onResume();
		afterResume();

		MobclickAgent.onPageStart(getClass().getName());
	}

	@Override public void onStop() {

		super.onStop();
		onStopHook();
	}
}
