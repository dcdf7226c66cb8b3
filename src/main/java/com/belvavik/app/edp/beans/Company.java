/*
 * Mutable record of an enterprise as seen by one user. It holds identifiers (key, id, userId,
 * empId), names and code, industry, contact details, web site, and a postal address split into
 * province, city, district, street address and post code. The full constructor assigns every field
 * in declaration order, and the no-argument constructor leaves all of them null for the setters to
 * fill. Nothing here builds key from userId and id, so whoever creates the object has to set it
 * consistently.
 */
package com.belvavik.app.edp.beans;

import com.belvavik.app.common.beans.BaseModel;

/**
 * 企业; key 为 userId + id, 同一设备上每个用户各存一份
 */
public class Company extends BaseModel {

	/**
	 * Set directly by callers; changing userId or id later does not update it.
	 */
	private String key;
	private String id;
	private String userId;
	private String empId;
	private String name;
	private String simpleName;
	private String code;
	private String industryName;
	private String contact;
	private String contactsTel;
	private String contactsEmail;
	private String site;
	/**
	 * The address parts are independent strings; nothing here joins or checks them.
	 */
	private String province;
	private String city;
	private String district;
	private String address;
	private String postCode;

	/**
	 * Takes seventeen strings in field order, key first and postCode last. Because all share one
	 * type, swapping two adjacent arguments still compiles.
	 */
	public Company(String key, String id, String userId, String empId, String name, String simpleName, String code, String industryName, String contact, String contactsTel, String contactsEmail, String site, String province, String city, String district, String address, String postCode) {
		super();
		this.key = key;
		this.id = id;
		this.userId = userId;
		this.empId = empId;
		this.name = name;
		this.simpleName = simpleName;
		this.code = code;
		this.industryName = industryName;
		this.contact = contact;
		this.contactsTel = contactsTel;
		this.contactsEmail = contactsEmail;
		this.site = site;
		this.province = province;
		this.city = city;
		this.district = district;
		this.address = address;
		this.postCode = postCode;
	}

	public Company() {
		super();
	}

	public String getKey() {
		return key;
	}
	/**
	 * No validation: null or empty values are stored as given.
	 */
	public void setKey(String key) {
		this.key = key;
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
	public String getEmpId() {
		return empId;
	}
	public void setEmpId(String empId) {
		this.empId = empId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSimpleName() {
		return simpleName;
	}
	public void setSimpleName(String simpleName) {
		this.simpleName = simpleName;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getIndustryName() {
		return industryName;
	}
	public void setIndustryName(String industryName) {
		this.industryName = industryName;
	}
	public String getContact() {
		return contact;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public String getContactsTel() {
		return contactsTel;
	}
	public void setContactsTel(String contactsTel) {
		this.contactsTel = contactsTel;
	}
	public String getContactsEmail() {
		return contactsEmail;
	}
	public void setContactsEmail(String contactsEmail) {
		this.contactsEmail = contactsEmail;
	}
	public String getSite() {
		return site;
	}
	public void setSite(String site) {
		this.site = site;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getDistrict() {
		return district;
	}
	public void setDistrict(String district) {
		this.district = district;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getPostCode() {
		return postCode;
	}
	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}
}
