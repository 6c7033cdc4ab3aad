/*
 * Fetches phone-card data with GET requests: a paged card list, one card's details, the
 * lucky-number types and a carrier's package list. Any parameters are collected in a map and built
 * into the URL by makeNewUri, and the request object is always null. Each reply is decoded with
 * mapper into the matching result type. Code 1000 sends the result to successListener, and any
 * other code is logged under TAG and then reported as a RespError. A null or undecodable reply
 * yields castDataError. All callers share the instance returned by getInstance.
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

public class MobileCardService extends BaseNetService{

    /**
     * Log tag holding the fully qualified class name; it appears only in the error-code log lines.
     */
    private final static String TAG = MobileCardService.class.getName();
    /**
     * Created eagerly at class load, so getInstance always returns this same object without
     * locking.
     */
    private static MobileCardService mInstance = new MobileCardService();
    public static MobileCardService getInstance(){
        return mInstance;
    }

    /**
     * Builds the query for one page of cards. The carrier and number type are sent as their
     * getIndex values in decimal, so an index of 2 goes into the map as "2".
     */
    public void getMobileCardList(SBDConstants.CarrierType carrierType, String userId, SBDConstants.MobileNumberType numberType,
                                  long luckyNumberRule, String numberSearch, int pageNumber, final NetServiceListener<MobileCardListResultInfo> listener){
        Map<String, String> params = new HashMap<String, String>();
        params.put("carrierId",String.format("%d",carrierType.getIndex()));
        params.put("numberType", String.format("%d", numberType.getIndex()));
        // luckyNumberRule is added only for kLucky numbers. For every other number type the
        // argument is ignored, whatever value the caller passes.
        if (numberType == SBDConstants.MobileNumberType.kLucky) {
            params.put("luckyNumberRule", String.format("%d", luckyNumberRule));
        }
        // The search text goes into the map as typed; makeNewUri encodes it. It is left out
        // entirely when null or empty.
        if(!TextUtils.isEmpty(numberSearch)){
            params.put("numberSearch", numberSearch);
        }
        // userId is optional in the same way as numberSearch: the key is absent when the value is
        // null or empty.
        if(!TextUtils.isEmpty(userId)){
            params.put("userId",userId);
        }
        params.put("pageNumber", String.format("%d", pageNumber));
        // The page size is fixed at 20 and is not a parameter. For page 3 the map holds pageNumber
        // "3" and pageCount "20".
        params.put("pageCount", String.format("%d", 20));
        String url = makeNewUri("/api/getCardInfoList", params);

        // The url passed here already includes the query built above.
        requestData(Request.Method.GET, null, url, listener, new ObjParser<MobileCardListResultInfo>() {
            @Override
            public void parseSuccess(String contentString, NetServiceListener<MobileCardListResultInfo> listener) {
                try {
                    if (contentString != null) {
                        MobileCardListResultInfo resultInfo = mapper.readValue(contentString, MobileCardListResultInfo.class);
                        if (resultInfo.getResultInfo().getCode().longValue() == 1000) {
                            if (listener != null) {
                                listener.successListener(resultInfo);
                            }
                        } else {
                            // The server's message is logged before the listener check, so the log
                            // line appears even when no listener was given.
                            Logger.log(TAG, "error msg : " + resultInfo.getResultInfo().getMsg());
                            if (listener != null) {
                                listener.errorListener(new RespError(resultInfo.getResultInfo().getMsg(), resultInfo.getResultInfo().getCode().intValue()));
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.errorListener(BaseNetService.castDataError);
                        }
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.errorListener(BaseNetService.castDataError);
                    }
                }
            }
        });
    }

    /**
     * The cardId argument is sent under the key wareId. It is put in the map as given, with no
     * empty check like the one numberSearch and userId get.
     */
    public void getCardDetailInfo(String cardId, final NetServiceListener<MobileCardResultInfo> listener){
        Map<String, String> params = new HashMap<String, String>();
        params.put("wareId", cardId);
        String url = makeNewUri("/api/getCardDetailInfo", params);

        requestData(Request.Method.GET, null, url, listener, new ObjParser<MobileCardResultInfo>() {
            @Override
            public void parseSuccess(String contentString, NetServiceListener<MobileCardResultInfo> listener) {
                try {
                    if (contentString != null) {
                        // A code of 1000 delivers the decoded MobileCardResultInfo, and any other
                        // code is logged and returned as a RespError with the server's message and
                        // code.
                        MobileCardResultInfo resultInfo = mapper.readValue(contentString, MobileCardResultInfo.class);
                        if (resultInfo.getResultInfo().getCode().longValue() == 1000) {
                            if (listener != null) {
                                listener.successListener(resultInfo);
                            }
                        } else {
                            Logger.log(TAG, "error msg : " + resultInfo.getResultInfo().getMsg());
                            if (listener != null) {
                                listener.errorListener(new RespError(resultInfo.getResultInfo().getMsg(), resultInfo.getResultInfo().getCode().intValue()));
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.errorListener(BaseNetService.castDataError);
                        }
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.errorListener(BaseNetService.castDataError);
                    }
                }
            }
        });
    }

    public void getLuckNumberType(final NetServiceListener<LuckNumberTypeResultInfo> listener){
        // This request takes no parameters, so the bare path goes to requestData without passing
        // through makeNewUri.
        requestData(Request.Method.GET, null, "/api/getLuckyNumberType", listener, new ObjParser<LuckNumberTypeResultInfo>() {
            @Override
            public void parseSuccess(String contentString, NetServiceListener<LuckNumberTypeResultInfo> listener) {
                try {
                    if (contentString != null) {
                        LuckNumberTypeResultInfo resultInfo = mapper.readValue(contentString, LuckNumberTypeResultInfo.class);
                        if (resultInfo.getResultInfo().getCode().longValue() == 1000) {
                            if (listener != null) {
                                listener.successListener(resultInfo);
                            }
                        } else {
                            // Same error path as the other lookups here: log the server's message,
                            // then report its code and message through RespError.
                            Logger.log(TAG, "error msg : " + resultInfo.getResultInfo().getMsg());
                            if (listener != null) {
                                listener.errorListener(new RespError(resultInfo.getResultInfo().getMsg(), resultInfo.getResultInfo().getCode().intValue()));
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.errorListener(BaseNetService.castDataError);
                        }
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.errorListener(BaseNetService.castDataError);
                    }
                }
            }
        });
    }

    public void getCardPackageInfo(SBDConstants.CarrierType carrierType, final NetServiceListener<MobilePackageResultInfo> listener){
        Map<String, String> params = new HashMap<String, String>();
        // The key here is carrierID with a capital D, whereas getMobileCardList sends carrierId.
        // The value is the carrier's getIndex in decimal.
        params.put("carrierID", String.format("%d", carrierType.getIndex()));
        String url = makeNewUri("/api/getPackageList", params);

        requestData(Request.Method.GET, null, url, listener, new ObjParser<MobilePackageResultInfo>() {
            @Override
            public void parseSuccess(String contentString, NetServiceListener<MobilePackageResultInfo> listener) {
                try {
                    if (contentString != null) {
                        // The reply is decoded as MobilePackageResultInfo and passed whole to
                        // successListener when its code is 1000.
                        MobilePackageResultInfo resultInfo = mapper.readValue(contentString, MobilePackageResultInfo.class);
                        if (resultInfo.getResultInfo().getCode().longValue() == 1000) {
                            if (listener != null) {
                                listener.successListener(resultInfo);
                            }
                        } else {
                            Logger.log(TAG, "error msg : " + resultInfo.getResultInfo().getMsg());
                            if (listener != null) {
                                listener.errorListener(new RespError(resultInfo.getResultInfo().getMsg(), resultInfo.getResultInfo().getCode().intValue()));
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.errorListener(BaseNetService.castDataError);
                        }
                    }
                } catch (Exception e) {
                    // Any exception during decoding or code checks is reported as castDataError
                    // and is never rethrown.
                    if (listener != null) {
                        listener.errorListener(BaseNetService.castDataError);
                    }
                }
            }
        });
    }

}
