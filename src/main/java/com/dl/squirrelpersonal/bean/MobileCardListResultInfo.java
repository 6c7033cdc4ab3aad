/*
 * Wraps one page of numbers as Parcelable MobileCardInfo entries; the list is null until it is
 * filled.
 */
package com.dl.squirrelpersonal.bean;

import java.util.List;

/**
 * Reply of the number list query: one page of numbers.
 */
public class MobileCardListResultInfo extends BaseRespObj {

	private List<MobileCardInfo> cardInfoList;

	public List<MobileCardInfo> getCardInfoList() {
		return cardInfoList;
	}
}
