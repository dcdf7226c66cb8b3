/*
 * Carries the id, shareRights, queryTime and deleteIds strings with a list of BaseNode entries.
 * The four-string constructor takes them in that order. shareRights comes second, and a call that
 * passes queryTime there still compiles because every argument is a String. The list stays null
 * until setList runs.
 */
package com.belvavik.app.edp.beans.vo;

import com.belvavik.app.edp.beans.BaseNode;
import java.util.List;

public class ShareDocumentVo {

	private String id;
	private String shareRights;
	private String queryTime;
	private String deleteIds;
	private List<BaseNode> list;

	public ShareDocumentVo(String id, String shareRights, String queryTime, String deleteIds) {
		this.id = id;
		this.shareRights = shareRights;
		this.queryTime = queryTime;
		this.deleteIds = deleteIds;
	}

	public ShareDocumentVo() {
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getShareRights() {
		return shareRights;
	}
	public void setShareRights(String shareRights) {
		this.shareRights = shareRights;
	}
	public String getQueryTime() {
		return queryTime;
	}
	public void setQueryTime(String queryTime) {
		this.queryTime = queryTime;
	}
	public String getDeleteIds() {
		return deleteIds;
	}
	public void setDeleteIds(String deleteIds) {
		this.deleteIds = deleteIds;
	}
	public List<BaseNode> getList() {
		return list;
	}
	public void setList(List<BaseNode> list) {
		this.list = list;
	}
}
