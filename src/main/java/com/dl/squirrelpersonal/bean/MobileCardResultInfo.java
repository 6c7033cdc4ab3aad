/*
 * Wraps a single MobileCardInfo; getCardInfo returns null when the reply lacks it.
 */
package com.dl.squirrelpersonal.bean;

/**
 * Reply of the number detail query.
 */
public class MobileCardResultInfo extends BaseRespObj {

	private MobileCardInfo cardInfo;

	public MobileCardInfo getCardInfo() {
		return cardInfo;
	}
}
