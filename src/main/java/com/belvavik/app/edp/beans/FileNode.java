/*
 * Carries one file or folder record with its lock, watermark, sharing and preview-control flags,
 * and converts it into a BaseNode through convertBaseNode. Apart from that method, every member is
 * a plain field with a getter and setter, so no value is checked or derived on the way in. The
 * conversion copies only a subset: it takes nodeId rather than id, rightsIds as rights and
 * updateDateString as operation time, and it derives the bare name from fullName. nodePid, seqNo,
 * admin, isRecycleBin, isReply, pathName, operationType, deleteFlag, ifConvert, the preview*Time
 * controls and nodeRightsDeleteFlag are not carried over.
 */
package com.belvavik.app.edp.beans;

import android.text.TextUtils;

public class FileNode {

    /**
     * Separate from nodeId; convertBaseNode ignores this field and gives the BaseNode nodeId as
     * its id.
     */
    private String id;

    private String nodeId;

    private String nodeContent;

    private String nodePid;

    private int nodeSize;

    private int nodeType;

    /**
     * 最新更新信息时间
     */
    private long updateDate;

    /**
     * Text form of the update time. This string, not the long updateDate, becomes the BaseNode
     * operation time, and nothing here keeps the two in step.
     */
    private String updateDateString;

    /**
     * 文件全名字(name+suffix)
     */
    private String fullName;

    /**
     * Copied to the BaseNode as is, unlike Favorite, which forces it to 1.
     */
    private int collected;

    private int seqNo;//排序规则

    private String admin;

    private String suffix;

    private int isRecycleBin;

    private int isLock;

    private int isReply;//是否正在回文，当为1时添加版本点击不让其进行其他操作

    private int controlled;

    private int watermarkChoice;  //水印使用的是 默认配置还是自定义配置

    private int shareWatermark;  //分享可以，默认可以使用

    private int previewWatermark;  //预览可以，默认可以使用

    private int forbidShare;//是否禁止分享0：不禁止，1：禁止

    private int trustedEnvControl;//是否启用可信环境控制0：不启用，1：启用

    /**
     * 0 文件具体路径
     * 1 选择要移动到的目录
     */
    private String pathName;

    /**
     * 后台只返回当前用户操作的那个权限，用此字段做一下区别处理。默认是0，返回若是为-1则是申请中的权限
     */
    private int operationType;

    private String vid;

    /**
     * Passed to BaseNode.setRights, so the node's rights come from this field.
     */
    private String rightsIds;
    //是不是在回收站
    private int deleteFlag;

    private int previewState;//预览状态 0、不预览，1、预览带印章，2、预览不带印章

    private int ifConvert;//是否转换中状态0：转换成功，1：转换中，2：不能转换，3：长时间无操作下线

    /**
     * This field and the four per-platform preview*Time fields below stay on FileNode only;
     * convertBaseNode copies previewState but none of them.
     */
    private int previewTime;//整体预览打印、下载、复制控制

    private int previewWebTime;//web预览打印、下载、复制控制

    private int previewPcTime;//pc预览打印、下载、拷贝控制

    private int previewIosTime;//ios预览打印、下载、拷贝控制

    private int previewAndroidTime;//android预览打印、下载、拷贝控制

    private int nodeRightsDeleteFlag;//是否删除 0、未删除，1、删除

    /**
     * deleteFlag, like isRecycleBin, stays on this bean only; convertBaseNode carries neither, so
     * the BaseNode has no recycle-bin state from here.
     */
    public int getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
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

    public String getNodeContent() {
        return nodeContent;
    }

    public void setNodeContent(String nodeContent) {
        this.nodeContent = nodeContent;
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

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    /**
     * Returned raw; whether it holds a file path or a chosen target folder depends on whoever set
     * it.
     */
    public String getPathName() {
        return pathName;
    }

    public void setPathName(String pathName) {
        this.pathName = pathName;
    }

    public String getRightsIds() {
        return rightsIds;
    }

    public void setRightsIds(String rightsIds) {
        this.rightsIds = rightsIds;
    }

    public int getIsReply() {
        return isReply;
    }

    public void setIsReply(int isReply) {
        this.isReply = isReply;
    }

    public int getPreviewState() {
        return previewState;
    }

    public void setPreviewState(int previewState) {
        this.previewState = previewState;
    }

    public int getIfConvert() {
        return ifConvert;
    }

    public void setIfConvert(int ifConvert) {
        this.ifConvert = ifConvert;
    }

    public int getPreviewTime() {
        return previewTime;
    }

    public void setPreviewTime(int previewTime) {
        this.previewTime = previewTime;
    }

    public int getPreviewWebTime() {
        return previewWebTime;
    }

    public void setPreviewWebTime(int previewWebTime) {
        this.previewWebTime = previewWebTime;
    }

    public int getPreviewPcTime() {
        return previewPcTime;
    }

    public void setPreviewPcTime(int previewPcTime) {
        this.previewPcTime = previewPcTime;
    }

    public int getPreviewIosTime() {
        return previewIosTime;
    }

    public void setPreviewIosTime(int previewIosTime) {
        this.previewIosTime = previewIosTime;
    }

    public int getPreviewAndroidTime() {
        return previewAndroidTime;
    }

    public void setPreviewAndroidTime(int previewAndroidTime) {
        this.previewAndroidTime = previewAndroidTime;
    }

    public int getNodeRightsDeleteFlag() {
        return nodeRightsDeleteFlag;
    }

    public void setNodeRightsDeleteFlag(int nodeRightsDeleteFlag) {
        this.nodeRightsDeleteFlag = nodeRightsDeleteFlag;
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

    public int getPreviewWatermark() {
        return previewWatermark;
    }

    public void setPreviewWatermark(int previewWatermark) {
        this.previewWatermark = previewWatermark;
    }

    public int getShareWatermark() {
        return shareWatermark;
    }

    public void setShareWatermark(int shareWatermark) {
        this.shareWatermark = shareWatermark;
    }

    public int getWatermarkChoice() {
        return watermarkChoice;
    }

    public void setWatermarkChoice(int watermarkChoice) {
        this.watermarkChoice = watermarkChoice;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    /**
     * Returned raw; nothing in this class interprets the -1 pending state or any other value.
     */
    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    /**
     * 把fileNode换成baseNode
     */
    public BaseNode convertBaseNode() {
        // Each call creates a new BaseNode from the current field values; later changes to this
        // FileNode are not reflected in it.
        BaseNode baseNode = new BaseNode();
        baseNode.setId(nodeId);
        baseNode.setVid(vid);
        // suffix is copied as given and is not used to build the name or full name below.
        baseNode.setSuffix(suffix);
        //文件全名
        baseNode.setFullName(fullName);
        // The bare name is everything before the last dot: "plan.v2.docx" gives "plan.v2" and
        // ".env" gives "". A fullName that is null, empty or has no dot leaves the name unset,
        // even when suffix is present.
        if (!TextUtils.isEmpty(fullName) && fullName.contains(".")) {
            baseNode.setName(fullName.substring(0, fullName.lastIndexOf(".")));
        }
        baseNode.setSize(nodeSize);
        baseNode.setPreviewState(previewState);
        baseNode.setType(nodeType);
        baseNode.setRights(rightsIds);
        baseNode.setIsLock(isLock);
        baseNode.setControlled(controlled);
        baseNode.setCollected(collected);
        baseNode.setOpertTime(updateDateString);
        // Watermark, trusted-environment and share-ban flags are copied one to one with no
        // defaulting, so an unset 0 stays 0 on the node.
        baseNode.setWatermarkChoice(watermarkChoice);
        baseNode.setShareWatermark(shareWatermark);
        baseNode.setPreviewWatermark(previewWatermark);
        baseNode.setTrustedEnvControl(trustedEnvControl);
        baseNode.setForbidShare(forbidShare);
        baseNode.setNodeContent(nodeContent);
        return baseNode;
    }


}
