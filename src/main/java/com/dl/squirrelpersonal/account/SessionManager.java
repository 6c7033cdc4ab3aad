/*
 * Keeps the signed-in user and chosen city in one process-wide instance and writes each to the
 * "squirrel_personal" preference store when it is set. setUser and setCity ignore null. getUser
 * rereads the store on every call, while getCity reads it only when no city is held in memory.
 * isLoggedIn, getUserId and getEncodedUserId look only at the in-memory user, so after a restart
 * they report no user until getUser or setUser has run.
 */
package com.dl.squirrelpersonal.account;

import android.content.Context;

import com.dl.squirrelpersonal.bean.City;
import com.dl.squirrelpersonal.bean.PersonalUserInfo;
import com.dl.squirrelpersonal.netservice.LoginService;
import com.dl.squirrelpersonal.util.CacheUtil;
import com.dl.squirrelpersonal.util.PreferenceStore;

/**
 * Singleton design pattern
 *
 */
public class SessionManager {
	
	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	static SessionManager instance = new SessionManager();
	
	PersonalUserInfo user = null;
	
	City city = null;
	
	private SessionManager() {
		
	}
	
	public static SessionManager getInstance() {
		return instance;
	}
	
	public void setCity(City city) {
		if (city != null) {
			this.city = city;
			
			PreferenceStore store = PreferenceStore.getInstance("squirrel_personal", Context.MODE_PRIVATE);
			store.put("city", this.city);
			store.commit();
		}
	}
	
	public void setUser(PersonalUserInfo user) {
		if (user != null) {
			this.user = user;
			
			PreferenceStore store = PreferenceStore.getInstance("squirrel_personal", Context.MODE_PRIVATE);
			store.put("login_user", this.user);
			store.commit();
			
			// 推送设置设备别名
			LoginService.getInstance().pushSetAlias(user.getUserID());
		}
	}
	
	public PersonalUserInfo getUser() {
		PreferenceStore store = PreferenceStore.getInstance("squirrel_personal", Context.MODE_PRIVATE);
		PersonalUserInfo usr = store.get("login_user", PersonalUserInfo.class);
		
		if (usr != null) {
			user = usr;
		}
		
		// Returns the stored value, so it is null when nothing is stored, and any in-memory user
		// is left as it was.
		return usr;
	}
	
	public boolean isLoggedIn() {
		return (user != null && user.getUserID() != null);
	}
	
	public String getEncodedUserId() {
		return (user != null) ? CacheUtil.encode(user.getUserID()) : null;
	}
	
	public String getUserId(){
		return user!=null?user.getUserID():null;
	}
	
	public City getCity() {
		
		if (this.city != null) {
			return city;
		}
		
		PreferenceStore store = PreferenceStore.getInstance("squirrel_personal", Context.MODE_PRIVATE);
		this.city = store.get("city", City.class);
		
		return this.city;
	}
	
	/**
	 * Drops only the in-memory user. The stored copy stays, so a later getUser brings it back.
	 */
	public void clearUser() {
		user = null;
	}
	
}
