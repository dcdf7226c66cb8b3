/*
 * Loads the lists of shared documents for a view, first from local storage and then from the
 * server, and also handles previews, downloads and revoking of shares. getShareNodeList shows the
 * cached list on the main thread and then passes its query time to a server request on an IO
 * thread. It shows the server's answer and then removes the local records named in that answer's
 * delete ids through deleteShareNodesFromLocal. refreshShareDatas runs only the server half, with
 * a time the caller supplies. Each other method subscribes to one IDocumentDao Observable and
 * hands its result or error to the IShareNodesView given at construction. The returned
 * subscriptions are not kept, so nothing here cancels them.
 */
package com.belvavik.app.edp.presenter;

import android.text.TextUtils;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.beans.DocumentPreviewBean;
import com.belvavik.app.edp.beans.vo.DownloadPathVo;
import com.belvavik.app.edp.beans.vo.PreviewCheckResultVo;
import com.belvavik.app.edp.beans.vo.ShareNodeVo;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.GreenDaoHelper;
import com.belvavik.app.edp.common.TApplication;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.dao.idao.IDocumentDao;
import com.belvavik.app.edp.dao.impl.DocumentDao;
import com.belvavik.app.edp.okgo.OkGo;
import com.belvavik.app.edp.okgo.exception.OkGoException;
import com.belvavik.app.edp.okgo.request.GetRequest;
import com.belvavik.app.edp.okserver.OkDownload;
import com.belvavik.app.edp.view.document.iview.IShareNodesView;

import java.io.File;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 获取分享文件
 */
public class ShareNodePresenter extends BasePresenterImpl {

    /**
     * Receives every result and error message from this presenter. It is set once in the
     * constructor and never cleared in this class.
     */
    private IShareNodesView        mShareNodesView;
    /**
     * Supplies the Observables for local and server data. It is created here rather than passed
     * in, so every presenter instance has its own DocumentDao.
     */
    private IDocumentDao           mDocumentDao;


    public ShareNodePresenter(IShareNodesView shareNodesView) {
        mShareNodesView = shareNodesView;
        mDocumentDao = new DocumentDao();
    }

    /**
     * 获取共享文件
     *
     * @param type 0:我的共享，1：他人共享
     */
    public void getShareNodeList(int type) {
        // The local read comes first so the view can show cached data before the server answers.
        // No subscribeOn is set, so the thread this read runs on depends on how DocumentDao builds
        // the Observable.
        mDocumentDao.getLocalShareNodeList(type)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<ShareNodeVo, ShareNodeVo>() {
                    // map is used here only for its side effect on the view. The value is returned
                    // unchanged so the chain continues even when there is no cached list.
                    @Override
                    public ShareNodeVo call(ShareNodeVo shareNodeVo) {

                        // 在此处更新界面，这样可以快速显示共享文件，之后再请求是否有更新即可
                        if (shareNodeVo != null) {

                            // This runs before the server request. When the server answers, the
                            // view gets a second showShareNodeList call, so one call of
                            // getShareNodeList can update the list twice.
                            mShareNodesView.showShareNodeList(shareNodeVo);
                        }
                        return shareNodeVo;
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Func1<ShareNodeVo, Observable<ShareNodeVo>>() {
                    @Override
                    public Observable<ShareNodeVo> call(ShareNodeVo shareNodeVo) {

                        String queryTime;
                        // With no cached list, an empty string is sent as the query time instead
                        // of null.
                        if (shareNodeVo == null) { queryTime = ""; }
                        else { queryTime = shareNodeVo.getQueryTime(); }
                        // This runs on the IO scheduler set just above. The server request
                        // receives the cached list's query time.
                        return mDocumentDao.getShareNodeList(type, queryTime);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ShareNodeVo>() {
                    @Override
                    public void call(ShareNodeVo shareNodeVo) {

                        if (shareNodeVo != null) {

                            mShareNodesView.showShareNodeList(shareNodeVo);
                            // Stale local rows are removed only after the fresh list has been
                            // shown. The same type picks which key prefix is deleted.
                            deleteShareNodesFromLocal(shareNodeVo.getDeleteIds(), type);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {

                        // Errors from either the local read or the server request end up here, and
                        // the chain stops after the first one.
                        mShareNodesView.showErrorMsg("EDP##ShareNodePresenter##getShareNodeList##" +
                                e.toString());
                    }
                });
    }

    /**
     * 请求网络更新分享列表信息
     */
    public void refreshShareDatas(final int type, String time) {

        // Unlike getShareNodeList, this skips the local read and uses the caller's time directly.
        // subscribeOn moves the request onto an IO thread.
        mDocumentDao.getShareNodeList(type, time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ShareNodeVo>() {
                    @Override
                    public void call(ShareNodeVo shareNodeVo) {

                        if (shareNodeVo != null) {

                            mShareNodesView.showShareNodeList(shareNodeVo);
                            // Same order as in getShareNodeList: show the list first, then delete
                            // the local rows the server reported as gone.
                            deleteShareNodesFromLocal(shareNodeVo.getDeleteIds(), type);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {

                        mShareNodesView.showErrorMsg("EDP##ShareNodePresenter##refreshShareDatas##" +
                                e.toString());
                    }
                });
    }

    /**
     * 删除本地的我的发起或他人发起的共享文件
     *
     * @param delIds 需要删除的共享ids字符串，各个id用,分开
     */
    public void deleteShareNodesFromLocal(final String delIds, final int type) {

        // A null or empty id string returns before split is reached, so nothing is deleted.
        if (TextUtils.isEmpty(delIds)) { return; }
        // Splitting "5,9" yields "5" and "9". Each id is deleted separately on an IO thread, and
        // the caller does not wait for the deletes to finish.
        Observable.from(delIds.split(","))
                  .subscribeOn(Schedulers.io())
                  .subscribe(new Action1<String>() {
                      @Override
                      public void call(String s) {
                          // type 0:我的共享
                          GreenDaoHelper.getDaoSession().getShareDao().deleteByKey((type == 0 ? "my" : "others") + s);
                      }
                  });
    }

    /**
     * 获取文件下载路径
     */
    public void getDownloadPath(final String id, String vid, String name, final boolean isSingleFile, final
    int ignoreNetwork) {
        // Called before the path request starts, whatever its outcome.
        MainPresenter.showMinePoint(true);
        // The current time is appended, so id "abc" at 1234 ms gives task id "abc&1234". Each call
        // therefore creates a new, distinct task, even for the same node.
        final String downloadId = id + "&" + System.currentTimeMillis(); //下载任务id：id&时间戳
        // The DAO receives the composed task id, not the bare node id. The result is observed on
        // the main thread because a toast may be shown.
        mDocumentDao.getDownloadPath(downloadId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<DownloadPathVo>() {
                        @Override
                        public void call(DownloadPathVo downloadPathVo) {

                            // With no path returned, an existing task under this id is told of the
                            // failure. Otherwise the user sees a download-failure toast instead.
                            if (downloadPathVo == null) {
                                if (OkDownload.getInstance().getTask(downloadId) != null) {
                                    OkDownload.getInstance().getTask(downloadId).postOnError
                                            (OkGoException.UNKNOWN(), null);
                                } else {
                                    ToastUtils.showToast(TApplication.getApplication(), TApplication.getApplication()
                                            .getString(R.string.download_fail));
                                }
                            } else {

                                GetRequest<File> request = OkGo.get(UrlConstants.getInstance().getURL_DOWNLOAD_FILE());
                                // A single file is requested by vid and name. Any other file is
                                // requested by the path the server returned.
                                if (isSingleFile) {
                                    request.params("docId", vid)
                                            .params("name", name);
                                } else {
                                    //云盘文件
                                    request.params("path", downloadPathVo.getPath());
                                }
                                // These parameters are added in both branches, after the
                                // branch-specific ones.
                                request.params("accessToken", GlobalInfoEDP.getInstance().getAccessToken())
                                        .params("version", 0)
                                        .params("from", "android");
                                // The task is keyed by downloadId, so later lookups through
                                // getTask must use that same composed id. Its url, file name and
                                // size come from the path response and the caller's name, and save
                                // is called before start.
                                OkDownload.creatDownloadTask(downloadId, request)
                                        .priority(0) //设置优先级
                                        .url(downloadPathVo.getPath()) //请求的地址
                                        .fileName(name) //文件名称
                                        .totalSize(downloadPathVo.getSize()) //文件大小
                                        .ignoreNetwork(ignoreNetwork)
                                        .save() //保存任务
                                        .start(); //启动下载
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            // On error, a task already registered under this id gets the failure,
                            // and the view always gets the message as well.
                            if (OkDownload.getInstance().getTask(downloadId) != null) {
                                OkDownload.getInstance().getTask(downloadId).postOnError(OkGoException.UNKNOWN(),
                                        null);
                            }

                            mShareNodesView.showErrorMsg("ShareNodePresenter##getDownloadPath##" + e
                                    .getMessage());
                        }
                    });
    }


    /**
     * 得到验证结果。预览或是下载文件
     * 如果需要进行预览、则到showCheckResult中进行
     */
    public void checkPreview(final BaseNode baseNode) {

        // Only the file suffix is sent for the check. The result is returned to the view together
        // with the node so the view can decide what to do with it.
        mDocumentDao.checkPreviewFile(baseNode.getSuffix())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<PreviewCheckResultVo>() {
                        @Override
                        public void call(PreviewCheckResultVo previewCheckResultVo) {

                            mShareNodesView.showCheckResult(previewCheckResultVo, baseNode);
                        }
                    }, new Action1<Throwable>() {
                        // On error nothing reaches the view.
                        @Override
                        public void call(Throwable e) {

                        }
                    });
    }

    /**
     * 生产和销毁预览文件的URL
     * 如果不需要预览、则到showBeforePreViewFileResult中进行预览
     */
    public void doBeforePreviewFile(final BaseNode baseNode) {

        // The request is keyed by the node id. The DAO result and the original node are both
        // handed to the view.
        mDocumentDao.doBeforePreviewFile(baseNode.getId())
                    .doOnSubscribe(new Action0() {
                        // doOnSubscribe shows the loading indicator as soon as the chain is
                        // subscribed, before any result arrives.
                        @Override
                        public void call() {

                            mShareNodesView.showLoading();
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<DocumentPreviewBean>() {
                        @Override
                        public void call(DocumentPreviewBean documentPreviewBean) {

                            mShareNodesView.dismissLoading();
                            mShareNodesView.showBeforePreViewFileResult(documentPreviewBean, baseNode);
                        }
                    }, new Action1<Throwable>() {
                        // The loading indicator is dismissed on both success and error, so it is
                        // not left showing after a failure.
                        @Override
                        public void call(Throwable e) {

                            mShareNodesView.dismissLoading();
                        }
                    });
    }

    /**
     * 得到要预览文件的url
     */
    public void getPreviewFileUrl(final BaseNode baseNode) {

        // Follows the same loading pattern as doBeforePreviewFile, but the result goes to
        // showPreviewFileUrl.
        mDocumentDao.getPreviewFileUrl(baseNode.getId())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {

                            mShareNodesView.showLoading();
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<DocumentPreviewBean>() {
                        @Override
                        public void call(DocumentPreviewBean documentPreviewBean) {

                            mShareNodesView.dismissLoading();
                            mShareNodesView.showPreviewFileUrl(documentPreviewBean, baseNode);
                        }
                    }, new Action1<Throwable>() {
                        // Dismisses the loading indicator without reporting the error to the view.
                        @Override
                        public void call(Throwable throwable) {

                            mShareNodesView.dismissLoading();
                        }
                    });
    }


    /**
     * 撤销我的共享
     *
     * @param ids 共享的云盘节点的id.多个id用逗号隔开
     */
    public void revokeMyShare(final String ids) {

        // ids is sent unchanged as one comma-separated string.
        mDocumentDao.revokeMyShare(ids)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ResponseObject>() {
                        @Override
                        public void call(ResponseObject responseObject) {

                            // ids is passed back so the view knows which shares this response
                            // refers to.
                            mShareNodesView.showRevokeShareResult(responseObject, ids);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                            mShareNodesView.showErrorMsg("ShareNodePresenter##revokeMyShare##" +
                                    throwable.getMessage());
                        }
                    });
    }
}
