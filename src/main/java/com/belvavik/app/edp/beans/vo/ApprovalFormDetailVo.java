/*
 * Carries the detail of one approval application as a bean: identifiers, creator and applicant,
 * workflow and current node, department, flag ints and status. It can be filled in one go through
 * the all-fields constructor or field by field through setters. Two derived getters turn the
 * status int into display values. getStatusString resolves a localized label from Android string
 * resources through the application context, and getStatusColor picks a hex colour string. Both
 * fall back to a default for codes outside their cases.
 */
package com.belvavik.app.edp.beans.vo;

import android.content.Context;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.common.TApplication;

/**
 * 描述：申请单的详细信息
 * 状态：0:草稿  1:审核中  2:通过  -1:未通过  3:结案 4:流程异常 5:系统关闭 6:关闭
 */

public class ApprovalFormDetailVo {

    /**
     * Stored as given and never checked against applNo; the full constructor takes it as its first
     * argument.
     */
    private String id;
    /**
     * 申请编号
     */
    private String applNo;

    /**
     * 是否是起草步骤：0 否，1 是
     */
    private int isFirstWorkflowTask;

    /**
     * 名称
     */
    private String applName;

    /**
     * 创建者ID
     */
    private String creatorId;

    /**
     * 创建公司ID
     */
    private String companyId;

    /**
     * 创建者名称
     */
    private String creatorName;

    /**
     * 创建者userID
     */
    private String creatorUserId;

    /**
     * 申请者ID
     */
    private String applicantId;


    /**
     * 当前流程所处节点
     */
    private String activityTaskName;

    /**
     * 流程名称
     */
    private String workflowName;

    /**
     * 流程ID
     */
    private String workflowId;

    /**
     * 状态：0:草稿  1:审核中  2:通过  -1:未通过  3:结案 4:流程异常 5:系统关闭 6:关闭
     */
    private int status;

    /**
     * 顶部图像
     */
    private String icon;

    /**
     * 创建者头像
     */
    private String creatorIcon;

    /**
     * Set only by the full constructor or setVersionId; nothing in this class reads it apart from
     * its getter.
     */
    private String versionId;

    /**
     * 是否关注  0:未关注  1:已关注
     */
    private int isFocus;

    /**
     * 是否标记  0:未标记  1:已标记
     */
    private int isMark;

    /**
     * 是否超时  0:未超时  1:已超时
     */
    private int isTimeout;

    /**
     * 是否已读  0:未读  1:已读
     */
    private int isRead;

    /**
     * 面谈标记
     */
    private int interviewMark;

    /**
     * 审核状态的更新时间
     */
    private String updateDate;

    /**
     * 申请时间
     */
    private long applTime;

    /**
     * 进程实例编码
     */
    private String procInstanceId;

    /**
     * Kept separate from belongIdStr. The constructor takes belongId and then belongIdStr as
     * adjacent String arguments, so swapping them compiles without error.
     */
    private String belongId;

    /**
     * 所属部门id
     */
    private String belongIdStr;

    /**
     * 所属部门名称
     */
    private String belongName;

    /**
     * An int that no other method in this class reads; a bean built with the no-arg constructor
     * holds 0 here until it is set.
     */
    private int applyNoShowType;

    /**
     * 设备类型
     */
    private int device;

    /**
     * 排序顺序
     */
    private int sortNum;

    /**
     * Distinct from status: getStatusString and getStatusColor look only at status and never at
     * type.
     */
    private int type;

    /**
     * 是否有关联单据：0 否，1 是
     */
    private int appIsLinked;

    /**
     * 是否带附件: 0 否，1 是
     */
    private int appIsAttach;
    /**
     * 按钮状态
     */
    private String buttons;
    /**
     * 申请的发布等级
     */
    private String formRise;

    /**
     * Returns the raw int flag with no boolean view, so values other than 0 or 1 are passed
     * through unchanged.
     */
    public int getIsFirstWorkflowTask() {
        return isFirstWorkflowTask;
    }

    public void setIsFirstWorkflowTask(int isFirstWorkflowTask) {
        this.isFirstWorkflowTask = isFirstWorkflowTask;
    }

    public int getAppIsAttach() {
        return appIsAttach;
    }

    public void setAppIsAttach(int appIsAttach) {
        this.appIsAttach = appIsAttach;
    }

    public int getAppIsLinked() {
        return appIsLinked;
    }

    public void setAppIsLinked(int appIsLinked) {
        this.appIsLinked = appIsLinked;
    }

    /**
     * Sets all 35 fields, but its parameter order differs from the declaration order: formRise is
     * fifth, appIsAttach comes before appIsLinked, and buttons is last. Long runs of same-typed
     * parameters mean a swapped argument compiles and is stored silently. Examples are the Strings
     * from applicantId to companyId and the ints from isFocus to interviewMark. Call sites must
     * therefore follow this exact order.
     */
    public ApprovalFormDetailVo(String id, String applNo, int isFirstWorkflowTask, String applName, String formRise, String workflowId,
                                String workflowName, String icon, String creatorIcon, String activityTaskName, int status,
                                String applicantId, String creatorId, String creatorName, String creatorUserId, String versionId,
                                String companyId, int isFocus, int isMark, int isTimeout,
                                int isRead, int appIsAttach, int appIsLinked, int interviewMark,
                                String updateDate, long applTime,
                                String procInstanceId, String belongId, String belongIdStr,
                                String belongName, int applyNoShowType, int device, int sortNum,
                                int type, String buttons) {
        this.id = id;
        this.applNo = applNo;
        this.isFirstWorkflowTask = isFirstWorkflowTask;
        this.applName = applName;
        this.formRise = formRise;
        this.workflowId = workflowId;
        this.workflowName = workflowName;
        this.icon = icon;
        this.creatorIcon = creatorIcon;
        this.activityTaskName = activityTaskName;
        // Status is copied with no range check, so an unlisted code reaches the display getters
        // and falls to their defaults.
        this.status = status;
        this.applicantId = applicantId;
        this.creatorId = creatorId;
        this.creatorName = creatorName;
        this.creatorUserId = creatorUserId;
        this.versionId = versionId;
        this.companyId = companyId;
        this.isFocus = isFocus;
        this.isMark = isMark;
        this.isTimeout = isTimeout;
        this.isRead = isRead;
        this.appIsAttach = appIsAttach;
        this.appIsLinked = appIsLinked;
        this.interviewMark = interviewMark;
        this.updateDate = updateDate;
        this.applTime = applTime;
        this.procInstanceId = procInstanceId;
        this.belongId = belongId;
        this.belongIdStr = belongIdStr;
        this.belongName = belongName;
        this.applyNoShowType = applyNoShowType;
        this.device = device;
        this.sortNum = sortNum;
        this.type = type;
        this.buttons = buttons;
    }

    /**
     * Leaves every String null and every int or long 0. Status 0 then reads as the draft label in
     * getStatusString and takes the default colour in getStatusColor.
     */
    public ApprovalFormDetailVo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApplNo() {
        return applNo;
    }

    public void setApplNo(String applNo) {
        this.applNo = applNo;
    }

    public String getApplName() {
        return applName;
    }

    public String getFormRise() {
        return formRise;
    }

    public void setFormRise(String formRise) {
        this.formRise = formRise;
    }

    public void setApplName(String applName) {
        this.applName = applName;
    }

    public String getWorkflowId() {
        return workflowId;
    }

    public void setWorkflowId(String workflowId) {
        this.workflowId = workflowId;
    }

    public String getWorkflowName() {
        return workflowName;
    }

    public void setWorkflowName(String workflowName) {
        this.workflowName = workflowName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCreatorIcon() {
        return creatorIcon;
    }

    public void setCreatorIcon(String creatorIcon) {
        this.creatorIcon = creatorIcon;
    }

    public String getActivityTaskName() {
        return activityTaskName;
    }

    public void setActivityTaskName(String activityTaskName) {
        this.activityTaskName = activityTaskName;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Changing status changes what both display getters return on their next call, since neither
     * caches a result.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getApplicantId() {
        return applicantId;
    }

    public void setApplicantId(String applicantId) {
        this.applicantId = applicantId;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    /**
     * Like the other is- flags, returned as a raw int with no mapping to text or colour.
     */
    public int getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public int getIsMark() {
        return isMark;
    }

    public void setIsMark(int isMark) {
        this.isMark = isMark;
    }

    public int getIsTimeout() {
        return isTimeout;
    }

    public void setIsTimeout(int isTimeout) {
        this.isTimeout = isTimeout;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getInterviewMark() {
        return interviewMark;
    }

    public void setInterviewMark(int interviewMark) {
        this.interviewMark = interviewMark;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public long getApplTime() {
        return applTime;
    }

    /**
     * applTime is a long while updateDate is a String; the two times are not converted or compared
     * here.
     */
    public void setApplTime(long applTime) {
        this.applTime = applTime;
    }

    public String getProcInstanceId() {
        return procInstanceId;
    }

    public void setProcInstanceId(String procInstanceId) {
        this.procInstanceId = procInstanceId;
    }

    public String getBelongId() {
        return belongId;
    }

    public void setBelongId(String belongId) {
        this.belongId = belongId;
    }

    public String getBelongIdStr() {
        return belongIdStr;
    }

    public void setBelongIdStr(String belongIdStr) {
        this.belongIdStr = belongIdStr;
    }

    public String getBelongName() {
        return belongName;
    }

    public void setBelongName(String belongName) {
        this.belongName = belongName;
    }

    public int getApplyNoShowType() {
        return applyNoShowType;
    }

    public void setApplyNoShowType(int applyNoShowType) {
        this.applyNoShowType = applyNoShowType;
    }

    public int getDevice() {
        return device;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getButtons() {
        return buttons;
    }

    /**
     * The button state is held as one raw string and not parsed here.
     */
    public void setButtons(String buttons) {
        this.buttons = buttons;
    }

    /**
     * Fetches the application Context on each call and maps status to a string resource. The
     * mapping is 0 draft, 1 approving, 2 pass, -1 fail, 3 close_file, 4 approval_exception, and 5
     * and 6 both approval_closed. Any other code, say 7, matches no case and leaves the initial
     * empty string, so callers get "" rather than null.
     */
    public String getStatusString() {
        Context context = TApplication.getApplication();
        String statusStr = "";
        switch (status) {
            case 0:
                statusStr = context.getString(R.string.string_draft);
                break;
            case 1:
                statusStr = context.getString(R.string.string_approving);
                break;
            case 2:
                statusStr = context.getString(R.string.string_approve_pass);
                break;
            case -1:
                statusStr = context.getString(R.string.string_approve_fail);
                break;
            case 3:
                statusStr = context.getString(R.string.string_close_file);
                break;
            case 4:
                statusStr = context.getString(R.string.approval_exception);
                break;
            case 5:
            case 6:
                statusStr = context.getString(R.string.approval_closed);
                break;
        }
        return statusStr;
    }

    /**
     * Starts from "#0C34BA" and overrides it only for 6, 2, -1, 4 and 5, so 0, 1, 3 and unknown
     * codes all share that default. Statuses 4 and 6 return the same value, while 5 returns a
     * different one, even though getStatusString gives 5 and 6 the same label. A change to one
     * mapping does not carry over to the other.
     */
    public String getStatusColor() {
        String color = "#0C34BA";
        switch (status) {
            case 6:
                color = "#efd025";
                break;
            case 2:
                color = "#26C281";
                break;
            case -1:
                color = "#FB0000";
                break;
            case 4:
                color = "#efd025";
                break;
            case 5:
                color = "#999999";
                break;
        }
        return color;
    }

    public String getCreatorUserId() {
        return creatorUserId;
    }

    public void setCreatorUserId(String creatorUserId) {
        this.creatorUserId = creatorUserId;
    }
}
