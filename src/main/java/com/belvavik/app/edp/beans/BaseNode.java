/*
 * Models one node with an id, a pid, a name, a size, a locker, rights and a set of int sharing,
 * preview and watermark flags. It is built either by the 26-argument constructor or field by field
 * through setters. Nodes sort by name through compareTo. originalId, nodeContent and hasChoosen
 * are not constructor arguments and keep their defaults until their setters run; every other
 * method stores or returns one field without checks or conversion.
 */
package com.belvavik.app.edp.beans;

import com.belvavik.app.common.beans.BaseModel;

public class BaseNode extends BaseModel implements Comparable<BaseNode>{

	private String id;
	private String companyId;
	private String pid;
	private String name;
	private int type;
	private String opertTime;
	/**
	 * Held as a long, so sizes above the int range fit.
	 */
	private long size;
	private int collected;
	/**
	 * 代表缩略图的路径
	 */
	private String smallPicPath;
	/**
	 * 文件名的后缀名。
	 */
	private String suffix;
	private int isLock;
	/**
	 * 控制状态
	 */
	private int controlled;
	private String fileKey;
	/**
	 * 存储谁锁定了这个节点
	 */
	private String locker;
	/**
	 * 是否已经共享出去了
	 */
	private int released;
	/**
	 * 文件的权限
	 */
	private String rights;
	/**
	 * 版本号
	 */
	private String vid;
	/**
	 * Not a constructor argument; stays null until setOriginalId is called.
	 */
	private String originalId;
	private String fullName;
	private String shareId;
	/**
	 * 在线预览状态
	 */
	private int previewState;
	/**
	 * 文件版本号
	 */
	private int versionCode;
	/**
	 * These int flags are stored exactly as passed; no method here interprets them.
	 */
	private int watermarkChoice;
	/**
	 * 是否禁止共享
	 */
	private int forbidShare;
	/**
	 * 可信环境强控
	 */
	private int trustedEnvControl;
	/**
	 * 共享水印
	 */
	private int shareWatermark;
	private int previewWatermark;
	
	/**
	 * Like originalId, this is set only through its setter and is null by default.
	 */
	private String nodeContent;
	
	/**
	 * In-memory flag set only through setHasChoosen; the constructor leaves it false.
	 */
	private boolean hasChoosen;

	/**
	 * Arguments are positional: fullName comes right after name and before type, which differs
	 * from the field order. Runs of adjacent int or String parameters mean a swapped pair still
	 * compiles while storing values in the wrong fields.
	 */
	public BaseNode(String id, String companyId, String pid, String name,
					String fullName, int type, String opertTime, long size, int collected,
					String smallPicPath, String suffix, int isLock, int controlled,
					String fileKey, String locker, int released, String rights,
					String vid,String shareId,int previewState,int versionCode,
					int watermarkChoice,int forbidShare,int trustedEnvControl,
					int shareWatermark,int previewWatermark) {
		super();
		this.id = id;
		this.companyId = companyId;
		this.pid = pid;
		this.name = name;
		this.fullName = fullName;
		this.type = type;
		this.opertTime = opertTime;
		this.size = size;
		this.collected = collected;
		this.smallPicPath = smallPicPath;
		this.suffix = suffix;
		this.isLock = isLock;
		this.controlled = controlled;
		this.fileKey = fileKey;
		this.locker = locker;
		this.released = released;
		this.rights = rights;
		this.vid = vid;
		this.shareId = shareId;
		this.previewState = previewState;
		this.versionCode = versionCode;
		this.watermarkChoice = watermarkChoice;
		this.forbidShare = forbidShare;
		this.trustedEnvControl = trustedEnvControl;
		this.shareWatermark = shareWatermark;
		this.previewWatermark = previewWatermark;
	}

	/**
	 * Leaves every field null, 0 or false, so compareTo on such a node throws NullPointerException
	 * because name is null.
	 */
	public BaseNode() {
		super();
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCompanyId() {
		return companyId;
	}
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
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
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getOpertTime() {
		return opertTime;
	}
	public void setOpertTime(String opertTime) {
		this.opertTime = opertTime;
	}
	public long getSize() {
		return size;
	}
	public void setSize(long size) {
		this.size = size;
	}
	public int getCollected() {
		return collected;
	}
	public void setCollected(int collected) {
		this.collected = collected;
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
	public int getIsLock() {
		return isLock;
	}
	public void setIsLock(int isLock) {
		this.isLock = isLock;
	}
	public int getControlled() {
		return controlled;
	}
	public void setControlled(int controlled) {
		this.controlled = controlled;
	}
	public String getFileKey() {
		return fileKey;
	}
	public void setFileKey(String fileKey) {
		this.fileKey = fileKey;
	}

	public String getLocker() {
		return locker;
	}
	public void setLocker(String locker) {
		this.locker = locker;
	}
	public int getReleased() {
		return released;
	}
	public void setReleased(int released) {
		this.released = released;
	}
	public String getRights() {
		return rights;
	}
	public void setRights(String rights) {
		this.rights = rights;
	}

	/**
	 * vid is a String kept apart from the int versionCode; nothing here relates the two.
	 */
	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getOriginalId() {
		return originalId;
	}

	public void setOriginalId(String originalId) {
		this.originalId = originalId;
	}

	/**
	 * Orders names with String.compareTo, which is case-sensitive and compares UTF-16 code units,
	 * so "Zeta" (Z = 90) sorts before "alpha" (a = 97). A null name on either side throws
	 * NullPointerException. Two nodes with the same name compare as 0, so a TreeSet ordered this
	 * way keeps only one of them.
	 */
	@Override
	public int compareTo(BaseNode o) {
		return this.getName().compareTo(o.getName());
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getShareId() {
		return shareId;
	}
	public void setShareId(String shareId) {
		this.shareId = shareId;
	}

	public int getPreviewState() {
		return previewState;
	}

	public void setPreviewState(int previewState) {
		this.previewState = previewState;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public boolean isHasChoosen() {
		return hasChoosen;
	}

	public void setHasChoosen(boolean hasChoosen) {
		this.hasChoosen = hasChoosen;
	}

	public int getWatermarkChoice() {
		return watermarkChoice;
	}

	public void setWatermarkChoice(int watermarkChoice) {
		this.watermarkChoice = watermarkChoice;
	}

	public int getForbidShare() {
		return forbidShare;
	}

	public void setForbidShare(int forbidShare) {
		this.forbidShare = forbidShare;
	}

	public int getTrustedEnvControl() {
		return trustedEnvControl;
	}

	public void setTrustedEnvControl(int trustedEnvControl) {
		this.trustedEnvControl = trustedEnvControl;
	}

	public int getShareWatermark() {
		return shareWatermark;
	}

	public void setShareWatermark(int shareWatermark) {
		this.shareWatermark = shareWatermark;
	}

	public int getPreviewWatermark() {
		return previewWatermark;
	}

	public void setPreviewWatermark(int previewWatermark) {
		this.previewWatermark = previewWatermark;
	}

	public String getNodeContent() {
		return nodeContent;
	}

	public void setNodeContent(String nodeContent) {
		this.nodeContent = nodeContent;
	}
}
