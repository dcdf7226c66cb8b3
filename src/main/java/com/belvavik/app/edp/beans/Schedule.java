/*
 * Holds just one id, given to the constructor or later through the setter; the no-argument
 * constructor leaves it null.
 */
package com.belvavik.app.edp.beans;

import com.belvavik.app.common.beans.BaseModel;

public class Schedule extends BaseModel {

	private String id;

	public Schedule(String id) {
		super();
		this.id = id;
	}

	public Schedule() {
		super();
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
}
