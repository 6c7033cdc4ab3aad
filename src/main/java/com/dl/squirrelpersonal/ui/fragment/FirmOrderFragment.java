/*
 * Runs the order-confirmation screen. onBindVu reads the payment type, order type and products
 * from the arguments, then starts two requests with no set order between them. loadOrder fills the
 * seller, postage, total and lines, and loadDefaultAddress fills the address unless one is already
 * set. The view reports taps to actionListener: the address row opens MasterActivity to pick an
 * address, which comes in through the public setAddressValue, and the pay button calls
 * createOrder. createOrder sends the products, the address as it stands (null if none was set) and
 * the note, then opens PayActivity with the new order.
 */
package com.dl.squirrelpersonal.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.account.SessionManager;
import com.dl.squirrelpersonal.bean.AddressInfo;
import com.dl.squirrelpersonal.bean.AddressResultInfo;
import com.dl.squirrelpersonal.bean.CreateOrderResultInfo;
import com.dl.squirrelpersonal.bean.FirmOrderItem;
import com.dl.squirrelpersonal.bean.FirmOrderResultInfo;
import com.dl.squirrelpersonal.bean.PayProduct;
import com.dl.squirrelpersonal.netservice.AddressService;
import com.dl.squirrelpersonal.netservice.BaseNetService;
import com.dl.squirrelpersonal.netservice.OrderService;
import com.dl.squirrelpersonal.network.RespError;
import com.dl.squirrelpersonal.ui.MasterActivity;
import com.dl.squirrelpersonal.ui.PayActivity;
import com.dl.squirrelpersonal.ui.adapter.FirmOrderItemAdapter;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.FirmOrderView;
import com.dl.squirrelpersonal.util.AlipayUtils;
import com.dl.squirrelpersonal.util.SBDConstants;
import com.dl.squirrelpersonal.util.ToastUtils;
import com.dl.squirrelpersonal.util.WxPayManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单：商品明细、运费和合计（由服务器计算），收货地址和留言；提交后进入支付界面。
 * The arguments hold order_payment_type, order_type and order_product_list.
 */
public class FirmOrderFragment extends BasePresenterFragment<FirmOrderView> {

    private SBDConstants.OrderPaymentType paymentType;
    private SBDConstants.OrderType orderType;
    private ArrayList<PayProduct> products;
    /**
     * loadOrder refills this list in place rather than replacing it, then notifies the adapter
     * built from it in onBindVu.
     */
    private List<FirmOrderItem> items = new ArrayList<FirmOrderItem>();
    private FirmOrderItemAdapter itemAdapter;
    /**
     * Null until the default address arrives or setAddressValue runs; loadDefaultAddress checks it
     * so a picked address is not overwritten.
     */
    private AddressInfo address = null;

    public static FirmOrderFragment newInstance() {
        return new FirmOrderFragment();
    }

    @Override
    protected Class<FirmOrderView> getPresenterClass() {
        return FirmOrderView.class;
    }

    ActionListener<Integer> actionListener = new ActionListener<Integer>() {
        @Override
        public void onAction(Integer id) {
            switch (id) {
                case R.id.firm_order_adreess_layout:
                    // The picked address comes back through the activity's onActivityResult.
                    Intent intent = new Intent(getActivity(), MasterActivity.class);
                    intent.putExtra("addressType", 1);
                    getActivity().startActivityForResult(intent, 100);
                    break;
                case R.id.firm_order_pay_button:
                    createOrder();
                    break;
            }
        }
    };

    @Override
    public void onBindVu() {
        Bundle bundle = getArguments();
        // getArguments must have been set before binding, since the bundle is used at once. A
        // missing key gives a null type here.
        paymentType = (SBDConstants.OrderPaymentType) bundle.getSerializable("order_payment_type");
        orderType = (SBDConstants.OrderType) bundle.getSerializable("order_type");
        products = bundle.getParcelableArrayList("order_product_list");

        presenter.setListener(actionListener);
        presenter.setPayButtonText(2);
        itemAdapter = new FirmOrderItemAdapter(items);
        presenter.setAdapter(itemAdapter);
        // Both requests run at the same time, so the address may show before or after the priced
        // lines.
        loadOrder();
        loadDefaultAddress();
    }

    /**
     * The server prices the products: lines, postage and the total with postage.
     */
    private void loadOrder() {
        // The progress dialog is a shared instance, and each reply, success or error, dismisses
        // it.
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        OrderService.getInstance().confirmOrder(SessionManager.getInstance().getEncodedUserId(), paymentType, products,
                new BaseNetService.NetServiceListener<FirmOrderResultInfo>() {
            @Override
            public void successListener(FirmOrderResultInfo result) {
                ProgressFragment.getInstance().dismiss();
                presenter.setShopName(result.getSellerName());
                presenter.setShipment(String.valueOf(result.getPostage()));
                // The numbers are shown as String.valueOf renders them; no currency formatting is
                // applied here.
                presenter.setRealPay(String.valueOf(result.getTotalPrice()));
                items.clear();
                // The server's lines replace any earlier ones rather than being appended.
                items.addAll(result.getItemList());
                itemAdapter.notifyDataSetChanged();
            }

            @Override
            public void errorListener(RespError error) {
                ProgressFragment.getInstance().dismiss();
                ToastUtils.showLong(error.getMessage());
            }
        });
    }

    /**
     * Uses the first address with isDefault == 1, unless one was picked already.
     */
    private void loadDefaultAddress() {
        AddressService.getInstance().getAddressList(SessionManager.getInstance().getEncodedUserId(), new BaseNetService.NetServiceListener<AddressResultInfo>() {
            @Override
            public void successListener(AddressResultInfo result) {
                for (AddressInfo addressInfo : result.getAddressList()) {
                    // Checking address inside the loop keeps an address picked while the list was
                    // loading. Example: [A isDefault 0, B isDefault 1, C isDefault 1] selects B.
                    if (address == null && addressInfo.getIsDefault() == 1) {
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

    /**
     * The order goes to the server; the pay screen opens with the new order (order_type 1: goods).
     */
    private void createOrder() {
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        // The note is read from the view at tap time, so edits made up to the tap are sent.
        OrderService.getInstance().createOrder(SessionManager.getInstance().getEncodedUserId(), paymentType, orderType, products,
                address, presenter.getLeaveMessage(), new BaseNetService.NetServiceListener<CreateOrderResultInfo>() {
            @Override
            public void successListener(CreateOrderResultInfo result) {
                ProgressFragment.getInstance().dismiss();
                // Closed with the pay screen once paid.
                AlipayUtils.setPayerActivity(getActivity());
                WxPayManager.setPayerActivity(getActivity());
                Intent intent = new Intent(getActivity(), PayActivity.class);
                // The order info from the server reply is what PayActivity receives.
                intent.putExtra("orderInfo", result.getOrderInfo());
                intent.putExtra("order_type", 1);
                startActivity(intent);
            }

            @Override
            public void errorListener(RespError error) {
                ProgressFragment.getInstance().dismiss();
                ToastUtils.showLong(error.getMessage());
            }
        });
    }

    /**
     * The consignee line is "name  mobile"; the address line is province, city, town and street.
     */
    public void setAddressValue(AddressInfo info) {
        address = info;
        presenter.setConsignee(info.getName() + "  " + info.getMobileNumber());
        // An empty town, as CityPickerDialog can leave, still gets its separators, giving four
        // spaces between city and street.
        presenter.setAddress(info.getProvinceName() + "  " + info.getCityName() + "  " + info.getTownName()
                + "  " + info.getDetailAddress());
    }
}
