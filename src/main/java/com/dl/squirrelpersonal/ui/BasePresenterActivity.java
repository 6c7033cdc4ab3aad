/*
 * Base for screens whose layout comes from a presenter created by reflection. onCreate
 * instantiates the class from getPresenterClass, inflates its view, sets it as content and then
 * calls initContent, so subclasses can use fragmentManager, eventBus and presenter there. The
 * lifecycle methods are final and expose hooks instead: event-bus registration runs on resume and
 * unregistration on pause, and back presses go to handleBackPressed first.
 */
package com.dl.squirrelpersonal.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.dl.squirrelpersonal.ui.delivery.BaseView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

/**
 * Description: Activity的上层父类.
 */

public abstract class BasePresenterActivity<V extends BaseView> extends FragmentActivity {

    protected FragmentManager fragmentManager;
    protected EventBus eventBus;
    protected V presenter;

    protected void registerEventBus() {
    }

    protected void unregisterEventBus() {
    }

    protected void initContent() {}
    protected abstract Class<V> getPresenterClass();
    protected void onStopped() {}
    protected void releaseResources() {}

    public boolean handleBackPressed() {
        return false;
    }

    /**
     * Return true from handleBackPressed to consume the press; false lets the default pop the
     * fragment back stack or finish.
     */
    @Override
    public final void onBackPressed() {
        if (!handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragmentManager = getSupportFragmentManager();
        eventBus = EventBus.getDefault();
        try {
            // newInstance needs an accessible no-argument constructor. If it throws, the exception
            // is printed, presenter stays null and initContent is skipped.
            presenter = getPresenterClass().newInstance();
            presenter.createView(getLayoutInflater(), null);
            setContentView(presenter.getView());
            initContent();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void onDestroy() {
        releaseResources();
        presenter = null;
        super.onDestroy();
    }

    @Override
    protected final void onPause() {
        this.unregisterEventBus();
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        registerEventBus();
    }

    @Override
    protected void onStop() {
        super.onStop();
        onStopped();
    }
}
