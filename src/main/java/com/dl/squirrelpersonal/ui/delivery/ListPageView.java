/*
 * Base for list screens. Subclasses assign listView and emptyView, and this class toggles between
 * them, attaches an adapter, and routes item taps to a listener as beans keyed "list_item" that
 * carry the tapped position.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.dl.squirrelpersonal.bean.ListenerCallBackBean;
import com.dl.squirrelpersonal.util.ListViewUtils;

public abstract class ListPageView implements BaseView {

	protected ListView listView;
	protected View emptyView;
	protected ActionListener<ListenerCallBackBean> listener;

	public void switchState(int viewState) {
		// VISIBLE shows the empty view and hides the list, and GONE does the reverse; INVISIBLE or
		// any other value changes nothing.
		switch (viewState) {
		case View.VISIBLE:
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			break;
		case View.GONE:
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	public void setAdapter(BaseAdapter adapter) {
		listView.setAdapter(adapter);
	}

	public void setListener(final ActionListener<ListenerCallBackBean> listener) {
		this.listener = listener;
		// ListViewUtils.bindListener receives the same listener. bindItemClick reads the field at
		// tap time, so a later setListener also changes where item taps go.
		ListViewUtils.bindListener(listView, listener);
	}

	public void bindItemClick() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (listener != null) {
					ListenerCallBackBean bean = new ListenerCallBackBean();
					bean.setKey("list_item");
					bean.setContent(position);
					listener.onAction(bean);
				}
			}
		});
	}
	
	public void setupListView(){
		ListViewUtils.setup(listView);
	}
	
	public void restoreListView(){
		ListViewUtils.restore();
	}
}
