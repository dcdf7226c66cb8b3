/*
 * Holds one app release record as a plain bean extending BaseModel: version and build strings, an
 * md5 string, a summary, an int release mode, and the package type, id, download URL, size and
 * deploy time. Each field is read and written only through its own getter and setter, with no
 * checks, defaults or derived values.
 */
package com.belvavik.app.edp.beans;

import com.belvavik.app.common.beans.BaseModel;

/**
 * Fields start at Java defaults (null strings, zero for mode and packgeSize) until a setter runs.
 */
public class Version extends BaseModel{
	/**
	 * 当前app版本号
	 */
	private String version;
	/**
	 * md5
	 */
	private String md5;
	/**
	 * 构建号
	 */
	private String build;
	/**
	 * 摘要
	 */
	private String summary;
	/**
	 * 版本发布的模式
	 */
	private int mode;
	/**
	 * 包类型
	 */
	private String packgeType;
	/**
	 * 包的 ID, 根据 ID获取下载地址
	 */
	private String packageId;
	/**
	 * 包的下载地址
	 */
	private String packgeUrl;
	/**
	 * 包的大小
	 */
	private long packgeSize;
	/**
	 * 部署时间
	 */
	private String deployTime;
	
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getMd5() {
		return md5;
	}
	public void setMd5(String md5) {
		this.md5 = md5;
	}
	public String getBuild() {
		return build;
	}
	public void setBuild(String build) {
		this.build = build;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public int getMode() {
		return mode;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
	public String getPackgeType() {
		return packgeType;
	}
	public void setPackgeType(String packgeType) {
		this.packgeType = packgeType;
	}
	public String getPackageId() {
		return packageId;
	}
	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}
	public String getPackgeUrl() {
		return packgeUrl;
	}
	public void setPackgeUrl(String packgeUrl) {
		this.packgeUrl = packgeUrl;
	}
	public long getPackgeSize() {
		return packgeSize;
	}
	/**
	 * Size is a long with no range check, so a zero or negative value is stored as given.
	 */
	public void setPackgeSize(long packgeSize) {
		this.packgeSize = packgeSize;
	}
	public String getDeployTime() {
		return deployTime;
	}
	public void setDeployTime(String deployTime) {
		this.deployTime = deployTime;
	}
}
