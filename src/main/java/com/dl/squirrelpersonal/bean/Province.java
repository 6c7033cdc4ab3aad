/*
 * One node of the area tree, with the same class used at every level. getAreas returns the next
 * level down, so following it twice from a province reaches that province's towns.
 */
package com.dl.squirrelpersonal.bean;

import java.util.List;

/**
 * One area of a ProvinceResultInfo list: a province, whose areas are its cities, whose areas are
 * their towns (a town has none).
 */
public class Province extends BaseBean {

	private String code;
	private String name;
	private List<Province> areas;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Province> getAreas() {
		return areas;
	}

	public void setAreas(List<Province> areas) {
		this.areas = areas;
	}
}
