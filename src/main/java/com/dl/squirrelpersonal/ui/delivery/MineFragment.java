/*
 * Builds the personal tab: createView inflates its layout and finds two text fields and five
 * clickable rows, with this object as the click listener for all five. Every click sends the row's
 * view id to the callback if one is set, so the owner decides what each row does. The two setters
 * fill in the shop name and the city text.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dl.squirrelpersonal.R;

public class MineFragment implements View.OnClickListener,BaseView{
	
	View rootView = null ;
	
	View receiptLayout = null ;
	View cityLayout = null ;
	View passwordLayout = null ;
	View exitLayout = null ;
	View systemMessageLayout = null ;
	
	TextView shopNameText = null ;

    TextView storeCityText = null ;
	
	
	ActionListener<Integer> callback;
	
	
	/**
	 * Must run after rootView is inflated, because each lookup searches rootView.
	 */
	private void initViews(){
		shopNameText = (TextView)rootView.findViewById(R.id.me_shop_name) ;

        storeCityText =  (TextView)rootView.findViewById(R.id.store_city);

		receiptLayout = rootView.findViewById(R.id.me_receipt_layout) ;
		receiptLayout.setOnClickListener(this);
		
		cityLayout = rootView.findViewById(R.id.me_city_layout);
		cityLayout.setOnClickListener(this);

        systemMessageLayout = rootView.findViewById(R.id.me_system_message);
        systemMessageLayout.setOnClickListener(this);

		passwordLayout = rootView.findViewById(R.id.me_password_layout) ;
		passwordLayout.setOnClickListener(this);
		
		exitLayout = rootView.findViewById(R.id.me_exit_layout) ;
		exitLayout.setOnClickListener(this);
		
	}

	@Override
	public View getView() {
		return rootView;
	}
	
	@Override
	public void createView(LayoutInflater inflater, ViewGroup root) {
		rootView = inflater.inflate(R.layout.fragment_tab_mine, root,false) ;
		initViews();
	}

	public void setCallback(ActionListener<Integer> callback) {
		this.callback = callback ;
	}

	/**
	 * The null check makes calls before createView do nothing instead of throwing; setStoreCity
	 * works the same way.
	 */
	public void setShopName(String name){
		if(null != shopNameText){
            shopNameText.setText(name);
        }
	}

	public void setStoreCity(String storeCity){
	    if(null != storeCityText){
	        storeCityText.setText(storeCity);
        }
    }


	
	@Override
	public void onClick(View v) {
	    if(null != callback){
            callback.onAction(v.getId());
        }
	}

}
