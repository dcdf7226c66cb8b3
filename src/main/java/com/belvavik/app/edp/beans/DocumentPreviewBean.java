/*
 * Mutable preview record with an id, a file path and a file count. The full constructor sets all
 * three, and the no-argument constructor leaves the strings null and fileNum 0.
 */
package com.belvavik.app.edp.beans;

import com.belvavik.app.common.beans.BaseModel;

public class DocumentPreviewBean extends BaseModel {

	private String id;
	private String filePath;
	private int fileNum;

	public DocumentPreviewBean(String id, String filePath, int fileNum) {
		super();
		this.id = id;
		this.filePath = filePath;
		this.fileNum = fileNum;
	}

	public DocumentPreviewBean() {
		super();
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getFilePath() {
		return filePath;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public int getFileNum() {
		return fileNum;
	}
	public void setFileNum(int fileNum) {
		this.fileNum = fileNum;
	}
}
