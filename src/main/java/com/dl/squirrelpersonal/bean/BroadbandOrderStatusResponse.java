/*
 * A BaseRespObj subtype carrying an application's status as an int code, with its display name and
 * an update-time string.
 */
package com.dl.squirrelpersonal.bean;

public class BroadbandOrderStatusResponse extends BaseRespObj {
    /**
     * A primitive int, so an unset status reads as 0 rather than null, unlike the String
     * applyStatus in BroadbandApplyInfo.
     */
    private int applyStatus;
    private String applyStatusName;
    private String updateAt;


    public int getApplyStatus() {
        return applyStatus;
    }

    public String getApplyStatusName() {
        return applyStatusName;
    }

    public String getUpdateAt() {
        return updateAt;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public void setApplyStatusName(String applyStatusName) {
        this.applyStatusName = applyStatusName;
    }

    public void setUpdateAt(String updateAt) {
        this.updateAt = updateAt;
    }
}
