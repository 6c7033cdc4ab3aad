/*
 * Builds the system-message screen from fragment_system_message: a radio group, a message list and
 * the pull-to-refresh wrapper around it. createView must run before initRefresh, setAdapter,
 * setLoadEnabled and finishRefresh, because it looks up the views those methods use. Every user
 * event is reduced to one Integer and passed to the callback: the checked radio id, the clicked
 * row's position, or the pull view's id. Each forward is dropped while no callback has been set,
 * so events before setCallback are lost.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.pulltorefresh.PullToRefreshBase;
import com.dl.squirrelpersonal.pulltorefresh.PullToRefreshListView;

/**
 * 代码描述：消息列表
 */
public class SystemMessageVu implements BaseView{

	private View rootView = null ;
    private ListView listView;
    private PullToRefreshListView refreshListView ;
    private RadioGroup groupRadio ;

    /**
     * Radio ids, list positions and the pull view's own id all arrive through this one Integer
     * callback.
     */
    ActionListener<Integer> callback;

    @Override
	public View getView() {
		return rootView;
	}
	
    /**
     * Call after createView, since it uses listView and refreshListView set there. Pull-down
     * refresh starts off and pull-up loading on; setLoadEnabled can switch loading later.
     */
    public void initRefresh(Context context) {
    	// The wrapper is given the list inflated in createView before init, then configured.
    	refreshListView.setListView(listView);
    	refreshListView.init(context, null);
    	refreshListView.setPullRefreshEnabled(false);
        refreshListView.setPullLoadEnabled(true);
    }

	@Override
	public void createView(LayoutInflater inflater, ViewGroup root) {
		// attachToRoot is false, so the view is returned unattached and the caller adds it itself
		// through getView.
		rootView = inflater.inflate(R.layout.fragment_system_message, root,false) ;

        groupRadio = (RadioGroup)rootView.findViewById(R.id.system_message_group);
        groupRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(null != callback){
                    callback.onAction(checkedId);
                }
            }
        });

		listView = (ListView)rootView.findViewById(R.id.system_message_listview) ;
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			    if(null != callback){
			        // The position is forwarded as-is, so a receiver has to keep it apart from the
			        // radio and pull ids by its value alone.
			        callback.onAction(position);
                }
			}
		});
		
		refreshListView = (PullToRefreshListView)rootView.findViewById(R.id.system_message_pulliew) ;
        // Both pull directions send the same id, so the callback cannot tell them apart.
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if(null != callback){
                    callback.onAction(R.id.system_message_pulliew);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if(null != callback){
                    callback.onAction(R.id.system_message_pulliew);
                }
            }
        });
	}
	
	public void setAdapter(BaseAdapter adapter){
		listView.setAdapter(adapter);
	}

	public void setCallback(ActionListener<Integer> callback) {
		this.callback = callback;
	}
	
    /**
     * Only pull-up loading is switched here; pull-down stays as initRefresh left it.
     */
    public void setLoadEnabled(boolean enabled){
        refreshListView.setPullLoadEnabled(enabled);
    }
	
	/**
	 * Call when a load finishes so the pull view leaves its refreshing state.
	 */
	public void finishRefresh(){
        // Only the pull-up completion is signalled, which matches initRefresh leaving pull-down
        // refresh off.
        refreshListView.onPullUpRefreshComplete();
    }

}
