/*
 * Carries the city list together with the timestamp to send next time, so an unchanged list is
 * recognised without comparing entries; cityList may be null.
 */
package com.dl.squirrelpersonal.bean;

import java.util.List;

/**
 * Reply of the city list. The same updateTimestamp as the one sent means the list is unchanged.
 */
public class CityResultInfo extends BaseRespObj {

	private List<City> cityList;

	private long updateTimestamp;

	public List<City> getCityList() {
		return cityList;
	}

	public long getUpdateTimestamp() {
		return updateTimestamp;
	}
}
