/*
 * Holds a user's entry in one company: id, userId, companyId, display name and avatar, all as
 * strings. The five-argument constructor fills them in that order, and because every argument is a
 * String, a swapped pair compiles silently, so call sites must keep the order. The no-argument
 * constructor leaves all five null for the setters to fill.
 */
package com.belvavik.app.edp.beans;

import com.belvavik.app.common.beans.BaseModel;

public class SimpleUerInfo extends BaseModel {

	private String id;
	private String userId;
	private String companyId;
	private String name;
	private String avatar;

	public SimpleUerInfo(String id, String userId, String companyId, String name, String avatar) {
		super();
		this.id = id;
		this.userId = userId;
		this.companyId = companyId;
		this.name = name;
		this.avatar = avatar;
	}

	public SimpleUerInfo() {
		super();
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getCompanyId() {
		return companyId;
	}
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
