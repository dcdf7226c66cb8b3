/*
 * Advert record with an id, its content and a validity window of start and end times in
 * milliseconds, which is checked against the system clock.
 */
package com.belvavik.app.edp.beans;

import com.belvavik.app.common.beans.BaseModel;

public class AppAdvert extends BaseModel {

	private String id;
	private String content;
	private long startTime;
	private long endTime;

	public AppAdvert(String id, String content, long startTime, long endTime) {
		super();
		this.id = id;
		this.content = content;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	public AppAdvert() {
		super();
	}

	/**
	 * 当前时间是否在广告的生效期内
	 */
	public boolean isEffectiving() {
		// Both ends are inclusive: with startTime 1000 and endTime 2000, a clock reading of 2000
		// still counts. A window whose start is after its end never matches, and the default zeros
		// never match a real clock.
		long now = System.currentTimeMillis();
		return now >= startTime && now <= endTime;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public long getStartTime() {
		return startTime;
	}
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	public long getEndTime() {
		return endTime;
	}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
}
