/*
 * A BaseRespObj subtype holding a List of EventInfo in the capitalised field EventList, which is
 * null until set.
 */
package com.dl.squirrelpersonal.bean;

import java.util.List;

public class EventListResultInfo extends BaseRespObj {
    private List<EventInfo> EventList;

    public List<EventInfo> getEventList() {
        return EventList;
    }

    public void setEventList(List<EventInfo> eventList) {
        EventList = eventList;
    }
}
