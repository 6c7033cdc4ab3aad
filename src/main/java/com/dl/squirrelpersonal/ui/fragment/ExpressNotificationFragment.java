/*
 * Shows the signed-in user's courier pickup notices, ten per page. Binding resets to page 0,
 * builds a fresh list and adapter, shows the progress dialog and loads the first page. Each pull
 * on the pull view then asks for the next page without the dialog. Page number and size are sent
 * as strings, and a successful page is appended to notices.
 */
package com.dl.squirrelpersonal.ui.fragment;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.account.SessionManager;
import com.dl.squirrelpersonal.app.SquirrelPersonalApp;
import com.dl.squirrelpersonal.bean.ExpressNotice;
import com.dl.squirrelpersonal.bean.ExpressNoticeListResultInfo;
import com.dl.squirrelpersonal.netservice.BaseNetService;
import com.dl.squirrelpersonal.netservice.ExpressNoticeInfoService;
import com.dl.squirrelpersonal.network.RespError;
import com.dl.squirrelpersonal.ui.adapter.ExpressNoticeAdapter;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.ExpressNotificationList;
import com.dl.squirrelpersonal.util.ToastUtils;

import java.util.ArrayList;

/**
 * 快递通知，查看快递员取件通知
 */
public class ExpressNotificationFragment extends BasePresenterFragment<ExpressNotificationList> {
    // 每页加载10条数据
    private final int pageSize = 10;
    private final String TAG = ExpressNotificationFragment.class.getName();
    private int pageNumber;
    /**
     * Backing list of the adapter; pages are appended to it in place.
     */
    private ArrayList<ExpressNotice> notices;
    private ExpressNoticeAdapter adapter;
    /**
     * Encoded user id read from the session at binding, passed both to requests and to the
     * adapter.
     */
    private String userId;

    public ExpressNotificationFragment() {
    }

    /**
     * progressHasShowed tells the callbacks which indicator to close: the dialog for the first
     * load, the pull view for later ones.
     */
    private void loadNotices(final String userId, final String pageNumber, final String pageSize,
                             final boolean progressHasShowed) {
        ExpressNoticeInfoService.getInstance().getExpressNoticeList(userId, pageNumber, pageSize,
                new BaseNetService.NetServiceListener() {
                    @Override
                    public void successListener(final Object response) {
                        onNoticesLoaded((ExpressNoticeListResultInfo) response);
                    }

                    public void onNoticesLoaded(ExpressNoticeListResultInfo response) {
                        if (progressHasShowed) {
                            ProgressFragment.getInstance().dismiss();
                        }
                        // A null or empty page switches the presenter to its no-more-data state,
                        // leaves the rows untouched, and does not step the page number back.
                        if (response.getNoticeList() == null || response.getNoticeList().isEmpty()) {
                            presenter.setNoMoreData();
                        } else {
                            // Inserting at the current size appends the page after the rows
                            // already shown.
                            notices.addAll(notices.size(), response.getNoticeList());
                            adapter.notifyDataSetChanged();
                            presenter.completeRefresh();
                        }
                    }

                    @Override
                    public void errorListener(final RespError respError) {
                        // On failure the loaded rows are kept. Whichever indicator was open, the
                        // dialog or the pull view, is closed. The screen may have been left, so
                        // the text comes from the app.
                        ToastUtils.showShort(SquirrelPersonalApp.getAppContext().getString(R.string.express_order_load_failed));
                        if (progressHasShowed) {
                            ProgressFragment.getInstance().dismiss();
                        } else {
                            presenter.completeRefresh();
                            // Steps back the page advanced for this load, so the next pull asks
                            // for it again.
                            if (ExpressNotificationFragment.this.pageNumber != 0) {
                                ExpressNotificationFragment.this.pageNumber--;
                            }
                        }
                    }
                });
    }

    public static ExpressNotificationFragment newInstance() {
        return new ExpressNotificationFragment();
    }

    @Override
    protected Class<ExpressNotificationList> getPresenterClass() {
        return ExpressNotificationList.class;
    }

    @Override
    protected void onBindVu() {
        // Each binding starts again from page 0 with a new list and an adapter over it, and shows
        // the progress dialog for that first request.
        pageNumber = 0;
        userId = SessionManager.getInstance().getEncodedUserId();
        presenter.setListener(clickListener);
        notices = new ArrayList<>();
        adapter = new ExpressNoticeAdapter(getActivity(), userId, notices);
        presenter.setAdapter(adapter);
        ProgressFragment.getInstance().show(getActivity().getSupportFragmentManager(), TAG);
        loadNotices(userId, String.valueOf(pageNumber), String.valueOf(pageSize), true);
    }

    ActionListener<Integer> clickListener = new ActionListener<Integer>() {

        @Override
        public void onAction(Integer viewId) {
            switch (viewId.intValue()) {
                case R.id.express_notification_pullview: // 上拉加载
                    // The pre-increment means the first pull after binding requests page 1, since
                    // page 0 was loaded in onBindVu; a failed pull undoes it in errorListener.
                    loadNotices(userId, String.valueOf(++pageNumber), String.valueOf(pageSize), false);
                    break;
                default:
                    break;
            }
        }
    };
}
