/*
 * Pairs a user id with a login count. The setters store values as given, so any counting up is
 * left to the caller, and the empty constructor starts the count at 0.
 */
package com.belvavik.app.edp.beans;

import com.belvavik.app.common.beans.BaseModel;

public class LoginRecord extends BaseModel {

	private String userId;
	private int loginCount;

	public LoginRecord(String userId, int loginCount) {
		super();
		this.userId = userId;
		this.loginCount = loginCount;
	}

	public LoginRecord() {
		super();
	}

	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public int getLoginCount() {
		return loginCount;
	}
	public void setLoginCount(int loginCount) {
		this.loginCount = loginCount;
	}
}
