/*
 * A BaseRespObj subtype holding a List of WareBaseInfo as commodityList; the getter returns that
 * same list, which is null until set.
 */
package com.dl.squirrelpersonal.bean;

import java.util.List;

public class WareNationalInfoListResultInfo extends BaseRespObj {
    private List<WareBaseInfo> commodityList;

    public List<WareBaseInfo> getCommodityList() {
        return commodityList;
    }

    public void setCommodityList(List<WareBaseInfo> commodityList) {
        this.commodityList = commodityList;
    }
}
