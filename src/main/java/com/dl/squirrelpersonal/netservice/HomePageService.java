package com.dl.squirrelpersonal.netservice;

import com.dl.squirrelpersonal.bean.HomeADResultInfo;
import com.dl.squirrelpersonal.bean.HomeSectionResultInfo;
import com.dl.squirrelpersonal.bean.InvestmentResultInfo;
import com.dl.squirrelpersonal.network.RespError;
import com.dl.squirrelpersonal.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton for the home page: banners, goods sections (of the City-Code header's city) and the
 * section pictures. Only result code 1000 reaches successListener.
 */
public class HomePageService extends BaseNetService {

    private static final String TAG = HomePageService.class.getName();
    private static HomePageService mInstance = new HomePageService();

    public static HomePageService getInstance() {
        return mInstance;
    }

    /**
     * 获取首页广告
     * @param position
     * @param listener
     */
    public void getHomeAD(int position, final NetServiceListener<HomeADResultInfo> listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("position", String.format("%d", position));
        String url = makeNewUri("/api/getHomeAD", params);

        requestData(0, null, url, listener, new ObjParser<HomeADResultInfo>() {
            @Override
            public void parseSuccess(String contentString, NetServiceListener<HomeADResultInfo> listener) {
                try {
                    if (contentString != null) {
                        HomeADResultInfo resultInfo = mapper.readValue(contentString, HomeADResultInfo.class);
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
                            listener.errorListener(castDataError);
                        }
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.errorListener(castDataError);
                    }
                }
            }
        });
    }

    /**
     * 获取首页商品分区
     * @param listener
     */
    public void getHomeWare(final NetServiceListener<HomeSectionResultInfo> listener) {
        requestData(0, null, "/api/getHomeWare", listener, new ObjParser<HomeSectionResultInfo>() {
            @Override
            public void parseSuccess(String contentString, NetServiceListener<HomeSectionResultInfo> listener) {
                try {
                    if (contentString != null) {
                        HomeSectionResultInfo resultInfo = mapper.readValue(contentString, HomeSectionResultInfo.class);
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
                            listener.errorListener(castDataError);
                        }
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.errorListener(castDataError);
                    }
                }
            }
        });
    }

    /**
     * 获取首页分区图片
     * @param listener
     */
    public void getInvestmentPictureInfo(final NetServiceListener<InvestmentResultInfo> listener) {
        requestData(0, null, "/api/getInvestmentPicture", listener, new ObjParser<InvestmentResultInfo>() {
            @Override
            public void parseSuccess(String contentString, NetServiceListener<InvestmentResultInfo> listener) {
                try {
                    if (contentString != null) {
                        InvestmentResultInfo resultInfo = mapper.readValue(contentString, InvestmentResultInfo.class);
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
                            listener.errorListener(castDataError);
                        }
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.errorListener(castDataError);
                    }
                }
            }
        });
    }
}
