/*
 * Mutable holder with a setter for each field, so code on the phone can build or update a city,
 * for example by filling sortLetters after the list arrives.
 */
package com.dl.squirrelpersonal.bean;

/**
 * A city the shop serves. code is sent as the City-Code header; isChoose 1 marks a recommended
 * city; sortLetters is set on the phone from the name's pinyin.
 */
public class City {

	private String name;

	private String code;

	/**
	 * An int flag rather than a boolean; it is 0 when unset.
	 */
	private int isChoose;

	private String sortLetters;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getIsChoose() {
		return isChoose;
	}

	public void setIsChoose(int isChoose) {
		this.isChoose = isChoose;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
