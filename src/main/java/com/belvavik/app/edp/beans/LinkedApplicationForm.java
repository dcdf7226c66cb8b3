/*
 * Describes one linked application form with its number, name, workflow name, icon, uploader and
 * upload time. It is a plain bean: values go in through the constructors or setters and come out
 * through getters, with no checks or conversion.
 */
package com.belvavik.app.edp.beans;

public class LinkedApplicationForm {

    /**
     * Set only through setId; neither constructor fills it.
     */
    private String id;
    private String linkApplFormId;
    private String linkApplFormNo;
    private String linkApplFormName;
    private String uploadUserId;
    private String uploadUserName;
    /**
     * Stays 0 until setUploadTime is called; neither constructor sets it.
     */
    private long uploadTime;
    private String icon;
    private String companyId;

    private String workflowName;//关联流程名称
    /**
     * Separate from linkApplFormId; the six-argument constructor takes both, with this one last.
     */
    private String applicationFormId;
    private String getDetailId;

    /**
     * The accessors keep the field name as is, so they are getGetDetailId and setGetDetailId.
     */
    public String getGetDetailId() {
        return getDetailId;
    }

    public void setGetDetailId(String getDetailId) {
        this.getDetailId = getDetailId;
    }

    public LinkedApplicationForm() {
        // Leaves every field null or 0.
        super();
    }

    /**
     * Six String parameters in a row, so a swapped argument compiles silently. The order is linked
     * form id, number, name, workflow name, icon, then applicationFormId. id, the uploader fields,
     * uploadTime, companyId and getDetailId stay unset.
     */
    public LinkedApplicationForm(String linkApplFormId, String linkApplFormNo,
                                 String linkApplFormName, String workflowName, String icon,
                                 String applicationFormId) {
        super();
        this.linkApplFormId = linkApplFormId;
        this.linkApplFormNo = linkApplFormNo;
        this.linkApplFormName = linkApplFormName;
        this.workflowName = workflowName;
        this.icon = icon;
        this.applicationFormId = applicationFormId;
    }

    public String getId() {
        return id;
    }

    public String getLinkApplFormId() {
        return linkApplFormId;
    }

    public void setLinkApplFormId(String linkApplFormId) {
        this.linkApplFormId = linkApplFormId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLinkApplFormNo() {
        return linkApplFormNo;
    }

    public void setLinkApplFormNo(String linkApplFormNo) {
        this.linkApplFormNo = linkApplFormNo;
    }

    public String getLinkApplFormName() {
        return linkApplFormName;
    }

    public void setLinkApplFormName(String linkApplFormName) {
        this.linkApplFormName = linkApplFormName;
    }

    public String getUploadUserId() {
        return uploadUserId;
    }

    public void setUploadUserId(String uploadUserId) {
        this.uploadUserId = uploadUserId;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getApplicationFormId() {
        return applicationFormId;
    }

    public void setApplicationFormId(String applicationFormId) {
        this.applicationFormId = applicationFormId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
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

    public String getUploadUserName() {
        return uploadUserName;
    }

    public void setUploadUserName(String uploadUserName) {
        this.uploadUserName = uploadUserName;
    }

}
