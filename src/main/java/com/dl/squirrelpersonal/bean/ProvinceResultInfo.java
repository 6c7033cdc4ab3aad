/*
 * A BaseRespObj subtype carrying a List of Province together with a Long update timestamp.
 */
package com.dl.squirrelpersonal.bean;

import java.util.List;

public class ProvinceResultInfo extends BaseRespObj {
    /**
     * These fields are package-private, so other classes in this package can read or write them
     * without going through the accessors.
     */
    List<Province> areas;
    Long updateTimestamp;

    public List<Province> getAreas() {
        return areas;
    }

    public Long getUpdateTimestamp() {
        return updateTimestamp;
    }

    public void setAreas(List<Province> areas) {
        this.areas = areas;
    }

    public void setUpdateTimestamp(Long updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }
}
