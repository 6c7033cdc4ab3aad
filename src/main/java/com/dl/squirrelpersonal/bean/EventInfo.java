/*
 * Mutable bean describing one event: id, name, a duration string, an image path, a flag, a status
 * and a start-time string. The numeric fields are primitive ints that read 0 when unset, and the
 * text fields read null.
 */
package com.dl.squirrelpersonal.bean;

public class EventInfo extends BaseBean {
    //活动id
    private int eventId;
    //活动名称
    private String eventName;
    //活动时长
    private String eventDuration;
    //活动图片
    private String imageUrl;
    //开始、结束标识
    private int beginEndFlg;
    //活动状态
    private int status;
    //开始时间
    private String viewTime;

    /**
     * beginEndFlg and status are separate ints with no constants or checks here, so neither can be
     * inferred from the other.
     */
    public int getBeginEndFlg() {
        return beginEndFlg;
    }

    public String getEventDuration() {
        return eventDuration;
    }

    public int getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getStatus() {
        return status;
    }

    /**
     * viewTime and eventDuration are free Strings; nothing parses them, so the source's format
     * passes through unchanged.
     */
    public String getViewTime() {
        return viewTime;
    }

    public void setBeginEndFlg(int beginEndFlg) {
        this.beginEndFlg = beginEndFlg;
    }

    public void setEventDuration(String eventDuration) {
        this.eventDuration = eventDuration;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setViewTime(String viewTime) {
        this.viewTime = viewTime;
    }
}
