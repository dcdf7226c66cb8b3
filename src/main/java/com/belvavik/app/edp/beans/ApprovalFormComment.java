/*
 * Describes one comment or decision on an approval form: who acted, when it arrived, was read and
 * was decided, the opinion text, a signature object and flags such as entrust and deleteFlag.
 * Nearly every accessor stores and returns its field as given; getStatus is the exception and
 * remaps two raw codes when read. Some values are kept twice in different forms, such as
 * outcomeTime beside outcomeTimeString and device beside deviceStr, and nothing here keeps each
 * pair in step.
 */
package com.belvavik.app.edp.beans;

public class ApprovalFormComment {

    private String id;// 评论id
    private String applicationFormId;
    private String taskName;// 任务名称
    private String applUserId;// 审批人id
    private String applIcon;
    private String applUserName;// 审批人姓名
    private long incomeTime;
    private long readTime;

    private String assigneeId;// 被委托人id
    private String companyId;// 公司id
    private String opinion;// 评论
    private String operateButton;// 操作按钮
    private String outCome;// 审批结果
    private long outcomeTime;// 审批时间
    /**
     * Set separately from outcomeTime; no conversion happens in this class, so the caller must set
     * both.
     */
    private String outcomeTimeString;

    /**
     * Held by reference and returned as is; this class never reads its contents.
     */
    private ApproveCommentSignData signatureData;
    private int signtrueType;
    /**
     * Returned raw by getAppStatus, unlike status, which getStatus remaps.
     */
    private int appStatus;
    private int entrust;// 是否是委托评论

    private int status;//审批状态

    /**
     * 发来评论的设备来源
     */
    private int device;

    private int deleteFlag;//流程定义撤回标志

    /**
     * Because the field is named isLastItem, its accessors are isLastItem() and setLastItem(). It
     * starts false and changes only through that setter.
     */
    private boolean isLastItem;
    /**
     * Independent of device; setting one does not update the other.
     */
    private String deviceStr;

    private String entrustEmpName;//委托人名字

    public String getEntrustEmpName() {
        return entrustEmpName;
    }

    public void setEntrustEmpName(String entrustEmpName) {
        this.entrustEmpName = entrustEmpName;
    }

    public boolean isLastItem() {
        return isLastItem;
    }

    public void setLastItem(boolean lastItem) {
        isLastItem = lastItem;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApplicationFormId() {
        return applicationFormId;
    }

    public void setApplicationFormId(String applicationFormId) {
        this.applicationFormId = applicationFormId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getApplUserId() {
        return applUserId;
    }

    public void setApplUserId(String applUserId) {
        this.applUserId = applUserId;
    }

    public String getApplUserName() {
        return applUserName;
    }

    public void setApplUserName(String applUserName) {
        this.applUserName = applUserName;
    }

    public String getApplIcon() {
        return applIcon;
    }

    public void setApplIcon(String applIcon) {
        this.applIcon = applIcon;
    }

    public long getIncomeTime() {
        return incomeTime;
    }

    public void setIncomeTime(long incomeTime) {
        this.incomeTime = incomeTime;
    }

    public long getReadTime() {
        return readTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public int getSigntrueType() {
        return signtrueType;
    }

    public void setSigntrueType(int signtrueType) {
        this.signtrueType = signtrueType;
    }

    public long getOutcomeTime() {
        return outcomeTime;
    }

    public void setOutcomeTime(long outcomeTime) {
        this.outcomeTime = outcomeTime;
    }

    public String getOutcomeTimeString() {
        return outcomeTimeString;
    }

    public void setOutcomeTimeString(String outcomeTimeString) {
        this.outcomeTimeString = outcomeTimeString;
    }

    public String getOutCome() {
        return outCome;
    }

    public void setOutCome(String outCome) {
        this.outCome = outCome;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    /**
     * Remaps only on read: a stored -1 comes back as 4 and a stored -3 as 5, while any other
     * value, including 4 and 5 themselves, is returned unchanged. A raw -1 and a raw 4 therefore
     * look the same to callers, and calling setStatus(getStatus()) on a comment holding -1 stores
     * 4 in the raw field.
     */
    public int getStatus() {
        if (status==-1){
            return 4;
        }else if (status==-3){
            return 5;
        }else {
            return status;
        }

    }

    /**
     * Stores the raw code; the remapping happens only in getStatus.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getEntrust() {
        return entrust;
    }

    public void setEntrust(int entrust) {
        this.entrust = entrust;
    }

    public String getAssigneeId() {
        return assigneeId;
    }

    public void setAssigneeId(String assigneeId) {
        this.assigneeId = assigneeId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getOpinion() {
        return opinion;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }

    public String getOperateButton() {
        return operateButton;
    }

    public void setOperateButton(String operateButton) {
        this.operateButton = operateButton;
    }

    public int getDevice() {
        return device;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public String getDeviceStr() {
        return deviceStr;
    }

    public void setDeviceStr(String deviceStr) {
        this.deviceStr = deviceStr;
    }

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public ApproveCommentSignData getSignatureData() {
        return signatureData;
    }

    public void setSignatureData(ApproveCommentSignData signatureData) {
        this.signatureData = signatureData;
    }
}
