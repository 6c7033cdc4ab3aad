package com.dl.squirrelpersonal.bean;

import java.util.List;

public class CourtListRuseltInfo extends BaseRespObj{
	private List<CourtInfo> courtList;
	private Long  updateTimestamp;
	
	/**
	 * @return the courtList
	 */
	public List<CourtInfo> getCourtList() {
		// Returned as stored, null until set.
		return courtList;
	}
	/**
	 * @return the updateTimestamp
	 */
	public Long getUpdateTimestamp() {
		// Boxed Long, null when unset; unboxing it to long then throws NullPointerException.
		return updateTimestamp;
	}
	/**
	 * @param courtList the courtList to set
	 */
	public void setCourtList(List<CourtInfo> courtList) {
		this.courtList = courtList;
	}
	/**
	 * @param updateTimestamp the updateTimestamp to set
	 */
	public void setUpdateTimestamp(Long updateTimestamp) {
		this.updateTimestamp = updateTimestamp;
	}
	
	
}
