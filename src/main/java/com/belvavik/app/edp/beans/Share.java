/*
 * Describes one share of a node: its link, direction, type and reason. It also holds optional
 * deadline, use-count and password limits, rights, view and download counters, audit users and
 * dates, plus the sharer's name and icon for display. Besides the accessors, compareTo orders
 * shares newest first by parsing the text field opertTime with DateUtils, and switchToBaseNode
 * copies a subset of fields into a new BaseNode. Values pass through the constructor and setters
 * unchecked.
 */
package com.belvavik.app.edp.beans;

import com.belvavik.app.common.beans.BaseModel;
import com.belvavik.app.common.utils.DateUtils;

import java.util.Date;

/**
 * 我的分享
 */
public class Share extends BaseModel implements Comparable<Share> {
	private String id;
	private String name;
	private String companyId;
	private String shareUrl;
	private String direction;
	private int type;
	private String userReason;
	/**
	 * Each limit comes as a pair: an int switch (ifUserDeadline, ifUseTimes, ifUserPassword) and
	 * the value it governs. Nothing here keeps a pair consistent, so a value can be set while its
	 * switch says otherwise.
	 */
	private int ifUserDeadline;
	/**
	 * Date is mutable, and the constructor and setters keep the caller's object, so later changes
	 * to that object show through this bean.
	 */
	private Date deadline;
	private int ifUseTimes;
	private int useTimes;
	private int ifUserPassword;
	private String password;
	private String shareRight;
	private int deleteFlag;
	/**
	 * Counters are plain ints with no increment method, so any update replaces the whole value.
	 */
	private int viewTimes;
	private int downloadTimes;
	private String createUser;
	private String updateUser;
	private Date createDate;
	private Date updateDate;
	private long size;
	private String fileType;
	/**
	 * Operation time is text, not a Date; compareTo depends on it matching DateUtils.FORMAT_LONG.
	 */
	private String opertTime;
	private String suffix;
	private String vid;
	private String empId;

	/**
	 * Sharer's display name and icon, filled like every other field through the constructor or
	 * setters.
	 */
	private String userName;
	private String personIcon;

	/**
	 * Takes all 29 values by position in field order; neighbouring parameters of the same type
	 * still compile if swapped, so the order must be kept.
	 */
	public Share(String id, String name, String companyId, String shareUrl, String direction, int type,
			String userReason, int ifUserDeadline, Date deadline, int ifUseTimes, int useTimes, int ifUserPassword,
			String password, String shareRight, int deleteFlag, int viewTimes, int downloadTimes, String createUser,
			String updateUser, Date createDate, Date updateDate, long size, String fileType, String opertTime,
			String suffix, String vid, String empId, String userName, String personIcon) {
		super();
		this.id = id;
		this.name = name;
		this.companyId = companyId;
		this.shareUrl = shareUrl;
		this.direction = direction;
		this.type = type;
		this.userReason = userReason;
		this.ifUserDeadline = ifUserDeadline;
		this.deadline = deadline;
		this.ifUseTimes = ifUseTimes;
		this.useTimes = useTimes;
		this.ifUserPassword = ifUserPassword;
		this.password = password;
		this.shareRight = shareRight;
		this.deleteFlag = deleteFlag;
		this.viewTimes = viewTimes;
		this.downloadTimes = downloadTimes;
		this.createUser = createUser;
		this.updateUser = updateUser;
		this.createDate = createDate;
		this.updateDate = updateDate;
		this.size = size;
		this.fileType = fileType;
		this.opertTime = opertTime;
		this.suffix = suffix;
		this.vid = vid;
		this.empId = empId;
		this.userName = userName;
		this.personIcon = personIcon;
	}

	public Share() {
		super();
	}

	/**
	 * 将实体对象切换为基础节点
	 */
	public BaseNode switchToBaseNode() {
		// Copies id, name, type, opertTime (passed as the raw string), suffix and vid; companyId,
		// size and the share settings are not carried into the BaseNode.
		BaseNode baseNode = new BaseNode();
		baseNode.setId(this.id);
		baseNode.setName(this.name);
		baseNode.setType(this.type);
		baseNode.setOpertTime(this.opertTime);
		baseNode.setSuffix(this.suffix);
		baseNode.setVid(this.vid);
		return baseNode;
	}

	@Override
	public int compareTo(Share o) {
		// Parses both timestamps on every call and compares o's parsed time against this one's,
		// which reverses natural order. If this share is earlier than o, the result is positive
		// and this share sorts after o, so a sorted list starts with the newest. The outcome for a
		// null or badly formatted opertTime depends on DateUtils.parse.
		return DateUtils.parse(o.getOpertTime(), DateUtils.FORMAT_LONG)
				.compareTo(DateUtils.parse(this.opertTime, DateUtils.FORMAT_LONG));
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUserReason() {
		return userReason;
	}

	public void setUserReason(String userReason) {
		this.userReason = userReason;
	}

	/**
	 * Accessor names keep the spelling ifUserDeadline, which differs from UseApply's
	 * ifUseDeadline, so copying values between the two beans must map these names by hand.
	 */
	public int getIfUserDeadline() {
		return ifUserDeadline;
	}

	public void setIfUserDeadline(int ifUserDeadline) {
		this.ifUserDeadline = ifUserDeadline;
	}

	public Date getDeadline() {
		return deadline;
	}

	public void setDeadline(Date deadline) {
		this.deadline = deadline;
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

	public int getIfUserPassword() {
		return ifUserPassword;
	}

	public void setIfUserPassword(int ifUserPassword) {
		this.ifUserPassword = ifUserPassword;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getShareRight() {
		return shareRight;
	}

	public void setShareRight(String shareRight) {
		this.shareRight = shareRight;
	}

	public int getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(int deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	public int getViewTimes() {
		return viewTimes;
	}

	public void setViewTimes(int viewTimes) {
		this.viewTimes = viewTimes;
	}

	public int getDownloadTimes() {
		return downloadTimes;
	}

	public void setDownloadTimes(int downloadTimes) {
		this.downloadTimes = downloadTimes;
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

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getOpertTime() {
		return opertTime;
	}

	public void setOpertTime(String opertTime) {
		this.opertTime = opertTime;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getEmpId() {
		return empId;
	}

	public void setEmpId(String empId) {
		this.empId = empId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPersonIcon() {
		return personIcon;
	}

	public void setPersonIcon(String personIcon) {
		this.personIcon = personIcon;
	}

}
