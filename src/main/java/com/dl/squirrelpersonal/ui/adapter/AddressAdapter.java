package com.dl.squirrelpersonal.ui.adapter;

import com.dl.squirrelpersonal.bean.AddressInfo;
import com.dl.squirrelpersonal.ui.customerview.SlideItemView;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.AddressView;

import java.util.List;

/**************************************************
 * @File: AddressAdapter
 * @Description: 地址编辑View
 *************************************************/
public class AddressAdapter extends BaseListAdapter<AddressView> {
    private List<AddressInfo>        addresses      = null;
    ActionListener<Integer> deleteListener = null;
    ActionListener<Integer> editListener   = null;
    ActionListener<Integer> defaultListener   = null; //设置默认点击事件
    private  SlideItemView.SlideListener itemView;

    public AddressAdapter(SlideItemView.SlideListener view) {
		this.itemView = view;
	}

	@Override
    protected Class<AddressView> getBeanClass() {
        return AddressView.class;
    }

    @Override
    protected void bindItem(int position) {
        AddressInfo ua = addresses.get(position);
        view.setName(ua.getName());
        view.setPhone(ua.getMobileNumber());
        //是否为默认地址
        if(ua.getIsDefault() == 1){
        	view.setDefault(true);
		}else {
			view.setDefault(false);
		}

        view.setAddress(String.format(
                "", ua.getProvinceName(), ua.getCityName(),
                ua.getTownName(), ua.getDetailAddress()));
        view.setPosition(position);
        view.setDefaultListener(defaultListener);
        view.setDeleteListener(deleteListener);
        view.setSlideListener(itemView);
        view.setEditListener(editListener);
        view.reset();
    }

    public void setDeleteListener(ActionListener<Integer> listener) {
        deleteListener = listener;
    }
    
    public void setAddresses(List<AddressInfo> addresses) {
        this.addresses = addresses;
    }

    public void setEditListener(ActionListener<Integer> listener) {
        this.editListener = listener;
    }

    public void setDefaultListener(ActionListener<Integer> listener) {
        this.defaultListener = listener;
    }
    
    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
