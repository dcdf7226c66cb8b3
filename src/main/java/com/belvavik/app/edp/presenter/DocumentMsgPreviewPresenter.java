/*
 * Drives document preview for an IDocumentMessageView through a DocumentDao: the preview check,
 * the preview URL and the before-preview step. No method sets subscribeOn, so the DAO's
 * observables decide where the work runs, and every result and error is observed on the main
 * thread before the view is called. previewDocument chains two requests: it asks for a preview
 * record first and, only when that record's status is 1, requests its URL. Most failure paths end
 * with dismissLoading followed by showCheckResult(null, node).
 */
package com.belvavik.app.edp.presenter;

import com.belvavik.app.common.beans.NettyResponseObject;
import com.belvavik.app.common.utils.GsonUtils;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.beans.DocumentPreviewBean;
import com.belvavik.app.edp.beans.DocumentPreviewUrlBean;
import com.belvavik.app.edp.beans.PreviewDocumentBean;
import com.belvavik.app.edp.dao.idao.IDocumentDao;
import com.belvavik.app.edp.dao.impl.DocumentDao;
import com.belvavik.app.edp.view.messages.iview.IDocumentMessageView;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DocumentMsgPreviewPresenter extends BasePresenterImpl {
    private IDocumentMessageView iDocumentMessageView;
    private IDocumentDao mDocumentDao;

    public DocumentMsgPreviewPresenter(IDocumentMessageView documentView) {
        this.iDocumentMessageView = documentView;
        this.mDocumentDao = new DocumentDao();
    }

    public void previewDocument(final BaseNode baseNode, final int type, final String mAuthorization) {
        mDocumentDao.getPreview(baseNode,type,mAuthorization)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NettyResponseObject>() {
                    @Override
                    public void call(NettyResponseObject responseObject) {
                        if (responseObject != null) {
                            String msg = "";
                            PreviewDocumentBean previewDocumentBean = new PreviewDocumentBean();
                            try {
                                // The reply's data string is itself JSON. Its "data" field is
                                // turned into a PreviewDocumentBean with Gson, and its "msg" field
                                // is kept for error display. If parsing throws, the bean's status
                                // is set to 0 so the error branch below is taken, and msg stays ""
                                // when the failure came before it was read.
                                JSONObject jo = new JSONObject(responseObject.getData());
                                previewDocumentBean = GsonUtils.Json2Java(jo.getString("data"), PreviewDocumentBean.class);
                                msg = jo.getString("msg");
                            } catch (JSONException e) {
                                previewDocumentBean.setStatus(0);
                            }

                            // Only status 1 goes on to the URL request. For example, status 0 from
                            // a parse failure, or any other value, is passed to
                            // showGetPreviewError together with the node and msg.
                            if (previewDocumentBean.getStatus() != 1) {
                                iDocumentMessageView.dismissLoading();
                                iDocumentMessageView.showGetPreviewError(previewDocumentBean.getStatus(), baseNode,msg);
                            } else {
                                //获取文档预览的Url
                                mDocumentDao.getPreviewFileUrl(previewDocumentBean)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<DocumentPreviewUrlBean.DataMapBean.DataBean>() {
                                            @Override
                                            public void call(DocumentPreviewUrlBean.DataMapBean.DataBean dataBean) {
                                                iDocumentMessageView.dismissLoading();
                                                if (dataBean != null) {
                                                    iDocumentMessageView.showPreviewUrl(dataBean, baseNode, type);
                                                } else {
                                                    iDocumentMessageView.showCheckResult(null, baseNode);
                                                }
                                            }
                                        }, e -> {
                                            iDocumentMessageView.dismissLoading();
                                            iDocumentMessageView.showCheckResult(null, baseNode);
                                            iDocumentMessageView.showErrorMsg("DocumentMsgPreviewPresenter##getPreviewFileUrl" + e.getMessage());
                                        });
                            }
                        } else {
                            // A null reply counts as a failed check and shows no error message.
                            iDocumentMessageView.dismissLoading();
                            iDocumentMessageView.showCheckResult(null, baseNode);
                        }
                    }
                }, e -> {
                    iDocumentMessageView.dismissLoading();
                    iDocumentMessageView.showCheckResult(null, baseNode);
                    iDocumentMessageView.showErrorMsg("DocumentMsgPreviewPresenter##getPreview" + e.getMessage());
                });

    }

    /**
     * Passes the before-preview result and its node to the view. On error only the loading
     * indicator is dismissed, with no message.
     */
    public void doBeforePreviewFile(final BaseNode baseNode) {
        mDocumentDao.doBeforePreviewFile(baseNode.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DocumentPreviewBean>() {
                    @Override
                    public void call(DocumentPreviewBean documentPreviewBean) {
                        iDocumentMessageView.showBeforePreViewFileResult(documentPreviewBean, baseNode);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        iDocumentMessageView.dismissLoading();
                    }
                });
    }

    public void getPreviewFileUrl(final BaseNode baseNode) {
        // Dismisses loading before showing the URL result. As in doBeforePreviewFile, errors only
        // dismiss loading.
        mDocumentDao.getPreviewFileUrl(baseNode.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DocumentPreviewBean>() {
                    @Override
                    public void call(DocumentPreviewBean documentPreviewBean) {
                        iDocumentMessageView.dismissLoading();
                        iDocumentMessageView.showPreviewFileUrl(documentPreviewBean, baseNode);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        iDocumentMessageView.dismissLoading();
                    }
                });
    }
}
