/*
 * Records a request to use one or more nodes: the reason, the kind of apply, optional deadline,
 * use-count and password limits, and requested rights. It also holds the share direction and type,
 * inside and outside users, a status, and audit users and dates. It is a plain BaseModel bean
 * filled either by the positional constructor or by setters, and no method checks or converts any
 * value.
 */
package com.belvavik.app.edp.beans;

import com.belvavik.app.common.beans.BaseModel;

import java.util.Date;

/**
 * 申请使用
 */
public class UseApply extends BaseModel {

	private String id;

	/**
	 * All requested node ids sit in one String; this class never splits or counts them, so any
	 * separator convention belongs to whoever writes the value.
	 */
	private String nodeIds;

	private String companyId;

	private String useReason;

	private int applyType;

	/**
	 * Switch for the deadline below; as with the use-times and password pairs, the bean lets a
	 * value and its switch disagree.
	 */
	private int ifUseDeadline;

	private Date deadline;

	private String applyRights;

	private int ifUseTimes;

	private int useTimes;

	private int ifUsePassword;

	private String password;

	private String direction;

	private int shareType;

	/**
	 * Inside and outside recipients are each one String, stored and returned unparsed.
	 */
	private String insideUsers;

	private String outsideUsers;

	/**
	 * Status and deleteFlag are int codes with no range check; both read 0 after the no-argument
	 * constructor.
	 */
	private int status;

	private int deleteFlag;

	private String createUser;

	private String updateUser;

	/**
	 * The Date fields keep the caller's object by reference, so mutating that Date later also
	 * changes what this bean returns.
	 */
	private Date createDate;

	private Date updateDate;

	/**
	 * Takes all 22 values by position in field order; runs of same-typed Strings and ints mean a
	 * swapped pair still compiles, so the argument order must be kept.
	 */
	public UseApply(String id, String nodeIds, String companyId, String useReason, int applyType, int ifUseDeadline,
			Date deadline, String applyRights, int ifUseTimes, int useTimes, int ifUsePassword, String password,
			String direction, int shareType, String insideUsers, String outsideUsers, int status, int deleteFlag,
			String createUser, String updateUser, Date createDate, Date updateDate) {
		super();
		this.id = id;
		this.nodeIds = nodeIds;
		this.companyId = companyId;
		this.useReason = useReason;
		this.applyType = applyType;
		this.ifUseDeadline = ifUseDeadline;
		this.deadline = deadline;
		this.applyRights = applyRights;
		this.ifUseTimes = ifUseTimes;
		this.useTimes = useTimes;
		this.ifUsePassword = ifUsePassword;
		this.password = password;
		this.direction = direction;
		this.shareType = shareType;
		this.insideUsers = insideUsers;
		this.outsideUsers = outsideUsers;
		this.status = status;
		this.deleteFlag = deleteFlag;
		this.createUser = createUser;
		this.updateUser = updateUser;
		this.createDate = createDate;
		this.updateDate = updateDate;
	}

	/**
	 * Strings and Dates stay null and ints stay 0 until their setters are called.
	 */
	public UseApply() {
		super();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNodeIds() {
		return nodeIds;
	}

	public void setNodeIds(String nodeIds) {
		this.nodeIds = nodeIds;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getUseReason() {
		return useReason;
	}

	public void setUseReason(String useReason) {
		this.useReason = useReason;
	}

	public int getApplyType() {
		return applyType;
	}

	public void setApplyType(int applyType) {
		this.applyType = applyType;
	}

	public int getIfUseDeadline() {
		return ifUseDeadline;
	}

	public void setIfUseDeadline(int ifUseDeadline) {
		this.ifUseDeadline = ifUseDeadline;
	}

	public Date getDeadline() {
		return deadline;
	}

	public void setDeadline(Date deadline) {
		this.deadline = deadline;
	}

	public String getApplyRights() {
		return applyRights;
	}

	public void setApplyRights(String applyRights) {
		this.applyRights = applyRights;
	}

	public int getIfUseTimes() {
		return ifUseTimes;
	}

	public void setIfUseTimes(int ifUseTimes) {
		this.ifUseTimes = ifUseTimes;
	}

	public int getUseTimes() {
		return useTimes;
	}

	public void setUseTimes(int useTimes) {
		this.useTimes = useTimes;
	}

	/**
	 * Named ifUsePassword here but ifUserPassword in Share, so copying between the two needs an
	 * explicit mapping.
	 */
	public int getIfUsePassword() {
		return ifUsePassword;
	}

	public void setIfUsePassword(int ifUsePassword) {
		this.ifUsePassword = ifUsePassword;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public int getShareType() {
		return shareType;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}

	public String getInsideUsers() {
		return insideUsers;
	}

	public void setInsideUsers(String insideUsers) {
		this.insideUsers = insideUsers;
	}

	public String getOutsideUsers() {
		return outsideUsers;
	}

	public void setOutsideUsers(String outsideUsers) {
		this.outsideUsers = outsideUsers;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(int deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public String getUpdateUser() {
		return updateUser;
	}

	public void setUpdateUser(String updateUser) {
		this.updateUser = updateUser;
	}

	public Date getCreateDate() {
		return createDate;
	}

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
