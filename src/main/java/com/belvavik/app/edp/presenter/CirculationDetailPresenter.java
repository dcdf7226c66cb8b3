/*
 * Drives the circulation detail screen. It loads a circulation from the local GreenDao cache and
 * then from the server, posts replies, adds and deletes attachments, removes cached rows whose ids
 * the detail lists for deletion, queues file downloads and runs a two-stage document preview.
 * Network calls come from CirculationDao and DocumentDao as RxJava Observables, and their results
 * reach one ICirculationDetailView callback on the Android main thread. Local deletions and
 * download queuing run synchronously on the caller's thread. The view and both DAOs are set once
 * in the constructor and are the only shared state.
 */
package com.belvavik.app.edp.presenter;

import android.text.TextUtils;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.utils.GsonUtils;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.beans.DocumentPreviewBean;
import com.belvavik.app.edp.beans.PassReadFile;
import com.belvavik.app.edp.beans.PassReadInfo;
import com.belvavik.app.edp.beans.PreviewDocumentBean;
import com.belvavik.app.edp.beans.vo.PassReadInfoVo;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.GreenDaoHelper;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.dao.idao.ICirculationDao;
import com.belvavik.app.edp.dao.idao.IDocumentDao;
import com.belvavik.app.edp.dao.impl.CirculationDao;
import com.belvavik.app.edp.dao.impl.DocumentDao;
import com.belvavik.app.edp.okgo.OkGo;
import com.belvavik.app.edp.okgo.request.GetRequest;
import com.belvavik.app.edp.okserver.OkDownload;
import com.belvavik.app.edp.view.document.iview.ICirculationDetailView;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CirculationDetailPresenter extends BasePresenterImpl {

    private ICirculationDetailView circulationDetailView;

    private ICirculationDao circulationDao;

    private IDocumentDao mDocumentDao;

    public CirculationDetailPresenter(ICirculationDetailView circulationDetailView) {
        this.circulationDetailView = circulationDetailView;
        this.circulationDao = new CirculationDao();
        this.mDocumentDao = new DocumentDao();
    }

    /**
     * 获取传阅详情
     */
    public void getCirculationDetail(final String id) {
        // Loads in two phases. The cached detail, if any, is shown at once, and its queryTime is
        // passed to the remote request; when nothing is cached, "" is passed instead.
        circulationDao.getLocalCirculationDetail(id)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<PassReadInfo, String>() {
                    @Override
                    public String call(PassReadInfo passReadInfo) {
                        if (passReadInfo != null)
                            circulationDetailView.showCirculationDetail(passReadInfo, 0);
                        return passReadInfo == null ? "" : passReadInfo.getQueryTime();
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Func1<String, Observable<PassReadInfoVo>>() {
                    @Override
                    public Observable<PassReadInfoVo> call(String s) {
                        return circulationDao.getCirculationDetail(id, s);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PassReadInfoVo>() {
                    @Override
                    public void call(PassReadInfoVo passReadInfoVo) {
                        circulationDetailView.dismissLoading();
                        // "000000" is the only code treated as success. Any other code shows the
                        // server message through showErrorMsgAndFinish.
                        if (!passReadInfoVo.getCode().equals("000000")) {
                            circulationDetailView.showErrorMsgAndFinish(passReadInfoVo.getMsg());
                        } else {
                            // The second argument is 1 for server data and 0 for the cached copy
                            // shown earlier.
                            circulationDetailView.showCirculationDetail(passReadInfoVo.getData(), 1);
                        }
                    }
                }, e -> circulationDetailView.dismissLoading());
    }

    /**
     * 刷新传阅详情
     */
    public void refreshCirculationDetail(String id, String queryTime) {
        // Skips the cache and always sends an empty query time, the same value
        // getCirculationDetail sends when nothing is cached. Here the view is updated before the
        // indicator is dismissed.
        circulationDao.getCirculationDetail(id, "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PassReadInfoVo>() {
                    @Override
                    public void call(PassReadInfoVo passReadInfoVo) {
                        if (!passReadInfoVo.getCode().equals("000000")) {
                            circulationDetailView.showErrorMsgAndFinish(passReadInfoVo.getMsg());
                        } else {
                            circulationDetailView.showCirculationDetail(passReadInfoVo.getData(), 1);
                        }
                        circulationDetailView.dismissLoading();
                    }
                }, e -> circulationDetailView.dismissLoading());
    }


    /**
     * 回复传阅消息
     */
    public void replyMessage(String id, String content) {
        circulationDao.replyMessage(id, content)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseObject>() {
                    @Override
                    public void call(ResponseObject responseObject) {
                        circulationDetailView.showReplyResult(responseObject);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Uses toString, so the text holds the exception class as well as its
                        // message.
                        circulationDetailView.showErrorMsg("CirculationDetailPresenter##replyMessage" + throwable.toString());
                    }
                });
    }

    /**
     * 删除附件
     **/
    public void deleteAttachment(int position, String id, String attachmentIds) {
        circulationDao.deleteAttachment(id, attachmentIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseObject>() {
                    @Override
                    public void call(ResponseObject responseObject) {
                        // position is passed back with the response to say which list item the
                        // request was for.
                        circulationDetailView.showDeleteDocResult(responseObject, position);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure only clears the indicator; showDeleteDocResult is not called.
                        circulationDetailView.dismissLoading();
                    }
                });
    }

    /**
     * 删除数据库中的附件
     **/
    public void deletePassReadFile(PassReadFile passReadFile) {
        // TextUtils.isEmpty also covers a null id, so such files are skipped. Observable.just with
        // no scheduler runs the GreenDao delete synchronously on the caller's thread.
        if (!TextUtils.isEmpty(passReadFile.getId())) {
            Observable.just(passReadFile.getId()).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    GreenDaoHelper.getDaoSession().getPassReadFileDao().deleteByKey(s);
                }
            });
        }
    }

    /**
     * 删除本地数据
     */
    public void deletePassReadInfoFromLocal(final PassReadInfo localDetail) {
        // A null detail leaves nothing to clean up.
        if (localDetail == null) {
            return;
        }
        if (!TextUtils.isEmpty(localDetail.getDeleteObjectIds())) {
            // Object rows are keyed by the circulation id joined directly to the object id. For
            // detail id "c1" and list "u7,u8", the keys "c1u7" and "c1u8" are deleted.
            Observable.from(localDetail.getDeleteObjectIds().split(",")).subscribe(new Action1<String>() {
                @Override
                public void call(String id) {
                    GreenDaoHelper.getDaoSession().getPassReadObjectDao().deleteByKey(localDetail.getId() + id);
                }
            });
        }
        if (!TextUtils.isEmpty(localDetail.getDeleteFileIds())) {
            // Unlike object rows, file rows and reply rows (below) are deleted by the bare ids
            // from their comma-separated lists.
            Observable.from(localDetail.getDeleteFileIds().split(",")).subscribe(new Action1<String>() {
                @Override
                public void call(String id) {
                    GreenDaoHelper.getDaoSession().getPassReadFileDao().deleteByKey(id);
                }
            });
        }
        if (!TextUtils.isEmpty(localDetail.getDeleteReplyIds())) {
            Observable.from(localDetail.getDeleteReplyIds().split(",")).subscribe(new Action1<String>() {
                @Override
                public void call(String id) {
                    GreenDaoHelper.getDaoSession().getPassReadReplyDao().deleteByKey(id);
                }
            });
        }
    }

    /**
     * 添加传阅附件
     **/
    public void addPassReadAttachment(String id, String docIds) {
        // Any response, success or not, goes to showAddAttachmentResult; a failure only clears the
        // indicator.
        circulationDao.addPassReadAttachment(id, docIds).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseObject>() {
                    @Override
                    public void call(ResponseObject responseObject) {
                        circulationDetailView.showAddAttachmentResult(responseObject);
                    }
                }, (e) -> {
                    circulationDetailView.dismissLoading();
                });
    }

    /**
     * 获取文件下载地址
     */
    public void getDownloadPath(final PassReadFile file, final int ignoreNetwork) {
        MainPresenter.showMinePoint(true);
        // Observable.just runs this body synchronously. An exception thrown while building or
        // starting the task goes to the error action and is shown with the getDownloadPath tag.
        Observable.just(file).subscribe(new Action1<PassReadFile>() {
            @Override
            public void call(PassReadFile passReadFile) {
                // The download is a GET on the configured download URL. It carries the document
                // vid, the file name, the current access token, the platform "android" and the
                // file version.
                GetRequest<String> getRequest = OkGo.get(UrlConstants.getInstance().getURL_DOWNLOAD_FILE());
                getRequest.params("docId", passReadFile.getVid());
                getRequest.params("name", passReadFile.getFullName());
                getRequest.params("accessToken", GlobalInfoEDP.getInstance().getAccessToken());
                getRequest.params("from", "android");
                getRequest.params("version", passReadFile.getVersionCode());
                // The task tag is the file id, "&" and the current time in milliseconds, for
                // example "f9&1234567890123", so downloading the same file twice creates two
                // tasks. The size hint comes from the node size, and ignoreNetwork is passed
                // through as given.
                OkDownload.creatDownloadTask(passReadFile.getId() + "&" + System.currentTimeMillis(), getRequest)
                        .priority(0).fileName(passReadFile.getFullName())
                        .totalSize(passReadFile.getNodeSize())
                        .ignoreNetwork(ignoreNetwork)
                        .save()
                        .start();
            }
        }, e -> circulationDetailView.showErrorMsg("CirculationDetailPresenter##getDownloadPath##" + e.getMessage()));
    }


    /**
     * 预览文件url
     **/
    public void previewDocument(final BaseNode baseNode) {
        // The indicator is shown on the caller's thread, and every branch below dismisses it,
        // including the nested URL request.
        circulationDetailView.showLoading();
        mDocumentDao.getPreview(baseNode, 2, "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseObject -> {
                    if (responseObject != null) {
                        PreviewDocumentBean bean = new PreviewDocumentBean();
                        String msg = "";
                        try {
                            // The response data is a JSON string. Its "data" field becomes the
                            // PreviewDocumentBean and its "msg" is kept for the error path.
                            JSONObject jsonObject = new JSONObject(responseObject.getData());
                            bean = GsonUtils.Json2Java(jsonObject.getString("data"), PreviewDocumentBean.class);
                            msg = jsonObject.getString("msg");
                        } catch (JSONException e) {
                            // A missing "data" or "msg" field forces status 0, which sends the
                            // flow to showGetPreviewError.
                            bean.setStatus(0);
                        }
                        // Only status 1 goes on to request the file URL. Any other status, such as
                        // 3, goes as is, with the node and msg, to showGetPreviewError.
                        if (bean.getStatus() != 1) {
                            circulationDetailView.dismissLoading();
                            circulationDetailView.showGetPreviewError(bean.getStatus(), baseNode, msg);
                        } else {
                            // This nested request keeps the indicator up until it answers. A null
                            // URL and an error both call showCheckResult with null.
                            mDocumentDao.getPreviewFileUrl(bean)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(data -> {
                                        circulationDetailView.dismissLoading();
                                        if (data != null)
                                            circulationDetailView.showPreviewUrl(data, baseNode);
                                        else
                                            circulationDetailView.showCheckResult(null, baseNode);
                                    }, e -> {
                                        circulationDetailView.dismissLoading();
                                        circulationDetailView.showCheckResult(null, baseNode);
                                        circulationDetailView.showErrorMsg("CirculationDetailPresenter##getPreviewFileUrl" + e.getMessage());
                                    });
                        }
                    } else {
                        // A null preview response is treated as a failed check.
                        circulationDetailView.dismissLoading();
                        circulationDetailView.showCheckResult(null, baseNode);
                    }
                }, e -> {
                    circulationDetailView.dismissLoading();
                    circulationDetailView.showCheckResult(null, baseNode);
                    circulationDetailView.showErrorMsg("CirculationDetailPresenter##getPreview" + e.getMessage());
                });
    }

    /**
     * 获取欲览文件id
     *
     * @param baseNode 文件实体
     */
    public void doBeforePreviewFile(final BaseNode baseNode) {
        // With no subscribeOn, doOnSubscribe fires on the calling thread. On success the bean and
        // node go to showBeforePreViewFileResult; on failure only the indicator is cleared.
        mDocumentDao.doBeforePreviewFile(baseNode.getId())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        circulationDetailView.showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DocumentPreviewBean>() {
                    @Override
                    public void call(DocumentPreviewBean bean) {
                        circulationDetailView.dismissLoading();
                        circulationDetailView.showBeforePreViewFileResult(bean, baseNode);
                    }
                }, (e) -> {
                    circulationDetailView.dismissLoading();
                });

    }


    /**
     * 获取预览url
     *
     * @param baseNode 文件实体
     */
    public void getPreviewFileUrl(final BaseNode baseNode) {
        // Follows the same pattern as doBeforePreviewFile, using the id-based getPreviewFileUrl
        // overload and reporting through showPreviewFileUrl.
        mDocumentDao.getPreviewFileUrl(baseNode.getId())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        circulationDetailView.showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DocumentPreviewBean>() {
                    @Override
                    public void call(DocumentPreviewBean bean) {
                        circulationDetailView.dismissLoading();
                        circulationDetailView.showPreviewFileUrl(bean, baseNode);
                    }
                }, (e) -> {
                    circulationDetailView.dismissLoading();
                });
    }
}
