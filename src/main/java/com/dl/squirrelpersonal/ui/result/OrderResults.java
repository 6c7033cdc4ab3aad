/*
 * Groups small result objects that each carry an optional message and a settable untyped payload.
 * Subclasses add typed fields for user order lists, seller order lists, recharge orders, payments,
 * tokens or plain text. Callers construct one with its data and read it back through getters, and
 * the base payload is independent of those typed fields.
 */
package com.dl.squirrelpersonal.ui.result;

import com.dl.squirrelpersonal.bean.PayProduct;
import com.dl.squirrelpersonal.bean.RechargeOrderResultInfo;
import com.dl.squirrelpersonal.bean.SellerOrderListResultInfo;
import com.dl.squirrelpersonal.bean.UserOrderListResultInfo;
import com.dl.squirrelpersonal.util.SBDConstants;

import java.util.ArrayList;

public class OrderResults {

	public static class ResultBase {
		/**
		 * Untyped extra data. No constructor sets it, so it stays null unless setPayload is
		 * called.
		 */
		protected Object payload;
		protected String message;

		public ResultBase() {
		}

		public ResultBase(String message) {
			this.message = message;
		}

		public Object getPayload() {
			return payload;
		}

		public void setPayload(Object payload) {
			this.payload = payload;
		}

		public String getMessage() {
			return message;
		}
	}

	/**
	 * Adds nothing to ResultBase; MessageResult and StatusResult differ only by class, so only
	 * instanceof tells them apart.
	 */
	public static class MessageResult extends ResultBase {

		public MessageResult(String message) {
			super(message);
		}
	}

	public static class UserOrderListResult extends ResultBase {
		private UserOrderListResultInfo userOrderList;

		public UserOrderListResult(String msg,
				UserOrderListResultInfo userOrderList) {
			super(msg);
			this.userOrderList = userOrderList;
		}

		public UserOrderListResultInfo getUserOrderList() {
			return userOrderList;
		}

	}

	public static class PayOrderResult extends ResultBase {
		/**
		 * Holds the list reference as passed to the constructor, and getProducts returns that same
		 * list.
		 */
		ArrayList<PayProduct> products;
		SBDConstants.OrderPaymentType paymentType;
		SBDConstants.OrderType orderType;

		public PayOrderResult(String message, ArrayList<PayProduct> products,
				SBDConstants.OrderPaymentType paymentType, SBDConstants.OrderType orderType) {
			super(message);
			this.products = products;
			this.paymentType = paymentType;
			this.orderType = orderType;
		}

		public ArrayList<PayProduct> getProducts() {
			return products;
		}

		public SBDConstants.OrderPaymentType getPaymentType() {
			return paymentType;
		}

		public SBDConstants.OrderType getOrderType() {
			return orderType;
		}
	}

	public static class SellerOrderListResult extends ResultBase {
		private SellerOrderListResultInfo sellerOrderList;

		public SellerOrderListResult(String msg,
				SellerOrderListResultInfo sellerOrderList) {
			super(msg);
			this.sellerOrderList = sellerOrderList;
		}

		public SellerOrderListResultInfo getSellerOrderList() {
			return sellerOrderList;
		}
	}

	public static class StatusResult extends ResultBase {

		public StatusResult(String message) {
			super(message);
		}
	}

	public static class RechargeOrderResult extends ResultBase {
		private RechargeOrderResultInfo rechargeOrder;

		public RechargeOrderResult(String msg,
				RechargeOrderResultInfo rechargeOrder) {
			super(msg);
			this.rechargeOrder = rechargeOrder;
		}

		public RechargeOrderResultInfo getRechargeOrder() {
			return rechargeOrder;
		}
	}

    public static class TextResult extends ResultBase{
        String text;
        public TextResult(){
            // Passes null as the base message, so the inherited message field stays null and only
            // text is used.
            super(null);
        }
        public TextResult(String text) {
            super(null);
            this.text = text;
        }
        /**
         * Returns text instead of the base message, so getMessage on a TextResult built with no
         * argument gives null.
         */
        @Override
        public String getMessage() {
            return text;
        }
    }
	
	public static class TokenResult extends ResultBase{
		String token;
		/**
		 * msg goes to the base message and token to this class's own field; getMessage and
		 * getToken return them separately.
		 */
		public TokenResult(String msg, String token) {
			super(msg);
			this.token = token;		
		}
		
		public String getToken(){
			return token;
		}
	}
}
