/*
 * Holds a user's profile (real name, icon, phone number and account) with the queryTime string and
 * three int settings. The nine-argument constructor sets every field at once, and the empty one
 * leaves the strings null. UserInfoVo copies five of these fields when it is built from an
 * instance.
 */
package com.belvavik.app.edp.beans;

import com.belvavik.app.common.beans.BaseModel;

public class UserInfo extends BaseModel {

	private String userId;
	private String realName;
	private String icon;
	private String phoneNumber;
	private String account;
	private String queryTime;
	/**
	 * The three settings are ints rather than booleans, so any value is accepted. The class
	 * enforces no range, and a fresh instance has all three at 0.
	 */
	private int wifiOnly;
	private int landscapse;
	private int alertMessage;

	public UserInfo(String userId, String realName, String icon, String phoneNumber, String account, String queryTime, int wifiOnly, int landscapse, int alertMessage) {
		super();
		this.userId = userId;
		this.realName = realName;
		this.icon = icon;
		this.phoneNumber = phoneNumber;
		this.account = account;
		this.queryTime = queryTime;
		this.wifiOnly = wifiOnly;
		this.landscapse = landscapse;
		this.alertMessage = alertMessage;
	}

	public UserInfo() {
		super();
	}

	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getQueryTime() {
		return queryTime;
	}
	public void setQueryTime(String queryTime) {
		this.queryTime = queryTime;
	}
	public int getWifiOnly() {
		return wifiOnly;
	}
	public void setWifiOnly(int wifiOnly) {
		this.wifiOnly = wifiOnly;
	}
	public int getLandscapse() {
		return landscapse;
	}
	public void setLandscapse(int landscapse) {
		this.landscapse = landscapse;
	}
	public int getAlertMessage() {
		return alertMessage;
	}
	public void setAlertMessage(int alertMessage) {
		this.alertMessage = alertMessage;
	}
}
