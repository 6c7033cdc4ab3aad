/*
 * Wraps the banner list of AdvertInfo entries; the list is null until it is filled.
 */
package com.dl.squirrelpersonal.bean;

import java.util.List;

/**
 * Reply of the home banners: the advertisements of one position.
 */
public class HomeADResultInfo extends BaseRespObj {

	private List<AdvertInfo> adList;

	public List<AdvertInfo> getAdList() {
		return adList;
	}
}
