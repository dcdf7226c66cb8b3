/*
 * Wraps one id string. The one-argument constructor and setId both assign it, and the no-argument
 * constructor leaves it null.
 */
package com.belvavik.app.edp.beans;

import com.belvavik.app.common.beans.BaseModel;

public class DocVersion extends BaseModel {

	private String id;

	public DocVersion(String id) {
		super();
		this.id = id;
	}

	public DocVersion() {
		super();
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
}
