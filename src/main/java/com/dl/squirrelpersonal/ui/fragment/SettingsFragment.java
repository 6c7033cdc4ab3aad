/*
 * Backs the settings screen by mapping each clicked view id, received through
 * settingsClickListener, to an action. Those actions open help or about pages in the in-app web
 * view, call the service line after a confirmation dialog, open feedback, run a version check, or
 * save the push-notification switch. The version check compares the installed versionName with the
 * server's and shows a forced or an optional upgrade dialog when they differ. The push switch is
 * stored under the same preference file and key that onBindVu reads back to restore it.
 */
package com.dl.squirrelpersonal.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.bean.VersionResultInfo;
import com.dl.squirrelpersonal.netservice.BaseConfigureService;
import com.dl.squirrelpersonal.netservice.BaseNetService;
import com.dl.squirrelpersonal.network.RespError;
import com.dl.squirrelpersonal.ui.FeedbackActivty;
import com.dl.squirrelpersonal.ui.WebviewActivity;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.SettingsVu;
import com.dl.squirrelpersonal.ui.dialog.ConfirmDialog;
import com.dl.squirrelpersonal.ui.dialog.ForceUpgradeDialog;
import com.dl.squirrelpersonal.ui.dialog.NormalUpgradeDialog;
import com.dl.squirrelpersonal.util.PreferenceStore;
import com.dl.squirrelpersonal.util.ToastUtils;

public class SettingsFragment extends BasePresenterFragment<SettingsVu> {
    private static final String TAG = SettingsFragment.class.getSimpleName();

    /**
     * Dialogs are kept in fields so their own click listeners, built inside their constructors,
     * can dismiss them.
     */
    private ConfirmDialog serviceDialog;
    private ForceUpgradeDialog forceUpgradeDialog;
    private NormalUpgradeDialog normalUpgradeDialog;

    private ActionListener<Integer> settingsClickListener = new ActionListener<Integer>() {
        @Override
        public void onAction(Integer viewId) {
            switch (viewId) {
                case R.id.help_layout:
                    Intent intent = new Intent(getActivity(), WebviewActivity.class);
                    intent.putExtra("ware_title", getResources().getString(R.string.help_text));
                    intent.putExtra("ware_url", "http://www.vendor.example/qa/qa.html");
                    startActivity(intent);
                    break;

                case R.id.service_layout:
                    serviceDialog = new ConfirmDialog(getActivity(), getString(R.string.service_mobileNumber_dialog), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            serviceDialog.dismiss();

                            // ACTION_CALL places the call directly with no dialer screen in
                            // between, so this dialog is the only confirmation the user gets.
                            Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + getString(R.string.service_mobileNumber)));
                            startActivity(phoneIntent);
                        }
                    });
                    serviceDialog.show();
                    break;

                case R.id.feedback_layout:
                    // Reuses the intent variable declared in the help case, since all cases share
                    // the switch's scope.
                    intent = new Intent(getActivity(), FeedbackActivty.class);
                    getActivity().startActivity(intent);
                    break;

                case R.id.about_layout:
                    Intent intentAbout = new Intent(getActivity(), WebviewActivity.class);
                    intentAbout.putExtra("ware_title", getResources().getString(R.string.about_text));
                    intentAbout.putExtra("ware_url", "http://www.vendor.example/qa/about.html");
                    startActivity(intentAbout);
                    break;

                case R.id.ver_layout:
                    // The progress dialog opened here is closed by either callback in
                    // checkVersion.
                    ProgressFragment.getInstance().show(getFragmentManager(), TAG);
                    checkVersion();
                    break;

                case R.id.pushnotify_checkbox:
                    // Saves the checkbox state as the presenter reports it, using the same file
                    // name and key that onBindVu reads.
                    PreferenceStore pushPrefStore = PreferenceStore.getInstance("squirrel_personal", Context.MODE_PRIVATE);
                    pushPrefStore.put("setting_pushnotify", presenter.isPushNotify());
                    pushPrefStore.commit();
                    break;
            }
        }
    };

    private void showUpgradeDialog(final VersionResultInfo versionInfo){
        // A forced upgrade cannot be cancelled. Its button finishes the activity and then opens
        // the download URL with ACTION_VIEW.
        if(versionInfo.isForceUpgrade()){
            forceUpgradeDialog = new ForceUpgradeDialog(getActivity(), versionInfo.getDescription(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    forceUpgradeDialog.dismiss();
                    getActivity().finish();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(versionInfo.getDownloadUrl()));
                    startActivity(intent);
                }
            });
            forceUpgradeDialog.setCancelable(false);
            forceUpgradeDialog.show();
        }else{
            normalUpgradeDialog = new NormalUpgradeDialog(getActivity(), versionInfo.getDescription(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    normalUpgradeDialog.dismiss();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(versionInfo.getDownloadUrl()));
                    startActivity(intent);
                }
            });
            // Only the positive button has a listener here, and that listener opens the download
            // URL.
            normalUpgradeDialog.setNegativeButtonText(getString(R.string.ignore));
            normalUpgradeDialog.setPositiveButtonText(getString(R.string.update));
            normalUpgradeDialog.show();
        }
    }

    private void checkVersion() {
        try{
            PackageManager packageManager = getActivity().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
            // Kept final so the callback can compare against it.
            final String versionName = packageInfo.versionName;

            BaseNetService.NetServiceListener callback = new BaseNetService.NetServiceListener() {
                @Override
                public void successListener(Object result) {
                    onVersionResult((VersionResultInfo) result);
                }

                @Override
                public void errorListener(RespError error) {
                    ProgressFragment.getInstance().dismiss();
                    ToastUtils.showLong(error.getMessage());
                }

                public void onVersionResult(VersionResultInfo result) {
                    ProgressFragment.getInstance().dismiss();
                    String serverVersionName = result.getVersion();
                    // Only string equality is checked, so any difference counts as new. For
                    // example, "1.2.0" installed against "1.1.9" from the server still shows the
                    // upgrade dialog.
                    if (serverVersionName.equals(versionName)) {
                        presenter.setVerText(getResources().getString(R.string.ver_no_text));
                        ToastUtils.showLong(getString(R.string.ver_no_text));
                    } else {
                        presenter.setVerText(getResources().getString(R.string.ver_new_text));
                        showUpgradeDialog(result);

                    }
                }
            };

            BaseConfigureService.getInstance().getAppVersion(versionName, 2, callback);
        }catch (Exception e){

        }

    }

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    protected Class<SettingsVu> getPresenterClass() {
        return SettingsVu.class;
    }

    @Override
    public void onBindVu() {
        presenter.setCallback(settingsClickListener);
        //设置消息通知
        PreferenceStore prefStore = PreferenceStore.getInstance("squirrel_personal", Context.MODE_PRIVATE);
        // Null when the switch was never saved, which is shown as off.
        Boolean status = prefStore.get("setting_pushnotify", Boolean.class);
        presenter.setPushNotify(status == null ? false : status);
    }
}
