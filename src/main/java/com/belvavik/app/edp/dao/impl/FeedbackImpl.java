/*
 * Wraps the feedback and attachment endpoints as RxJava observables. Each method builds an OkGo
 * POST and fills it in one of three ways: OkGo params, an OkHttp form body, or a map passed to
 * NettyHttpRequestUtils. It then hands the request to a HttpHelper method that decides how the
 * reply is parsed. Some methods add a map step that turns failed or empty replies into empty
 * beans, so subscribers receive an object instead of null. Apart from the user id that getToken
 * reads from GlobalInfoEDP and the fixed addition field in submitFeedback, every value sent comes
 * from the caller.
 */
package com.belvavik.app.edp.dao.impl;

import android.text.TextUtils;

import com.belvavik.app.common.beans.NettyResponseObject;
import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.utils.GsonUtils;
import com.belvavik.app.edp.beans.IdKeyBean;
import com.belvavik.app.edp.beans.WorkOrderListBean;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.HttpHelper;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.dao.idao.IFeedbackDao;
import com.belvavik.app.edp.okgo.OkGo;
import com.belvavik.app.edp.okgo.request.PostRequest;
import com.belvavik.app.edp.utils.NettyHttpRequestUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Func1;

public class FeedbackImpl implements IFeedbackDao {

    @Override
    public Observable<IdKeyBean> getAppIdKey() {
        // No parameters are sent, and the raw body string is parsed here instead of by HttpHelper.
        PostRequest request = OkGo.post(UrlConstants.getInstance().getURL_GET_APPID_APPKEY());
        return HttpHelper.getBodyString(request).map(new Func1<String, IdKeyBean>() {
            @Override
            public IdKeyBean call(String s) {
                // A null or empty body yields a blank IdKeyBean, so downstream code gets an object
                // with unset fields rather than null.
                if (!TextUtils.isEmpty(s)) {
                    return GsonUtils.Json2Java(s, IdKeyBean.class);
                } else {
                    return new IdKeyBean();
                }
            }
        });
    }

    @Override
    public Observable<NettyResponseObject> getToken(String appId, String appKey) {
        PostRequest request = OkGo.post(UrlConstants.getInstance().getURL_GET_TOKEN());
        // The user id goes in a header, while the credentials travel as form fields.
        request.headers("userId", GlobalInfoEDP.getInstance().getUserId());
        RequestBody bd = new FormBody.Builder()
                .add("appId", appId)
                .add("appKey", appKey)
                .build();
        request.upRequestBody(bd);
        return HttpHelper.getNettyResponseObject(request);
    }

    @Override
    public Observable<WorkOrderListBean.DataMapBean> getFeedbackList(String userId, int source, int pageIndex, int pageSize) {
        PostRequest request = OkGo.post(UrlConstants.getInstance().getURL_GET_FEEDBACK_LIST());
        // userId is sent twice, once as a header and once as a parameter. The paging values are
        // passed through as given, with no range check.
        request.headers("userId", userId);
        request.params("userId", userId);
        request.params("source", source);
        request.params("pageIndex", pageIndex);
        request.params("pageSize", pageSize);
        return HttpHelper.getRawData(request, WorkOrderListBean.class).map(new Func1<WorkOrderListBean, WorkOrderListBean.DataMapBean>() {
            @Override
            public WorkOrderListBean.DataMapBean call(WorkOrderListBean data) {
                // Only the code "000000" counts as success. A null reply or any other code gives
                // an empty DataMapBean, so a failed page looks like a page with no items.
                if (data == null || !"000000".equals(data.getCode())) {
                    return new WorkOrderListBean.DataMapBean();
                }
                return data.getDataMap();
            }
        });
    }

    @Override
    public Observable<WorkOrderListBean> submitFeedback(int source, String classify, String content, String attachments,
                                                        String name, String tel, String addr,
                                                        String companyName, String companyId, String userId) {
        PostRequest request = OkGo.post(UrlConstants.getInstance().getURL_SUBMIT_FEEDBACK());
        // The addition field is fixed to Android_EDP and every other field comes from the caller;
        // source is turned into its decimal text.
        RequestBody body = new FormBody.Builder()
                .add("source", String.valueOf(source))
                .add("classify", classify)
                .add("content", content)
                .add("attachments", attachments)
                .add("name", name)
                .add("tel", tel)
                .add("addr", addr)
                .add("companyName", companyName)
                .add("companyId", companyId)
                .add("userId", userId)
                .add("addition", "Android_EDP")
                .build();
        request.upRequestBody(body);
        // This map passes the parsed bean through unchanged, so checking the code and handling
        // null are left to the subscriber.
        return HttpHelper.getRawData(request, WorkOrderListBean.class).map(new Func1<WorkOrderListBean, WorkOrderListBean>() {

            @Override
            public WorkOrderListBean call(WorkOrderListBean workOrderListBean) {
                return workOrderListBean;
            }
        });
    }

    @Override
    public Observable<NettyResponseObject> deleteAttach(String companyId, String appId, String token, String docIds) {
        // The arguments travel as a plain form body here, not through NettyHttpRequestUtils as in
        // previewAttach.
        PostRequest request = OkGo.post(UrlConstants.getInstance().getURL_EDP_DELETE_FILE());
        RequestBody body = new FormBody.Builder()
                .add("companyId", companyId)
                .add("appId", appId)
                .add("token", token)
                .add("docIds", docIds)
                .build();
        request.upRequestBody(body);
        return HttpHelper.getRawData(request, NettyResponseObject.class);
    }

    @Override
    public Observable<ResponseObject> previewAttach(String clientType, String docId, String companyId) {
        PostRequest<String> request = OkGo.post(UrlConstants.getInstance().getURL_EDP_DELETE_FILE());
        // These three keys go through NettyHttpRequestUtils, and the reply is parsed by
        // getResponseObject instead of getRawData.
        Map<String, Object> map = new HashMap<>();
        map.put("clientType", clientType);
        map.put("docId", docId);
        map.put("companyId", companyId);
        NettyHttpRequestUtils.setPostParams(request, map);
        return HttpHelper.getResponseObject(request);
    }
}
