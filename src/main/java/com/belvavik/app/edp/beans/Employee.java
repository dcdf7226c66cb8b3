/*
 * Mutable record of three ids: employee, user and company. The three-argument constructor takes
 * them in that order, and the no-argument constructor leaves all three null.
 */
package com.belvavik.app.edp.beans;

import com.belvavik.app.common.beans.BaseModel;

public class Employee extends BaseModel {

	private String id;
	private String userId;
	private String companyId;

	public Employee(String id, String userId, String companyId) {
		super();
		this.id = id;
		this.userId = userId;
		this.companyId = companyId;
	}

	public Employee() {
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
}
