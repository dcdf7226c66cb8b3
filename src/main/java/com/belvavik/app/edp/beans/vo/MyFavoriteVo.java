/*
 * Groups the id, queryTime and deleteIds strings with a list of Favorite entries. The constructor
 * sets the three strings in that order and leaves the list null. setList must run before anything
 * reads getList expecting entries.
 */
package com.belvavik.app.edp.beans.vo;

import com.belvavik.app.edp.beans.Favorite;
import java.util.List;

public class MyFavoriteVo {

	private String id;
	private String queryTime;
	private String deleteIds;
	private List<Favorite> list;

	public MyFavoriteVo(String id, String queryTime, String deleteIds) {
		this.id = id;
		this.queryTime = queryTime;
		this.deleteIds = deleteIds;
	}

	public MyFavoriteVo() {
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
	public List<Favorite> getList() {
		return list;
	}
	public void setList(List<Favorite> list) {
		this.list = list;
	}
}
