/*
 * Represents one recycle-bin entry: the removed node's identity, owning company, name, type, size,
 * thumbnail path, suffix, vid, employee and the time of the operation. Entries sort newest first
 * by that time through compareTo, and switchToBaseNode turns an entry back into a BaseNode.
 */
package com.belvavik.app.edp.beans;

import com.belvavik.app.common.beans.BaseModel;

/**
 * 回收站
 */
public class RecycleBin extends BaseModel implements Comparable<RecycleBin> {

	private String nodeId;

	private String companyId;

	private String name;

	private int type;

	/**
	 * Operation time as a long; compareTo orders entries on this value alone.
	 */
	private long opertTime;

	private long size;

	private String smallPicPath;

	private String suffix;
	
	private String vid;
	
	private String empId;

	public RecycleBin(String nodeId, String companyId, String name, int type, long opertTime, long size,
			String smallPicPath, String suffix, String vid, String empId) {
		super();
		this.nodeId = nodeId;
		this.companyId = companyId;
		this.name = name;
		this.type = type;
		this.opertTime = opertTime;
		this.size = size;
		this.smallPicPath = smallPicPath;
		this.suffix = suffix;
		this.vid = vid;
		this.empId = empId;
	}

	public RecycleBin() {
		super();
	}

	/**
	 * 将回收站基础节点转换成一个基础节点
	 */
	public BaseNode switchToBaseNode() {
		// Only nodeId (as id), companyId, size, suffix, smallPicPath, type and vid are copied;
		// name, opertTime and empId are not carried over to the new BaseNode.
		BaseNode baseNode = new BaseNode();
		baseNode.setId(this.nodeId);
		baseNode.setCompanyId(this.companyId);
		baseNode.setSize(this.size);
		baseNode.setSuffix(suffix);
		baseNode.setSmallPicPath(smallPicPath);
		baseNode.setType(type);
		baseNode.setVid(vid);
		return baseNode;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getOpertTime() {
		return opertTime;
	}

	public void setOpertTime(long opertTime) {
		this.opertTime = opertTime;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public String getSmallPicPath() {
		return smallPicPath;
	}

	public void setSmallPicPath(String smallPicPath) {
		this.smallPicPath = smallPicPath;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	@Override
	public int compareTo(RecycleBin o) {
		// Descending order: with this.opertTime 200 and o.opertTime 100, flag is 100, so -1 is
		// returned and this entry sorts ahead of the older one. Equal times give 0, whatever the
		// other fields hold.
		long flag = this.getOpertTime() - o.getOpertTime();
		if (flag > 0) {
			// 降序排列
			return -1;
		} else if (flag < 0) {
			return 1;
		} else {
			return 0;
		}
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getEmpId() {
		return empId;
	}

	public void setEmpId(String empId) {
		this.empId = empId;
	}

}
