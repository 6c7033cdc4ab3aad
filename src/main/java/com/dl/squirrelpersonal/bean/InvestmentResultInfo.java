/*
 * Wraps the pictures for the home sections in one list, which is null until it is filled.
 */
package com.dl.squirrelpersonal.bean;

import java.util.List;

/**
 * Reply of the home section pictures.
 */
public class InvestmentResultInfo extends BaseRespObj {

	private List<InvestmentPictureInfo> investmentPictureInfo;

	public List<InvestmentPictureInfo> getInvestmentPictureInfo() {
		return investmentPictureInfo;
	}
}
