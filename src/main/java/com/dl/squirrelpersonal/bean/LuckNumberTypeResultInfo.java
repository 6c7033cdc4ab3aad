/*
 * Wraps the list of rules; when a reply lacks it, getLuckyNumberType returns null.
 */
package com.dl.squirrelpersonal.bean;

import java.util.List;

/**
 * Reply of the lucky-number rule query.
 */
public class LuckNumberTypeResultInfo extends BaseRespObj {

	private List<LuckNumberType> luckyNumberType;

	public List<LuckNumberType> getLuckyNumberType() {
		return luckyNumberType;
	}
}
