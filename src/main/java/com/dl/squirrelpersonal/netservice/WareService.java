/*
 * Builds GET queries for phone and part lists, city-wide ware lists, brands, categories and ware
 * details, and hands each URI to requestData with a RespParser for its reply class. Paged lists
 * start from pageParams, which fixes the page size at PAGE_COUNT and adds a keyword only when it
 * is not empty; each list method then adds its own filter fields. The three detail calls share
 * wareParams and differ only in path and reply class. The city brand and category lists use a bare
 * path with no query.
 */
package com.dl.squirrelpersonal.netservice;

import android.text.TextUtils;

import com.android.volley.Request;
import com.dl.squirrelpersonal.bean.CityWideBrandResultInfo;
import com.dl.squirrelpersonal.bean.CityWideCategoryResultInfo;
import com.dl.squirrelpersonal.bean.PhoneBrandResultInfo;
import com.dl.squirrelpersonal.bean.WareBaseInfoListResultInfo;
import com.dl.squirrelpersonal.bean.WareDescriptionResultInfo;
import com.dl.squirrelpersonal.bean.WareDetailResultInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton service for the ware lists, brands, categories and ware details. Every call is a GET;
 * null and empty values stay out of the query.
 */
public class WareService extends BaseNetService {

	/**
	 * Page size sent by every paged list; callers pass only the page number.
	 */
	private static final int PAGE_COUNT = 20;

	private static WareService mInstance = new WareService();

	public static WareService getInstance() {
		return mInstance;
	}

	/**
	 * 手机/配件列表
	 * @param type 1 phones, 2 parts
	 * @param sortType all, promotion, price or brand
	 * @param brandId the brand's id; with sortType price, the direction (1 ascending, 0 descending)
	 */
	public void getPhoneList(int type, String keyword, int pageNumber, String sortType, long brandId,
			NetServiceListener<WareBaseInfoListResultInfo> listener) {
		// type and brandId are always sent, and sortType is left out when null; for example, type
		// 1, keyword "", page 0, sortType "price" and brandId 1 give pageNumber=0, pageCount=20,
		// type=1, sortType=price and brandId=1, with no keyword.
		Map<String, String> prMap = pageParams(keyword, pageNumber);
		prMap.put("type", String.valueOf(type));
		if (sortType != null) prMap.put("sortType", sortType);
		prMap.put("brandId", String.valueOf(brandId));
		requestData(Request.Method.GET, null, makeNewUri("/api/getPhoneList", prMap), listener,
				new RespParser<WareBaseInfoListResultInfo>(WareBaseInfoListResultInfo.class));
	}

	/**
	 * 手机品牌列表
	 */
	public void getPhoneBrandList(int pageNumber, NetServiceListener<PhoneBrandResultInfo> listener) {
		// With a null keyword, only pageNumber and pageCount are sent.
		requestData(Request.Method.GET, null, makeNewUri("/api/getPhoneBrandList", pageParams(null, pageNumber)), listener,
				new RespParser<PhoneBrandResultInfo>(PhoneBrandResultInfo.class));
	}

	/**
	 * 同城商品列表
	 * @param type all, promotion, brand or category
	 * @param id the brand's or category's id
	 */
	public void getCityWareList(String keyword, int pageNumber, String type, long id,
			NetServiceListener<WareBaseInfoListResultInfo> listener) {
		Map<String, String> prMap = pageParams(keyword, pageNumber);
		if (type != null) prMap.put("type", type);
		// id is always sent, so with a type such as all it still appears, for example as id=0.
		prMap.put("id", String.valueOf(id));
		requestData(Request.Method.GET, null, makeNewUri("/api/getCityWareList", prMap), listener,
				new RespParser<WareBaseInfoListResultInfo>(WareBaseInfoListResultInfo.class));
	}

	/**
	 * 同城品牌列表
	 */
	public void getCityBrandList(NetServiceListener<CityWideBrandResultInfo> listener) {
		// A plain path: no query is built and makeNewUri is not used.
		requestData(Request.Method.GET, null, "/api/getCityBrandList", listener,
				new RespParser<CityWideBrandResultInfo>(CityWideBrandResultInfo.class));
	}

	/**
	 * 同城分类列表
	 */
	public void getCityCategoryList(NetServiceListener<CityWideCategoryResultInfo> listener) {
		requestData(Request.Method.GET, null, "/api/getCityCategoryList", listener,
				new RespParser<CityWideCategoryResultInfo>(CityWideCategoryResultInfo.class));
	}

	/**
	 * 手机/配件详情
	 */
	public void getPhoneDetailInfo(String wareId, NetServiceListener<WareDetailResultInfo> listener) {
		requestData(Request.Method.GET, null, makeNewUri("/api/getPhoneDetailInfo", wareParams(wareId)), listener,
				new RespParser<WareDetailResultInfo>(WareDetailResultInfo.class));
	}

	/**
	 * 同城商品详情
	 */
	public void getCityWareDetailInfo(String wareId, NetServiceListener<WareDetailResultInfo> listener) {
		requestData(Request.Method.GET, null, makeNewUri("/api/getCityWareDetailInfo", wareParams(wareId)), listener,
				new RespParser<WareDetailResultInfo>(WareDetailResultInfo.class));
	}

	/**
	 * 商品图文详情（HTML）
	 */
	public void getWareDetailDescription(String wareId, NetServiceListener<WareDescriptionResultInfo> listener) {
		requestData(Request.Method.GET, null, makeNewUri("/api/getWareDetailDescription", wareParams(wareId)), listener,
				new RespParser<WareDescriptionResultInfo>(WareDescriptionResultInfo.class));
	}

	private Map<String, String> pageParams(String keyword, int pageNumber) {
		Map<String, String> prMap = new HashMap<String, String>();
		// TextUtils.isEmpty treats both null and "" as empty, so neither reaches the query; a
		// keyword made only of spaces is kept.
		if (!TextUtils.isEmpty(keyword)) prMap.put("keyword", keyword);
		prMap.put("pageNumber", String.valueOf(pageNumber));
		prMap.put("pageCount", String.valueOf(PAGE_COUNT));
		return prMap;
	}

	private Map<String, String> wareParams(String wareId) {
		Map<String, String> prMap = new HashMap<String, String>();
		// A null wareId gives an empty map, so the detail path goes out with no wareId.
		if (wareId != null) prMap.put("wareId", wareId);
		return prMap;
	}
}
