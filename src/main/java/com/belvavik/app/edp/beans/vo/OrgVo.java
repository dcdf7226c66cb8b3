/*
 * Combines two lists, oList of SimpleOrg units and eList of SimpleWorkmate entries, with id,
 * queryTime and two delete-id strings. The four-string constructor sets id, queryTime,
 * deleteEmpIds and deleteOrgIds in that order. It leaves both lists null until their setters run.
 */
package com.belvavik.app.edp.beans.vo;

import com.belvavik.app.edp.beans.SimpleOrg;
import com.belvavik.app.edp.beans.SimpleWorkmate;
import java.util.List;

public class OrgVo {

	private String id;
	private String queryTime;
	private String deleteEmpIds;
	private String deleteOrgIds;
	private List<SimpleOrg> oList;
	private List<SimpleWorkmate> eList;

	public OrgVo(String id, String queryTime, String deleteEmpIds, String deleteOrgIds) {
		this.id = id;
		this.queryTime = queryTime;
		this.deleteEmpIds = deleteEmpIds;
		this.deleteOrgIds = deleteOrgIds;
	}

	public OrgVo() {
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
	public String getDeleteEmpIds() {
		return deleteEmpIds;
	}
	public void setDeleteEmpIds(String deleteEmpIds) {
		this.deleteEmpIds = deleteEmpIds;
	}
	public String getDeleteOrgIds() {
		return deleteOrgIds;
	}
	public void setDeleteOrgIds(String deleteOrgIds) {
		this.deleteOrgIds = deleteOrgIds;
	}
	/**
	 * Accessor names keep each field's lowercase first letter, as in getoList and geteList, so
	 * callers must use these exact spellings.
	 */
	public List<SimpleOrg> getoList() {
		return oList;
	}
	public void setoList(List<SimpleOrg> oList) {
		this.oList = oList;
	}
	public List<SimpleWorkmate> geteList() {
		return eList;
	}
	public void seteList(List<SimpleWorkmate> eList) {
		this.eList = eList;
	}
}
