/*
 * Adds the user and the token to a BaseRespObj reply, and exposes both through getters only.
 */
package com.dl.squirrelpersonal.bean;

/**
 * Reply of login and register: the user and the token that later requests carry.
 */
public class PersonalUserResultInfo extends BaseRespObj {

	private PersonalUserInfo userInfo;

	private String token;

	public PersonalUserInfo getUserInfo() {
		return userInfo;
	}

	public String getToken() {
		return token;
	}
}
