/*
 * Links three ids, empId, userId and companyId. The constructor takes them in that order, and
 * because all three are String, a mixed-up order still compiles, so each caller must keep it.
 */
package com.belvavik.app.edp.beans;

import com.belvavik.app.common.beans.BaseModel;

public class UserEmpId extends BaseModel {

	private String empId;
	private String userId;
	private String companyId;

	public UserEmpId(String empId, String userId, String companyId) {
		super();
		this.empId = empId;
		this.userId = userId;
		this.companyId = companyId;
	}

	public UserEmpId() {
		super();
	}

	public String getEmpId() {
		return empId;
	}
	public void setEmpId(String empId) {
		this.empId = empId;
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
