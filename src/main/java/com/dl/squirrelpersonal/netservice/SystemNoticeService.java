/*
 * Fetches a page of system notices and the content of one notice. The list goes through the shared
 * RespParser. The content uses its own ObjParser, which reads a NoticeContentResultInfo and passes
 * on only its content string, so the listener type there is String. Both calls are GETs whose
 * fields all travel in the query.
 */
package com.dl.squirrelpersonal.netservice;

import com.android.volley.Request;
import com.dl.squirrelpersonal.bean.NoticeContentResultInfo;
import com.dl.squirrelpersonal.bean.SystemNoticeListResultInfo;
import com.dl.squirrelpersonal.network.RespError;
import com.dl.squirrelpersonal.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton service for the system notices: a page of a type's list and one notice's content.
 * Only result code 1000 reaches successListener.
 */
public class SystemNoticeService extends BaseNetService {

	/**
	 * Logging tag: the class's full name.
	 */
	private static final String TAG = SystemNoticeService.class.getName();

	/** Notices a page. */
	public static final int PAGE_COUNT = 20;

	private static SystemNoticeService mInstance = new SystemNoticeService();

	public static SystemNoticeService getInstance() {
		return mInstance;
	}

	/**
	 * 获取系统通知列表
	 * @param userId the encoded user id
	 * @param noticeType 1 headquarters, 2 local (the session city)
	 * @param pageIndex from 0
	 */
	public void getNoticeList(String userId, int noticeType, int pageIndex, NetServiceListener<SystemNoticeListResultInfo> listener)
	{
		Map<String, String> prMap = new HashMap<String, String>();
		// userId is put even when null, unlike the services that skip null fields; pageCount is
		// always PAGE_COUNT, so page index 2 covers the 41st to 60th notice.
		prMap.put("userId", userId);
		prMap.put("noticeType", String.valueOf(noticeType));
		prMap.put("pageNumber", String.valueOf(pageIndex));
		prMap.put("pageCount", String.valueOf(PAGE_COUNT));
		requestData(Request.Method.GET, null, makeNewUri("/api/getNoticeList", prMap), listener,
				new RespParser<SystemNoticeListResultInfo>(SystemNoticeListResultInfo.class));
	}

	/**
	 * 获取系统通知内容; the listener gets the content (HTML) alone. The server marks the notice read.
	 */
	public void getNoticeContent(String userId, long noticeId, NetServiceListener<String> listener)
	{
		Map<String, String> prMap = new HashMap<String, String>();
		prMap.put("userId", userId);
		prMap.put("noticeId", String.valueOf(noticeId));
		requestData(Request.Method.GET, null, makeNewUri("/api/getNoticeContent", prMap), listener,
				new ObjParser<String>() {
			@Override
			public void parseSuccess(String data,
					NetServiceListener<String> listener) {
				try {
					// Null data is reported as castDataError, the same error as a reply that
					// cannot be read.
					if (data != null)
					{
						NoticeContentResultInfo retObj = mapper.readValue(data, NoticeContentResultInfo.class);
						// The code is compared as a long; any code other than 1000 becomes a
						// RespError carrying the server's message and the code narrowed to int.
						if (retObj.getResultInfo().getCode() == 1000L)
						{
							if (listener != null)
							{
								listener.successListener(retObj.getNoticeContent());
							}
						}
						else
						{
							Logger.log(TAG, "error msg : " + retObj.getResultInfo().getMsg());
							if (listener != null)
							{
								listener.errorListener(new RespError(retObj.getResultInfo().getMsg(), retObj.getResultInfo().getCode().intValue()));
							}
						}
					}
					else
					{
						if (listener != null)
						{
							listener.errorListener(castDataError);
						}
					}
				}
				catch (Exception e)
				{
					// Any exception while reading, such as malformed JSON or a missing resultInfo,
					// ends in castDataError, so the listener is not told the cause.
					if (listener != null)
					{
						listener.errorListener(castDataError);
					}
				}
			}
		});
	}
}
