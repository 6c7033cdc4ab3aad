package com.dl.squirrelpersonal.bean;

/**
 * A shopkeeper placeholder that ConvenientPersonalListFragment keeps a field of; nothing fills it.
 */
public class TestConvenientShopkeeperBean extends BaseBean {
}
