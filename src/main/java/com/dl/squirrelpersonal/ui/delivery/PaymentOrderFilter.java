package com.dl.squirrelpersonal.ui.delivery;

/**
 * 充值缴费订单列表：订单页的一个筛选项
 */
public class PaymentOrderFilter extends MallOrderFilter {
}
