/*
 * Represents one colleague in a list built on the index library's BaseIndexPinyinBean, which takes
 * the text to index by from getTarget. The class also implements Serializable. switchToPickBean
 * turns an entry into a PickBean for selection.
 */
package com.belvavik.app.edp.beans;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;

public class SimpleWorkmate extends BaseIndexPinyinBean implements Serializable {

	private String id;
	private String userId;
	private String pid;
	private String companyId;
	private String name;
	private String icon;

	public SimpleWorkmate(String id, String userId, String pid, String companyId, String name, String icon) {
		super();
		this.id = id;
		this.userId = userId;
		this.pid = pid;
		this.companyId = companyId;
		this.name = name;
		this.icon = icon;
	}

	public SimpleWorkmate() {
		super();
	}

	/**
	 * Passes the fields to PickBean's constructor in the order id, userId, name, icon, companyId,
	 * with the constant 1 last; pid is not carried over.
	 */
	public PickBean switchToPickBean() {
		return new PickBean(id, userId, name, icon, companyId, 1);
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
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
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
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}

	@Override
	public String getTarget() {
		// The name is the text handed to the index, so it decides where this colleague is listed.
		return name;
	}
}
