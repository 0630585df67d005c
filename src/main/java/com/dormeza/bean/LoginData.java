/*
 * Carries one stored login: the session string, uid, mobile, auth_status and dbu_id. MainActivity
 * counts the user as logged in only when plum_session_api is neither null nor "".
 */
package com.dormeza.bean;

/**
 * The login row of person.db, filled by Gson from the login answer's data.
 */
public class LoginData {
	private String plum_session_api;
	private String uid;
	private String mobile;
	private int auth_status;
	private int dbu_id;

	/**
	 * Leaves the strings null and the ints 0, so a login built this way and never filled counts as
	 * logged out.
	 */
	public LoginData() {
	}

	/**
	 * TestSupport.storeLogin builds its row with this constructor, passing 1 for both auth_status
	 * and dbu_id.
	 */
	public LoginData(String plum_session_api, String uid, String mobile, int auth_status, int dbu_id) {
		this.plum_session_api = plum_session_api;
		this.uid = uid;
		this.mobile = mobile;
		this.auth_status = auth_status;
		this.dbu_id = dbu_id;
	}

	public String getPlum_session_api() {
		return plum_session_api;
	}

	/**
	 * Tools.logOut sets this to "" to end the session while uid and mobile stay stored.
	 */
	public void setPlum_session_api(String plum_session_api) {
		this.plum_session_api = plum_session_api;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getAuth_status() {
		return auth_status;
	}

	public void setAuth_status(int auth_status) {
		this.auth_status = auth_status;
	}

	public int getDbu_id() {
		return dbu_id;
	}

	public void setDbu_id(int dbu_id) {
		this.dbu_id = dbu_id;
	}
}
