/*
 * Shows the order for selected convenience-store items, the delivery fee, the total and the
 * consignee, and submits it through UserOrderInfoService. The caller must set the store info, item
 * list and type through the setters before onBindVu reads them. The user's default address is
 * fetched on bind and shown through setAddressValue, which also stores it as the address sent with
 * the order. Type 1 sends a message with an empty item list and requires text, and type 2 sends
 * the chosen items.
 */
package com.dl.squirrelpersonal.ui.fragment;

import android.content.Intent;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.account.SessionManager;
import com.dl.squirrelpersonal.bean.AddressInfo;
import com.dl.squirrelpersonal.bean.AddressResultInfo;
import com.dl.squirrelpersonal.bean.BaseRespObj;
import com.dl.squirrelpersonal.bean.CvsOrderItem;
import com.dl.squirrelpersonal.bean.CvsUserInfo;
import com.dl.squirrelpersonal.netservice.AddressService;
import com.dl.squirrelpersonal.netservice.BaseNetService;
import com.dl.squirrelpersonal.netservice.UserOrderInfoService;
import com.dl.squirrelpersonal.network.RespError;
import com.dl.squirrelpersonal.ui.MasterActivity;
import com.dl.squirrelpersonal.ui.adapter.OrderItemAdapter;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.FirmOrderView;
import com.dl.squirrelpersonal.util.CacheUtil;
import com.dl.squirrelpersonal.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ConvenientPersonalOrderFragment extends BasePresenterFragment<FirmOrderView> {

    private final static String TAG = ConvenientPersonalOrderFragment.class.getName();
    CvsUserInfo cvsUserInfo;
    /**
     * Stays null until setAddressValue runs, and whatever it holds is sent with the order.
     */
    private AddressInfo address = null;
    private List<CvsOrderItem> items = null;
    private OrderItemAdapter itemAdapter;
    /**
     * 1 for a message order, 2 for a checkout order, as set by the list screen.
     */
    int type;

    /**
     * Shows the first address flagged as default; if there is none, or the request fails, the
     * placeholder consignee text set in onBindVu remains.
     */
    private void loadDefaultAddress() {
        AddressService.getInstance().getAddressList(SessionManager.getInstance().getEncodedUserId(), new BaseNetService.NetServiceListener<AddressResultInfo>() {
            @Override
            public void successListener(AddressResultInfo result) {
                //地址数据结果集(AddressResultInfo)解包
                List<AddressInfo> addressInfoList = result.getAddressList();
                for (AddressInfo addressInfo : addressInfoList) {
                    if (addressInfo.getIsDefault() == 1) {
                        setAddressValue(addressInfo);
                        break;
                    }
                }
            }

            @Override
            public void errorListener(RespError error) {
            }
        });
    }

    public static ConvenientPersonalOrderFragment newInstance() {
        return new ConvenientPersonalOrderFragment();
    }

    @Override
    protected Class<FirmOrderView> getPresenterClass() {
        return FirmOrderView.class;
    }
    ActionListener<Integer> actionListener = new ActionListener<Integer>() {
        @Override
        public void onAction(Integer viewId) {
            switch (viewId) {
                case R.id.firm_order_adreess_layout:
                    Intent intent = new Intent(getActivity(), MasterActivity.class);
                    intent.putExtra("addressType", 1);
                    // Started from the activity with request code 100, so the result returns to
                    // the activity's onActivityResult rather than to this fragment.
                    getActivity().startActivityForResult(intent, 100);

                    break;
                case R.id.firm_order_pay_button:
                    String message = presenter.getLeaveMessage();
                    // A message order with no text stops here before any progress dialog or
                    // request.
                    if (type == 1 && (message == null || message.isEmpty())) {
                        ToastUtils.showLong(getResources().getString(R.string.store_accounts_order_message_error));
                        break;
                    }
                    ProgressFragment.getInstance().show(getFragmentManager(), TAG);

                    List<CvsOrderItem> orderItems = items;
                    //留言状态
                    if (type == 1) {
                        // A message order sends no items, only the message text.
                        orderItems = new ArrayList<>();
                    }
                    String encodedCvsId = CacheUtil.encodeId(cvsUserInfo.getCvsId());
                    UserOrderInfoService.getInstance().createCvsOrder(SessionManager.getInstance().getEncodedUserId(), address, encodedCvsId, orderItems, message, new BaseNetService.NetServiceListener<BaseRespObj>() {
                        @Override
                        public void successListener(BaseRespObj result) {
                            ProgressFragment.getInstance().dismiss();
                            ToastUtils.showShort(type == 1 ? getString(R.string.store_accounts_messmage_ok) : getString(R.string.store_accounts_order_pay_ok));
                            // On success the whole activity is closed.
                            getActivity().finish();
                        }

                        @Override
                        public void errorListener(RespError error) {
                            ProgressFragment.getInstance().dismiss();
                            ToastUtils.showLong(error.getMessage());
                        }
                    });
                    break;
            }
        }
    };

    /**
     * The total starts from the delivery fee and adds price times count for each item, e.g. fee 5
     * plus 2 at 3.0 gives 11.0. It needs cvsUserInfo and items set beforehand.
     */
    @Override
    public void onBindVu() {
        presenter.setListener(actionListener);

        presenter.setShopName(cvsUserInfo.getShopName());
        presenter.setShipment(String.valueOf(cvsUserInfo.getDeliverPrice()));

        itemAdapter = new OrderItemAdapter(items);
        presenter.setAdapter(itemAdapter);

        float money = cvsUserInfo.getDeliverPrice();
        for (CvsOrderItem cvsOrderItem : items) {
            float price = cvsOrderItem.getPrice();
            int count = cvsOrderItem.getCount();
            money += price * count;
        }

        presenter.setRealPay(String.valueOf(money));
        presenter.setPayButtonText(type);

        presenter.setConsignee(getResources().getString(R.string.convenient_store_add_address));

        loadDefaultAddress();
    }
    /**
     * Builds two lines, name and mobile as the consignee, then province, city, town, detail
     * address and post code, each joined by two spaces.
     */
    public void setAddressValue(AddressInfo info) {
        address = info;
        StringBuffer buffer = new StringBuffer();

        buffer.append(address.getName()).append("  ").append(address.getMobileNumber());
        presenter.setConsignee(buffer.toString());

        // The same buffer is emptied and reused for the address line.
        buffer.delete(0, buffer.length());
        buffer.append(address.getProvinceName()).append("  ").append(address.getCityName()).append("  ").append(address.getTownName()).append("  ").append(address.getDetailAddress()).append("  ").append(getString(R.string.post_code)).append(address.getPostCode());
        presenter.setAddress(buffer.toString());
    }

    public void setConvenientBeansList(List<CvsOrderItem> itemList) {
        // 获取购物项数据
        items = itemList;
    }

    public void setCvsUserInfo(CvsUserInfo cvsUserInfo) {
        this.cvsUserInfo = cvsUserInfo;
    }

    public void setType(int type) {
        this.type = type;
    }
}
