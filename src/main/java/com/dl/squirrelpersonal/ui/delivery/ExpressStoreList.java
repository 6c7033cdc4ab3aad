/*
 * Builds the express-store list screen: a store ListView inside a pull-to-refresh wrapper, an
 * editable position field and a location button. The location button reports its view id and
 * pull-up load-more reports the wrapper's id, both to one listener. The owner fills rows through
 * setAdapter and may write or read the position text. After each load it calls completeRefresh, or
 * setNoMoreData when the data ends. createView must run first, since every other method uses
 * fields it assigns.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.pulltorefresh.PullToRefreshBase;
import com.dl.squirrelpersonal.pulltorefresh.PullToRefreshListView;
import com.dl.squirrelpersonal.util.CommonUtils;

/***
 * 快递门店列表界面视图
 */
public class ExpressStoreList implements BaseView {
    /**
     * 在该列表视图中显示快递店
     */
    ListView listView;
    /**
     * 当前用户的地址
     */
    EditText positionEdit;
    /**
     * 定位按钮
     */
    ImageButton locationButton;

    private PullToRefreshListView pullListView;
    ActionListener<Integer> listener;
    View rootView = null;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup parent) {
        rootView = inflater.inflate(R.layout.fragment_express_store_list, parent, false);

        listView = (ListView) rootView.findViewById(R.id.express_store_list);
        positionEdit = (EditText) rootView.findViewById(R.id.express_store_position_text);
        locationButton = (ImageButton) rootView.findViewById(R.id.express_store_location_image);
        // Reports the button's own view id. Unlike ConvenientStoreList, row taps are not forwarded
        // from this view.
        locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAction(v.getId());
                }
            }
        });

        // This id is also used by the convenience lists, but each lookup runs inside its own
        // inflated layout.
        pullListView = (PullToRefreshListView) rootView.findViewById(R.id.system_message_pulliew);
        PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener<ListView>(){
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新不做处理
            }

            // Only pull-up reaches the listener; pull-down is ignored above.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 加载更多
                if (listener != null) {
                    listener.onAction(R.id.system_message_pulliew);
                }
            }
        };
        CommonUtils.setupPullToRefresh(pullListView, listView, refreshListener);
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
     * Returns the field's current text untrimmed, whether it was set by setPosition or typed by
     * the user.
     */
    public String getPosition() {
        return positionEdit.getText().toString();
    }

    /**
     * Once called, the owner should stop expecting further load-more events from the wrapper.
     */
    public void setNoMoreData() {
        pullListView.setHasMoreData(false);
    }

    /**
     * 刷新完成
     */
    public void completeRefresh() {
        pullListView.onPullUpRefreshComplete();
    }
}
