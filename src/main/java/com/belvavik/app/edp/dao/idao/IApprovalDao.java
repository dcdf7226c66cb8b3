/*
 * Declares the approval-form data calls, all returning rx Observables. Most wrap the server answer
 * in ResponseObject. getLocalTodoApprovalFormList and getLocalApplicationForm return beans
 * directly and pair by name with getApprovalFormList and getApplicationFormById.
 */
package com.belvavik.app.edp.dao.idao;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.beans.ApprovalFormComment;
import com.belvavik.app.edp.beans.ApprovalReadCountBean;
import com.belvavik.app.edp.beans.EmpOrgPosList;
import com.belvavik.app.edp.beans.ErrorFormBean;
import com.belvavik.app.edp.beans.LinkedApplicationForm;
import com.belvavik.app.edp.beans.vo.ApprovalFormDetailVo;
import com.belvavik.app.edp.beans.vo.ApprovalFormVo;
import com.belvavik.app.edp.beans.vo.LinkedFormVo;
import com.belvavik.app.edp.beans.vo.SearchApprovalVo;

import java.util.List;

import rx.Observable;

/**
 * Approval forms: lists, details, submission, opinions, linked forms and batch operations.
 */
public interface IApprovalDao extends IBaseDao {

    Observable<ApprovalFormVo> getLocalTodoApprovalFormList(int status, boolean isVisible, int index);

    Observable<ResponseObject<ApprovalFormVo>> getApprovalFormList(int status, String keyword, int index, int size, String statusFilter);

    Observable<ResponseObject<ApprovalReadCountBean>> getApprovalReadOrUnreadCount(String companyId, String userId);

    Observable<ResponseObject<ApprovalFormDetailVo>> startApproval(int flag, String formId);

    Observable<ApprovalFormDetailVo> getLocalApplicationForm(String applicationFormId);

    /**
     * Unlike startApproval, which takes a flag and a form id, this lookup names the version,
     * company and employee.
     */
    Observable<ResponseObject<ApprovalFormDetailVo>> getApplicationFormById(String applicationFormId, int version, String compId, String empId);

    /**
     * The form content goes as one JSON string alongside its title and option.
     */
    Observable<ResponseObject> submitApplicationForm(String formId, String formTitle, String formJson, String option, int flag, String orgId, int status);

    Observable<ResponseObject> cancelApplicationForm(String formId);

    Observable<ResponseObject> operateApprovalForm(String formId, String option, String uploadPropJson, String btnOperateType);

    /**
     * Opinions are paged with index and size passed as strings, while searchLinkedApprovalForm
     * pages with ints.
     */
    Observable<ResponseObject<List<ApprovalFormComment>>> getOpinions(String formId, String pageIndex, String pageSize);

    Observable<ResponseObject<List<LinkedFormVo>>> getLinkedForms(String formId);

    Observable<ResponseObject<SearchApprovalVo>> searchLinkedApprovalForm(String id, String keyWord, int index, int size, int status);

    Observable<ResponseObject> linkApplicationForm(String applicationFormId, List<LinkedApplicationForm> linkedApplicationForms);

    Observable<ResponseObject> delLinkedApplicationForm(String id);

    Observable<ResponseObject<EmpOrgPosList>> getEmployeeDepartmentList();

    /**
     * The password check returns a raw ResponseObject with no typed data.
     */
    Observable<ResponseObject> validateApprovalPassword(String approvalPassword);

    /**
     * Acts on several forms in one call, with their ids in one string, and answers with an
     * ErrorFormBean; operateApprovalForm is the single-form action.
     */
    Observable<ResponseObject<ErrorFormBean>> onBatchApprovalEvent(int operateType, String approvalIds, String operateDesc, String signatures, int status);
}
