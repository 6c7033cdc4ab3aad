/*
 * Builds the store-list screen: a store ListView inside a pull-to-refresh wrapper, an editable
 * position field and a location button. Row taps, location clicks and load-more pulls all reach
 * one integer ActionListener. createView must run before initPullRefresh, setAdapter or the
 * position accessors, because it assigns the fields they use. The position field can be both
 * written by code through setPosition and read back through getPosition.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.pulltorefresh.PullToRefreshBase;
import com.dl.squirrelpersonal.pulltorefresh.PullToRefreshListView;

/**
 * 便利店列表界面视图
 */
public class ConvenientStoreList implements BaseView {
    private PullToRefreshListView pullListView;
    // 店铺列表
    ListView listView;
    // 当前用户位置
    EditText positionEdit;
    // 定位按钮
    ImageButton locationButton;
    // 位置布局
    LinearLayout positionLayout;

    /**
     * One listener serves three kinds of event: row positions, the location button's view id and
     * the refresh view's id.
     */
    ActionListener<Integer> listener;
    View rootView = null;

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Depends on listView and pullListView from createView. It leaves only pull-up load-more
     * enabled.
     */
    public void initPullRefresh(Context context) {
        pullListView.setListView(listView);
        pullListView.init(context, null);
        pullListView.setPullRefreshEnabled(false);
        pullListView.setPullLoadEnabled(true);
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup parent) {
        rootView = inflater.inflate(R.layout.fragment_convenient_store_list, parent, false);
        listView = (ListView)rootView.findViewById(R.id.convenient_store_listview);
        positionEdit = (EditText)rootView.findViewById(R.id.store_current_position_textview);
        locationButton = (ImageButton)rootView.findViewById(R.id.store_location_image);
        positionLayout = (LinearLayout) rootView.findViewById(R.id.store_position_layout);
        // This sends the tapped row's position, not a view id, through the same channel as the
        // resource ids below. The listener has to tell a small position such as 0 or 3 apart from
        // an R.id value by its range.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onAction(position);
                }
            }
        });
        locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAction(v.getId());
                }
            }
        });
        // Found after the list and buttons are wired; both pull callbacks report this view's id.
        pullListView = (PullToRefreshListView) rootView.findViewById(R.id.system_message_pulliew);
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down and pull-up send the same id; pull-down cannot fire while
                // initPullRefresh keeps it disabled.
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

    public void setPosition(String s) {
        positionEdit.setText(s);
    }

    /**
     * 设置滑动到底部时是否可以加载更多
     */
    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        pullListView.setPullLoadEnabled(pullLoadEnabled);
    }

    /**
     * Returns whatever is in the field, including anything the user typed, untrimmed.
     */
    public String getPosition() {
        return positionEdit.getText().toString();
    }

    /**
     * Clears only the pull-up loading state, matching the pull-up-only configuration.
     */
    public void completeRefresh() {
        pullListView.onPullUpRefreshComplete();
    }
}
