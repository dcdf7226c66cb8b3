/*
 * Holds one record of a document-tree node (file or folder) tied to a pass-read entry, as a plain
 * mutable bean built on BaseModel. Values arrive in one of two ways: the positional constructor
 * copies each argument straight into its field, or the no-argument constructor is followed by
 * setters. Values leave only through the getters. No method validates, converts or cross-checks
 * anything, so every rule about these values lives with whoever fills the object.
 */
package com.belvavik.app.edp.beans;

import com.belvavik.app.common.beans.BaseModel;

/**
 * 
 * @Description 传阅实体类
 * @ClassName PassReadFile
 */
public class PassReadFile extends BaseModel {
	/**
	 * Key of the pass-read entry, kept apart from id and nodeId; the class never links the three,
	 * so each must be set on its own.
	 */
	private String passReadId;
	/**
	 * Integer flag with no range check; any int is stored, and 0 is its value after the
	 * no-argument constructor.
	 */
	private int deleteFlag;
	/**
	 * Creation and update times as numbers, with text forms in the two String fields below;
	 * nothing here derives one from the other, so a caller who changes a number must also refresh
	 * its text if both are read.
	 */
	private long createDate;
	private long updateDate;
	/**
	 * Text forms of the two timestamps; they stay null unless set explicitly.
	 */
	private String createDateString;
	private String updateDateString;
	private String id;
	private String companyId;//组织编码
	private String vid;
	private String nodeContent;//文件或文件夹相对于磁盘文件或文件夹来说，同一节点下节点名称相同，节点内容可能不相同
	private String nodeName;
	private String nodePid;//父节点id
	/**
	 * Size kept as an int, so it is bounded by Integer.MAX_VALUE, unlike the long sizes in
	 * RecycleBin and Share.
	 */
	private int nodeSize;
	private String admin;
	private String createUser;
	private String updateUser;
	private String nodePath;//文件路径
	/**
	 * The int fields from here on (nodeType, collected, seqNo, isRecycleBin, isLock, controlled,
	 * ifExistPdf, ifExistSwf, docType, versionCode, showCode) are stored exactly as given; this
	 * class attaches no meaning to their values.
	 */
	private int nodeType;
	private int collected;
	private int seqNo;
	private String suffix;
	private int isRecycleBin;
	private String fullName;
	private int isLock;
	private int controlled;
	private String fileKey;
	/**
	 * pathName and nodePath are independent strings; neither is built from nodeName or nodePid
	 * here, so renaming or moving a node means setting them separately.
	 */
	private String pathName;
	private String nodeId;
	private String docKey;
	/**
	 * Version kept as text, separate from the int versionCode; the class keeps no relation between
	 * the two.
	 */
	private String docVersion;
	private int ifExistPdf;
	private int ifExistSwf;
	private int docType;
	private int versionCode;
	private int showCode;

	
	
	public String getPassReadId() {
		return passReadId;
	}
	public void setPassReadId(String passReadId) {
		this.passReadId = passReadId;
	}
	public int getDeleteFlag() {
		return deleteFlag;
	}
	public void setDeleteFlag(int deleteFlag) {
		this.deleteFlag = deleteFlag;
	}
	public long getCreateDate() {
		return createDate;
	}
	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}
	public long getUpdateDate() {
		return updateDate;
	}
	public void setUpdateDate(long updateDate) {
		this.updateDate = updateDate;
	}
	public String getCreateDateString() {
		return createDateString;
	}
	public void setCreateDateString(String createDateString) {
		this.createDateString = createDateString;
	}
	public String getUpdateDateString() {
		return updateDateString;
	}
	public void setUpdateDateString(String updateDateString) {
		this.updateDateString = updateDateString;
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
	public String getNodeContent() {
		return nodeContent;
	}
	public void setNodeContent(String nodeContent) {
		this.nodeContent = nodeContent;
	}
	public String getNodeName() {
		return nodeName;
	}
	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}
	public String getNodePid() {
		return nodePid;
	}
	public void setNodePid(String nodePid) {
		this.nodePid = nodePid;
	}
	public int getNodeSize() {
		return nodeSize;
	}
	public void setNodeSize(int nodeSize) {
		this.nodeSize = nodeSize;
	}
	public String getAdmin() {
		return admin;
	}
	public void setAdmin(String admin) {
		this.admin = admin;
	}
	public String getCreateUser() {
		return createUser;
	}
	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}
	public String getUpdateUser() {
		return updateUser;
	}
	public void setUpdateUser(String updateUser) {
		this.updateUser = updateUser;
	}
	public String getNodePath() {
		return nodePath;
	}
	public void setNodePath(String nodePath) {
		this.nodePath = nodePath;
	}
	public int getNodeType() {
		return nodeType;
	}
	public void setNodeType(int nodeType) {
		this.nodeType = nodeType;
	}
	public int getCollected() {
		return collected;
	}
	public void setCollected(int collected) {
		this.collected = collected;
	}
	public int getSeqNo() {
		return seqNo;
	}
	public void setSeqNo(int seqNo) {
		this.seqNo = seqNo;
	}
	public String getSuffix() {
		return suffix;
	}
	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}
	public int getIsRecycleBin() {
		return isRecycleBin;
	}
	public void setIsRecycleBin(int isRecycleBin) {
		this.isRecycleBin = isRecycleBin;
	}
	public String getFullName() {
		return fullName;
	}
	public void setFullName(String fullName) {
		this.fullName = fullName;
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
	public String getPathName() {
		return pathName;
	}
	public void setPathName(String pathName) {
		this.pathName = pathName;
	}
	public String getNodeId() {
		return nodeId;
	}
	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}
	public String getDocKey() {
		return docKey;
	}
	public void setDocKey(String docKey) {
		this.docKey = docKey;
	}
	public String getDocVersion() {
		return docVersion;
	}
	public void setDocVersion(String docVersion) {
		this.docVersion = docVersion;
	}
	public int getIfExistPdf() {
		return ifExistPdf;
	}
	public void setIfExistPdf(int ifExistPdf) {
		this.ifExistPdf = ifExistPdf;
	}
	public int getIfExistSwf() {
		return ifExistSwf;
	}
	public void setIfExistSwf(int ifExistSwf) {
		this.ifExistSwf = ifExistSwf;
	}
	public int getDocType() {
		return docType;
	}
	public void setDocType(int docType) {
		this.docType = docType;
	}
	public int getVersionCode() {
		return versionCode;
	}
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
	public int getShowCode() {
		return showCode;
	}
	public void setShowCode(int showCode) {
		this.showCode = showCode;
	}
	/**
	 * vid is declared right after companyId and takes that position in the constructor, even
	 * though its accessors sit last.
	 */
	public String getVid() {
		return vid;
	}
	public void setVid(String vid) {
		this.vid = vid;
	}
	/**
	 * Positional constructor: the 35 arguments map one to one, in field order, onto the fields.
	 * Runs of same-typed parameters, such as createDateString, updateDateString, id, companyId,
	 * vid and nodeContent, mean a swapped pair still compiles, so callers must follow this order
	 * exactly.
	 */
	public PassReadFile(String passReadId, int deleteFlag, long createDate,
			long updateDate, String createDateString,
			String updateDateString, String id, String companyId, String vid, String nodeContent,
			String nodeName, String nodePid, int nodeSize, String admin,
			String createUser, String updateUser, String nodePath,
			int nodeType, int collected, int seqNo, String suffix,
			int isRecycleBin, String fullName, int isLock, int controlled,
			String fileKey, String pathName, String nodeId, String docKey,
			String docVersion, int ifExistPdf, int ifExistSwf,
			int docType, int versionCode, int showCode) {
		// Runs BaseModel's no-argument constructor before any field is assigned.
		super();
		this.passReadId = passReadId;
		this.deleteFlag = deleteFlag;
		this.createDate = createDate;
		this.updateDate = updateDate;
		this.createDateString = createDateString;
		this.updateDateString = updateDateString;
		this.id = id;
		this.companyId = companyId;
		this.vid = vid;
		this.nodeContent = nodeContent;
		this.nodeName = nodeName;
		this.nodePid = nodePid;
		this.nodeSize = nodeSize;
		this.admin = admin;
		this.createUser = createUser;
		this.updateUser = updateUser;
		this.nodePath = nodePath;
		this.nodeType = nodeType;
		this.collected = collected;
		this.seqNo = seqNo;
		this.suffix = suffix;
		this.isRecycleBin = isRecycleBin;
		this.fullName = fullName;
		this.isLock = isLock;
		this.controlled = controlled;
		this.fileKey = fileKey;
		this.pathName = pathName;
		this.nodeId = nodeId;
		this.docKey = docKey;
		this.docVersion = docVersion;
		this.ifExistPdf = ifExistPdf;
		this.ifExistSwf = ifExistSwf;
		this.docType = docType;
		this.versionCode = versionCode;
		this.showCode = showCode;
	}
	
	/**
	 * Leaves every String null and every number 0, so a bean filled by setters reads those
	 * defaults for whatever was never set.
	 */
	public PassReadFile() {
		super();
	}
	
	
}
