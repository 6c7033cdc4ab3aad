package com.dl.squirrelpersonal.ui.delivery;

/**
 * 便利店订单列表：订单页的一个筛选项
 */
public class SellerOrderFilter extends PaymentOrderFilter {
}
