package com.dl.squirrelpersonal.bean;

import java.util.List;

/**
 * An unset courtId reads as 0, since it is a primitive int.
 */
public class CourtInfo extends BaseBean {
	private int courtId;
	private String courtName;
	private List<OperatorInfo> operatorList;
	/**
	 * @return the courtId
	 */
	public int getCourtId() {
		return courtId;
	}
	/**
	 * @return the courtName
	 */
	public String getCourtName() {
		return courtName;
	}
	/**
	 * @return the operatorList
	 */
	public List<OperatorInfo> getOperatorList() {
		// The list is returned and stored by reference, so callers share it; null until set.
		return operatorList;
	}
	/**
	 * @param courtId the courtId to set
	 */
	public void setCourtId(int courtId) {
		this.courtId = courtId;
	}
	/**
	 * @param courtName the courtName to set
	 */
	public void setCourtName(String courtName) {
		this.courtName = courtName;
	}
	/**
	 * @param operatorList the operatorList to set
	 */
	public void setOperatorList(List<OperatorInfo> operatorList) {
		this.operatorList = operatorList;
	}

	
}
