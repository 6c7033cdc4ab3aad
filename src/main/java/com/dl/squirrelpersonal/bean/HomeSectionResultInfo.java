/*
 * Wraps the list of home sections; each section's sectionType decides how its items are read, and
 * the list is null until filled.
 */
package com.dl.squirrelpersonal.bean;

import java.util.List;

/**
 * Reply of the home sections of the session's city.
 */
public class HomeSectionResultInfo extends BaseRespObj {

	private List<HomeSectionInfo> sectionList;

	public List<HomeSectionInfo> getSectionList() {
		return sectionList;
	}
}
