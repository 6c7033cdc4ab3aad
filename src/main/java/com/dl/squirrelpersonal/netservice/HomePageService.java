/*
 * Fetches the home page's banners, goods sections and section pictures. Each one is a single GET
 * through requestData, with a RespParser for its reply type.
 */
package com.dl.squirrelpersonal.netservice;

import com.android.volley.Request;
import com.dl.squirrelpersonal.bean.HomeADResultInfo;
import com.dl.squirrelpersonal.bean.HomeSectionResultInfo;
import com.dl.squirrelpersonal.bean.InvestmentResultInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton for the home page: banners, goods sections (of the City-Code header's city) and the
 * section pictures. Only result code 1000 reaches successListener.
 */
public class HomePageService extends BaseNetService {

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
        // This is the only query parameter, formatted as a decimal integer, so 2 becomes "2".
        params.put("position", String.format("%d", position));
        String url = makeNewUri("/api/getHomeAD", params);

        requestData(Request.Method.GET, null, url, listener, new RespParser<HomeADResultInfo>(HomeADResultInfo.class));
    }

    /**
     * 获取首页商品分区
     * @param listener
     */
    public void getHomeWare(final NetServiceListener<HomeSectionResultInfo> listener) {
        // No parameters are sent. The city comes from the request header named in the class
        // comment, not from the URL.
        requestData(Request.Method.GET, null, "/api/getHomeWare", listener, new RespParser<HomeSectionResultInfo>(HomeSectionResultInfo.class));
    }

    /**
     * 获取首页分区图片
     * @param listener
     */
    public void getInvestmentPictureInfo(final NetServiceListener<InvestmentResultInfo> listener) {
        // Also sends no parameters, and its reply is parsed as InvestmentResultInfo.
        requestData(Request.Method.GET, null, "/api/getInvestmentPicture", listener, new RespParser<InvestmentResultInfo>(InvestmentResultInfo.class));
    }
}
