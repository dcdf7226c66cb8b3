/*
 * Drives the screen that starts a circulation, edits its recipients and previews files. Each
 * public method calls a DAO that returns an RxJava Observable, shows or hides the view's loading
 * indicator, and hands the result to one ICircularizeView callback on the Android main thread. The
 * view and the two DAOs are set in the constructor and shared by every call; no other state is
 * kept, so calls may overlap. Previewing runs in two stages: the JSON status of a preview request
 * decides whether a second request for the file URL is made.
 */
package com.belvavik.app.edp.presenter;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.utils.GsonUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.beans.DocumentPreviewBean;
import com.belvavik.app.edp.beans.PassReadObject;
import com.belvavik.app.edp.beans.PreviewDocumentBean;
import com.belvavik.app.edp.common.TApplication;
import com.belvavik.app.edp.dao.idao.ICirculationDao;
import com.belvavik.app.edp.dao.idao.IDocumentDao;
import com.belvavik.app.edp.dao.impl.CirculationDao;
import com.belvavik.app.edp.dao.impl.DocumentDao;
import com.belvavik.app.edp.view.document.iview.ICircularizeView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CircularizePresenter extends BasePresenterImpl {

    private ICircularizeView circularizeView;

    private ICirculationDao circulationDao;

    private IDocumentDao mDocumentDao;

    /**
     * Keeps the view for all later callbacks and builds its own CirculationDao and DocumentDao, so
     * every method here uses those concrete DAOs.
     */
    public CircularizePresenter(ICircularizeView circularizeView) {
        this.circularizeView = circularizeView;
        circulationDao = new CirculationDao();
        mDocumentDao = new DocumentDao();
    }

    /**
     * 发起传阅
     */
    public void startCirculation(String title, String remark, String receiverIds, String nodeObjects, int type, String vid, int isWithdraw, int isReply, int isSign, String attachmentVids, String docType) {
        // The first subscribeOn puts the DAO request on the io scheduler. The second subscribeOn,
        // placed after doOnSubscribe, makes showLoading run on the main thread, and observeOn
        // brings both callbacks back there so the view may be touched.
        circulationDao.startCirculation(title, remark, receiverIds, nodeObjects, type, vid, isWithdraw, isReply, isSign, attachmentVids, docType)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        circularizeView.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseObject>() {
                    @Override
                    public void call(ResponseObject responseObject) {
                        circularizeView.dismissLoading();
                        // A missing response or a missing code is reported as failure (0) with the
                        // localized unknown-error text, so getMsg is never read from an incomplete
                        // object.
                        if (responseObject == null || responseObject.getCode() == null) {
                            circularizeView.showResult(0, TApplication.getApplication().getString(R.string.unknown_error));
                        } else {
                            // Result 1 when isSuccessfully is true, otherwise 0; the server
                            // message is passed on unchanged.
                            circularizeView.showResult(responseObject.isSuccessfully() ? 1 : 0, responseObject.getMsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        circularizeView.dismissLoading();
                        // The tag is joined to the message with no separator, so "timeout" becomes
                        // "CircularizePresenter##startCirculationtimeout".
                        circularizeView.showErrorMsg("CircularizePresenter##startCirculation" + throwable.getMessage());
                    }
                });
    }

    /**
     * 删除传阅对象
     */
    public void deletePassReadObject(String id, String ids) {
        // No loading indicator and no subscribeOn here: the request runs on whatever scheduler the
        // DAO's Observable uses, and only delivery moves to the main thread. Any response, success
        // or not, goes to the view.
        circulationDao.deletePassReadObjects(id, ids)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseObject>() {
                    @Override
                    public void call(ResponseObject responseObject) {
                        circularizeView.showDeleteObjectResult(responseObject);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        circularizeView.showErrorMsg("CircularizePresenter##deletePassReadObject" + throwable.getMessage());
                    }
                });
    }

    /**
     * 添加传阅对象
     */
    public void addPassReadObject(String id, String type, String ids, String nodeObjects, final List<PassReadObject> objectList) {
        circulationDao.addPassReadObjects(id, type, ids, nodeObjects)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        circularizeView.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseObject>() {
                    @Override
                    public void call(ResponseObject responseObject) {
                        circularizeView.dismissLoading();
                        // The caller's objectList is handed back with the response, so the view
                        // gets the objects this request was for.
                        circularizeView.showAddObjectResult(responseObject, objectList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        circularizeView.dismissLoading();
                        circularizeView.showErrorMsg("CircularizePresenter##addPassReadObject" + throwable.getMessage());
                    }
                });
    }


    /**
     * 预览文件url
     **/
    public void previewDocument(final BaseNode baseNode) {
        // showLoading runs on the caller's thread before subscribing, and every path below ends in
        // dismissLoading, including the nested URL request.
        circularizeView.showLoading();
        mDocumentDao.getPreview(baseNode, 2, "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseObject -> {
                    if (responseObject != null) {
                        PreviewDocumentBean bean = new PreviewDocumentBean();
                        String msg = "";
                        try {
                            // The response data is itself a JSON string. Its "data" field is
                            // mapped to PreviewDocumentBean and its "msg" is kept for the error
                            // path; for example {"data":{"status":1},"msg":"ok"} yields a bean
                            // with status 1.
                            JSONObject jsonObject = new JSONObject(responseObject.getData());
                            bean = GsonUtils.Json2Java(jsonObject.getString("data"), PreviewDocumentBean.class);
                            msg = jsonObject.getString("msg");
                        } catch (JSONException e) {
                            // If "data" is missing, the fresh bean is kept; if only "msg" is
                            // missing, the parsed bean is kept. Either way its status is forced to
                            // 0, so the error branch is taken.
                            bean.setStatus(0);
                        }
                        // Only status 1 goes on to fetch the URL. Any other value, such as 0 after
                        // a parse failure, goes with the node and message to showGetPreviewError.
                        if (bean.getStatus() != 1) {
                            circularizeView.dismissLoading();
                            circularizeView.showGetPreviewError(bean.getStatus(), baseNode, msg);
                        } else {
                            // This second stage is chained inside the first callback, so the
                            // indicator stays up until it answers. A null URL and an error both
                            // end in showCheckResult with null.
                            mDocumentDao.getPreviewFileUrl(bean)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(data -> {
                                        circularizeView.dismissLoading();
                                        if (data != null)
                                            circularizeView.showPreviewUrl(data, baseNode);
                                        else
                                            circularizeView.showCheckResult(null, baseNode);
                                    }, e -> {
                                        circularizeView.dismissLoading();
                                        circularizeView.showCheckResult(null, baseNode);
                                        circularizeView.showErrorMsg("CircularizePresenter##getPreviewFileUrl" + e.getMessage());
                                    });
                        }
                    } else {
                        circularizeView.dismissLoading();
                        circularizeView.showCheckResult(null, baseNode);
                    }
                }, e -> {
                    circularizeView.dismissLoading();
                    circularizeView.showCheckResult(null, baseNode);
                    circularizeView.showErrorMsg("CircularizePresenter##getPreview" + e.getMessage());
                });
    }

    /**
     * 获取欲览文件id
     *
     * @param baseNode 文件实体
     */
    public void doBeforePreviewFile(final BaseNode baseNode) {
        // With no subscribeOn, the showLoading in doOnSubscribe runs on the thread that calls this
        // method.
        mDocumentDao.doBeforePreviewFile(baseNode.getId())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        circularizeView.showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DocumentPreviewBean>() {
                    @Override
                    public void call(DocumentPreviewBean bean) {
                        circularizeView.dismissLoading();
                        circularizeView.showBeforePreViewFileResult(bean, baseNode);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure only clears the indicator: no message is shown and
                        // showBeforePreViewFileResult is not called.
                        circularizeView.dismissLoading();
                    }
                });

    }


    /**
     * 获取预览url
     *
     * @param baseNode 文件实体
     */
    public void getPreviewFileUrl(final BaseNode baseNode) {
        // Follows the same flow as doBeforePreviewFile, but calls the getPreviewFileUrl overload
        // that takes the node id and reports through showPreviewFileUrl.
        mDocumentDao.getPreviewFileUrl(baseNode.getId())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        circularizeView.showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DocumentPreviewBean>() {
                    @Override
                    public void call(DocumentPreviewBean bean) {
                        circularizeView.dismissLoading();
                        circularizeView.showPreviewFileUrl(bean, baseNode);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        circularizeView.dismissLoading();
                    }
                });
    }

}
