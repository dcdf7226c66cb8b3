/*
 * Provides approval-form data access: one local GreenDAO read for the to-do list, and HTTP POST
 * calls to list, view, submit, operate on, link and batch-process forms. Each remote method builds
 * a parameter map and attaches it to an OkGo PostRequest with NettyHttpRequestUtils. It then hands
 * the request to HttpHelper, which returns an Observable of ResponseObject, typed when a bean
 * class or list class is given. Company and user ids come from the GlobalInfoEDP singleton for the
 * local filters and for the submit parameters. The other calls take ids as arguments or send none.
 */
package com.belvavik.app.edp.dao.impl;

import android.text.TextUtils;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.utils.GsonUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.ApprovalForm;
import com.belvavik.app.edp.beans.ApprovalFormComment;
import com.belvavik.app.edp.beans.ApprovalReadCountBean;
import com.belvavik.app.edp.beans.EmpOrgPosList;
import com.belvavik.app.edp.beans.ErrorFormBean;
import com.belvavik.app.edp.beans.LinkedApplicationForm;
import com.belvavik.app.edp.beans.vo.ApprovalFormDetailVo;
import com.belvavik.app.edp.beans.vo.ApprovalFormVo;
import com.belvavik.app.edp.beans.vo.LinkedApplicationFormVo;
import com.belvavik.app.edp.beans.vo.LinkedFormVo;
import com.belvavik.app.edp.beans.vo.SearchApprovalVo;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.GreenDaoHelper;
import com.belvavik.app.edp.common.HttpHelper;
import com.belvavik.app.edp.common.TApplication;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.dao.idao.IApprovalDao;
import com.belvavik.app.edp.greendao.ApprovalFormDao;
import com.belvavik.app.edp.greendao.ApprovalFormVoDao;
import com.belvavik.app.edp.greendao.DaoSession;
import com.belvavik.app.edp.okgo.OkGo;
import com.belvavik.app.edp.okgo.request.PostRequest;
import com.belvavik.app.edp.utils.LogUtils;
import com.belvavik.app.edp.utils.NettyHttpRequestUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ApprovalImpl implements IApprovalDao {

    /**
     * Shared singleton for the current company and user ids. It is read when each query or map
     * step runs, so the filters follow whichever account is current at that moment.
     */
    private GlobalInfoEDP mGlobalInfo = GlobalInfoEDP.getInstance();

    /**
     * 按列表类型和子状态添加本地查询条件
     */
    private void addConditionByStatus(QueryBuilder<ApprovalForm> builder, int type, int status) {
        // Type picks the list and status narrows it. Each where call is ANDed onto the builder.
        // Example: type 1 with status 0 gives Status in (-1, 2, 3), and type 2 with status 3 gives
        // IsStartFromMe = 1 and Status = -1. Type 0 ignores status. A status outside the listed
        // values adds no status filter, and an unknown type adds nothing.
        switch (type) {
            case 0:
                builder.where(ApprovalFormDao.Properties.Status.in(Integer.valueOf(0), Integer.valueOf(1)));
                break;
            case 1:
                if (status == 0) {
                    builder.where(ApprovalFormDao.Properties.Status.in(Integer.valueOf(-1), Integer.valueOf(2),
                            Integer.valueOf(3)));
                } else if (status == 1) {
                    builder.where(ApprovalFormDao.Properties.Status.eq(2));
                } else if (status == 2) {
                    builder.where(ApprovalFormDao.Properties.Status.eq(-1));
                }
                break;
            case 2:
                builder.where(ApprovalFormDao.Properties.IsStartFromMe.eq(1));
                if (status == 1) {
                    builder.where(ApprovalFormDao.Properties.Status.eq(0));
                } else if (status == 2) {
                    builder.where(ApprovalFormDao.Properties.Status.eq(1));
                } else if (status == 3) {
                    builder.where(ApprovalFormDao.Properties.Status.eq(-1));
                } else if (status == 4) {
                    builder.where(ApprovalFormDao.Properties.Status.eq(2));
                }
                break;
            case 3:
                builder.where(ApprovalFormDao.Properties.IsCcMe.eq(1));
                if (status == 1) {
                    builder.where(ApprovalFormDao.Properties.Status.eq(1));
                } else if (status == 2) {
                    builder.where(ApprovalFormDao.Properties.Status.eq(-1));
                } else if (status == 3) {
                    builder.where(ApprovalFormDao.Properties.Status.eq(2));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public Observable<ApprovalFormVo> getLocalTodoApprovalFormList(final int status, boolean isVisible, int index) {

        // The session can be null before the database is ready.
        final DaoSession daoSession = GreenDaoHelper.getDaoSession();

        // In that case this returns null instead of an Observable, so callers must check before
        // subscribing.
        if (daoSession == null || daoSession.getApprovalFormDao() == null) {
            return null;
        }

        //获取待审批ID信息
        Observable<ApprovalFormVo> apprvalList = daoSession.getApprovalFormVoDao().queryBuilder()
                .where(ApprovalFormVoDao.Properties.CompanyId.eq(mGlobalInfo.getCompanyId()),
                        ApprovalFormVoDao.Properties.UserId.eq(mGlobalInfo.getUserId()),
                        ApprovalFormVoDao.Properties.Type.eq(status))
                .rx()
                .unique()
                .map(new Func1<ApprovalFormVo, ApprovalFormVo>() {
                    @Override
                    public ApprovalFormVo call(ApprovalFormVo data) {
                        LogUtils.i("huoqushuju", "获取数据1" + data);
                        // No header row means null is passed straight through to the subscriber,
                        // and no form rows are loaded.
                        if (data == null) {
                            return data;
                        }
                        // Fills the header with the form rows of the same company, user and type,
                        // newest ApplTime first. It always takes the first 30 rows: offset 0,
                        // limit 30.
                        data.setRows(daoSession.getApprovalFormDao().queryBuilder()
                                .where(ApprovalFormDao.Properties.CompanyId.eq(mGlobalInfo.getCompanyId()),
                                        ApprovalFormDao.Properties.UserId.eq(mGlobalInfo.getUserId()),
                                        ApprovalFormDao.Properties.Type.eq(status))
                                .orderDesc(ApprovalFormDao.Properties.ApplTime)
                                .offset(0)
                                .limit(30).list());
                        LogUtils.i("huoqushuju", "获取数据3" + data);

                        return data;
                    }
                });
        return apprvalList;
    }

    /**
     * status is sent as "flag", and statusFilter is sent as "status". offset and limit come from
     * index and size.
     */
    @Override
    public Observable<ResponseObject<ApprovalFormVo>> getApprovalFormList(int status, String keyword, int index, int size, String statusFilter) {

        // The URL comes from the UrlConstants singleton at call time.
        PostRequest<String> request = OkGo.post(UrlConstants.getInstance().getURL_SEARCH_APPROVAL_LIST());


        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("flag", status);
        params.put("offset", index);
        params.put("limit", size);
        params.put("status", statusFilter);

        NettyHttpRequestUtils.setPostParams(request, params);

        // HttpHelper parses the response data into an ApprovalFormVo.
        return HttpHelper.getRepData(request, ApprovalFormVo.class);
    }

    @Override
    public Observable<ResponseObject<ApprovalReadCountBean>> getApprovalReadOrUnreadCount(String companyId, String userId) {
        PostRequest<String> request = OkGo.post(UrlConstants.getInstance().getURL_GET_APPROVAL_UN_READED_COUNT());

        Map<String, Object> params = new HashMap<>();
        params.put("companyId", companyId);
        params.put("empId", userId);

        NettyHttpRequestUtils.setPostParams(request, params);

        return HttpHelper.getRepData(request, ApprovalReadCountBean.class);
    }

    /**
     * Formats epoch milliseconds with the device locale and time zone. Example: 0 in a UTC zone
     * gives "1970-01-01 00:00:00". A new formatter is made on every call, so no SimpleDateFormat
     * instance is shared between threads.
     */
    public static String ms2Date(long _ms) {
        Date date = new Date(_ms);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * Null or empty ids return early and delete nothing.
     */
    private void deleteApprovalFromFromLocal(String ids, final int status) {
        if (TextUtils.isEmpty(ids)) {
            return;
        }

        // Each comma-separated id is joined to the status to build the local key. Example: ids
        // "a1,b2" with status 1 deletes keys "a11" and "b21". With no scheduler set,
        // Observable.from runs these deletes on the calling thread before the method returns.
        String[] idsArr = ids.split(",");
        Observable.from(idsArr).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                //删除本地ID
                GreenDaoHelper.getDaoSession().getApprovalFormDao().deleteByKey(s + status);
            }
        });
    }

    /**
     * The flag is sent as "type" and the form id as "nodeIds", with the device fixed to "1".
     */
    @Override
    public Observable<ResponseObject<ApprovalFormDetailVo>> startApproval(int flag, String formId) {
        PostRequest<String> request = OkGo.post(UrlConstants.getInstance().getURL_START_APPROVAL());

        Map<String, Object> params = new HashMap<>();
        params.put("type", flag);
        params.put("device", "1");
        params.put("nodeIds", formId);

        NettyHttpRequestUtils.setPostParams(request, params);
        return HttpHelper.getRepData(request, ApprovalFormDetailVo.class);
    }

    /**
     * Reads the cached detail by primary key from the local detail table, with no network request.
     */
    @Override
    public Observable<ApprovalFormDetailVo> getLocalApplicationForm(String applicationFormId) {

        Observable<ApprovalFormDetailVo> local_app = GreenDaoHelper.getDaoSession()
                .getApprovalFormDetailVoDao().rx().load(applicationFormId);

        return local_app;
    }

    @Override
    public Observable<ResponseObject<ApprovalFormDetailVo>> getApplicationFormById(
            String applicationFormId, int version, String compId, String empId) {
        // The version goes out as a string under "status".
        PostRequest<String> request = OkGo.post(UrlConstants.getInstance().getURL_GET_APPLICATION_FORM_DETAIL_BY_ID());

        Map<String, Object> params = new HashMap<>();
        params.put("applicationFormId", applicationFormId);
        params.put("status", String.valueOf(version));

        // This overload of setPostParams takes compId and empId from the caller instead of the
        // global ones. The following map returns each response unchanged.
        return HttpHelper.getRepData(NettyHttpRequestUtils.setPostParams(request, params, compId, empId),
                ApprovalFormDetailVo.class)
                .map(new Func1<ResponseObject<ApprovalFormDetailVo>, ResponseObject<ApprovalFormDetailVo>>() {
                    @Override
                    public ResponseObject<ApprovalFormDetailVo> call(ResponseObject<ApprovalFormDetailVo> data) {
                        return data;
                    }
                });
    }

    @Override
    public Observable<ResponseObject> submitApplicationForm(String formId, String formTitle, String formJson, String option, int flag, String orgId, int status) {

        String url = UrlConstants.getInstance().getURL_SAVE_DRAFT_APPLICATION_FORM();

        // Flag 1 switches from the save-draft URL to the submit URL. Any other flag saves a draft.
        if (flag == 1) {
            url = UrlConstants.getInstance().getURL_SUBMIT_APPLICATION_FORM();
        }

        PostRequest<String> request = OkGo.post(url);

        Map<String, Object> params = new HashMap<>();
        params.put("companyId", GlobalInfoEDP.getInstance().getCompanyId());
        params.put("employeeId", GlobalInfoEDP.getInstance().getEmpId());
        params.put("applicationFormId", formId);
        params.put("title", formTitle);
        params.put("propJson", formJson);
        params.put("device", "1");
        params.put("orgId", orgId);
        // The int status is sent under the key "doCheckIfOrgChange".
        params.put("doCheckIfOrgChange", status);

        // Only a real submit sends the option as "outcome"; drafts omit it.
        if (flag == 1) {
            params.put("outcome", option);
        }

        NettyHttpRequestUtils.setPostParams(request, params);

        return HttpHelper.getResponseObject(request);
    }

    @Override
    public Observable<ResponseObject> cancelApplicationForm(String formId) {
        PostRequest<String> request = OkGo.post(UrlConstants.getInstance().getURL_CANCEL_APPLICATION_FORM());

        Map<String, Object> params = new HashMap<>();
        params.put("applicationFormId", formId);

        NettyHttpRequestUtils.setPostParams(request, params);

        return HttpHelper.getResponseObject(request);
    }

    @Override
    public Observable<ResponseObject> operateApprovalForm(String formId, String option, String uploadPropJson, String btnOperateType) {

        String url = UrlConstants.getInstance().getURL_APPLICATION_FORM_AGREE();

        // The button label is compared with the localized string resources, so it must match the
        // current language's text exactly. A label that matches none of them goes to the agree
        // URL. btnOperateType must not be null, because equals is called on it.
        if (btnOperateType.equals(TApplication.getApplication().getString(R.string.string_disagree))) {
            url = UrlConstants.getInstance().getURL_APPLICATION_FORM_DISAGREE();
        } else if (btnOperateType.equals(TApplication.getApplication().getString(R.string.string_revoke))) {
            // Revoke posts to the same cancel URL as cancelApplicationForm, but with the extra
            // opinion and propJson fields.
            url = UrlConstants.getInstance().getURL_CANCEL_APPLICATION_FORM();
        } else if (btnOperateType.equals(TApplication.getApplication().getString(R.string.string_return))) {
            url = UrlConstants.getInstance().getURL_APPLICATION_FORM_BACK_APPLY();
        }

        PostRequest<String> request = OkGo.post(url);

        Map<String, Object> params = new HashMap<>();
        params.put("applicationFormId", formId);
        params.put("opinion", option);
        params.put("propJson", uploadPropJson);
        // The raw button label is also sent as "outcome", so the server receives the localized
        // text.
        params.put("outcome", btnOperateType);//outcome 处理结果

        params.put("device", "1");

        NettyHttpRequestUtils.setPostParams(request, params);

        return HttpHelper.getResponseObject(request);
    }

    @Override
    public Observable<ResponseObject<List<ApprovalFormComment>>> getOpinions(String formId, String pageIndex, String pageSize) {
        PostRequest<String> request = OkGo.post(UrlConstants.getInstance().getURL_GET_APPLICATION_FORM_OPINION());

        Map<String, Object> params = new HashMap<>();
        params.put("applicationFormId", formId);
        // The string arguments are sent as they are, pageIndex as "begin" and pageSize as "end".
        params.put("begin", pageIndex);
        params.put("end", pageSize);

        NettyHttpRequestUtils.setPostParams(request, params);

        // getRepList parses the data as a list of ApprovalFormComment.
        return HttpHelper.getRepList(request, ApprovalFormComment.class);
    }

    @Override
    public Observable<ResponseObject<List<LinkedFormVo>>> getLinkedForms(String formId) {
        PostRequest<String> request = OkGo.post(UrlConstants.getInstance().getURL_GET_LINKED_APPLICATION_FORM());
        Map<String, Object> params = new HashMap<>();
        params.put("applicationFormId", formId);
        NettyHttpRequestUtils.setPostParams(request, params);
        return HttpHelper.getRepList(request, LinkedFormVo.class);
    }

    @Override
    public Observable<ResponseObject<SearchApprovalVo>> searchLinkedApprovalForm(String id, String keyWord, int index, int size, int status) {
        PostRequest<String> request = OkGo.post(UrlConstants.getInstance().getURL_GET_CAN_LINKED_FORM());

        Map<String, Object> params = new HashMap<>();
        params.put("applicationFormId", id);
        params.put("keyword", keyWord);
        params.put("offset", index);
        params.put("limit", size);
        params.put("flag", status);

        NettyHttpRequestUtils.setPostParams(request, params);
        return HttpHelper.getRepData(request, SearchApprovalVo.class);
    }

    @Override
    public Observable<ResponseObject> linkApplicationForm(String applicationFormId, List<LinkedApplicationForm> linkedApplicationForms) {
        PostRequest<String> request = OkGo.post(UrlConstants.getInstance().getURL_LINK_APPLICATION_FORM());

        Map<String, Object> params = new HashMap<>();
        // The list is wrapped in a LinkedApplicationFormVo and sent as one JSON string under
        // "linkedApplicationForm".
        LinkedApplicationFormVo applicationForm = new LinkedApplicationFormVo();
        applicationForm.setList(linkedApplicationForms);
        params.put("linkedApplicationForm", GsonUtils.Java2Json(applicationForm));

        NettyHttpRequestUtils.setPostParams(request, params);
        return HttpHelper.getResponseObject(request);
    }

    @Override
    public Observable<ResponseObject> delLinkedApplicationForm(String id) {
        PostRequest<String> request = OkGo.post(UrlConstants.getInstance().getURL_DEL_LINKED_APPLICATION_FORM());
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        NettyHttpRequestUtils.setPostParams(request, params);
        return HttpHelper.getResponseObject(request);
    }

    @Override
    public Observable<ResponseObject<EmpOrgPosList>> getEmployeeDepartmentList() {
        PostRequest<String> request = OkGo.post(UrlConstants.getInstance().getURL_GET_EMPLOYEE_BELONG_ORG());

        // An empty map still goes through setPostParams, so this request is prepared the same way
        // as the others.
        NettyHttpRequestUtils.setPostParams(request, new HashMap<String, Object>());

        return HttpHelper.getRepData(request, EmpOrgPosList.class);
    }

    @Override
    public Observable<ResponseObject> validateApprovalPassword(String approvalPassword) {
        PostRequest<String> request = OkGo.post(UrlConstants.getInstance().getURL_GET_VALIDATE_APPROVAL_PASSWORD());

        Map<String, Object> params = new HashMap<>();
        // Only the password is posted. The plain ResponseObject carries the server's verdict.
        params.put("approvalPassword", approvalPassword);
        NettyHttpRequestUtils.setPostParams(request, params);

        return HttpHelper.getResponseObject(request);
    }

    @Override
    public Observable<ResponseObject<ErrorFormBean>> onBatchApprovalEvent(int operateType, String approvalIds, String operateDesc, String signatures, int status) {
        PostRequest<String> request = OkGo.post(UrlConstants.getInstance().getURL_BATCH_APPROVAL());
        Map<String, Object> params = new HashMap<>();
        // The int operate type and status are converted to strings, while the id list and
        // signatures are sent as the caller's prebuilt strings.
        params.put("type", String.valueOf(operateType));
        params.put("device", "1");
        params.put("option", operateDesc);
        params.put("formIdList", approvalIds);
        params.put("signIds", signatures);
        params.put("approveType", String.valueOf(status));

        NettyHttpRequestUtils.setPostParams(request, params);

        // The response data is parsed as an ErrorFormBean.
        return HttpHelper.getRepData(request, ErrorFormBean.class);
    }
}
