/*
 * Queries the server for mobile cards and plans: one card's details, the package list for a
 * carrier, the lucky-number types, and a paged, filtered card list. Each method puts its inputs
 * into a query map, turns it into a URL with makeNewUri, and issues a GET with no body through
 * BaseNetService.requestData. An anonymous parser reads the reply with the shared mapper. Result
 * code 1000 goes to successListener; any other code is logged and sent to errorListener with the
 * server's message, and null or unreadable data ends as castDataError. Enum inputs travel as their
 * getIndex() numbers.
 */
package com.dl.squirrelpersonal.netservice;

import android.text.TextUtils;

import com.android.volley.Request;
import com.dl.squirrelpersonal.bean.LuckNumberTypeResultInfo;
import com.dl.squirrelpersonal.bean.MobileCardListResultInfo;
import com.dl.squirrelpersonal.bean.MobileCardResultInfo;
import com.dl.squirrelpersonal.bean.MobilePackageResultInfo;
import com.dl.squirrelpersonal.network.RespError;
import com.dl.squirrelpersonal.util.SBDConstants;
import com.dl.squirrelpersonal.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class BroadBandService extends BaseNetService {

	private static final String TAG = BroadBandService.class.getName();

	/**
	 * Created eagerly at class load, so getInstance always returns the same object without
	 * locking.
	 */
	private static BroadBandService mInstance = new BroadBandService();

	public static BroadBandService getInstance() {
		return mInstance;
	}
	
	/**
	 * A null wareId makes URL encoding in makeNewUri throw back to the caller before any request
	 * is queued.
	 */
	public void getCardDetailInfo(String wareId, final NetServiceListener<MobileCardResultInfo> listener)
	{ 
		Map<String, String>prMap =new HashMap<String ,String>();
		prMap.put("wareId", wareId);
		requestData(Request.Method.GET, null, makeNewUri("/api/getCardDetailInfo", prMap), listener, new ObjParser<MobileCardResultInfo>() {
			@Override
			public void parseSuccess(String data, NetServiceListener<MobileCardResultInfo> listener) {
				try {

					if (data != null)
					{	
						MobileCardResultInfo mobileCardObj = mapper.readValue(data, MobileCardResultInfo.class);
						// The code is unboxed for the comparison with 1000L; a reply without
						// resultInfo throws and is reported from the catch as castDataError.
						if (mobileCardObj.getResultInfo().getCode() == 1000L)
						{
							if (listener != null)
							{								
								listener.successListener(mobileCardObj);
							}				
						}
						else
						{
							Logger.log(TAG, "error msg : " + mobileCardObj.getResultInfo().getMsg());
							if (listener != null)
							{
								listener.errorListener(new RespError(mobileCardObj.getResultInfo().getMsg(), mobileCardObj.getResultInfo().getCode().intValue()));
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
					// Exceptions from parsing and from the listener's own success callback both
					// arrive here and are reported as castDataError.
					if (listener != null)
					{
						listener.errorListener(castDataError);								
					}
				}

			}
		});
	}
	
	public void getCardPackageInfo(final SBDConstants.CarrierType carrierType, final NetServiceListener<MobilePackageResultInfo> listener)
	{
		Map<String, String>prMap =new HashMap<String ,String>();
		// carrierType must be non-null; its getIndex() is formatted as a decimal and sent under
		// the key carrierID.
		prMap.put("carrierID", String.format("%d", carrierType.getIndex()));
		requestData(Request.Method.GET, null, makeNewUri("/api/getPackageList", prMap), listener, new ObjParser<MobilePackageResultInfo>() {
			@Override
			public void parseSuccess(String data, NetServiceListener<MobilePackageResultInfo> listener) {
				try {

					if (data != null)
					{	
						MobilePackageResultInfo mobilePackageObj = mapper.readValue(data, MobilePackageResultInfo.class);
						if (mobilePackageObj.getResultInfo().getCode() == 1000L)
						{
							if (listener != null)
							{								
								listener.successListener(mobilePackageObj);
							}				
						}
						else
						{
							Logger.log(TAG, "error msg : " + mobilePackageObj.getResultInfo().getMsg());
							if (listener != null)
							{
								listener.errorListener(new RespError(mobilePackageObj.getResultInfo().getMsg(), mobilePackageObj.getResultInfo().getCode().intValue()));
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
					if (listener != null)
					{
						listener.errorListener(castDataError);								
					}
				}

			}
		});

	}

	public void getLuckNumberType(final NetServiceListener<LuckNumberTypeResultInfo> listener)
	{	
	
		// With no parameters, the bare path is passed directly instead of going through
		// makeNewUri.
		requestData(Request.Method.GET, null, "/api/getLuckyNumberType", listener, new ObjParser<LuckNumberTypeResultInfo>() {
			@Override
			public void parseSuccess(String data, NetServiceListener<LuckNumberTypeResultInfo> listener) {
				try {
					
					if (data != null)
					{
						// The reply is read into LuckNumberTypeResultInfo; unknown fields are
						// ignored by the shared mapper settings.
						LuckNumberTypeResultInfo luckNumberObj = mapper.readValue(data, LuckNumberTypeResultInfo.class);
						if (luckNumberObj.getResultInfo().getCode() == 1000L)
						{
							if (listener != null)
							{								
								listener.successListener(luckNumberObj);
							}
						}
						else
						{
							Logger.log(TAG, "error msg : " + luckNumberObj.getResultInfo().getMsg());
							if (listener != null)
							{
								listener.errorListener(new RespError(luckNumberObj.getResultInfo().getMsg(), luckNumberObj.getResultInfo().getCode().intValue()));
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
					if (listener != null)
					{
						listener.errorListener(castDataError);								
					}
				}

			}
		});

	}	

	/**
	 * Builds the card search query. For example, a lucky-number search for page 2 sends carrierId,
	 * numberType, luckyNumberRule, pageNumber=2 and pageCount=20, plus numberSearch and userId
	 * only when they are non-empty. carrierType and numberType must be non-null.
	 */
	public void getMobileCardList(SBDConstants.CarrierType carrierType, String uid, SBDConstants.MobileNumberType numberType, long luckyNumberRule,
			String numberSearch, int pageNumber, 
			NetServiceListener<MobileCardListResultInfo> listener){
		Map<String, String>prMap =new HashMap<String ,String>();
		prMap.put("carrierId",String.format("%d",carrierType.getIndex()));
		prMap.put("numberType",String.format("%d",numberType.getIndex()));

		// luckyNumberRule is sent only for kLucky; for other number types the argument is ignored.
		if (numberType == SBDConstants.MobileNumberType.kLucky){
			prMap.put("luckyNumberRule", String.format("%d", luckyNumberRule));
		}

		// Sent as typed: makeNewUri encodes every value once.
		if(!TextUtils.isEmpty(numberSearch)){
			prMap.put("numberSearch", numberSearch);
		}
		if(!TextUtils.isEmpty(uid)){
			prMap.put("userId", uid);
		}
		
		// pageNumber is sent as given with no bound check, while the page size is fixed at 20
		// rather than taken as a parameter.
		prMap.put("pageNumber", String.format("%d", pageNumber));
		prMap.put("pageCount", String.format("%d", 20));

		// The query order in the URI follows HashMap iteration, so it can differ from the order of
		// the put calls above.
		requestData(Request.Method.GET, null, makeNewUri("/api/getCardInfoList", prMap), listener, new ObjParser<MobileCardListResultInfo>() {
			@Override
			public void parseSuccess(String data, NetServiceListener<MobileCardListResultInfo> listener) {
				try {

					if (data != null)
					{	
						MobileCardListResultInfo mobileCardListObj = mapper.readValue(data, MobileCardListResultInfo.class);
						// Only result code 1000 reaches successListener; any other code is logged
						// with the server's message before errorListener.
						if (mobileCardListObj.getResultInfo().getCode() == 1000L)
						{
							if (listener != null)
							{								
								listener.successListener(mobileCardListObj);
							}				
						}
						else
						{
							Logger.log(TAG, "error msg : " + mobileCardListObj.getResultInfo().getMsg());
							if (listener != null)
							{
								listener.errorListener(new RespError(mobileCardListObj.getResultInfo().getMsg(), mobileCardListObj.getResultInfo().getCode().intValue()));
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
					if (listener != null)
					{
						listener.errorListener(castDataError);								
					}
				}

			}
		});


	}
	
	
}
