/*
 * Holds a single id string, given to the constructor or setter, and null after the no-argument
 * constructor.
 */
package com.belvavik.app.edp.beans;

import com.belvavik.app.common.beans.BaseModel;

public class DocSummary extends BaseModel {

	private String id;

	public DocSummary(String id) {
		super();
		this.id = id;
	}

	public DocSummary() {
		super();
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
}
