/*
 * Carries one position a person holds: the employee id, the company id and name, and the
 * department and position names. Sorting a list of these orders it by company id alone. The other
 * fields play no part in the order, so two positions of one company compare as equal.
 */
package com.belvavik.app.edp.beans;

import com.belvavik.app.common.beans.BaseModel;

public class PositionInfo extends BaseModel implements Comparable<PositionInfo> {

	private String keyId;
	private String pid;
	private String empId;
	private String companyId;
	private String companyName;
	private String department;
	private String position;

	public PositionInfo(String keyId, String pid, String empId, String companyId, String companyName, String department, String position) {
		super();
		this.keyId = keyId;
		this.pid = pid;
		this.empId = empId;
		this.companyId = companyId;
		this.companyName = companyName;
		this.department = department;
		this.position = position;
	}

	public PositionInfo() {
		super();
	}

	/**
	 * 按公司排序, 同一公司的职位相邻
	 */
	@Override
	public int compareTo(PositionInfo o) {
		// String.valueOf turns a null company id into the text "null" instead of throwing.
		// Matching is by characters, so "10" sorts before "9" and a null id sorts after "B1". The
		// argument itself must not be null.
		return String.valueOf(companyId).compareTo(String.valueOf(o.companyId));
	}

	public String getKeyId() {
		return keyId;
	}
	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getEmpId() {
		return empId;
	}
	public void setEmpId(String empId) {
		this.empId = empId;
	}
	public String getCompanyId() {
		return companyId;
	}
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getDepartment() {
		return department;
	}
	public void setDepartment(String department) {
		this.department = department;
	}
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
}
