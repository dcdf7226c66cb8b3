/*
 * Describes one user entry linked to a pass-read id: the user's id and display text, avatar, the
 * int ifOpen flag and an update time as text. It also carries choosen and visible, two booleans
 * the constructor does not take. A newly built entry therefore starts with both false, and they
 * change only through their setters.
 */
package com.belvavik.app.edp.beans;

import com.belvavik.app.common.beans.BaseModel;

public class PassReadObject extends BaseModel {

	private String id;
	private String passReadId;
	private String companyId;
	private String passReadUser;
	private String passReadUserStr;
	private String avatar;
	private int ifOpen;
	private String updateDateString;
	private boolean choosen;
	private boolean visible;

	/**
	 * Takes passReadId and companyId as plain strings; nothing here checks that they match an
	 * existing item.
	 */
	public PassReadObject(String id, String passReadId, String companyId, String passReadUser, String passReadUserStr, String avatar, int ifOpen, String updateDateString) {
		super();
		this.id = id;
		this.passReadId = passReadId;
		this.companyId = companyId;
		this.passReadUser = passReadUser;
		this.passReadUserStr = passReadUserStr;
		this.avatar = avatar;
		this.ifOpen = ifOpen;
		this.updateDateString = updateDateString;
	}

	public PassReadObject() {
		super();
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPassReadId() {
		return passReadId;
	}
	public void setPassReadId(String passReadId) {
		this.passReadId = passReadId;
	}
	public String getCompanyId() {
		return companyId;
	}
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	public String getPassReadUser() {
		return passReadUser;
	}
	public void setPassReadUser(String passReadUser) {
		this.passReadUser = passReadUser;
	}
	public String getPassReadUserStr() {
		return passReadUserStr;
	}
	public void setPassReadUserStr(String passReadUserStr) {
		this.passReadUserStr = passReadUserStr;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public int getIfOpen() {
		return ifOpen;
	}
	public void setIfOpen(int ifOpen) {
		this.ifOpen = ifOpen;
	}
	public String getUpdateDateString() {
		return updateDateString;
	}
	public void setUpdateDateString(String updateDateString) {
		this.updateDateString = updateDateString;
	}
	public boolean isChoosen() {
		return choosen;
	}
	public void setChoosen(boolean choosen) {
		this.choosen = choosen;
	}
	public boolean isVisible() {
		return visible;
	}
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
