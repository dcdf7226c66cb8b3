/*
 * Holds the settings of one circulation: a theme and content, participant, department and group
 * ids each packed into a single String, int flags for the deadline, added participants, added
 * files and public replies, and an upload list. It is built either by the 14-argument constructor
 * or by setters. The upload list is the only field with logic: the constructor never sets it, and
 * its setter copies the given items into a list this object owns.
 */
package com.belvavik.app.edp.beans;

import com.belvavik.app.common.beans.BaseModel;
import com.belvavik.app.edp.okgo.model.UploadInfo;

import java.util.ArrayList;
import java.util.List;

public class CirculationInfo extends BaseModel {
    private String id;
    /**
     * 主题
     */
    private String theme;
    /**
     * 参与人Ids
     */
    private String empIds;
    /**
     * 参与部门
     */
    private String orgIds;
    /**
     * 参与工作组
     */
    private String groupIds;
    /**
     * 是否开启答案有效时间
     */
    private int ifUseDeadline;
    /**
     * 答案有效截止时间
     */
    private String deadline;
    /**
     * 是否允许添加参与人
     */
    private int addObjectFlag;
    /**
     * 是否允许添加附件
     */
    private int addFileFlag;
    /**
     * 是否允许公开评论
     */
    private int publicReplyFlag;
    /**
     * 阅知内容
     */
    private String content;
    /**
     * 是否提交
     */
    private int status;
    /**
     * Null until setFileUploadList runs, since neither constructor sets it; before that,
     * getFileUploadList returns null.
     */
    private List<UploadInfo> fileUploadList;

    private String nodeIds;
    private String ownerId;

    /**
     * ownerId is the second argument although it is declared after nodeIds, and fileUploadList is
     * not among the arguments. Adjacent String parameters such as empIds, orgIds and groupIds can
     * be swapped without a compile error.
     */
    public CirculationInfo(String id, String ownerId, String theme, String empIds, String orgIds, String groupIds, int ifUseDeadline,
                           String deadline, int addObjectFlag, int addFileFlag, int publicReplyFlag, String content,
                           String nodeIds, int status) {
        this.id = id;
        this.ownerId = ownerId;
        this.theme = theme;
        this.empIds = empIds;
        this.orgIds = orgIds;
        this.groupIds = groupIds;
        this.ifUseDeadline = ifUseDeadline;
        this.deadline = deadline;
        this.addObjectFlag = addObjectFlag;
        this.addFileFlag = addFileFlag;
        this.publicReplyFlag = publicReplyFlag;
        this.content = content;
        this.nodeIds = nodeIds;
        this.status = status;
    }

    public CirculationInfo() {
        super();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getEmpIds() {
        return empIds;
    }

    public void setEmpIds(String empIds) {
        this.empIds = empIds;
    }

    public String getOrgIds() {
        return orgIds;
    }

    public void setOrgIds(String orgIds) {
        this.orgIds = orgIds;
    }

    public String getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(String groupIds) {
        this.groupIds = groupIds;
    }

    public int getIfUseDeadline() {
        return ifUseDeadline;
    }

    public void setIfUseDeadline(int ifUseDeadline) {
        this.ifUseDeadline = ifUseDeadline;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public int getAddObjectFlag() {
        return addObjectFlag;
    }

    public void setAddObjectFlag(int addObjectFlag) {
        this.addObjectFlag = addObjectFlag;
    }

    public int getAddFileFlag() {
        return addFileFlag;
    }

    public void setAddFileFlag(int addFileFlag) {
        this.addFileFlag = addFileFlag;
    }

    public int getPublicReplyFlag() {
        return publicReplyFlag;
    }

    public void setPublicReplyFlag(int publicReplyFlag) {
        this.publicReplyFlag = publicReplyFlag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNodeIds() {
        return nodeIds;
    }

    public void setNodeIds(String nodeIds) {
        this.nodeIds = nodeIds;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the held list itself, so edits made through it change this object's contents.
     */
    public List<UploadInfo> getFileUploadList() {
        return fileUploadList;
    }

    public void setFileUploadList(List<UploadInfo> fileUploadList) {
        // The list is created on first use and reused afterwards, so a reference taken earlier
        // from the getter keeps seeing the current contents.
        if (this.fileUploadList == null) {
            this.fileUploadList = new ArrayList<>();
        }
        // Clearing first makes this replace rather than append: setting [a, b] and then [c] leaves
        // [c]. Passing the very list the getter returned empties it before the copy, leaving
        // nothing. Passing null makes addAll throw NullPointerException after the clear.
        this.fileUploadList.clear();
        this.fileUploadList.addAll(fileUploadList);
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
}
