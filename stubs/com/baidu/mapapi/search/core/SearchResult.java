/*
 * Stand-in for the Baidu map SDK's SearchResult (com.baidu.mapapi.search.core), which can't be had
 * here: the base of the geocoder's answers, with the error the app checks.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {

	public enum ERRORNO {
		/**
		 * Baidu's ERRORNO has more values.
		 */
		NO_ERROR, RESULT_NOT_FOUND
	}

	public ERRORNO error = ERRORNO.NO_ERROR;
}
