/*
 * Reply carrying the system notices as a read-only List.
 */
package com.dl.squirrelpersonal.bean;

import java.util.List;

public class SystemNoticeListResultInfo extends BaseRespObj {

	private List<SystemNotice> systemNoticeList;

	public List<SystemNotice> getSystemNoticeList() {
		return systemNoticeList;
	}
}
