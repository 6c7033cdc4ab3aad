/*
 * Keeps the items of a section as plain Objects so that one type can carry every kind of section.
 * sectionType, a boxed Long that may be null, tells a reader which bean the items become.
 */
package com.dl.squirrelpersonal.bean;

import java.util.List;

/**
 * One goods section of the home page. sectionType 1 same-city wares, 2 phones, 3 parts (items read
 * as WareBaseInfo), 4 number cards (items read as MobileCardBaseInfo); the items stay raw maps.
 */
public class HomeSectionInfo {

	private Long sectionType;

	private String sectionTitle;

	private List<Object> dataList;

	public Long getSectionType() {
		return sectionType;
	}

	public String getSectionTitle() {
		return sectionTitle;
	}

	public List<Object> getDataList() {
		return dataList;
	}
}
