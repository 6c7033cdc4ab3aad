/*
 * One notice record. Only isRead and noticeContent have setters, so a screen can mark the notice
 * read, or attach content fetched later, without building a new object.
 */
package com.dl.squirrelpersonal.bean;

/**
 * One system notice of the list; the content comes alone when the notice is opened.
 * noticeTime is in seconds; isRead is 0 while unread.
 */
public class SystemNotice extends BaseBean {

	private long noticeId;
	private String noticeTitle;
	private long noticeTime;
	/**
	 * isRead is an int flag, not a boolean. Test it against 0 rather than against 1.
	 */
	private int isRead;
	private String noticeContent;

	public long getNoticeId() {
		return noticeId;
	}

	public String getNoticeTitle() {
		return noticeTitle;
	}

	public long getNoticeTime() {
		return noticeTime;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public String getNoticeContent() {
		return noticeContent;
	}

	public void setNoticeContent(String noticeContent) {
		this.noticeContent = noticeContent;
	}
}
