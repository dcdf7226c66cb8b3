/*
 * Keeps one frequent-contact entry of an owner: the contact's company, name, icon, employee id and
 * latest message id, plus int flags for type, top and delete. It extends the pinyin index bean and
 * gives name as its target, and it can turn itself into a PickBean for the person picker. The full
 * constructor assigns every field in order; the empty one leaves strings null and flags at 0.
 */
package com.belvavik.app.edp.beans;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;

public class FreqContact extends BaseIndexPinyinBean implements Serializable {

	private String freqId;
	private String ownerId;
	private String companyId;
	private String contactId;
	private String name;
	private String icon;
	private String empId;
	private String latestMsgId;
	private int type;
	private int top;
	private int delete;

	public FreqContact(String freqId, String ownerId, String companyId, String contactId, String name, String icon, String empId, String latestMsgId, int type, int top, int delete) {
		super();
		this.freqId = freqId;
		this.ownerId = ownerId;
		this.companyId = companyId;
		this.contactId = contactId;
		this.name = name;
		this.icon = icon;
		this.empId = empId;
		this.latestMsgId = latestMsgId;
		this.type = type;
		this.top = top;
		this.delete = delete;
	}

	public FreqContact() {
		super();
	}

	/**
	 * Builds a new PickBean on each call: empId becomes the pick id, contactId the userId and icon
	 * the avatar, and type is fixed at 1, which PickBean's field comment marks as a person.
	 * ownerId, latestMsgId, type, top and delete are not carried over, so the pick's top stays
	 * false.
	 */
	public PickBean switchToPickBean() {
		return new PickBean(empId, contactId, name, icon, companyId, 1);
	}

	public String getFreqId() {
		return freqId;
	}
	public void setFreqId(String freqId) {
		this.freqId = freqId;
	}
	public String getOwnerId() {
		return ownerId;
	}
	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}
	public String getCompanyId() {
		return companyId;
	}
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	public String getContactId() {
		return contactId;
	}
	public void setContactId(String contactId) {
		this.contactId = contactId;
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
	public String getEmpId() {
		return empId;
	}
	public void setEmpId(String empId) {
		this.empId = empId;
	}
	public String getLatestMsgId() {
		return latestMsgId;
	}
	public void setLatestMsgId(String latestMsgId) {
		this.latestMsgId = latestMsgId;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getTop() {
		return top;
	}
	public void setTop(int top) {
		this.top = top;
	}
	public int getDelete() {
		return delete;
	}
	public void setDelete(int delete) {
		this.delete = delete;
	}

	/**
	 * Hands name to the index base class as the text to index on; a null name is passed on
	 * unchanged.
	 */
	@Override
	public String getTarget() {
		return name;
	}
}
