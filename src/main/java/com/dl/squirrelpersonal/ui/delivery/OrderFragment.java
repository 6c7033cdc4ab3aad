/*
 * Builds the order tab: a row of filter radio buttons, a frame that hosts a list view supplied by
 * a ListPageView, and two layouts for the empty and non-empty cases. Calls must come in order.
 * createView saves the inflater and finds the frame, setListController then builds the list view
 * against that frame, and only after that can the adapter, listener, load, refresh and attach
 * methods be used. A change of the checked filter sends the newly checked button id to the
 * callback.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.bean.ListenerCallBackBean;

/**
 * 代码描述：订单Fragment 渲染逻辑
 */
public class OrderFragment implements BaseView{

	private final static String TAG = OrderFragment.class.getName();

	RadioGroup filterGroup ;
	RadioButton mallRadio ;
	RadioButton paymentRadio ;
	RadioButton sellerRadio ;
	
	FrameLayout containerLayout ;
	
	ActionListener<Integer> callback ;
	
	ListPageView listController ;
	
	LayoutInflater inflater ;
	
	//无订单容器
	private RelativeLayout emptyLayout;

	//有订单容器
	private RelativeLayout productLayout;

	View rootView = null ;

	@Override
	public View getView() {
		return rootView;
	}

	/**
	 * View.VISIBLE (0) shows the empty-order layout and View.GONE (8) shows the order list. Any
	 * other value leaves both layouts as they are.
	 */
	public void showPage(int emptyVisibility) {
		switch (emptyVisibility) {
			case View.VISIBLE:
				//显示空订单页面
				emptyLayout.setVisibility(View.VISIBLE);
				productLayout.setVisibility(View.GONE);
				break;
			case View.GONE:
				//显示订单列表
				emptyLayout.setVisibility(View.GONE);
				productLayout.setVisibility(View.VISIBLE);
				break;
		}
	}

	@Override
	public void createView(LayoutInflater inflater, ViewGroup root){
		// Kept so that setListController, called later, can build the list view with the same
		// inflater.
		this.inflater = inflater ;
		rootView = inflater.inflate(R.layout.fragment_tab_order, root,false) ;
		
		filterGroup = (RadioGroup)rootView.findViewById(R.id.order_filter_group) ;
		mallRadio = (RadioButton)rootView.findViewById(R.id.order_filter_mall) ;
		paymentRadio = (RadioButton)rootView.findViewById(R.id.order_filter_payment) ;
		sellerRadio = (RadioButton)rootView.findViewById(R.id.order_filter_seller) ;
		containerLayout = (FrameLayout)rootView.findViewById(R.id.order_view_container);
		emptyLayout = (RelativeLayout) rootView.findViewById(R.id.order_empty);
		productLayout = (RelativeLayout) rootView.findViewById(R.id.order_product_Layout);
		filterGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// setCallback must have run before the user checks a filter, since the callback is
				// called directly.
				callback.onAction(checkedId);
			}
		});
	}
	
	public void setAdapter(BaseAdapter adapter){
		listController.setAdapter(adapter);
		listController.bindItemClick();
	}
	
	public void setListController(ListPageView view){
		listController = view ;
		listController.createView(inflater, containerLayout);
	}

	public void setCallback(ActionListener<Integer> callback) {
		this.callback = callback;
	}
	
	public void loadOrders(){
		listController.setupListView();
	}
	
	public void setListCallback(ActionListener<ListenerCallBackBean> callback){
		listController.setListener(callback);
	}
	
	public void refreshOrders(){
		listController.restoreListView();
	}
	
	public void attachListView(){
		// Emptying the frame first means it only ever holds the list view, and a second call also
		// works. The view is removed from the frame before it is added again, rather than being
		// added while it still has a parent, which addView rejects.
		containerLayout.removeAllViews();
		containerLayout.addView(listController.getView());
	}
	
	public BaseView getListController(){
		return listController ;
	}

}
