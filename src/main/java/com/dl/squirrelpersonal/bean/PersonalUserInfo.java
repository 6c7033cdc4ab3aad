/*
 * Read-only holder of the user's ID and mobile number. It has getters but no setters.
 */
package com.dl.squirrelpersonal.bean;

/**
 * The logged-in personal user, as the login reply gives it and the session stores it.
 */
public class PersonalUserInfo {

	private String userID;

	private String mobileNumber;

	public String getUserID() {
		return userID;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}
}
