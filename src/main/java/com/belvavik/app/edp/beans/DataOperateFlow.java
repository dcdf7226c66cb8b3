/*
 * Mutable log entry for an operation on a data node. It records which node and enterprise, the
 * operation type, the IP and equipment it came from, the object and catalogue involved, a remark,
 * the creating user and employee, and the creation and update dates. The full constructor sets all
 * thirteen fields in declaration order; the no-argument constructor leaves strings and dates null.
 */
package com.belvavik.app.edp.beans;

import com.belvavik.app.common.beans.BaseModel;
import java.util.Date;

public class DataOperateFlow extends BaseModel {

	private String id;
	private String nodeId;
	private String companyId;
	private String operateType;
	private String operateIp;
	private String equipment;
	private String operateObject;
	private String catalogue;
	private String flowRemark;
	private String createUser;
	private String empId;
	/**
	 * Date objects are stored by reference, so later changes to a Date that was passed in or
	 * returned also change this record.
	 */
	private Date createDate;
	private Date updateDate;

	/**
	 * Takes eleven strings, then two Dates. The strings share one type, so a slip in argument
	 * order compiles without warning.
	 */
	public DataOperateFlow(String id, String nodeId, String companyId, String operateType, String operateIp, String equipment, String operateObject, String catalogue, String flowRemark, String createUser, String empId, Date createDate, Date updateDate) {
		super();
		this.id = id;
		this.nodeId = nodeId;
		this.companyId = companyId;
		this.operateType = operateType;
		this.operateIp = operateIp;
		this.equipment = equipment;
		this.operateObject = operateObject;
		this.catalogue = catalogue;
		this.flowRemark = flowRemark;
		this.createUser = createUser;
		this.empId = empId;
		this.createDate = createDate;
		this.updateDate = updateDate;
	}

	public DataOperateFlow() {
		super();
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getNodeId() {
		return nodeId;
	}
	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}
	public String getCompanyId() {
		return companyId;
	}
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	public String getOperateType() {
		return operateType;
	}
	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}
	public String getOperateIp() {
		return operateIp;
	}
	public void setOperateIp(String operateIp) {
		this.operateIp = operateIp;
	}
	public String getEquipment() {
		return equipment;
	}
	public void setEquipment(String equipment) {
		this.equipment = equipment;
	}
	public String getOperateObject() {
		return operateObject;
	}
	public void setOperateObject(String operateObject) {
		this.operateObject = operateObject;
	}
	public String getCatalogue() {
		return catalogue;
	}
	public void setCatalogue(String catalogue) {
		this.catalogue = catalogue;
	}
	public String getFlowRemark() {
		return flowRemark;
	}
	public void setFlowRemark(String flowRemark) {
		this.flowRemark = flowRemark;
	}
	public String getCreateUser() {
		return createUser;
	}
	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}
	public String getEmpId() {
		return empId;
	}
	public void setEmpId(String empId) {
		this.empId = empId;
	}
	public Date getCreateDate() {
		return createDate;
	}
	/**
	 * No copy and no null check; the given Date is kept as it is.
	 */
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	public Date getUpdateDate() {
		return updateDate;
	}
	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}
}
