/*
 * Builds the personal-order list screen from a layout and routes its two buttons and its
 * pull-to-refresh list to one integer ActionListener. It also lets the owner swap between an
 * empty-data layout and the content layout. createView must run before any other method, because
 * it assigns every view field that initPullRefresh, setAdapter, setEmptyState and the refresh
 * calls dereference. Each button reports its own view id, and both pull directions report the
 * refresh view's id, so the listener tells events apart by id alone.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.pulltorefresh.PullToRefreshBase;
import com.dl.squirrelpersonal.pulltorefresh.PullToRefreshListView;

public class ConvenientPersonalList implements BaseView{
    private PullToRefreshListView pullListView;
    // 空数据布局
    protected View emptyView;
    // 内容布局
    protected View productListView;

    ListView listView;
    Button noWantedButton;
    // 结算按钮
    Button balanceAccountsButton;

    ActionListener<Integer> listener;
    View rootView = null;

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Only View.VISIBLE and View.GONE are handled; any other value, such as View.INVISIBLE,
     * matches no case and leaves both layouts as they were. The argument is the empty layout's
     * visibility, and the content layout always gets the opposite.
     */
    public void setEmptyState(int state){
        switch(state){
            case View.VISIBLE:
                // 显示空布局，隐藏内容布局
                emptyView.setVisibility(View.VISIBLE);
                productListView.setVisibility(View.GONE);
                break;
            case View.GONE:
                // 隐藏空布局，显示内容布局
                emptyView.setVisibility(View.GONE);
                productListView.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Call after createView, since it uses pullListView and listView from there. The setup turns
     * off pull-down refresh and keeps only pull-up load-more.
     */
    public void initPullRefresh(Context context) {
        pullListView.setListView(listView);
        pullListView.init(context, null);
        pullListView.setPullRefreshEnabled(false);
        pullListView.setPullLoadEnabled(true);
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup parent) {
        rootView = inflater.inflate(R.layout.fragment_convenient_personal_list, parent, false);

        listView = (ListView)rootView.findViewById(R.id.convenient_personal_listview);
        noWantedButton = (Button)rootView.findViewById(R.id.convenient_personal_no_wanted_button);
        balanceAccountsButton = (Button)rootView.findViewById(R.id.convenient_personal_balance_accounts_button);
        // 空数据布局
        emptyView = rootView.findViewById(R.id.convenient_store_empty);
        // 内容布局
        productListView  = rootView.findViewById(R.id.convenient_store_productlist);
        noWantedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click that comes before setListener is dropped rather than queued.
                if (listener != null) {
                    listener.onAction(v.getId());
                }
            }
        });
        balanceAccountsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAction(v.getId());
                }
            }
        });


        // This lookup happens after the buttons are wired, so initPullRefresh is only valid once
        // createView has fully returned.
        pullListView = (PullToRefreshListView) rootView.findViewById(R.id.system_message_pulliew);
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Both directions send the same id, so the listener cannot tell pull-down from
                // pull-up; pull-down is disabled in initPullRefresh in any case.
                if (listener != null) {
                    listener.onAction(R.id.system_message_pulliew);
                }
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (listener != null) {
                    listener.onAction(R.id.system_message_pulliew);
                }
            }
        });
    }

    public void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setListener(ActionListener<Integer> listener) {
        this.listener = listener;
    }

    /**
     * 设置滑动到底部时是否可以加载更多
     */
    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        pullListView.setPullLoadEnabled(pullLoadEnabled);
    }

    /**
     * Ends only the pull-up loading state, which matches the pull-up-only setup. The owner should
     * call it after each load triggered by the refresh id.
     */
    public void completeRefresh() {
        pullListView.onPullUpRefreshComplete();
    }
}
