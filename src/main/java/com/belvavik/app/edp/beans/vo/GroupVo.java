/*
 * Holds two lists, SimpleWorkmate entries in eList and SimpleOrg entries in gList; getoList and
 * setoList read and write gList.
 */
package com.belvavik.app.edp.beans.vo;

import com.belvavik.app.edp.beans.SimpleOrg;
import com.belvavik.app.edp.beans.SimpleWorkmate;

import java.util.List;

public class GroupVo {
	private List<SimpleWorkmate> eList;
	private List<SimpleOrg> gList;
	
	public List<SimpleWorkmate> geteList() {
		return eList;
	}
	public void seteList(List<SimpleWorkmate> eList) {
		this.eList = eList;
	}
	public List<SimpleOrg> getoList() {
		return gList;
	}
	public void setoList(List<SimpleOrg> gList) {
		this.gList = gList;
	}
}
