/*
 * Represents one approval request as a serializable record, filled either through the 33-argument
 * constructor or field by field through setters. Lists of these records sort newest first through
 * compareTo, which reads only applTime. getStatusString turns the numeric status into a localized
 * label read from the application context, so it works only once that context exists. No other
 * method derives or checks a value; every other accessor stores or returns its field unchanged.
 */
package com.belvavik.app.edp.beans;

import android.content.Context;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.common.TApplication;

import java.io.Serializable;

/**
 * Every field is a String or a primitive, so default Java serialization covers the whole object,
 * and the natural ordering uses applTime alone.
 */
public class ApprovalForm implements Serializable, Comparable<ApprovalForm> {

    /**
     * Fixed serialization id: changing it makes streams written with the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 4219110916298012029L;
    /**
     * Stored and returned unchanged; no method in this class reads it.
     */
    private int entrust;
    // 审批id
    private String id;
    // 审批编号
    private String applNo;
    // 审批标题
    private String applName;
    // 所属工作流id
    private String workflowId;
    // 所属工作流名称
    private String workflowName;
    // 所属工作流图标
    private String icon;
    // 所处审批环节名称
    private String activityTaskName;
    // 审批状态
    private int status;
    // 申请人id
    private String applicantId;
    // 创建人的名字
    private String creatorName;
    // 创建人
    private String creatorId;
    //版本id
    private String versionId;
    //公司id
    private String companyId;
    /**
     * These int flags are held as given and never interpreted here, so their allowed values are
     * set by whoever fills the object.
     */
    private int isFocus;
    private String updateDate;
    private int isMark;
    private int isTimeout;
    private int isRead;
    private int interviewMark;
    private int isStartFromMe;
    private int isCcMe;
    private String userId;
    /**
     * The only field compareTo reads; equal values make two forms compare as 0.
     */
    private long applTime;
    private String procInstanceId;
    /**
     * 所属委托人id
     */
    private String belongId;
    private int applyNoShowType;
    /**
     * 申请设备来源
     */
    private int device;
    /**
     * Like the fields below it, this is only passed through the constructor and accessors; neither
     * compareTo nor getStatusString uses it.
     */
    private String uniqueId;

    private String workflowIcon;
    private String workflowSimpleName;
    private int sortNum;
    private int type;

    public int getEntrust() {
        return entrust;
    }

    public void setEntrust(int entrust) {
        this.entrust = entrust;
    }

    /**
     * Arguments are positional, and their order differs from the field declaration order:
     * creatorId comes before creatorName, and workflowIcon sits between workflowName and icon.
     * Many neighbouring parameters share a type (String or int), so a swapped pair still compiles
     * and silently stores values in the wrong fields.
     */
    public ApprovalForm(String uniqueId,String id, String userId,String applNo, String applName, String workflowId, String workflowName, String workflowIcon,String workflowSimpleName,
                        String icon, String activityTaskName, int status, String applicantId, String creatorId,
                        String creatorName, String versionId, String companyId, int isFocus, int isMark, int isTimeout,
                        int isRead, int interviewMark, String updateDate, int isStartFromMe, int isCcMe, long applTime,
                        String procInstanceId, String belongId,int applyNoShowType,int device,int sortNum,int type,int entrust) {
        this.uniqueId=uniqueId;
        this.id = id;
        this.userId=userId;
        this.applNo = applNo;
        this.applName = applName;
        this.workflowId = workflowId;
        this.workflowName = workflowName;
        this.workflowIcon=workflowIcon;
        this.workflowSimpleName=workflowSimpleName;
        this.icon = icon;
        this.activityTaskName = activityTaskName;
        this.status = status;
        this.applicantId = applicantId;
        this.creatorId=creatorId;
        this.creatorName = creatorName;
        this.versionId = versionId;
        this.companyId = companyId;
        this.isFocus = isFocus;
        this.isMark = isMark;
        this.isTimeout = isTimeout;
        this.isRead = isRead;
        this.interviewMark = interviewMark;
        this.updateDate = updateDate;
        this.isStartFromMe = isStartFromMe;
        this.isCcMe = isCcMe;
        this.applTime = applTime;
        this.procInstanceId = procInstanceId;
        this.belongId = belongId;
        this.applyNoShowType=applyNoShowType;
        this.device=device;
        this.sortNum=sortNum;
        this.type=type;
        this.entrust = entrust;
    }

    /**
     * Leaves every String null and every number 0, so getStatusString on an unfilled form returns
     * the string_draft label and compareTo treats its applTime as 0.
     */
    public ApprovalForm() {
        super();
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

    public String getActivityTaskName() {
        return activityTaskName;
    }

    public void setActivityTaskName(String activityTaskName) {
        this.activityTaskName = activityTaskName;
    }

    public int getStatus() {
        return status;
    }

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

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getApplName() {
        return applName;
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

    public int getIsStartFromMe() {
        return isStartFromMe;
    }

    public void setIsStartFromMe(int isStartFromMe) {
        this.isStartFromMe = isStartFromMe;
    }

    public int getIsCcMe() {
        return isCcMe;
    }

    public void setIsCcMe(int isCcMe) {
        this.isCcMe = isCcMe;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    // 按申请时间倒序
    @Override
    public int compareTo(ApprovalForm another) {
        // Positive when this form is later; for example, 200 against 100 gives 100.
        long result = applTime - another.applTime;
        if (result == 0) {
            return 0;
        } else {
            // The sign is inverted so that later times sort first: with applTime 200 against 100
            // this returns -1, placing the 200 form ahead. Two forms with equal applTime compare
            // as 0, so a TreeSet or TreeMap using this order keeps only one of them.
            return result > 0 ? -1 : 1;
        }
    }

    public long getApplTime() {
        return applTime;
    }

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

    public String getStatusString(){
        // Labels come from the application-wide context returned by TApplication.getApplication(),
        // so the text follows the current locale and needs that context to be set up before this
        // is called.
        Context context = TApplication.getApplication();
        switch (status) {
            case 0:
                return context.getString(R.string.string_draft);
            case 1:
                return context.getString(R.string.string_approving);
            case 2:
                return context.getString(R.string.string_approve_pass);
            case 3:
                return context.getString(R.string.string_close_file);
            // -1 is the only negative status with its own label; other negative values fall
            // through to the empty string below.
            case -1:
                return context.getString(R.string.string_approve_fail);
            case 4:
                return context.getString(R.string.approval_exception);
            // 5 and 6 fall through to the same closed label, so the returned text alone cannot
            // tell them apart.
            case 5:
            case 6:
                return context.getString(R.string.approval_closed);
        }
        // Any status without a case yields an empty string instead of throwing.
        return "";
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getWorkflowIcon() {
        return workflowIcon;
    }

    public void setWorkflowIcon(String workflowIcon) {
        this.workflowIcon = workflowIcon;
    }

    public String getWorkflowSimpleName() {
        return workflowSimpleName;
    }

    public void setWorkflowSimpleName(String workflowSimpleName) {
        this.workflowSimpleName = workflowSimpleName;
    }
}
