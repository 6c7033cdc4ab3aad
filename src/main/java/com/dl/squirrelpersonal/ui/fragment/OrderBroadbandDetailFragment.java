/*
 * Shows one broadband order and lets the user cancel or delete it after confirming. onBindVu reads
 * the order from the fragment arguments and hands it, along with applyCallback, to the presenter.
 * When the view fires the callback, handleOrderAction picks cancel or delete from the order status
 * and opens a ConfirmDialog. Confirming sends the order id and updateAt to BroadBandService behind
 * a progress overlay. On success, the matching entry in the static TabOrderFragment.orderList is
 * updated or removed, so the list screen sees the change.
 */
package com.dl.squirrelpersonal.ui.fragment;

import android.view.View;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.manager.UserManager;
import com.dl.squirrelpersonal.bean.BaseRespObj;
import com.dl.squirrelpersonal.bean.BroadbandApplyCallBackBean;
import com.dl.squirrelpersonal.bean.BroadbandApplyInfo;
import com.dl.squirrelpersonal.bean.BroadbandOrderStatusResponse;
import com.dl.squirrelpersonal.netservice.BaseNetService;
import com.dl.squirrelpersonal.netservice.BroadBandService;
import com.dl.squirrelpersonal.network.RespError;
import com.dl.squirrelpersonal.ui.dialog.ConfirmDialog;
import com.dl.squirrelpersonal.ui.vu.OrderBroadbandDetailVu;
import com.dl.squirrelpersonal.ui.vu.ActionCallback;
import com.dl.squirrelpersonal.util.ToastUtil;

/**
 * 功能描述：宽带订单详情
 *
 */
public class OrderBroadbandDetailFragment extends BasePresenterFragment<OrderBroadbandDetailVu> {

    private String userId;

    /**
     * The order on screen. A successful cancel changes it in place, and both dialogs read its id
     * and updateAt from it.
     */
    private BroadbandApplyInfo orderInfo;

    /**
     * The event payload is ignored, so the order status alone decides what the action does.
     */
    ActionCallback<BroadbandApplyCallBackBean> applyCallback = new ActionCallback<BroadbandApplyCallBackBean>() {
        @Override
        public void onAction(BroadbandApplyCallBackBean event) {
            handleOrderAction();
        }
    };

    /**
     * Kept in a field so the click listener can dismiss its own dialog. Each show call replaces
     * it.
     */
    private ConfirmDialog actionDialog;

    public static OrderBroadbandDetailFragment newInstance() {
        return new OrderBroadbandDetailFragment();
    }

    /**
     * 取消订单
     *
     * @param orderId
     * @param updateAt
     */
    private void cancelOrder(final int orderId, String updateAt) {
        // Both the success path and the error path dismiss this overlay.
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        BroadBandService.getInstance().cancelBroadbandOrder(orderId, updateAt, new BaseNetService.NetServiceListener() {
            @Override
            public void successListener(Object object) {
                onCancelSuccess((BroadbandOrderStatusResponse) object);
            }

            @Override
            public void errorListener(RespError respError) {
                ProgressFragment.getInstance().dismiss();
                ToastUtil.showToast(respError.getMessage());
            }

            // Copies the new status, status name and updateAt into the first list entry with the
            // same id and into orderInfo. A later delete then sends the updateAt the server
            // returned. If no entry in the list matches, only orderInfo changes.
            public void onCancelSuccess(BroadbandOrderStatusResponse response) {
                //在订单列表更新status
                for (int i = 0; i < TabOrderFragment.orderList.size(); i++) {
                    if (orderId == TabOrderFragment.orderList.get(i).getOrderId()) {
                        TabOrderFragment.orderList.get(i).setApplyStatus(String.valueOf(response.getApplyStatus()));
                        TabOrderFragment.orderList.get(i).setApplyStatusName(response.getApplyStatusName());
                        TabOrderFragment.orderList.get(i).setUpdateAt(response
                                .getUpdateAt());
                        break;
                    }
                }
                //更新当前订单status
                orderInfo.setApplyStatus(String.valueOf(response.getApplyStatus()));
                orderInfo.setApplyStatusName(response.getApplyStatusName());
                orderInfo.setUpdateAt(response.getUpdateAt());

                // Dismissed before the isAdded check so the overlay closes even if the fragment
                // has been detached. Rebinding and getString need an attached fragment.
                ProgressFragment.getInstance().dismiss();
                if (!isAdded()) return;
                presenter.bindOrderInfo(orderInfo);
                ToastUtil.showToast(getString(R.string.success_cancel));
            }
        });
    }

    /**
     * 删除订单
     *
     * @param orderId
     * @param updateAt
     */
    private void deleteOrder(final int orderId, String updateAt) {
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        BroadBandService.getInstance().deleteOrder(orderId, updateAt, new BaseNetService.NetServiceListener() {
            @Override
            public void successListener(Object object) {
                onDeleteSuccess((BaseRespObj) object);
            }

            @Override
            public void errorListener(RespError respError) {
                ProgressFragment.getInstance().dismiss();
                ToastUtil.showToast(respError.getMessage());
            }

            public void onDeleteSuccess(BaseRespObj response) {
                //移除订单
                for (int i = 0; i < TabOrderFragment.orderList.size(); i++) {
                    if (orderId == TabOrderFragment.orderList.get(i).getOrderId()) {
                        TabOrderFragment.orderList.remove(TabOrderFragment.orderList.get(i));
                        break;
                    }
                }

                ProgressFragment.getInstance().dismiss();
                if (!isAdded()) return;
                ToastUtil.showToast(getString(R.string.success_delete));
                // Closes the screen because the order it showed is gone.
                getActivity().finish();
            }
        });
    }

    /**
     * 根据不同状态处理删除/取消订单操作
     */
    private void handleOrderAction() {
        // A status of "0" opens the cancel dialog, and any other number, such as "2", opens the
        // delete dialog. A null or non-numeric status makes parseInt throw.
        if (Integer.parseInt(orderInfo.getApplyStatus()) == 0) {
            showCancelDialog();
        } else {
            showDeleteDialog();
        }
    }

    /**
     * 显示取消订单dialog
     */
    private void showCancelDialog() {
        actionDialog = new ConfirmDialog(getActivity(), getActivity().getString(R.string.sure_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionDialog.dismiss();
                cancelOrder(orderInfo.getOrderId(), orderInfo.getUpdateAt());
            }
        });

        actionDialog.show();
    }

    /**
     * 显示删除订单dialog
     */
    private void showDeleteDialog() {
        actionDialog = new ConfirmDialog(getActivity(), getActivity().getString(R.string.sure_delete), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionDialog.dismiss();
                deleteOrder(orderInfo.getOrderId(), orderInfo.getUpdateAt());
            }
        });

        actionDialog.show();
    }

    @Override
    protected Class<OrderBroadbandDetailVu> getPresenterClass() {
        return OrderBroadbandDetailVu.class;
    }

    @Override
    protected void onBindVu() {
        userId = UserManager.getInstance().getUserId();

        // newInstance sets no arguments, so the caller must supply a Bundle with the order under
        // "broadbandOrderInfo" before this runs.
        orderInfo = getArguments().getParcelable("broadbandOrderInfo");

        // The callback is wired before the order is bound.
        presenter.setApplyCallback(applyCallback);
        presenter.bindOrderInfo(orderInfo);
    }
}
