/*
 * Hosts the main tabbed screen (home, shopping trolley, orders and mine) and swaps the tab
 * fragment into the presenter's container when the view reports an action. The trolley, order and
 * mine tabs need a logged-in session. Without one, the requested tab id is kept, the login screen
 * opens, and registerEventBus finishes the pending switch or falls back to home once the activity
 * registers again. At start the home tab is shown and the installed version name is checked
 * against the server, which may raise an optional or a forced upgrade dialog. Back, in the main
 * screen and in the forced dialog, exits only on a second press within two seconds.
 */
package com.dl.squirrelpersonal.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.account.SessionManager;
import com.dl.squirrelpersonal.bean.City;
import com.dl.squirrelpersonal.bean.VersionResultInfo;
import com.dl.squirrelpersonal.netservice.BaseConfigureService;
import com.dl.squirrelpersonal.netservice.BaseNetService;
import com.dl.squirrelpersonal.network.RespError;
import com.dl.squirrelpersonal.ui.dialog.ForceUpgradeDialog;
import com.dl.squirrelpersonal.ui.dialog.NormalUpgradeDialog;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.MainView;
import com.dl.squirrelpersonal.ui.fragment.BasePresenterFragment;
import com.dl.squirrelpersonal.ui.fragment.TabHomeFragment;
import com.dl.squirrelpersonal.ui.fragment.TabMineFragment;
import com.dl.squirrelpersonal.ui.fragment.TabOrderFragment;
import com.dl.squirrelpersonal.ui.fragment.TabShopTrolleyFragment;
import com.dl.squirrelpersonal.util.Logger;
import com.dl.squirrelpersonal.util.ToastUtils;

/**
 * 主要的Activity，该Activity托管首页、购物车、订单、我的等Fragment
 */
public class MainActivity extends BasePresenterActivity<MainView> {

    /**
     * TAG
     */
    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * 提醒升级Dialog
     */
    private NormalUpgradeDialog optionalUpdateDialog;
    /**
     * 强制升级Dialog
     */
    private ForceUpgradeDialog forceUpdateDialog;


    /**
     * 当前radioGroup类型
     */
    private int currentRadioId = R.id.home_radio;

    /**
     * 是否是登陆后跳转，用于判断是否跳转
     */
    private boolean needLoginRedirect = false;

    /**
     * 上一次按返回键的时间
     */
    private long lastBackPressTime = 0;

    /**
     * 上一次点击按键的时间
     */
    private long lastKeyPressTime = 0;


    /**
     * Listen to the actions from the view.
     */
    ActionListener<Integer> viewListener
            = new ActionListener<Integer>() {
        @Override
        public void onAction(Integer item) {
            // Items are view ids. The right title button opens settings, the left one opens the
            // city picker, and any other id is treated as a tab radio id.
            if (item == R.id.base_right_button) {
                openSettings();
            } else if (item == R.id.base_left_button) {
                Intent intent = new Intent(MainActivity.this, SelectCityActivity.class);
                // Request code 111 is sent here, but onActivityResult matches 111 against the
                // result code, so the home tab is rebuilt only when the picker returns 111 as its
                // result.
                MainActivity.this.startActivityForResult(intent, 111);
            } else {
                showFragment(item);
            }

        }
    };


    /**
     * 根据RadioGroup的选择添加不同Fragment.
     */
    private void showFragment(int index) {
        // The home tab is rebuilt on every selection, needs no login and leaves currentRadioId
        // unchanged.
        if (index == R.id.home_radio) {
            final TabHomeFragment fragment = TabHomeFragment.newInstance();
            presenter.setTitle(getResources().getString(R.string.home_button_title));
            fragmentManager.beginTransaction().replace(presenter.getContainerId(), fragment).commit();
        } else {
            // The id is stored before the login check so that registerEventBus can reopen this tab
            // after a successful login.
            this.currentRadioId = index;
            BasePresenterFragment fragment = null;
            switch (index) {
                case R.id.shopping_trolley_radio:
                    if (SessionManager.getInstance().isLoggedIn()) {
                        fragment = TabShopTrolleyFragment.newInstance();
                        presenter.setTitle(getResources().getString(R.string.shopping_trolley_button_title));
                    } else {
                        // Marks a pending redirect and returns before any transaction, so the
                        // currently shown fragment stays on screen while the login page is open.
                        this.needLoginRedirect = true;
                        openLogin();
                        return;
                    }
                    break;
                case R.id.order_radio:
                    if (SessionManager.getInstance().isLoggedIn()) {
                        fragment = TabOrderFragment.newInstance();
                        presenter.setTitle(getResources().getString(R.string.order_button_title));
                    } else {
                        this.needLoginRedirect = true;
                        openLogin();
                        return;
                    }
                    break;
                case R.id.mine_radio:
                    if (SessionManager.getInstance().isLoggedIn()) {
                        fragment = TabMineFragment.newInstance();
                        presenter.setTitle(getResources().getString(R.string.me_title));
                    } else {
                        this.needLoginRedirect = true;
                        openLogin();
                        return;
                    }
                    break;
                default:
                    // An unknown id leaves fragment null, so no transaction is committed.
                    Logger.log(TAG, "Unknown radio group id...");
            }
            if (fragment != null) {
                fragmentManager.beginTransaction().replace(presenter.getContainerId(), fragment).commit();
            }
        }
    }

    /**
     * 显示升级提示对话框
     */
    private void showUpdateDialog(final VersionResultInfo version) {
        // A forced upgrade can only lead to the download page or to an exit. An optional upgrade
        // can be ignored.
        if (version.isForceUpgrade()) {
            forceUpdateDialog = new ForceUpgradeDialog(MainActivity.this,
                    version.getDescription(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed and the activity finished before the download URL is
                    // opened in whatever app handles ACTION_VIEW.
                    forceUpdateDialog.dismiss();
                    MainActivity.this.finish();
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(version.getDownloadUrl()));
                    MainActivity.this.startActivity(intent);

                }
            });
            // Not cancelable, and the key listener below consumes back, so the dialog cannot be
            // closed without choosing to upgrade or exit.
            forceUpdateDialog.setCancelable(false);
            forceUpdateDialog.show();
            forceUpdateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    // Double-press exit: with lastKeyPressTime at 0, a back at 10000 ms shows the
                    // toast and stores 10000. A second back at 11500 ms is only 1500 ms later, so
                    // sticky events are cleared and the process exits.
                    if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        if ((System.currentTimeMillis() - lastKeyPressTime) > 2000) {
                            ToastUtils.showShort(getString(R.string.click_again_out));
                            lastKeyPressTime = System.currentTimeMillis();
                        } else {
                            eventBus.removeAllStickyEvents();
                            MainActivity.this.finish();
                            System.exit(0);
                        }
                    }
                    // Returning true for every key, not only back, stops the dialog from handling
                    // any key itself.
                    return true;
                }
            });
        } else {

            optionalUpdateDialog = new NormalUpgradeDialog(MainActivity.this,
                    version.getDescription(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    optionalUpdateDialog.dismiss();
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(version.getDownloadUrl()));
                    MainActivity.this.startActivity(intent);
                }
            });

            // The negative button labelled "ignore" presumably closes the dialog without action,
            // since only the positive click listener is passed in.
            optionalUpdateDialog.setNegativeButtonText(getString(R.string.ignore));
            optionalUpdateDialog.setPositiveButtonText(getString(R.string.update));
            optionalUpdateDialog.show();
        }
    }

    /**
     * 打开设置界面
     */
    private void openSettings() {
        final Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    /**
     * 打开登录界面
     */
    private void openLogin() {
        final Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * 检查更新
     */
    private void checkAppVersion() {
        try {
            // Reads the installed version name from the package manager. A missing package throws
            // and is caught below.
            final String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // Sends the installed version name and the constant 2 to the configuration service.
            // The result arrives through successListener or errorListener.
            BaseConfigureService.getInstance().getAppVersion(versionName, 2, new BaseNetService.NetServiceListener() {

                public void onVersionResult(VersionResultInfo versionInfo) {
                    // Any difference in the version string shows a dialog, even when the server's
                    // version is older; "1.2.0" against "1.3.0" shows one, and an exact match
                    // shows nothing.
                    if (!versionInfo.getVersion().equals(versionName)) {
                        showUpdateDialog(versionInfo);
                    }
                }

                @Override
                public void errorListener(final RespError err) {
                    ToastUtils.showLong(err.getMessage());
                }

                @Override
                public void successListener(Object info) {
                    // Assumes the service always delivers a VersionResultInfo for this request.
                    onVersionResult((VersionResultInfo) info);
                }
            });
        } catch (final Exception e) {
            // Any failure, including the package lookup, only prints the trace, and no version
            // check happens.
            e.printStackTrace();
        }
    }

    /**
     * Register for EventBus
     */
    @Override
    protected void registerEventBus() {
        eventBus.registerSticky(this);
        // The flag is cleared first, so a pending redirect is acted on just once.
        if (this.needLoginRedirect) {
            this.needLoginRedirect = false;
            if (SessionManager.getInstance().isLoggedIn()) {
                showFragment(this.currentRadioId);
            } else {
                // When login was abandoned, the home radio is checked silently. This method does
                // not replace the fragment here.
                this.presenter.checkTabSilently(R.id.home_radio);
            }
        }
        City city = SessionManager.getInstance().getCity();
        // 城市
        if (null != city) {
            // Shows the stored city's name on the left button. With no stored city, the button
            // text is left as it was.
            presenter.setLeftButtonText(city.getName());
        }
    }

    /**
     * Unregister from EventBus
     */
    @Override
    protected void unregisterEventBus() {
        eventBus.unregister(this);
    }

    /**
     * 初始化Fragment
     */
    @Override
    protected void initContent() {
        // Wires view actions to viewListener, then shows home with its title and starts the
        // version check each time content is initialised.
        presenter.setListener(this.viewListener);
        fragmentManager.beginTransaction()
                .replace(presenter.getContainerId(), TabHomeFragment.newInstance())
                .commit();
        presenter.setTitle(getResources().getString(R.string.home_button_title));
        checkAppVersion();
    }

    @Override
    protected Class<MainView> getPresenterClass() {
        return MainView.class;
    }

    @Override
    public boolean handleBackPressed() {
        // Same two-second double-press rule as the forced upgrade dialog, with its own timestamp.
        // Returning true means the default back handling never runs.
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            ToastUtils.showShort(getString(R.string.click_again_out));
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // Clearing sticky events keeps them from being delivered to a later registerSticky
            // after the exit.
            eventBus.removeAllStickyEvents();
            MainActivity.this.finish();
            System.exit(0);
        }
        return true;
    }

    /**
     * 选择城市的回调函数
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only result code 111 is handled, and it rebuilds the home tab and checks its
        // radio (the city may have been chosen from the Mine tab). Any other result is ignored.
        switch (resultCode) {
            case 111:
                presenter.checkTabSilently(R.id.home_radio);
                showFragment(R.id.home_radio);
                break;
        }
    }

    /**
     * 回到首页
     */
    public void onEventMainThread(String event) {
        // The string event "toHomePage" checks the home radio through the presenter. Other strings
        // are ignored.
        if ("toHomePage".equals(event)){
            presenter.checkTab(R.id.home_radio);
        }
    }


    /**
     * 处理新的Intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 更新当前选中的radio id
        final int newRadioId = intent.getIntExtra("luanch_radio_id", this.currentRadioId);
        if (newRadioId != this.currentRadioId) {
            this.currentRadioId = newRadioId;
        }
    }

}
