/*
 * Carries the notice body as a single HTML string, null when absent.
 */
package com.dl.squirrelpersonal.bean;

/**
 * The content (HTML) of one system notice.
 */
public class NoticeContentResultInfo extends BaseRespObj {

	private String noticeContent;

	public String getNoticeContent() {
		return noticeContent;
	}
}
