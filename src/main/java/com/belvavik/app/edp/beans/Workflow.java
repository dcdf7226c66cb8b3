/*
 * Pairs an id with a name, set together through the two-argument constructor or separately through
 * the setters; the empty constructor leaves both null.
 */
package com.belvavik.app.edp.beans;

import com.belvavik.app.common.beans.BaseModel;

public class Workflow extends BaseModel {

	private String id;
	private String name;

	public Workflow(String id, String name) {
		super();
		this.id = id;
		this.name = name;
	}

	public Workflow() {
		super();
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
}
