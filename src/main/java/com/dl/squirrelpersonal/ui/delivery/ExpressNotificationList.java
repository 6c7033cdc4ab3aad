/*
 * Builds the pickup-notification list screen: a ListView wrapped in a pull-to-refresh view. Only
 * pull-up load-more reaches the listener, as the wrapper's id. The owner feeds rows through
 * setAdapter. After each load it calls completeRefresh, and setNoMoreData once the data runs out.
 * createView must run before any other method.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.pulltorefresh.PullToRefreshBase;
import com.dl.squirrelpersonal.pulltorefresh.PullToRefreshListView;
import com.dl.squirrelpersonal.util.CommonUtils;

/**
 * 取货通知列表界面视图
 */
public class ExpressNotificationList implements BaseView {
    private PullToRefreshListView pullListView;
    ListView listView;

    ActionListener<Integer> listener;
    View rootView = null;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup parent) {
        rootView = inflater.inflate(R.layout.fragment_express_notification, parent, false);

        listView = (ListView)rootView.findViewById(R.id.express_notification_listview);
        pullListView = (PullToRefreshListView) rootView.findViewById(R.id.express_notification_pullview);

        // Pull-down is a no-op here, so only load-more can trigger the listener.
        PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener<ListView>(){
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新不做处理
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 加载更多
                if (listener != null) {
                    listener.onAction(R.id.express_notification_pullview);
                }
            }
        };
        // The shared helper wires the wrapper, the list and this listener together, in place of
        // the initPullRefresh method the convenience lists use.
        CommonUtils.setupPullToRefresh(pullListView, listView, refreshListener);
    }

    public void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setListener(ActionListener<Integer> listener) {
        this.listener = listener;
    }

    /**
     * Marks the wrapper as having no more data; completeRefresh still ends the current load.
     */
    public void setNoMoreData() {
        pullListView.setHasMoreData(false);
    }

    public void completeRefresh() {
        pullListView.onPullUpRefreshComplete();
    }
}
