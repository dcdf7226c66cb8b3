/*
 * Holds one pass-read item of a company: theme, content, creator text and icon, the int flags
 * ifOpen and isAttach, and the update time both as a long and as display text. Besides plain
 * getters and setters, it can produce a BaseNode so the item fits where nodes are expected.
 */
package com.belvavik.app.edp.beans;

import com.belvavik.app.common.beans.BaseModel;

public class PassRead extends BaseModel {

	private String id;
	private String companyId;
	private String theme;
	private String content;
	private String createUserStr;
	private String personIcon;
	private int ifOpen;
	private int isAttach;
	private long updateDate;
	private String updateDateString;

	/**
	 * Assigns every field as given, with no check that updateDate and updateDateString describe
	 * the same moment.
	 */
	public PassRead(String id, String companyId, String theme, String content, String createUserStr, String personIcon, int ifOpen, int isAttach, long updateDate, String updateDateString) {
		super();
		this.id = id;
		this.companyId = companyId;
		this.theme = theme;
		this.content = content;
		this.createUserStr = createUserStr;
		this.personIcon = personIcon;
		this.ifOpen = ifOpen;
		this.isAttach = isAttach;
		this.updateDate = updateDate;
		this.updateDateString = updateDateString;
	}

	public PassRead() {
		super();
	}

	/**
	 * 转成 BaseNode, 供选择器使用
	 */
	public BaseNode switchToBaseNode() {
		// A new node is made on each call, so later changes to the node do not reach this object.
		BaseNode baseNode = new BaseNode();
		baseNode.setId(id);
		baseNode.setCompanyId(companyId);
		// theme fills the node's name, and the text form of the update time fills its operation
		// time. content, creator, icon, the flags and the numeric updateDate are not copied.
		baseNode.setName(theme);
		baseNode.setOpertTime(updateDateString);
		return baseNode;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCompanyId() {
		return companyId;
	}
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	public String getTheme() {
		return theme;
	}
	public void setTheme(String theme) {
		this.theme = theme;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCreateUserStr() {
		return createUserStr;
	}
	public void setCreateUserStr(String createUserStr) {
		this.createUserStr = createUserStr;
	}
	public String getPersonIcon() {
		return personIcon;
	}
	public void setPersonIcon(String personIcon) {
		this.personIcon = personIcon;
	}
	public int getIfOpen() {
		return ifOpen;
	}
	public void setIfOpen(int ifOpen) {
		this.ifOpen = ifOpen;
	}
	public int getIsAttach() {
		return isAttach;
	}
	public void setIsAttach(int isAttach) {
		this.isAttach = isAttach;
	}
	public long getUpdateDate() {
		return updateDate;
	}
	public void setUpdateDate(long updateDate) {
		this.updateDate = updateDate;
	}
	public String getUpdateDateString() {
		return updateDateString;
	}
	public void setUpdateDateString(String updateDateString) {
		this.updateDateString = updateDateString;
	}
}
