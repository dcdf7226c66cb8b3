/*
 * Declares feedback calls: fetching an app id and key, getting a token from them, and then
 * listing, submitting and attachment operations that use those values. The results come in mixed
 * wrapper types.
 */
package com.belvavik.app.edp.dao.idao;

import com.belvavik.app.common.beans.NettyResponseObject;
import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.beans.IdKeyBean;
import com.belvavik.app.edp.beans.WorkOrderListBean;

import rx.Observable;

/**
 * Feedback work orders and their attachments.
 */
public interface IFeedbackDao extends IBaseDao {

    Observable<IdKeyBean> getAppIdKey();

    Observable<NettyResponseObject> getToken(String appId, String appKey);

    Observable<WorkOrderListBean.DataMapBean> getFeedbackList(String userId, int source, int pageIndex, int pageSize);

    Observable<WorkOrderListBean> submitFeedback(int source, String classify, String content, String attachments, String name, String tel, String addr, String companyName, String companyId, String userId);

    /**
     * Deleting attachments needs the appId and token, which getAppIdKey and getToken supply;
     * docIds travel as one string.
     */
    Observable<NettyResponseObject> deleteAttach(String companyId, String appId, String token, String docIds);

    Observable<ResponseObject> previewAttach(String clientType, String docId, String companyId);
}
