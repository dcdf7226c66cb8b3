/*
 * Holds one link between application forms together with the linked form's ApprovalForm and
 * Workflow objects. switchLinkedApplicationForm flattens it into a new LinkedApplicationForm. It
 * copies the link's own fields and pulls display values from the two nested objects. The remaining
 * members are plain accessors with no checks.
 */
package com.belvavik.app.edp.beans.vo;

import com.belvavik.app.edp.beans.ApprovalForm;
import com.belvavik.app.edp.beans.LinkedApplicationForm;
import com.belvavik.app.edp.beans.Workflow;

public class LinkedFormVo {
    /**
     * 关联编号
     */
    private String id;

    /**
     * 关联单据编号
     */
    private String linkApplFormNo;

    /**
     * 申请名称
     */
    private String linkApplFormName;

    /**
     * 上传用户ID
     */
    private String uploadUserId;

    /**
     * 上传时间
     */
    private long uploadTime;

    /**
     * 申请编号
     */
    private String applicationFormId;

    /**
     * 公司ID
     */
    private String companyId;

    /**
     * 申请信息
     */
    private ApprovalForm applicationForm;

    /**
     * 流程信息
     */
    private Workflow workflow;

    /**
     * Builds a fresh LinkedApplicationForm on each call and leaves this object unchanged. Both
     * workflow and applicationForm must be set first, because the method dereferences them and
     * throws NullPointerException if either is null. The upload user's name comes from the nested
     * form's creator name, not from a lookup on uploadUserId.
     */
    public LinkedApplicationForm switchLinkedApplicationForm(){
        LinkedApplicationForm linkedApplicationForm = new LinkedApplicationForm();
        linkedApplicationForm.setId(id);
        linkedApplicationForm.setLinkApplFormNo(linkApplFormNo);
        linkedApplicationForm.setLinkApplFormName(linkApplFormName);
        linkedApplicationForm.setUploadUserId(uploadUserId);
        linkedApplicationForm.setUploadTime(uploadTime);
        linkedApplicationForm.setCompanyId(companyId);

        // Only the workflow's name is carried over; the Workflow object itself is not kept on the
        // result.
        linkedApplicationForm.setWorkflowName(workflow.getName());

        linkedApplicationForm.setUploadUserName(applicationForm.getCreatorName());
        linkedApplicationForm.setIcon(applicationForm.getIcon());
        // Two ids go out: applicationFormId from this object's own field, and getDetailId from the
        // nested ApprovalForm's id. They are set separately and never compared.
        linkedApplicationForm.setApplicationFormId(applicationFormId);
        linkedApplicationForm.setGetDetailId(applicationForm.getId());
        return linkedApplicationForm;
    }

    public String getId() {
        return id;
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

    public ApprovalForm getApplicationForm() {
        return applicationForm;
    }

    public void setApplicationForm(ApprovalForm applicationForm) {
        this.applicationForm = applicationForm;
    }

    public Workflow getWorkflow() {
        return workflow;
    }

    public void setWorkflow(Workflow workflow) {
        this.workflow = workflow;
    }
}
