/*
 * A BaseRespObj subtype pairing one EventInfo with a list of EventGoodInfo items.
 */
package com.dl.squirrelpersonal.bean;

import java.util.List;

public class EventGoodResultInfo extends BaseRespObj {
    //活动信息
    private EventInfo eventInfo;
    //商品列表
    private List<EventGoodInfo> EventGoodList;

    public List<EventGoodInfo> getEventGoodList() {
        return EventGoodList;
    }

    public EventInfo getEventInfo() {
        return eventInfo;
    }

    /**
     * The field is spelled EventGoodList, so the assignment needs no this. prefix; a parameter
     * with the field's exact name would assign to itself.
     */
    public void setEventGoodList(List<EventGoodInfo> eventGoodList) {
        EventGoodList = eventGoodList;
    }

    public void setEventInfo(EventInfo eventInfo) {
        this.eventInfo = eventInfo;
    }


}
