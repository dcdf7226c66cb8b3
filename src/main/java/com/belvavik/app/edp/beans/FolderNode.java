/*
 * Plain holder of a folder's id, parent id and name; every field starts null, and the setters
 * store values as given, with no checks and no links resolved here.
 */
package com.belvavik.app.edp.beans;

import com.belvavik.app.common.beans.BaseModel;

/**
 * 文件夹节点：选择目标文件夹时的一级，pid 指向上级文件夹。
 */
public class FolderNode extends BaseModel {

	private String id;
	private String pid;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
