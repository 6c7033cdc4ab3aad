package com.dl.squirrelpersonal.ui.delivery;

/**
 * 商城订单列表：订单页的一个筛选项。The three filters share one list: mall extends shop, shop extends
 * recharge, so that TabOrderFragment.loadNextPage, asking instanceof in that order, finds each one.
 */
public class MallOrderFilter extends SellerOrderFilter {
}
