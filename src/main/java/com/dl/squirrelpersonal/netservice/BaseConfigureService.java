/*
 * Fetches app-wide settings from the server (the upgrade check and the list of supported cities)
 * and posts user feedback, each through BaseNetService.requestData with an anonymous parser. Query
 * values go into a map that makeNewUri turns into a URL-encoded query string; the feedback body is
 * a small object serialized by the shared mapper. Replies with result code 1000 go to
 * successListener, other codes go to errorListener with the server's message, and null or
 * unreadable data goes to errorListener as castDataError. The city request compares the server's
 * update timestamp with the caller's. When the two match, it answers from a copy stored in
 * PreferenceStore instead of the fresh reply.
 */
package com.dl.squirrelpersonal.netservice;

import android.content.Context;

import com.android.volley.Request;
import com.dl.squirrelpersonal.bean.BaseRespObj;
import com.dl.squirrelpersonal.bean.CityResultInfo;
import com.dl.squirrelpersonal.bean.VersionResultInfo;
import com.dl.squirrelpersonal.network.RespError;
import com.dl.squirrelpersonal.util.Logger;
import com.dl.squirrelpersonal.util.PreferenceStore;

import java.util.HashMap;
import java.util.Map;

public class BaseConfigureService extends BaseNetService {
	
	private static final String TAG = BaseConfigureService.class.getName();
	
    /**
     * POST body for /api/createQA. The field names become the JSON keys, and null fields are
     * dropped by the mapper's NON_NULL setting.
     */
    public class ReqsendFeedbackParam{
        public String mail;
        public String qaDetails;
    }
	
	/**
	 * Created eagerly at class load; getInstance always hands out this one object.
	 */
	private static BaseConfigureService mInstance = new BaseConfigureService();
	
	public static BaseConfigureService getInstance() {
		return mInstance;
	}

	public void getAppVersion(String version, int appType, NetServiceListener<VersionResultInfo> listener)
	{
		// version and appType become query parameters; for example version "1.2" and appType 1
		// give /api/appUpgrade with version=1.2 and appType=1, joined in HashMap order, which Java
		// does not fix.
		Map<String, String>prMap =new HashMap<String ,String>();
		// version must be non-null, because makeNewUri URL-encodes every value and would throw on
		// null before any request is queued.
		prMap.put("version", version);
		prMap.put("appType", String.format("%d",appType));
		requestData(Request.Method.GET, null, makeNewUri("/api/appUpgrade",prMap), listener,
				new ObjParser<VersionResultInfo>() {
			@Override
			public void parseSuccess(String data,
					NetServiceListener<VersionResultInfo> listener) {
				try {
					
					if (data != null)
					{
						VersionResultInfo retObj = mapper.readValue(data, VersionResultInfo.class);
						// The code is unboxed for the comparison; a missing resultInfo throws and
						// is reported from the catch as castDataError.
						if (retObj.getResultInfo().getCode() == 1000L)
						{
							if (listener != null)
							{								
								listener.successListener(retObj);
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
                catch(Exception e)
                {
                    if (listener != null)
                    {
                        listener.errorListener(castDataError);
                    }
                }
            }
        });
	}
	
    /**
     * 获取线上开通业务的城市
     * @param curTimestamp
     * @param listener
     */
    public void getSupportCities(final long curTimestamp, NetServiceListener<CityResultInfo> listener)
    {
        Map<String, String>prMap =new HashMap<String ,String>();
        // The caller's timestamp is sent as updateTimestamp. It is final so the anonymous parser
        // below can compare it with the timestamp in the reply.
        prMap.put("updateTimestamp", String.format("%d",curTimestamp));
        String uri = makeNewUri("/api/getCities", prMap);
        // The full URI, query included, is logged before the request is queued.
        Logger.log(TAG, "city request uri : " + uri);
        requestData(Request.Method.GET, null, uri, listener,
                new ObjParser<CityResultInfo>() {
                    @Override
                    public void parseSuccess(String data,
                                             NetServiceListener<CityResultInfo> listener) {
                        try {
                        	
                            if (data != null)
                            {
								CityResultInfo retObj = mapper.readValue(data, CityResultInfo.class);
								if (retObj.getResultInfo().getCode() == 1000L)
								{
									// Equal timestamps select the stored copy. The listener gets
									// the object read from the squirrel_personal preferences under
									// city_result_info, not retObj; for example, sending 0 and
									// receiving updateTimestamp 0 takes this branch. An exception
									// raised here ends in the catch as castDataError.
									if(curTimestamp == retObj.getUpdateTimestamp())
							        {
							        	//No change
							        	listener.successListener(PreferenceStore.getInstance("squirrel_personal", Context.MODE_PRIVATE).get("city_result_info", CityResultInfo.class));
							        }
							        else
							        {
							        	// A changed timestamp passes the fresh reply on; this
							        	// method does not itself write it to the preferences.
							        	if (listener != null)
										{								
											listener.successListener(retObj);
										}
							        }
								}
								else
								{
									// Here a failing code goes to errorListener without first
									// being logged, unlike the other parsers in this class.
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
                        catch(Exception e)
                        {
                        	if (listener != null)
							{								
								listener.errorListener(castDataError);
							}
                        }
                    }
                });
    }

    
    /***
     * 问答反馈
     * @param mail
     * @param qaDetails
     * @param listener
     */
    public void sendFeedback(String mail, String qaDetails, NetServiceListener<BaseRespObj> listener)
    {
        // mail and qaDetails are sent as given, with no checks on emptiness or format.
        ReqsendFeedbackParam param = new ReqsendFeedbackParam();
        param.mail = mail;
        param.qaDetails = qaDetails;
        requestData(Request.Method.POST, param, "/api/createQA", listener, new ObjParser<BaseRespObj>() {

            @Override
            public void parseSuccess(String data,
                                     NetServiceListener<BaseRespObj> listener) {
                try {

                    if (data != null)
                    {
                        BaseRespObj retObj = mapper.readValue(data, BaseRespObj.class);
                        // Same rule as the other calls: only result code 1000 counts as success;
                        // BaseRespObj carries nothing beyond the result info that the listener
                        // reads.
                        if (retObj.getResultInfo().getCode() == 1000L)
                        {
                            if (listener != null)
                            {
                                listener.successListener(retObj);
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
                } catch (Exception e) {
                    // Exceptions from parsing or from the listener's own success callback both end
                    // here as castDataError.
                    if (listener != null)
                    {
                        listener.errorListener(castDataError);
                    }
                }
            }
        });
    }

}
