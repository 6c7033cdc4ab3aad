/*
 * Shows one seller order, received in the arguments under "sellerOrderInfo", and handles the
 * actions its adapter reports through OrderActionListener. onBindVu must run first: it reads the
 * encoded user id, adds the order to orderList, and gives the presenter that order and an adapter
 * over the list. Cancel, confirm-receipt and refund requests go through SellerOrderInfoService. On
 * success the returned status is written into both orderList and the static
 * TabOrderFragment.sellerOrders list, then the adapter redraws. Delete changes only the static
 * list, while return-goods and payment open other activities with the order data as extras.
 */
package com.dl.squirrelpersonal.ui.fragment;

import android.content.Intent;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.listener.OrderActionListener;
import com.dl.squirrelpersonal.account.SessionManager;
import com.dl.squirrelpersonal.bean.BaseRespObj;
import com.dl.squirrelpersonal.bean.OrderProductItem;
import com.dl.squirrelpersonal.bean.OrderStatusResponse;
import com.dl.squirrelpersonal.bean.PayOrderInfo;
import com.dl.squirrelpersonal.bean.ReceiveOrder;
import com.dl.squirrelpersonal.bean.SellerOrderInfo;
import com.dl.squirrelpersonal.netservice.BaseNetService;
import com.dl.squirrelpersonal.netservice.SellerOrderInfoService;
import com.dl.squirrelpersonal.network.RespError;
import com.dl.squirrelpersonal.ui.OrderDetailActivity;
import com.dl.squirrelpersonal.ui.PayActivity;
import com.dl.squirrelpersonal.ui.adapter.OrderSellerItemAdapter;
import com.dl.squirrelpersonal.ui.delivery.OrderSellerPresenter;
import com.dl.squirrelpersonal.util.AlipayUtils;
import com.dl.squirrelpersonal.util.ToastUtils;
import com.dl.squirrelpersonal.util.WxPayManager;

import java.util.ArrayList;

/**
 * Set as the adapter's OrderActionListener in onBindVu, so taps on the order's buttons reach the
 * *Clicked methods below, which forward to a service call or an activity start.
 */
public class OrderSellerDetailFragment extends BasePresenterFragment<OrderSellerPresenter> implements OrderActionListener{
    /**
     * Encoded id read once in onBindVu and sent with every SellerOrderInfoService request; it is
     * not re-read while this fragment lives.
     */
    private String userId;
    private OrderSellerItemAdapter adapter;
    /**
     * Shared by reference with the adapter; status updates below change its entries in place
     * before the adapter is told to redraw.
     */
    private ArrayList<SellerOrderInfo> orderList = new ArrayList<SellerOrderInfo>();
    /**
     * The order from the arguments; it is also passed whole, with its product list, to the
     * return-goods screen.
     */
    private SellerOrderInfo sellerOrderInfo;

    public static OrderSellerDetailFragment newInstance() {
        return new OrderSellerDetailFragment();
    }

    @Override
    protected Class<OrderSellerPresenter> getPresenterClass() {
        return OrderSellerPresenter.class;
    }

    /**
     * 网络接口 取消订单
     */
    private void cancelOrder(final String orderId) {
        // On success, every entry with this order id in both lists takes the returned status. Then
        // the adapter is refreshed and, if the user has not left the screen, a toast is shown.
        SellerOrderInfoService.getInstance().cancelOrder(userId, orderId, new BaseNetService.NetServiceListener<OrderStatusResponse>() {
            @Override
            public void successListener(OrderStatusResponse orderStatusResponse) {
                for(int i = 0;i<orderList.size();i++){
                    // orderId is the receiver of equals, so an entry whose own id is null is
                    // skipped rather than failing.
                    if(orderId.equals(orderList.get(i).getOrderId())){
                        orderList.get(i).setStatus(orderStatusResponse.getStatus());
                    }
                }
                // sellerOrders is a static list on TabOrderFragment, so the status change is seen
                // by any code reading that list.
                for(int i = 0;i<TabOrderFragment.sellerOrders.size();i++){
                    if(orderId.equals(TabOrderFragment.sellerOrders.get(i).getOrderId())){
                        TabOrderFragment.sellerOrders.get(i).setStatus(orderStatusResponse.getStatus());
                    }
                }
                adapter.setOrderList(orderList);
                adapter.notifyDataSetChanged();
                // The list is updated even when the fragment is detached; only the toast is
                // skipped, since getString needs an attached fragment and throws otherwise.
                if (!isAdded()) return;
                ToastUtils.showLong(getString(R.string.success_cancel));
            }

            @Override
            public void errorListener(RespError error) {
                ToastUtils.showLong(error.getMessage());
            }
        });
    }
    @Override
    public void cancelOrderClicked(String orderId, int index) {
        cancelOrder(orderId);
    }

    @Override
    public void confirmOrderClicked(String orderId, int index) {

    }

    /**
     * 网络接口 删除订单
     */
    private void deleteOrder(final String orderId) {
        SellerOrderInfoService.getInstance().deleteOrder(userId, orderId, new BaseNetService.NetServiceListener<BaseRespObj>() {
            @Override
            public void successListener(BaseRespObj orderStatus) {
                // Delete changes only the shared static list; orderList and the adapter keep the
                // order, and no toast is shown.
                for(int i = 0;i<TabOrderFragment.sellerOrders.size();i++){
                    if(TabOrderFragment.sellerOrders.get(i).getOrderId().equals(orderId)){
                        TabOrderFragment.sellerOrders.remove(TabOrderFragment.sellerOrders.get(i));
                    }
                }
            }

            @Override
            public void errorListener(RespError error) {
                ToastUtils.showLong(error.getMessage());
            }
        });
    }
    @Override
    public void deleteOrderClicked(String orderId, int index) {
        deleteOrder(orderId);
    }

    /**
     *网络接口:确认收货
     */
    private void receiveOrder(final String orderId) {
        // The confirm-receipt reply carries an order status plus per-product statuses in
        // getItemList.
        SellerOrderInfoService.getInstance().receiveOrder(userId, orderId, new BaseNetService.NetServiceListener<ReceiveOrder>() {
            @Override
            public void successListener(ReceiveOrder orderStatus) {
                // The local copy takes only the order-level status; product statuses are copied
                // onto the shared list's entries below.
                for(int i = 0;i<orderList.size();i++){
                    if(orderId.equals(orderList.get(i).getOrderId())){
                        orderList.get(i).setStatus(orderStatus.getStatus());
                    }
                }
                for(int i = 0;i<TabOrderFragment.sellerOrders.size();i++){
                    if(orderId.equals(TabOrderFragment.sellerOrders.get(i).getOrderId())){
                        TabOrderFragment.sellerOrders.get(i).setStatus(orderStatus.getStatus());
                        ArrayList<OrderProductItem> productItemList = TabOrderFragment.sellerOrders.get(i).getProductItemList();
                        // Each product of the matching order is compared by productId with every
                        // returned item, and a match takes that item's status. E.g. products A and
                        // B with a reply listing only B: B gets the new status and A keeps its old
                        // one.
                        for(int x= 0;x<productItemList.size();x++){
                            for(int y= 0;y<orderStatus.getItemList().size();y++){
                                if(productItemList.get(x).getProductId().equals(orderStatus.getItemList().get(y).getProductId())){
                                    productItemList.get(x).setStatus(orderStatus.getItemList().get(y).getStatus());
                                }
                            }
                        }
                    }
                }
                adapter.setOrderList(orderList);
                adapter.notifyDataSetChanged();
                if (!isAdded()) return;
                ToastUtils.showLong(getString(R.string.success_recever));
            }

            @Override
            public void errorListener(RespError error) {
                ToastUtils.showLong(error.getMessage());
            }
        });
    }

    @Override
    public void confirmOrderWareClicked(String orderId, int index) {
        receiveOrder(orderId);
    }

    /**
     * 网络接口 货款申请退回
     */
    private void applyRefund(final String orderId) {
        // Success handling matches cancelOrder except for the toast text.
        SellerOrderInfoService.getInstance().applyRefund(userId, orderId, new BaseNetService.NetServiceListener<OrderStatusResponse>() {
            @Override
            public void successListener(OrderStatusResponse orderStatus) {
                for(int i = 0;i<orderList.size();i++){
                    if(orderId.equals(orderList.get(i).getOrderId())){
                        orderList.get(i).setStatus(orderStatus.getStatus());
                    }
                }
                for(int i = 0;i<TabOrderFragment.sellerOrders.size();i++){
                    if(orderId.equals(TabOrderFragment.sellerOrders.get(i).getOrderId())){
                        TabOrderFragment.sellerOrders.get(i).setStatus(orderStatus.getStatus());
                    }
                }
                adapter.setOrderList(orderList);
                adapter.notifyDataSetChanged();
                if (!isAdded()) return;
                ToastUtils.showLong(getString(R.string.success_return_money));
            }

            @Override
            public void errorListener(RespError error) {
                ToastUtils.showLong(error.getMessage());
            }
        });
    }
    @Override
    public void returnOrderMoneyClicked(String orderId) {
        applyRefund(orderId);
    }

    @Override
    public void returnOrderGoodsClicked(String orderId, String productId) {
        // Return of goods opens OrderDetailActivity in ORDER_RETURN_GOODS mode, with the order and
        // product ids and the full order as extras.
        Intent intent = new Intent(getActivity(),OrderDetailActivity.class);
        intent.putExtra("order_detail_key", OrderDetailActivity.OrderDetailType.ORDER_RETURN_GOODS);
        intent.putExtra("order_return_order_id", orderId);
        intent.putExtra("order_return_product_id", productId);
        intent.putExtra("sellerOrderInfo", sellerOrderInfo);
        intent.putExtra("sellerOrderInfoItemList", sellerOrderInfo.getProductItemList());

        // Started through the host activity, so the result for request code 4 goes to that
        // activity's onActivityResult, not this fragment's.
        getActivity().startActivityForResult(intent, 4);
    }

    @Override
    public void itemClicked(int position,int orderType) {

    }

    @Override
    public void goBuyOrderClicked(PayOrderInfo orderInfo, int orderType) {
        // Both pay helpers get the current host activity before PayActivity opens with the order
        // and its type.
        AlipayUtils.setPayerActivity(getActivity());
        WxPayManager.setPayerActivity(getActivity());

        Intent intent = new Intent(getActivity(),PayActivity.class);
        intent.putExtra("orderInfo",orderInfo);
        intent.putExtra("order_type",orderType);
        startActivity(intent);
    }

    @Override
    protected void onBindVu() {
        userId = SessionManager.getInstance().getEncodedUserId();
        // Needs arguments holding a parcelable under "sellerOrderInfo"; when there are no
        // arguments, getArguments() returns null and this line throws.
        sellerOrderInfo = getArguments().getParcelable("sellerOrderInfo");
        orderList.add(sellerOrderInfo);
        // The adapter is built after the order is added, so it starts with that single order and
        // reports clicks to this fragment.
        adapter = new OrderSellerItemAdapter(getActivity(),orderList,this);
        presenter.setOrderInfo(sellerOrderInfo);
        presenter.setAdapter(adapter);
    }
}
