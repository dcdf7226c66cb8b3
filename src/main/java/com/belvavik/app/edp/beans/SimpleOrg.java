/*
 * Holds one organization unit with the fields id, pid, companyId and name. They are set together
 * through the four-argument constructor or one by one through the setters. The no-argument
 * constructor leaves every field null, so readers must allow for nulls until the setters run.
 */
package com.belvavik.app.edp.beans;

import com.belvavik.app.common.beans.BaseModel;

public class SimpleOrg extends BaseModel {

	private String id;
	private String pid;
	private String companyId;
	private String name;

	public SimpleOrg(String id, String pid, String companyId, String name) {
		super();
		this.id = id;
		this.pid = pid;
		this.companyId = companyId;
		this.name = name;
	}

	public SimpleOrg() {
		super();
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
}
