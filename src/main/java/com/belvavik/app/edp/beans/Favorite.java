/*
 * Stores one favourite (collected) entry and turns it into a BaseNode for code that works with
 * nodes. The constructor or the setters fill the fields. switchToBaseNode then copies the node id,
 * name, rights, suffix, type, update date, vid, version code and the favourite's own id into a
 * fresh BaseNode, marks it collected and builds its full name from name and suffix. nodePath,
 * admin and empId stay on this bean and are not passed on.
 */
package com.belvavik.app.edp.beans;

import android.text.TextUtils;

import com.belvavik.app.common.beans.BaseModel;

/**
 * 我的收藏
 */
public class Favorite extends BaseModel {
    private String collectId;
    private String nodeId;
    private String nodePath;
    private String nodeName;
    private String admin;
    private int nodeType;
    private String rights;
    private String suffix;
    private String updateDate;
    private String vid;
    private String empId;
    private int versionCode;

    /**
     * Argument order differs from field order: empId comes second, right after collectId. Every
     * other value is a String or int, so an argument in the wrong position still compiles.
     */
    public Favorite(String collectId, String empId, String nodeId, String nodePath, String nodeName,
                    String admin, int nodeType, String rights, String suffix, String updateDate,
                    String vid, int versionCode) {
        this.collectId = collectId;
        this.empId = empId;
        this.nodeId = nodeId;
        this.nodePath = nodePath;
        this.nodeName = nodeName;
        this.admin = admin;
        this.nodeType = nodeType;
        this.rights = rights;
        this.suffix = suffix;
        this.updateDate = updateDate;
        this.vid = vid;
        this.versionCode = versionCode;
    }

    /**
     * Leaves every field null or 0 until the setters fill it.
     */
    public Favorite() {
    }

    /**
     * 把收藏换成baseNode
     */
    public BaseNode switchToBaseNode() {
        // Each call builds a new BaseNode, so later edits to the result do not change this
        // favourite.
        BaseNode baseNode = new BaseNode();
        baseNode.setId(nodeId);
        baseNode.setName(nodeName);
        baseNode.setRights(rights);
        baseNode.setSuffix(suffix);
        baseNode.setType(nodeType);
        baseNode.setOpertTime(updateDate);
        // Set to 1 unconditionally, because every node produced here comes from a favourite entry.
        baseNode.setCollected(1);
        baseNode.setVid(vid);
        // The BaseNode's original id receives collectId, not nodeId, so the favourite record can
        // still be found from the node.
        baseNode.setOriginalId(collectId);
        //文件全名
        if (!TextUtils.isEmpty(suffix) && !"null".equals(suffix)) {
            baseNode.setFullName(nodeName + "." + suffix);
        } else {
            baseNode.setFullName(nodeName);
        }
        baseNode.setVersionCode(versionCode);
        return baseNode;
    }


    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getNodePath() {
        return nodePath;
    }

    public void setNodePath(String nodePath) {
        this.nodePath = nodePath;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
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

    public String getRights() {
        return rights;
    }

    public void setRights(String rights) {
        this.rights = rights;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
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

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
