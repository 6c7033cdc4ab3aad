/*
 * Runs one payment screen for three cases chosen by the ShowLayout in "payKey": ADDCOST (account
 * top-up with a typed amount), PHONECHARGES (a PhoneRecharge argument) and LIFEPAYMENT (a
 * LifeRecharge argument). onBindVu fills the presenter's fields and registers selectionListener.
 * Radio clicks set paymentMethod, and the apply button runs submitPayment, which picks one
 * RechargeService call by layout and method. Balance payments finish the activity on success.
 * Alipay and WeChat results go to AlipayUtils or WxPayManager with pay type 4, and the progress
 * dialog shown for most requests is dismissed in their callbacks.
 */
package com.dl.squirrelpersonal.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.account.SessionManager;
import com.dl.squirrelpersonal.bean.AlipayResultInfo;
import com.dl.squirrelpersonal.bean.BaseRespObj;
import com.dl.squirrelpersonal.bean.LifeRecharge;
import com.dl.squirrelpersonal.bean.PhoneRecharge;
import com.dl.squirrelpersonal.bean.WxPayResultInfo;
import com.dl.squirrelpersonal.netservice.BaseNetService;
import com.dl.squirrelpersonal.netservice.RechargeService;
import com.dl.squirrelpersonal.network.RespError;
import com.dl.squirrelpersonal.ui.LoginActivity;
import com.dl.squirrelpersonal.ui.OtherPaymentActivity;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.OtherPaymentPresenter;
import com.dl.squirrelpersonal.util.AlipayUtils;
import com.dl.squirrelpersonal.util.ToastUtils;
import com.dl.squirrelpersonal.util.WxPayManager;

/**
 *
 * 通用支付页面
 */
public class OtherPaymentFragment extends BasePresenterFragment<OtherPaymentPresenter> {

    /**
     * Set only for PHONECHARGES, from the "payParam" argument; otherwise it stays null and each
     * phone pay method does nothing.
     */
    private PhoneRecharge phoneRecharge;
    /**
     * Set only for LIFEPAYMENT, from "payParam"; while it is null the life pay methods likewise do
     * nothing.
     */
    private LifeRecharge lifeRecharge;
    private OtherPaymentActivity.ShowLayout layoutType;
    /**
     * Read in onBindVu and again in afterResume, so a value changed by a login while this screen
     * was hidden is used once it resumes.
     */
    private String userId;
    //支付类型(1：支付宝支付、2：余额支付、3：微信支付)
    private int paymentMethod = -1;
    /**
     * Receives view ids from the presenter. The apply button submits, the three radio buttons only
     * record the chosen method, and any other id is ignored.
     */
    ActionListener<Integer> selectionListener = new ActionListener<Integer>() {
        @Override
        public void onAction(Integer viewId) {
            // viewId is unboxed to int for each comparison with the R.id constants.
            if(viewId == R.id.other_payment_apply_button){
                submitPayment();
            }else if(viewId == R.id.alipay_radio){
                paymentMethod = 1;  // 1:支付宝支付
            }else if(viewId == R.id.balance_radio){
                paymentMethod = 2;  // 2：余额支付
            }else if(viewId == R.id.wxpay_radio){
                paymentMethod = 3;  // 3:微信支付
            }
        }
    };

    /**
     * Maps type 1, 2 and 3 to the life_water, life_electricity and life_gas strings; any other
     * value yields null, which is passed to setLifeType unchanged.
     */
    private String getLifeTypeName(int type) {
        String typeName = null;
        if(type == 1){
            typeName = getString(R.string.life_water);
        }else if(type == 2){
            typeName = getString(R.string.life_electricity);
        }else if(type == 3){
            typeName = getString(R.string.life_gas);
        }
        return typeName;
    }

    public static OtherPaymentFragment newInstance() {
        return new OtherPaymentFragment();
    }

    @Override
    protected Class<OtherPaymentPresenter> getPresenterClass() {
        return OtherPaymentPresenter.class;
    }

    @Override
    protected void afterResume() {
        userId = SessionManager.getInstance().getEncodedUserId();
    }

    @Override
    protected void onBindVu() {
        userId = SessionManager.getInstance().getEncodedUserId();
        // For a layout other than the three handled ones, no field is set, but the listener is
        // still registered.
        layoutType = (OtherPaymentActivity.ShowLayout) getArguments().getSerializable("payKey");
        presenter.setShowLayout(layoutType);
        // Top-up has no payParam: the user types the amount, so only editing is enabled and both
        // recharge fields stay null.
        if(layoutType == OtherPaymentActivity.ShowLayout.ADDCOST){
            presenter.setAmountEditable(true);
        }else if(layoutType == OtherPaymentActivity.ShowLayout.PHONECHARGES){
            phoneRecharge = getArguments().getParcelable("payParam");
            presenter.setPhoneNumber(phoneRecharge.getNumber());
            // The amount is shown with the yuan string appended, e.g. amount 50 becomes "50"
            // followed by that suffix.
            presenter.setPhoneAmount(phoneRecharge.getAmount()+ getString(R.string.yuan));
        }else if(layoutType == OtherPaymentActivity.ShowLayout.LIFEPAYMENT){
            lifeRecharge = getArguments().getParcelable("payParam");
            presenter.setLifeAccount(lifeRecharge.getRechargeAccount());
            presenter.setLifeAmount(lifeRecharge.getRechargeAmount()+ getString(R.string.yuan));
            presenter.setLifeType(getLifeTypeName(lifeRecharge.getType()));
        }
        presenter.setActionListener(selectionListener);
    }

    private void submitPayment() {
        // Checks run in order: a method must be chosen, then the user must be logged in, then the
        // layout picks the request.
        if(paymentMethod == -1){
            ToastUtils.showLong(getString(R.string.choose_payment_method));
            return;
        }
        if(!SessionManager.getInstance().isLoggedIn()){
            // When the user is not logged in, LoginActivity opens and nothing is sent; apply must
            // be pressed again afterwards.
            Intent loginIntent = new Intent(getActivity(),LoginActivity.class);
            startActivity(loginIntent);
            return;
        }
        // For top-up only methods 1 and 3 start a request; with method 2 the click ends without
        // any message.
        if(layoutType == OtherPaymentActivity.ShowLayout.ADDCOST){
            // 账户充值
            if(TextUtils.isEmpty(presenter.getInputAmount())){
                // Only an empty amount is caught here; non-numeric or non-positive text is checked
                // inside createAlipayOrder and createWxpayOrder.
                ToastUtils.showLong(getString(R.string.payment_amount_null_notice));
                return;
            }
            if(paymentMethod == 1){
                // 支付宝支付
                createAlipayOrder();
            }else if(paymentMethod == 3){
                // 微信支付
                createWxpayOrder();
            }
        }else if(layoutType == OtherPaymentActivity.ShowLayout.PHONECHARGES){
            // 手机充值
            if(paymentMethod == 1){
                // 支付宝支付
                payPhoneAlipay();
            }else if(paymentMethod == 2){
                // 余额支付
                payPhoneBalance();
            }else if(paymentMethod == 3){
                // 微信支付
                payPhoneWxpay();
            }
        }else if(layoutType == OtherPaymentActivity.ShowLayout.LIFEPAYMENT){
            // 生活缴费
            if(paymentMethod == 1){
                // 支付宝支付
                payLifeAlipay();
            }else if(paymentMethod == 2){
                // 余额支付
                payLifeBalance();
            }else if(paymentMethod == 3){
                // 微信支付
                payLifeWxpay();
            }
        }
    }

    /**
     * 余额 支付手机充值
     */
    private void payPhoneBalance(){
        // Balance payment: on success the screen closes, and on failure the server message is
        // shown and the screen stays open.
        if(phoneRecharge != null){
            // The progress dialog is shown before the request and dismissed in both callbacks.
            ProgressFragment.getInstance().show(getFragmentManager(), null);
            RechargeService.getInstance().cvsRechargePhoneBalance(userId,
                    phoneRecharge.getNumber(),
                    phoneRecharge.getAmount(),
                    new BaseNetService.NetServiceListener<BaseRespObj>(){
                        @Override
                        public void successListener(BaseRespObj baseRespObj) {                         //成功
                            ProgressFragment.getInstance().dismiss();
                            ToastUtils.showLong(getString(R.string.recharges_success));
                            getActivity().finish();
                        }

                        @Override
                        public void errorListener(RespError error) {      //失败
                            ProgressFragment.getInstance().dismiss();
                            ToastUtils.showLong(error.getMessage());
                        }
                    });
        }
    }

    /**
     * 微信支付 手机充值
     */
    private void payPhoneWxpay() {
        if(phoneRecharge != null){
            ProgressFragment.getInstance().show(getFragmentManager(), null);
            RechargeService.getInstance().cvsRechargePhoneWXpay(userId,
                    phoneRecharge.getNumber(),
                    phoneRecharge.getAmount(),
                    new BaseNetService.NetServiceListener<WxPayResultInfo>() {
                        @Override
                        public void successListener(WxPayResultInfo resultInfo) {
                            ProgressFragment.getInstance().dismiss();
                            // WxPayManager gets the server's parameters, then pay type 4 is set,
                            // the same value every Alipay and WeChat path in this class uses.
                            WxPayManager.startPay(getActivity(),resultInfo.getWxPayParams());
                            WxPayManager.setPayType(4);
                        }

                        @Override
                        public void errorListener(RespError error) {      //失败
                            ProgressFragment.getInstance().dismiss();
                            ToastUtils.showLong(error.getMessage());
                        }
                    });
        }
    }

    /**
     * 支付宝支付 手机充值
     */
    private void payPhoneAlipay() {
        if(phoneRecharge != null){
            ProgressFragment.getInstance().show(getFragmentManager(), null);
            RechargeService.getInstance().cvsRechargePhoneAlipay(userId,
                    phoneRecharge.getNumber(),
                    phoneRecharge.getAmount(),
                    new BaseNetService.NetServiceListener<AlipayResultInfo>(){
                        @Override
                        public void successListener(AlipayResultInfo resultInfo) {
                            ProgressFragment.getInstance().dismiss();
                            // The server's Alipay request string goes to AlipayUtils, followed by
                            // the same pay type 4.
                            AlipayUtils.startPay(getActivity(),resultInfo.getAliPayRequestString());
                            AlipayUtils.setPayType(4);
                        }

                        @Override
                        public void errorListener(RespError error) {      //失败
                            ProgressFragment.getInstance().dismiss();
                            ToastUtils.showLong(error.getMessage());
                        }
                    });
        }
    }

    /**
     * 余额 支付生活缴费
     */
    private void payLifeBalance() {
        if(lifeRecharge != null){
            ProgressFragment.getInstance().show(getFragmentManager(), null);
            // Utility payments send the account, amount, type and the province, city and unit ids
            // from the LifeRecharge argument.
            RechargeService.getInstance().cvsRechargeLifeBalance(userId ,
                    lifeRecharge.getRechargeAccount(),
                    lifeRecharge.getRechargeAmount(),
                    lifeRecharge.getType(),
                    lifeRecharge.getProvinceId(),
                    lifeRecharge.getCityId(),
                    lifeRecharge.getUnitId(),
                    new BaseNetService.NetServiceListener<BaseRespObj>() {
                        @Override
                        public void successListener(BaseRespObj baseRespObj) {   //成功
                            ToastUtils.showLong(getString(R.string.payment_success));
                            ProgressFragment.getInstance().dismiss();
                            getActivity().finish();
                        }

                        @Override
                        public void errorListener(RespError error) {      //失败
                            ProgressFragment.getInstance().dismiss();
                            ToastUtils.showLong(error.getMessage());
                        }
                    });
        }
    }

    /**
     * 微信支付 支付生活缴费
     */
    private void payLifeWxpay() {
        if(lifeRecharge != null){
            ProgressFragment.getInstance().show(getFragmentManager(), null);
            // Same parameters as the balance call; only the result type and the hand-off to
            // WxPayManager differ.
            RechargeService.getInstance().cvsRechargeLifeWXpay(userId,
                    lifeRecharge.getRechargeAccount(),
                    lifeRecharge.getRechargeAmount(),
                    lifeRecharge.getType(),
                    lifeRecharge.getProvinceId(),
                    lifeRecharge.getCityId(),
                    lifeRecharge.getUnitId(),
                    new BaseNetService.NetServiceListener<WxPayResultInfo>() {
                        @Override
                        public void successListener(WxPayResultInfo info) {
                            ProgressFragment.getInstance().dismiss();
                            WxPayManager.startPay(getActivity(),info.getWxPayParams());
                            WxPayManager.setPayType(4);
                        }

                        @Override
                        public void errorListener(RespError error) {      //失败
                            ProgressFragment.getInstance().dismiss();
                            ToastUtils.showLong(error.getMessage());
                        }
                    });
        }
    }

    /**
     * 支付宝支付 支付生活缴费
     */
    private void payLifeAlipay() {
        if(lifeRecharge != null){
            ProgressFragment.getInstance().show(getFragmentManager(), null);
            // Same parameters again, with the result passed to AlipayUtils.
            RechargeService.getInstance().cvsRechargeLifeAlipay(userId,
                    lifeRecharge.getRechargeAccount(),
                    lifeRecharge.getRechargeAmount(),
                    lifeRecharge.getType(),
                    lifeRecharge.getProvinceId(),
                    lifeRecharge.getCityId(),
                    lifeRecharge.getUnitId(),
                    new BaseNetService.NetServiceListener<AlipayResultInfo>() {
                        @Override
                        public void successListener(AlipayResultInfo info) {
                            ProgressFragment.getInstance().dismiss();
                            AlipayUtils.startPay(getActivity(),info.getAliPayRequestString());
                            AlipayUtils.setPayType(4);
                        }

                        @Override
                        public void errorListener(RespError error) {      //失败
                            ProgressFragment.getInstance().dismiss();
                            ToastUtils.showLong(error.getMessage());
                        }
                    });
        }
    }

    /**
     * 封装支付宝 createMoneyOrder 请求参数
     */
    private void createAlipayOrder() {
        // The input text is read as a float, e.g. "12.5" gives 12.5f; non-numeric, zero or negative
        // text gets the amount-error toast and no request, as WeChat's. No progress dialog is shown
        // for this request.
        float rechargeAmount;
        try{
            // Float.valueOf trims surrounding whitespace and accepts forms such as "1e2" (100.0f)
            // as well as plain decimals.
            rechargeAmount = Float.valueOf( presenter.getInputAmount().toString());
        }catch (NumberFormatException e){
            // Mapping a parse failure to 0 lets the single positive check below reject both bad
            // text and zero.
            rechargeAmount = 0.0F;
        }
        if(rechargeAmount <= 0.0F){
            ToastUtils.showLong(getString(R.string.payment_amount_error_notice));
            return;
        }
        RechargeService.getInstance().createAlipayMoneyOrder(userId,rechargeAmount,
                new BaseNetService.NetServiceListener<AlipayResultInfo>() {
                    @Override
                    public void successListener(AlipayResultInfo resultInfo) {
                        AlipayUtils.startPay(getActivity(),resultInfo.getAliPayRequestString());
                        AlipayUtils.setPayType(4);
                    }
                    @Override
                    public void errorListener(RespError error) {
                        ToastUtils.showLong(error.getMessage());
                    }
                });
    }

    /**
     * 微信支付 充值
     */
    private void createWxpayOrder() {
        // The dialog is shown before the amount is parsed, so each early exit below has to dismiss
        // it itself.
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        float rechargeAmount;
        try{
            rechargeAmount = Float.valueOf( presenter.getInputAmount().toString());
        }catch (NumberFormatException e){
            // Unlike the Alipay path, a parse failure is handled here instead of being mapped to
            // zero, though the user sees the same amount-error toast.
            e.printStackTrace();
            ProgressFragment.getInstance().dismiss();
            ToastUtils.showLong(getString(R.string.payment_amount_error_notice));
            return;
        }
        // Zero or negative amounts, e.g. "0" or "-5", get the same toast and no request.
        if(rechargeAmount <= 0.0F){
            ProgressFragment.getInstance().dismiss();
            ToastUtils.showLong(getString(R.string.payment_amount_error_notice));
        }else{
            // The dialog stays up until the reply arrives and is dismissed in both callbacks.
            RechargeService.getInstance().createWXpayMoneyOrder(userId, rechargeAmount,
                    new BaseNetService.NetServiceListener<WxPayResultInfo>() {
                        @Override
                        public void successListener(WxPayResultInfo resultInfo) {
                            ProgressFragment.getInstance().dismiss();
                            WxPayManager.startPay(getActivity(),resultInfo.getWxPayParams());
                            WxPayManager.setPayType(4);
                        }
                        @Override
                        public void errorListener(RespError error) {
                            ProgressFragment.getInstance().dismiss();
                            ToastUtils.showLong(error.getMessage());
                        }
                    });
        }
    }
}
