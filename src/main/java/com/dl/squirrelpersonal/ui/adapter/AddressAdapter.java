/*
 * Feeds a list of AddressInfo into AddressView holders that BaseListAdapter supplies, one row per
 * address. The list, the three Integer action listeners and the slide listener all come from
 * outside: the constructor takes the slide listener and the setters take the rest. bindView copies
 * the row's fields into the holder, gives it the row position and every listener, then calls
 * reset. setAddresses has to run before the list asks for getCount or getItem, because addresses
 * starts out null.
 */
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
    private  SlideItemView.SlideListener slideListener;

    public AddressAdapter(SlideItemView.SlideListener slideListener) {
		this.slideListener = slideListener;
	}

	@Override
    protected Class<AddressView> getHolderClass() {
        return AddressView.class;
    }

    @Override
    protected void bindView(int position) {
        AddressInfo address = addresses.get(position);
        holder.setName(address.getName());
        holder.setPhone(address.getMobileNumber());
        //是否为默认地址
        if(address.getIsDefault() == 1){
        	holder.setDefault(true);
		}else {
			holder.setDefault(false);
		}

        // The four parts are joined with no separator: province "A", city "B", town "C" and detail
        // "D" give "ABCD".
        holder.setAddress(String.format(
                "%s%s%s%s", address.getProvinceName(), address.getCityName(),
                address.getTownName(), address.getDetailAddress()));
        holder.setPosition(position);
        // Listeners are handed over again on every bind, so a listener changed through a setter
        // reaches a recycled row only when that row is next bound.
        holder.setDefaultListener(defaultListener);
        holder.setDeleteListener(deleteListener);
        holder.setSlideListener(slideListener);
        holder.setEditListener(editListener);
        holder.reset();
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
        // The row position is also the id, so an id follows the position and not the address once
        // the list changes.
        return position;
    }

}
