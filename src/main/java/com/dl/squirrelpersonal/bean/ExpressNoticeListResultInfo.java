/*
 * Wraps one page of notices. The list is null until set, and setNoticeList swaps in the page as
 * given, keeping its order.
 */
package com.dl.squirrelpersonal.bean;

import java.util.List;

/**
 * One page of the user's express notices, newest first.
 */
public class ExpressNoticeListResultInfo extends BaseRespObj {

	private List<ExpressNotice> noticeList;

	public List<ExpressNotice> getNoticeList() {
		return noticeList;
	}

	public void setNoticeList(List<ExpressNotice> noticeList) {
		this.noticeList = noticeList;
	}
}
