/*
 * Shows system notices with a type switch, pull-to-load-more and detail lookup. The two radio ids
 * set noticeType and reload from page 0. The pull view's id asks for the next page. Any other
 * value is taken as a list position whose full content is fetched, marked read and posted as a
 * NoticeContent event. List requests run on a new thread each time. Their reply closes the
 * matching progress indicator and posts the page as an UpdataSystemNoticeList event. pageIndex,
 * noticeType and noticeList are shared by all of these paths, and noticeList also backs
 * noticeAdapter.
 */
package com.dl.squirrelpersonal.ui.fragment;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.account.SessionManager;
import com.dl.squirrelpersonal.bean.SystemNotice;
import com.dl.squirrelpersonal.bean.SystemNoticeListResultInfo;
import com.dl.squirrelpersonal.netservice.BaseNetService;
import com.dl.squirrelpersonal.netservice.SystemNoticeService;
import com.dl.squirrelpersonal.network.RespError;
import com.dl.squirrelpersonal.ui.SystemMessageActivity;
import com.dl.squirrelpersonal.ui.adapter.SystemNoticeAdapter;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.SystemMessageVu;
import com.dl.squirrelpersonal.ui.result.OrderResults;
import com.dl.squirrelpersonal.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists system notices of two kinds, paged from 0. Replies go out through eventBus and are applied
 * by updateSystemNoticeList.
 */
public class SystemMessageFragment extends BasePresenterFragment<SystemMessageVu> {
    public static SystemMessageFragment newInstance() {
        return new SystemMessageFragment();
    }
    
    private static final String TAG = SystemMessageFragment.class.getName();

    SystemNoticeAdapter noticeAdapter;
    /**
     * Holds every loaded page of the current type, in order. The adapter is built over it.
     */
    List<SystemNotice> noticeList = new ArrayList<SystemNotice>();

    ActionListener<Integer> itemClickListener = new ActionListener<Integer>() {
        @Override
        public void onAction(Integer position) {
            // Radio ids are compared before the value is treated as a position.
            if (position == R.id.headquarters_message_radio) {
                noticeType = 1;
                updateAdapter();
            } else if (position == R.id.local_message_radio) {
                noticeType = 2;
                updateAdapter();
            } else if (position == R.id.system_message_pulliew) {
                // The page advances before the request, and a non-zero pageIndex makes
                // updateSystemNoticeList append instead of replace.
                pageIndex++;
                updateList(false);//加载后面的
            } else {
                // position indexes noticeList as the adapter shows it.
                final SystemNotice notice = noticeList.get(position);
                ProgressFragment.getInstance().show(getActivity().getSupportFragmentManager(), TAG);

                BaseNetService.NetServiceListener callback = new BaseNetService.NetServiceListener() {
                    @Override
                    public void successListener(Object result) {
                        onNoticeContent((String) result);
                    }

                    @Override
                    public void errorListener(RespError error) {
                        ProgressFragment.getInstance().dismiss();
                        ToastUtils.showLong(error.getMessage());
                    }

                    public void onNoticeContent(String result) {
                        ProgressFragment.getInstance().dismiss();
                        // The notice is marked read and given its content in place, so the list
                        // shows it read once the adapter refreshes.
                        notice.setIsRead(1);
                        notice.setNoticeContent(result);
                        OrderResults.ResultBase event = new OrderResults.ResultBase("NoticeContent");
                        event.setPayload(notice);
                        eventBus.post(event);
                    }
                };

                SystemNoticeService.getInstance().getNoticeContent(SessionManager.getInstance().getEncodedUserId(), notice.getNoticeId(), callback);
            }

        }
    };

    /**
     * Zero-based page of the last list request. It is 0 for a fresh load of the current type.
     */
    int pageIndex = 0;
    /**
     * 1 matches the headquarters radio and 2 the local one. A reload starts at 1.
     */
    int noticeType = 1;

    public void updateAdapter() {
        // Opens the blocking dialog that the refresh branch of updateList's callbacks closes.
        ProgressFragment.getInstance().show(getActivity().getSupportFragmentManager(), TAG);
        // Resetting to page 0 makes updateSystemNoticeList clear the old list when the reply
        // arrives.
        pageIndex = 0;
        updateList(true);//刷新
    }

    /**
     * refresh is true for a reload from page 0 and false for a pull to load more. It decides only
     * which progress indicator the callbacks close.
     */
    public void updateList(final boolean refresh) {
        //获取系统通知列表
        new Thread() {
            @Override
            public void run() {
                super.run();

                BaseNetService.NetServiceListener callback = new BaseNetService.NetServiceListener() {
                    @Override
                    public void successListener(Object result) {
                        onNoticeList((SystemNoticeListResultInfo) result);
                    }

                    @Override
                    public void errorListener(RespError error) {
                        // refresh picks which indicator to close: the blocking dialog for a
                        // reload, or the pull control for load-more, whose page steps back so
                        // the next pull asks for it again.
                        if (refresh) {
                            ProgressFragment.getInstance().dismiss();
                        } else {
                            presenter.finishRefresh();
                            // Example: a pull moves pageIndex from 0 to 1, and that request fails.
                            // The index returns to 0, so the next pull asks for page 1 again.
                            pageIndex--;
                        }

                        ToastUtils.showLong(error.getMessage());
                    }

                    public void onNoticeList(SystemNoticeListResultInfo result) {
                        if (refresh) {
                            ProgressFragment.getInstance().dismiss();
                        } else {
                            presenter.finishRefresh();
                        }

                        OrderResults.ResultBase event = new OrderResults.ResultBase("UpdataSystemNoticeList");
                        event.setPayload(result.getSystemNoticeList());
                        eventBus.post(event);
                    }
                };

                // noticeType and pageIndex are read when the thread runs, not when updateList was
                // called.
                SystemNoticeService.getInstance().getNoticeList(SessionManager.getInstance().getEncodedUserId(), noticeType, pageIndex, callback);
            }
        }.start();

    }

    /**
     * Applies one page. Page 0 replaces the list, and any later page is appended after it.
     */
    public void updateSystemNoticeList(List<SystemNotice> list) {
        if (pageIndex == 0)               //更新
            noticeList.clear();
        // A reply shorter than PAGE_COUNT means no later page, so pulling is turned off. A full
        // page leaves it on, and the next pull may come back empty.
        if (list.size() < SystemNoticeService.PAGE_COUNT) {
            presenter.setLoadEnabled(false);
        } else
            presenter.setLoadEnabled(true);
        for (SystemNotice notice : list) {
            noticeList.add(notice);
        }
        noticeAdapter.notifyDataSetChanged();
    }

    @Override
    protected Class<SystemMessageVu> getPresenterClass() {
        return SystemMessageVu.class;
    }

    @Override
    protected void afterResume() {
        // Refreshes rows that may have changed while away, such as a notice marked read. It casts
        // the host, so this fragment must live in SystemMessageActivity.
        noticeAdapter.notifyDataSetChanged();
        SystemMessageActivity activity = (SystemMessageActivity) getActivity();
        activity.setBaseTitle(getString(R.string.me_system_message_text));
    }

    @Override
    protected void onBindVu() {
        // The adapter is attached before updateAdapter, so the first reply already has a view to
        // fill.
        presenter.setCallback(itemClickListener);
        noticeAdapter = new SystemNoticeAdapter(SystemMessageFragment.this.getActivity(), noticeList);
        presenter.setAdapter(noticeAdapter);
        presenter.initRefresh(getActivity());
        updateAdapter();
    }
}
