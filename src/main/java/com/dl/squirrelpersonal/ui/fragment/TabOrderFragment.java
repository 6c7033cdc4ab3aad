/*
 * Shows the signed-in user's order lists in one tab and handles the buttons on their rows.
 * onBindVu builds the mall view first through getSellerOrders. When another filter is picked,
 * filterListener swaps the presenter's list controller, adapter and scroll callback, then loads
 * page 0. Each load call asks a network service for one page, and a non-empty page is posted as an
 * OrderResults event that onEventMainThread appends to the matching static list before refreshing
 * its adapter. Order actions call a service and then patch the status of the matching item in
 * place.
 */
package com.dl.squirrelpersonal.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.listener.OrderActionListener;
import com.dl.squirrelpersonal.account.SessionManager;
import com.dl.squirrelpersonal.bean.BaseRespObj;
import com.dl.squirrelpersonal.bean.CvsOrderInfo;
import com.dl.squirrelpersonal.bean.ListenerCallBackBean;
import com.dl.squirrelpersonal.bean.OrderProductItem;
import com.dl.squirrelpersonal.bean.OrderStatusResponse;
import com.dl.squirrelpersonal.bean.PayOrderInfo;
import com.dl.squirrelpersonal.bean.ReceiveOrder;
import com.dl.squirrelpersonal.bean.RechargeOrderInfo;
import com.dl.squirrelpersonal.bean.RechargeOrderResultInfo;
import com.dl.squirrelpersonal.bean.SellerOrderInfo;
import com.dl.squirrelpersonal.bean.SellerOrderListResultInfo;
import com.dl.squirrelpersonal.bean.UserOrderInfo;
import com.dl.squirrelpersonal.bean.UserOrderListResultInfo;
import com.dl.squirrelpersonal.netservice.BaseNetService;
import com.dl.squirrelpersonal.netservice.CvsOrderInfoService;
import com.dl.squirrelpersonal.netservice.RechargeService;
import com.dl.squirrelpersonal.netservice.SellerOrderInfoService;
import com.dl.squirrelpersonal.netservice.UserOrderInfoService;
import com.dl.squirrelpersonal.network.RespError;
import com.dl.squirrelpersonal.ui.OrderDetailActivity;
import com.dl.squirrelpersonal.ui.PayActivity;
import com.dl.squirrelpersonal.ui.adapter.OrderCvsItemAdapter;
import com.dl.squirrelpersonal.ui.adapter.OrderSellerItemAdapter;
import com.dl.squirrelpersonal.ui.adapter.OrderUserItemAdapter;
import com.dl.squirrelpersonal.ui.adapter.RechargeOrderAdapter;
import com.dl.squirrelpersonal.ui.result.OrderResults;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.MallOrderFilter;
import com.dl.squirrelpersonal.ui.delivery.OrderFragment;
import com.dl.squirrelpersonal.ui.delivery.PaymentOrderFilter;
import com.dl.squirrelpersonal.ui.delivery.SellerOrderFilter;
import com.dl.squirrelpersonal.util.ToastUtils;

import java.util.ArrayList;

public class TabOrderFragment extends BasePresenterFragment<OrderFragment> implements
        OrderActionListener {
    /**
     * Created once in getSellerOrders and reused each time the mall filter is chosen again, unlike
     * the seller and payment filters, which filterListener rebuilds on every switch.
     */
    private MallOrderFilter mallFilter;
    private SellerOrderFilter sellerFilter;
    private PaymentOrderFilter paymentFilter;
    private OrderSellerItemAdapter sellerAdapter;
    private RechargeOrderAdapter rechargeAdapter;
    private OrderUserItemAdapter userAdapter;
    /**
     * Built at field initialisation, so confirmCvsOrder and refreshAdapters can use it without a
     * null check; it is bound to cvsOrders only when refreshAdapters or confirmCvsOrder calls
     * setOrderList.
     */
    private OrderCvsItemAdapter cvsAdapter = new OrderCvsItemAdapter();
    /**
     * Page number of the last request made by loadNextPage; reset to 0 on every filter switch and
     * stepped back by showEmptyOrNoMore when a later page comes back empty.
     */
    private int pageIndex;
    /**
     * Set by loadNextPage and cleared by hideLoading; the page-0 loads never set it.
     */
    private boolean loading;
    /**
     * Encoded session user id sent with every service call; read again in onBindVu and afterResume
     * so requests use the current session.
     */
    private String userId;

    /**
     * Static, so these lists are shared by every instance of the fragment and outlive it; each
     * adapter is built on, or rebound to, one of these same list objects.
     */
    public static ArrayList<SellerOrderInfo> sellerOrders = new ArrayList<SellerOrderInfo>();
    public static ArrayList<CvsOrderInfo> cvsOrders = new ArrayList<CvsOrderInfo>();
    public static ArrayList<UserOrderInfo> userOrders = new ArrayList<UserOrderInfo>();
    public static ArrayList<RechargeOrderInfo> rechargeOrders = new ArrayList<RechargeOrderInfo>();

    /**
     * Keep the last page response of each kind, assigned in onEventMainThread; the lists above
     * hold the accumulated items.
     */
    private SellerOrderListResultInfo sellerOrderListResult;
    private UserOrderListResultInfo userOrderListResult;
    private RechargeOrderResultInfo rechargeOrderResult;

    /**
     * Called by the presenter with the id of the filter view that was tapped, after it is
     * registered in onBindVu.
     */
    ActionListener<Integer> filterListener = new ActionListener<Integer>() {
        @Override
        public void onAction(Integer viewId) {
            // Any filter switch restarts paging, so the first scroll after a switch asks for page
            // 1 of the new list.
            pageIndex = 0;
            switch (viewId.intValue()) {
                case R.id.order_filter_seller:
                    // Cleared before page 0 is loaded because onEventMainThread only appends;
                    // without the clear, rows from an earlier visit would stay in front of the new
                    // page.
                    userOrders.clear();
                    userAdapter = new OrderUserItemAdapter(getActivity(), userOrders, TabOrderFragment.this);
                    sellerFilter = new SellerOrderFilter();
                    presenter.setListController(sellerFilter);
                    presenter.setAdapter(userAdapter);
                    presenter.setListCallback(scrollListener);
                    presenter.attachListView();
                    loadUserOrders(0);
                    break;
                case R.id.order_filter_mall:
                    sellerOrders.clear();
                    // Relies on mallFilter and sellerAdapter having been built by getSellerOrders
                    // in onBindVu; this branch reuses them instead of making new ones.
                    presenter.setListController(mallFilter);
                    presenter.setAdapter(sellerAdapter);
                    presenter.setListCallback(scrollListener);
                    presenter.attachListView();
                    loadSellerOrders(0);
                    break;
                case R.id.order_filter_payment:
                    rechargeOrders.clear();
                    rechargeAdapter = new RechargeOrderAdapter(getActivity(),rechargeOrders);
                    paymentFilter = new PaymentOrderFilter();
                    presenter.setListController(paymentFilter);
                    presenter.setAdapter(rechargeAdapter);
                    presenter.setListCallback(scrollListener);
                    presenter.attachListView();
                    loadRechargeOrders(0);
                    break;
            }
        }
    };

    /**
     * Gets list events from the presenter; only the "list_scroll" key is handled, and its content
     * must be the AbsListView being scrolled.
     */
    ActionListener<ListenerCallBackBean> scrollListener = new ActionListener<ListenerCallBackBean>() {
        @Override
        public void onAction(ListenerCallBackBean event) {
            if (event != null) {
                if ("list_scroll".equals(event.getKey())) {
                    AbsListView listView = (AbsListView) event.getContent();
                    // True once the last row is on screen, e.g. 20 rows loaded and row 19 visible;
                    // this can fire on many scroll events in a row, which the loading flag in
                    // loadNextPage absorbs.
                    if (listView.getLastVisiblePosition() == listView
                            .getCount() - 1) {
                        loadNextPage();
                    }
                }
            }
        }
    };

    @Override
    protected Class<OrderFragment> getPresenterClass() {
        return OrderFragment.class;
    }

    public TabOrderFragment() {
    }

    public static TabOrderFragment newInstance() {
        return new TabOrderFragment();
    }

    @Override
    public void afterResume() {
        // Reads the user id again on every resume, so requests made after this use the current
        // session's id.
        userId = SessionManager.getInstance().getEncodedUserId();
        // Paired with unregister in beforePause, so onEventMainThread runs only while the fragment
        // is between these two calls.
        eventBus.registerSticky(this);
        // Rebinds every adapter that exists to its static list, picking up changes made to the
        // shared lists while the fragment was paused.
        refreshAdapters();
    }

    @Override
    public void beforePause() {
        eventBus.unregister(this);
    }

    @Override
    public void cancelOrderClicked(String orderId, int orderType) {
        // Order type 0 routes to the seller service and 3 to the user convenience-store call; any
        // other type does nothing.
        if (orderType == 0) {//seller
            cancelSellerOrder(orderId);
        } else if (orderType == 3) {//user order
            cancelUserCvsOrder(orderId);
        }
    }

    @Override
    public void confirmOrderClicked(String orderId, int orderType) {
        // The order type is passed on unchanged as the role argument of acceptOrRejectCvsOrder.
        confirmCvsOrder(orderId, orderType);
    }

    @Override
    public void confirmOrderWareClicked(String orderId, int orderType) {
        if (orderType == 0) {//seller
            receiveSellerOrder(orderId);
        } else if (orderType == 3) {//user order
            receiveCvsOrder(orderId);
        }
    }

    @Override
    public void deleteOrderClicked(String orderId, int orderType) {
        if (orderType == 0) {//seller
            deleteSellerOrder(orderId);
        } else if (orderType == 3) {//user order
            deleteCvsOrder(orderId);
        }

        // This checks the lists as they stand when the delete request is sent, because the request
        // is asynchronous. The seller empty view is visible only when the seller list is empty.
        if (sellerOrders.isEmpty() && rechargeOrders.isEmpty() && userOrders.isEmpty()) {
            presenter.showPage(View.VISIBLE);
        } else {
            presenter.showPage(View.GONE);
            mallFilter.switchState(sellerOrders.isEmpty() ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public void goBuyOrderClicked(PayOrderInfo payOrder, int orderType) {
        // Hands the order and its type to PayActivity as extras; nothing here waits for a result.
        Intent intent = new Intent(getActivity(), PayActivity.class);
        intent.putExtra("orderInfo", payOrder);
        intent.putExtra("order_type", orderType);
        startActivity(intent);
    }

    @Override
    public void itemClicked(int position, int orderType) {
        // position indexes straight into the static list for the type, so it must be a valid row
        // of the list that the current adapter shows.
        Intent intent = null;
        switch (orderType) {
            case 0:
                intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("order_detail_key", OrderDetailActivity.OrderDetailType.ORDER_SELLEREVENT);
                intent.putExtra("sellerOrderInfo", sellerOrders.get(position));
                intent.putExtra("sellerOrderInfoItemList", sellerOrders.get(position).getProductItemList());
                // Request code 0 for a seller detail; the user order detail below is started
                // without a result.
                startActivityForResult(intent, 0);
                break;
            // Type 1 opens nothing.
            case 1:
                break;
            case 3:
                intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("order_detail_key", OrderDetailActivity.OrderDetailType.ORDER_USEREVENT);
                intent.putExtra("userOrderInfo", userOrders.get(position));
                intent.putExtra("userOrderInfoItemList", userOrders.get(position).getItemList());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result with no data Intent is ignored for every request code.
        if (data == null) return;
        switch (requestCode) {
            case 0:

                break;
            case 2:

                break;
            // Request code 4 comes from returnOrderGoodsClicked; on return the seller adapter is
            // rebound to the shared list and redrawn.
            case 4:// 退货退款
                sellerAdapter.setOrderList(sellerOrders);
                sellerAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onBindVu() {
        // Runs before any load, so the first seller request already carries the user id.
        userId = SessionManager.getInstance().getEncodedUserId();
        // Registers filterListener with the presenter, then shows the mall filter with its first
        // page.
        presenter.setCallback(filterListener);
        getSellerOrders();
    }

    /**
     * Picks the branch by the message string each load method puts on its result:
     * "sellerOrderInfo", "userOrderInfo" or "userOrderPayment"; the cast in each branch must match
     * that loader's result class.
     */
    public void onEventMainThread(OrderResults.ResultBase result) {
        if(result.getMessage().equals("sellerOrderInfo")){
            // seller order list result
            sellerOrderListResult = ((OrderResults.SellerOrderListResult) result).getSellerOrderList();
            // Appends, so page 2 follows page 1 in the same list; loaders clear the list before
            // page 0 to keep this right.
            sellerOrders.addAll(sellerOrderListResult.getSellerOrderList());
            sellerAdapter.setOrderList(sellerOrders);
            sellerAdapter.notifyDataSetChanged();
        }else if(result.getMessage().equals("userOrderInfo")){
            // user order list result
            userOrderListResult = ((OrderResults.UserOrderListResult) result).getUserOrderList();
            // userAdapter must already exist, which holds because only the seller filter branch of
            // filterListener, which builds it, loads user orders.
            userOrders.addAll(userOrderListResult.getOrderList());
            userAdapter.setOrderList(userOrders);
            userAdapter.notifyDataSetChanged();
        }else if(result.getMessage().equals("userOrderPayment")){
            // recharge order list result
            rechargeOrderResult = ((OrderResults.RechargeOrderResult) result).getRechargeOrder();
            rechargeOrders.addAll(rechargeOrderResult.getRechargeOrderInfoList());
            rechargeAdapter.setOrders(rechargeOrders);
            rechargeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void returnOrderGoodsClicked(String orderId, String productId) {
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        intent.putExtra("order_detail_key", OrderDetailActivity.OrderDetailType.ORDER_RETURN_GOODS);
        intent.putExtra("order_return_order_id", orderId);
        intent.putExtra("order_return_product_id", productId);
        startActivityForResult(intent, 4);
    }

    @Override
    public void returnOrderMoneyClicked(String orderId) {
        // Refund needs only the order id; the new status is written to the seller list when the
        // service answers.
        applySellerRefund(orderId);
    }

    /**
     * Each adapter is touched only if it has been built, since the seller, user and recharge
     * adapters are made lazily by getSellerOrders and filterListener.
     */
    private void refreshAdapters() {
        if (sellerAdapter != null && sellerOrders != null) {
            sellerAdapter.setOrderList(sellerOrders);
            sellerAdapter.notifyDataSetChanged();
        }
        if (cvsAdapter != null && cvsOrders != null) {
            cvsAdapter.setOrderList(cvsOrders);
            cvsAdapter.notifyDataSetChanged();
        }
        if (userAdapter != null && userOrders != null) {
            userAdapter.setOrderList(userOrders);
            userAdapter.notifyDataSetChanged();
        }
        if (rechargeAdapter != null && rechargeOrders != null) {
            rechargeAdapter.setOrders(rechargeOrders);
            rechargeAdapter.notifyDataSetChanged();
        }
    }

    private void getSellerOrders() {
        // Empties the shared seller list before the adapter is built on it, so a fresh fragment
        // starts from page 0 and not from rows left by an earlier instance.
        sellerOrders.clear();
        sellerAdapter = new OrderSellerItemAdapter(getActivity(), sellerOrders, this);

        mallFilter = new MallOrderFilter();
        presenter.setListController(mallFilter);
        presenter.setAdapter(sellerAdapter);
        presenter.setListCallback(scrollListener);
        // The controller, adapter and scroll callback are set before attachListView, the same
        // order used in every filterListener branch.
        presenter.attachListView();

        loadSellerOrders(0);
    }

    private void loadSellerOrders(final int page) {
        // Only the first page shows the blocking progress dialog; later pages load with it hidden,
        // and hideLoading dismisses it in both cases.
        if (page == 0) ProgressFragment.getInstance().show(getFragmentManager(), null);
        // Arguments are strings: an empty first value, the page number such as "2", a page size of
        // "20", then the user id.
        SellerOrderInfoService.getInstance().getOrderList("", page + "", "20", userId, new BaseNetService.NetServiceListener() {
            @Override
            public void successListener(Object response) {
                handleSellerOrders((SellerOrderListResultInfo) response);
            }

            private void handleSellerOrders(SellerOrderListResultInfo result) {
                hideLoading();
                // A null or empty list is not posted, so onEventMainThread only ever receives
                // pages with items; instead the user is told there is no data on page 0, or no
                // more data on later pages.
                if (result.getSellerOrderList() != null && !result.getSellerOrderList().isEmpty())
                    eventBus.post(new OrderResults.SellerOrderListResult("sellerOrderInfo", result));
                else showEmptyOrNoMore(page);
            }

            @Override
            public void errorListener(RespError error) {
                hideLoading();
                // On error the message from RespError is shown, and paging is unlocked by
                // hideLoading, so the same page can be asked for again on the next scroll.
                ToastUtils.showLong(error.getMessage());
            }
        });
    }

    private void cancelSellerOrder(final String orderId) {
        SellerOrderInfoService.getInstance().cancelOrder(userId, orderId, new BaseNetService.NetServiceListener() {
            @Override
            public void successListener(Object response) {
                handleStatusResponse((OrderStatusResponse) response);
            }

            private void handleStatusResponse(OrderStatusResponse bean) {
                // Every seller order with this id takes the status returned by the service; other
                // orders are left as they are.
                for (int i = 0; i < sellerOrders.size(); i++) {
                    if(orderId.equals(sellerOrders.get(i).getOrderId()))
                        sellerOrders.get(i).setStatus(bean.getStatus());
                }
                sellerAdapter.setOrderList(sellerOrders);
                sellerAdapter.notifyDataSetChanged();
                // The toast is shown on every success reply, even if no row matched the id.
                ToastUtils.showLong(getString(R.string.success_cancel));
            }

            @Override
            public void errorListener(RespError error) {
                ToastUtils.showLong(error.getMessage());
            }
        });
    }

    private void applySellerRefund(final String orderId) {
        SellerOrderInfoService.getInstance().applyRefund(userId, orderId, new BaseNetService.NetServiceListener() {
            @Override
            public void successListener(Object response) {
                handleStatusResponse((OrderStatusResponse) response);
            }

            private void handleStatusResponse(OrderStatusResponse bean) {
                for (int i = 0; i < sellerOrders.size(); i++) {
                    if(orderId.equals(sellerOrders.get(i).getOrderId()))
                        sellerOrders.get(i).setStatus(bean.getStatus());
                }
                sellerAdapter.setOrderList(sellerOrders);
                sellerAdapter.notifyDataSetChanged();
                ToastUtils.showLong(getString(R.string.success_return_money));
            }

            @Override
            public void errorListener(RespError error) {
                ToastUtils.showLong(error.getMessage());
            }
        });
    }

    private void receiveSellerOrder(final String orderId) {
        SellerOrderInfoService.getInstance().receiveOrder(userId, orderId, new BaseNetService.NetServiceListener() {
            @Override
            public void successListener(Object response) {
                handleReceiveOrder((ReceiveOrder) response);
            }

            private void handleReceiveOrder(ReceiveOrder bean) {
                // Sets the order's own status, then for each of its products takes the status of
                // the response item with the same product id. For example, products A and B with a
                // response listing only B update B alone.
                for (int i = 0; i < sellerOrders.size(); i++) {
                    if(orderId.equals(sellerOrders.get(i).getOrderId())) {
                        sellerOrders.get(i).setStatus(bean.getStatus());
                        ArrayList<OrderProductItem> productItemArrayList = sellerOrders.get(i).getProductItemList();
                        // Nested scan over both lists, costing products times response items; a
                        // product with no matching response item keeps its old status.
                        for (int j = 0; j < productItemArrayList.size(); j++) {
                            for (int k = 0; k < bean.getItemList().size(); k++) {
                                if(productItemArrayList.get(j).getProductId().equals(bean.getItemList().get(k).getProductId())) {
                                    productItemArrayList.get(j).setStatus(bean.getItemList().get(k).getStatus());
                                }
                            }
                        }
                    }
                }
                sellerAdapter.setOrderList(sellerOrders);
                sellerAdapter.notifyDataSetChanged();
                ToastUtils.showLong(getString(R.string.success_recever));
            }

            @Override
            public void errorListener(RespError error) {
                ToastUtils.showLong(error.getMessage());
            }
        });
    }

    private void deleteSellerOrder(String orderId) {
        SellerOrderInfoService.getInstance().deleteOrder(userId, orderId, new BaseNetService.NetServiceListener() {
            @Override
            public void successListener(Object response) {
                handleBaseResponse((BaseRespObj) response);
            }

            private void handleBaseResponse(BaseRespObj bean) {
            }

            @Override
            public void errorListener(RespError error) {
                ToastUtils.showLong(error.getMessage());
            }
        });
    }

    /**
     * Same paging flow as loadSellerOrders, but with the user service and the user id first, then
     * an empty value, the page number and a page size of "20".
     */
    private void loadUserOrders(final int page) {
        if (page == 0) ProgressFragment.getInstance().show(getFragmentManager(), null);
        UserOrderInfoService.getInstance().getUserOrderList(userId, "", "" + page, "20",
                new BaseNetService.NetServiceListener() {
                    @Override
                    public void successListener(Object result) {
                        handleUserOrders((UserOrderListResultInfo) result);
                    }

                    private void handleUserOrders(UserOrderListResultInfo resultInfo) {
                        hideLoading();
                        // An empty page is not posted; showEmptyOrNoMore handles it and may step
                        // pageIndex back.
                        if (resultInfo.getOrderList() != null && !resultInfo.getOrderList().isEmpty())
                            eventBus.post(new OrderResults.UserOrderListResult("userOrderInfo", resultInfo));
                        else showEmptyOrNoMore(page);
                    }

                    @Override
                    public void errorListener(RespError error) {
                        hideLoading();
                        ToastUtils.showLong(error.getMessage());
                    }
                });
    }

    /**
     * Patches the status in userOrders, not cvsOrders, because order type 3 rows are shown by the
     * user adapter.
     */
    private void cancelUserCvsOrder(final String orderId) {
        UserOrderInfoService.getInstance().cancelCvsOrder(userId, orderId, new BaseNetService.NetServiceListener() {
            @Override
            public void successListener(Object result) {
                handleStatusResponse((OrderStatusResponse) result);
            }

            private void handleStatusResponse(OrderStatusResponse bean) {
                for (int i = 0; i < userOrders.size(); i++) {
                    if(orderId.equals(userOrders.get(i).getOrderId())) {
                        userOrders.get(i).setStatus(bean.getStatus());
                    }
                }
                userAdapter.setOrderList(userOrders);
                userAdapter.notifyDataSetChanged();

                ToastUtils.showLong(getString(R.string.success_cancel));
            }

            @Override
            public void errorListener(RespError error) {
                ToastUtils.showLong(error.getMessage());
            }
        });
    }

    private void loadRechargeOrders(final int page) {
        if (page == 0) {
            ProgressFragment.getInstance().show(getFragmentManager(), null);
        }
        // The recharge service takes the page as an int, with a fixed 0 passed before it; page
        // size is not set here.
        RechargeService.getInstance().getRechargeOrderList(userId, 0, page, new BaseNetService.NetServiceListener() {

            @Override
            public void successListener(Object result) {
                handleRechargeOrders((RechargeOrderResultInfo) result);
            }

            private void handleRechargeOrders(RechargeOrderResultInfo resultInfo) {
                hideLoading();
                // Same rule as the other loaders: only a non-empty page reaches onEventMainThread.
                if (resultInfo.getRechargeOrderInfoList() != null && !resultInfo.getRechargeOrderInfoList().isEmpty())
                    eventBus.post(new OrderResults.RechargeOrderResult("userOrderPayment", resultInfo));
                else showEmptyOrNoMore(page);
            }

            @Override
            public void errorListener(RespError error) {
                hideLoading();
                ToastUtils.showLong(error.getMessage());
            }
        });

    }

    /**
     * Updates cvsOrders and cvsAdapter; no toast is shown on success.
     */
    private void confirmCvsOrder(final String orderId, int role) {
        CvsOrderInfoService.getInstance().acceptOrRejectCvsOrder(orderId, userId, role, new BaseNetService.NetServiceListener() {
            @Override
            public void successListener(Object response) {
                handleStatusResponse((OrderStatusResponse) response);
            }

            private void handleStatusResponse(OrderStatusResponse bean) {
                // Matches by order id and sets the status the service returned on each matching
                // entry.
                for (int i = 0; i < cvsOrders.size(); i++) {
                    if(orderId.equals(cvsOrders.get(i).getOrderId())) {
                        cvsOrders.get(i).setStatus(bean.getStatus());
                    }
                }
                cvsAdapter.setOrderList(cvsOrders);
                cvsAdapter.notifyDataSetChanged();
            }

            @Override
            public void errorListener(RespError error) {
                ToastUtils.showLong(error.getMessage());
            }
        });
    }

    private void receiveCvsOrder(final String orderId) {
        CvsOrderInfoService.getInstance().receiveOrder(userId, orderId, new BaseNetService.NetServiceListener() {

            @Override
            public void successListener(Object response) {
                handleStatusResponse((OrderStatusResponse) response);
            }

            private void handleStatusResponse(OrderStatusResponse bean) {
                // The matching rows are looked up in userOrders, because receive for order type 3
                // comes from the user order list.
                for (int i = 0; i < userOrders.size(); i++) {
                    if(orderId.equals(userOrders.get(i).getOrderId())) {
                        userOrders.get(i).setStatus(bean.getStatus());
                    }
                }
                userAdapter.setOrderList(userOrders);
                userAdapter.notifyDataSetChanged();

                // Shown after the adapter is redrawn, whether or not a row matched.
                ToastUtils.showLong(getString(R.string.success_recever));
            }

            @Override
            public void errorListener(RespError error) {
                ToastUtils.showLong(error.getMessage());
            }
        });
    }

    private void deleteCvsOrder(String orderId) {
        CvsOrderInfoService.getInstance().deleteOrder(userId, orderId, new BaseNetService.NetServiceListener() {
            @Override
            public void successListener(Object response) {
                BaseRespObj bean = (BaseRespObj) response;

            }

            @Override
            public void errorListener(RespError error) {
                ToastUtils.showLong(error.getMessage());
            }
        });
    }

    /**
     * Paging relies on the loading flag. A page is asked for only when no load is in flight, and
     * hideLoading clears the flag once a response or error arrives, so a second scroll while
     * loading asks for nothing. For example, pageIndex 0 and a first scroll to the bottom sets it
     * to 1 and asks for page 1. If that page comes back empty, showEmptyOrNoMore steps it back to
     * 0, so the next scroll asks for page 1 again.
     */
    private void loadNextPage() {
        if (loading) return;
        loading = true;
        pageIndex++;
        presenter.loadOrders();

        // The loader is picked by the type of the current list controller: mall shows seller
        // orders, seller shows user orders, payment shows recharge orders; with any other
        // controller pageIndex still moves but no request is sent.
        if (presenter.getListController() instanceof  MallOrderFilter) {
            loadSellerOrders(pageIndex);
        } else if (presenter.getListController() instanceof SellerOrderFilter) {
            loadUserOrders(pageIndex);
        } else if (presenter.getListController() instanceof PaymentOrderFilter) {
            loadRechargeOrders(pageIndex);
        }
    }

    private void hideLoading() {
        // Called on both success and error of every list load, so the progress dialog from page 0
        // is always dismissed.
        ProgressFragment.getInstance().dismiss();
        loading = false;
        // Guards the case where the presenter or its controller is not set yet, for example when a
        // response arrives before a view is attached.
        if (presenter != null && presenter.getListController() != null)
            presenter.refreshOrders();
    }

    private void showEmptyOrNoMore(int page) {
        // Page 0 with nothing means the whole list is empty; any later page means the end was
        // reached.
        if (page == 0) {
            ToastUtils.showLong(getString(R.string.no_data));
        } else {
            ToastUtils.showLong(getString(R.string.no_more));
            // Steps back so the next scroll asks for the same page again, e.g. pageIndex 3 with an
            // empty page 3 becomes 2, and the next loadNextPage asks for 3; the check keeps it
            // from going below 0.
            if (pageIndex != 0)
                pageIndex--;
        }
    }
}
