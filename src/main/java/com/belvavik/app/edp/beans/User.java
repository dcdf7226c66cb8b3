/*
 * Wraps one id string; the no-argument constructor leaves it null until setId is called.
 */
package com.belvavik.app.edp.beans;

import com.belvavik.app.common.beans.BaseModel;

public class User extends BaseModel {

	private String id;

	public User(String id) {
		super();
		this.id = id;
	}

	public User() {
		super();
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
}
