/*
 * Drives the recent-documents screen. Each public method starts one DocumentDao request or a local
 * GreenDAO update, then reports the outcome through the IRecentDocumentView it was built with.
 * Most calls move their callbacks to the Android main thread with observeOn and send success and
 * failure to separate view callbacks. Failures reach showErrorMsg prefixed with the class and
 * method name. Several flows show loading in doOnSubscribe and dismiss it in the callbacks.
 * getPreview chains a second DAO request for the file URL when the first reply has status 1.
 * getDownloadPath creates, configures, saves and starts OkDownload tasks.
 */
package com.belvavik.app.edp.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.belvavik.app.common.beans.NettyResponseObject;
import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.utils.GsonUtils;
import com.belvavik.app.common.utils.SystemUtils;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.beans.DocumentPreviewBean;
import com.belvavik.app.edp.beans.DocumentPreviewUrlBean;
import com.belvavik.app.edp.beans.DownloadCheckBean;
import com.belvavik.app.edp.beans.PreviewDocumentBean;
import com.belvavik.app.edp.beans.RecentViewBean;
import com.belvavik.app.edp.beans.vo.DownloadPathVo;
import com.belvavik.app.edp.beans.vo.PreviewCheckResultVo;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.GreenDaoHelper;
import com.belvavik.app.edp.common.TApplication;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.dao.idao.IDocumentDao;
import com.belvavik.app.edp.dao.impl.DocumentDao;
import com.belvavik.app.edp.greendao.BaseNodeDao;
import com.belvavik.app.edp.okgo.OkGo;
import com.belvavik.app.edp.okgo.request.GetRequest;
import com.belvavik.app.edp.okserver.OkDownload;
import com.belvavik.app.edp.view.jobs.iview.IRecentDocumentView;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RecentDocumentPresenter extends BasePresenterImpl {
    /**
     * View that receives every result; it is set once in the constructor and never replaced.
     */
    private IRecentDocumentView iRecentDocumentView;

    /**
     * Source of all document requests; each presenter instance builds its own DocumentDao.
     */
    private IDocumentDao mDocumentDao;

    public RecentDocumentPresenter(IRecentDocumentView iRecentDocumentView) {
        super();
        this.iRecentDocumentView = iRecentDocumentView;
        mDocumentDao = new DocumentDao();
    }

    /**
     * 开始分享文件
     *
     * @param map
     */
    public void startShareDocument(final Map<String, Object> map, final int replayFrom, final String personName, final Bitmap userPicture) {
        // Only the response code "000000" takes the success branch, with an empty message; any
        // other code passes the server message. Both branches hand back map, replayFrom,
        // personName and userPicture unchanged. No subscribeOn is set here, so the request runs
        // wherever the DAO observable schedules it.
        mDocumentDao.startShareDocument(map).observeOn(AndroidSchedulers.mainThread()).subscribe((ResponseObject object) -> {
            if ("000000".equals(object.getCode())) {
                iRecentDocumentView.shareDocumentResult(true, "",
                        map, replayFrom, personName, userPicture);
            } else {
                iRecentDocumentView.shareDocumentResult(false, object.getMsg(),
                        map, replayFrom, personName, userPicture);
            }

        }, (Throwable throwable) -> {
            iRecentDocumentView.showErrorMsg("RecentDocumentPresenter##startShareDocument##" + throwable.getMessage());
        });
    }

    /**
     * 开始分享文件 分享到工作圈
     *
     * @param params
     */
    public void startShareDocumentToWorkmate(Map<String, Object> params) {
        // Reuses the shareDocumentResult callback of startShareDocument. It hands back the same
        // params with 0 as the replay source and no person name or picture.
        mDocumentDao.startShareDocumentToWorkmate(params).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseObject>() {
            @Override
            public void call(ResponseObject object) {
                iRecentDocumentView.shareDocumentResult(false, object.getMsg(),
                        params, 0, "", null);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                iRecentDocumentView.showErrorMsg("RecentDocumentPresenter##startShareDocumentToWorkmate##" +
                        throwable.getMessage());
            }
        });
    }

    /**
     * 重命名文件
     */
    public void renameFile(String id, String name) {
        // The chain is subscribeOn(io), then doOnSubscribe, then subscribeOn(mainThread). The
        // rename request subscribes on the io scheduler, while showLoading runs on the main
        // thread, because the nearest downstream subscribeOn decides where doOnSubscribe runs.
        // Removing the second subscribeOn would call showLoading off the main thread.
        mDocumentDao.renameFile(id, name).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                iRecentDocumentView.showLoading();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseObject>() {
            @Override
            public void call(ResponseObject object) {
                iRecentDocumentView.showRenameFileResult(object.getCode(), object.getMsg());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                iRecentDocumentView.dismissLoading();
                iRecentDocumentView.showErrorMsg("RecentDocumentPresenter##renameFile" + throwable.getMessage());
            }
        });
    }

    /**
     * 文档收藏
     *
     * @param ids
     * @param status
     */
    public void collectFile(final String ids, final int status) {
        // Uses the same scheduler pattern as renameFile: loading is shown on the main thread and
        // the request runs on io. ids and status are captured so showCollectResult receives them
        // with the server code and message.
        mDocumentDao.collectFile(ids, status).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                iRecentDocumentView.showLoading();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseObject>() {
            @Override
            public void call(ResponseObject object) {
                iRecentDocumentView.dismissLoading();
                iRecentDocumentView.showCollectResult(object.getCode(), ids, status, object.getMsg());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                iRecentDocumentView.dismissLoading();
                iRecentDocumentView.showErrorMsg("RecentDocumentPresenter##collectFile" + throwable.getMessage());
            }
        });
    }

    /**
     * 文档密码保护
     *
     * @param ids
     * @param status
     */
    public void lockFile(final String ids, final int status) {
        // Uses the renameFile scheduler pattern. ids and status are echoed back to showLockResult
        // together with the server code and message.
        mDocumentDao.lockFile(ids, status).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                iRecentDocumentView.showLoading();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseObject>() {
            @Override
            public void call(ResponseObject object) {
                iRecentDocumentView.showLockResult(object.getCode(), ids, status, object.getMsg());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                iRecentDocumentView.dismissLoading();
                iRecentDocumentView.showErrorMsg("RecentDocumentPresenter##lockFile" + throwable.getMessage());
            }
        });
    }

    /**
     * 删除文件
     *
     * @param ids
     */
    public void deleteFile(final String ids) {
        // No subscribeOn is set, so only the callbacks are moved to the main thread. ids are
        // passed back with the response code and message.
        mDocumentDao.deleteFile(ids).observeOn(AndroidSchedulers.mainThread()).subscribe((ResponseObject object) -> {
            iRecentDocumentView.dismissLoading();
            iRecentDocumentView.showDeleteResult(object.getCode(), ids, object.getMsg());
        }, (Throwable throwable) -> {

            iRecentDocumentView.dismissLoading();
            iRecentDocumentView.showErrorMsg("RecentDocumentPresenter##deleteFile" + throwable.getMessage());
        });
    }

    /**
     * 添加下载任务和获取下载路径
     *
     * @param list
     */
    public void getDownloadPath(final List<BaseNode> list, int loadType) {
        MainPresenter.showMinePoint(true);
        // Each node becomes a download task, and folders (type 1) differ from files. A folder task
        // only gets its file name here and is started later, from the path the server returns. A
        // file task is given its request and started immediately inside flatMap.
        Observable.from(list).flatMap(new Func1<BaseNode, Observable<DownloadPathVo>>() {
            @Override
            public Observable<DownloadPathVo> call(BaseNode baseNode) {
                // The key joins the node id and the current time; for example, id "42" at time
                // 5000 gives "42&5000". Downloading the same node again at a later time therefore
                // creates a separate task.
                String key = baseNode.getId() + "&" + System.currentTimeMillis();
                // Folders are saved as name plus ".zip", so "Reports" becomes "Reports.zip".
                // loadType is passed to ignoreNetwork for both kinds of node.
                if (baseNode.getType() == 1) {  //文件夹全部是网络下载
                    OkDownload.creatDownloadTask(key).priority(0)
                            .fileName(baseNode.getName() + ".zip")
                            .ignoreNetwork(loadType).save();
                } else {
                    OkDownload.creatDownloadTask(key).priority(0)
                            .fileName(baseNode.getFullName()).ignoreNetwork(loadType).save();
                }
                if (baseNode.getType() == 1) {
                    // For folders the DAO is asked for a download path under the task key. The
                    // resulting DownloadPathVo is handled in subscribe below.
                    return mDocumentDao.getDownloadPath(key);
                } else {
                    // Files are fetched from the download URL with the version id, full name,
                    // access token, platform tag and version code as query parameters. The task
                    // saved above is then looked up by key, given this request and the known size,
                    // saved again and started.
                    GetRequest<File> request = OkGo.get(UrlConstants.getInstance().getURL_DOWNLOAD_FILE());
                    request.params("docId", baseNode.getVid());
                    request.params("name", baseNode.getFullName());
                    request.params("accessToken", GlobalInfoEDP.getInstance().getAccessToken());
                    request.params("from", "android");
                    request.params("version", baseNode.getVersionCode());
                    OkDownload.getInstance().getTask(key)
                            .request(request)
                            .totalSize(baseNode.getSize())
                            .save()
                            .start();
                    return null;
                }
            }
        }).filter(new Func1<DownloadPathVo, Boolean>() {
            @Override
            public Boolean call(DownloadPathVo downloadPathVo) {
                // Only non-null path objects reach subscribe, which starts the folder downloads.
                return downloadPathVo != null;
            }
        }).subscribe(new Action1<DownloadPathVo>() {
            @Override
            public void call(DownloadPathVo downloadPathVo) {
                // Folder downloads request the server-provided path with the current access token.
                // The task is looked up by the node id carried in the path object, and its url and
                // total size also come from that object.
                GetRequest<File> request = OkGo.get(UrlConstants.getInstance().getURL_DOWNLOAD_FILE());
                request.params("path", downloadPathVo.getPath());
                request.params("accessToken", GlobalInfoEDP.getInstance().getAccessToken());
                request.params("from", "android");
                OkDownload.getInstance().getTask(downloadPathVo.getNodeId())
                        .request(request)
                        .url(downloadPathVo.getPath())
                        .totalSize(downloadPathVo.getSize())
                        .save()
                        .start();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                iRecentDocumentView.showErrorMsg("RecentDocumentPresenter##getDownloadPath##" + throwable.getMessage());
            }
        });
    }

    /**
     * 更新收藏状态
     *
     * @param nodeIDs
     * @param collectStatus
     */
    public void updateCollectStatus(String nodeIDs, final int collectStatus) {
        // Null or empty input returns at once, before any split.
        if (TextUtils.isEmpty(nodeIDs)) {
            return;
        }
        // Ids are comma-separated, so "a,b" updates nodes a and b in the local BaseNode table; ids
        // with no stored row are skipped. No scheduler is set, so the loop runs synchronously on
        // the calling thread.
        Observable.from(nodeIDs.split(",")).subscribe(new Action1<String>() {
            @Override
            public void call(String id) {
                BaseNodeDao baseNodeDao = GreenDaoHelper.getDaoSession().getBaseNodeDao();
                BaseNode node = baseNodeDao.load(id);
                if (node != null) {
                    node.setCollected(collectStatus);
                    baseNodeDao.update(node);
                }
            }
        });
    }

    /**
     * 检查是否可以预览
     */
    public void checkPreview(final BaseNode baseNode) {
        // Only the file suffix is sent. The verdict and the original node go to showCheckResult.
        mDocumentDao.checkPreviewFile(baseNode.getSuffix()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<PreviewCheckResultVo>() {
            @Override
            public void call(PreviewCheckResultVo vo) {
                iRecentDocumentView.showCheckResult(vo, baseNode);
            }
        }, (Throwable throwable) -> {
            iRecentDocumentView.showErrorMsg("RecentDocumentPresenter##checkPreviewFile" + throwable.getMessage());
        });
    }

    /**
     * 获取预览
     *
     * @param baseNode
     * @param replayType
     * @param version
     */
    public void getPreview(final BaseNode baseNode, final int replayType, final
    String version) {
        // The first reply's data is itself JSON text. Its "data" field is parsed into a
        // PreviewDocumentBean, and its "msg" field is kept for the error path. A JSONException
        // leaves a fresh bean with status set to 0, so malformed replies take the error branch.
        mDocumentDao.getPreview(baseNode, replayType, version).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NettyResponseObject>() {
                    @Override
                    public void call(NettyResponseObject object) {
                        if (object != null) {
                            PreviewDocumentBean bean = new PreviewDocumentBean();
                            String msg = "";
                            try {
                                JSONObject jsonObject = new JSONObject(object.getData());
                                bean = GsonUtils.Json2Java(jsonObject.getString("data"), PreviewDocumentBean.class);
                                msg = jsonObject.getString("msg");
                            } catch (JSONException e) {
                                bean.setStatus(0);
                            }
                            // Any status other than 1 ends the flow with showGetPreviewError,
                            // passing the status and message. Status 1 starts the second request,
                            // which fetches the preview URL for the parsed bean.
                            if (bean.getStatus() != 1) {
                                iRecentDocumentView.dismissLoading();
                                iRecentDocumentView.showGetPreviewError(bean.getStatus(), baseNode, msg);
                            } else {
                                mDocumentDao.getPreviewFileUrl(bean).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<DocumentPreviewUrlBean.DataMapBean.DataBean>() {
                                            @Override
                                            public void call(DocumentPreviewUrlBean.DataMapBean.DataBean vo) {
                                                iRecentDocumentView.dismissLoading();
                                                // Several cases fall back to showCheckResult with
                                                // null: a null URL bean, a null first response, or
                                                // an error in either request. Every exit from this
                                                // method calls dismissLoading.
                                                if (vo != null) {
                                                    iRecentDocumentView.showPreviewUrl(vo, baseNode);
                                                } else {
                                                    iRecentDocumentView.showCheckResult(null, baseNode);
                                                }
                                            }
                                        }, (Throwable throwable) -> {
                                            iRecentDocumentView.dismissLoading();
                                            iRecentDocumentView.showCheckResult(null, baseNode);
                                            iRecentDocumentView.showErrorMsg("RecentDocumentPresenter##getPreviewFileUrl" + throwable.getMessage());
                                        });
                            }
                        } else {
                            iRecentDocumentView.dismissLoading();
                            iRecentDocumentView.showCheckResult(null, baseNode);
                        }
                    }
                }, (Throwable throwable) -> {
                    iRecentDocumentView.dismissLoading();
                    iRecentDocumentView.showCheckResult(null, baseNode);
                    iRecentDocumentView.showErrorMsg("RecentDocumentPresenter##getPreview" + throwable.getMessage());
                });
    }

    /**
     * 开始预览文件
     */
    public void doBeforePreviewFile(final BaseNode baseNode) {
        // doOnSubscribe with no subscribeOn runs showLoading on the thread that calls this method,
        // before the DAO request starts. Both callbacks call dismissLoading.
        mDocumentDao.doBeforePreviewFile(baseNode.getId()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                iRecentDocumentView.showLoading();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DocumentPreviewBean>() {
            @Override
            public void call(DocumentPreviewBean documentPreviewBean) {
                iRecentDocumentView.dismissLoading();
                iRecentDocumentView.showBeforePreViewFileResult(documentPreviewBean, baseNode);

            }
        }, (Throwable throwable) -> {
            iRecentDocumentView.dismissLoading();
            iRecentDocumentView.showErrorMsg("RecentDocumentPresenter##getPreviewFileUrl" + throwable.getMessage());
        });
    }

    /**
     * 获取文件预览地址
     *
     * @param baseNode
     */
    public void getPreviewFileUrl(final BaseNode baseNode) {
        // Uses the same loading pattern as doBeforePreviewFile. The DAO is queried with the node
        // id, and the result goes to showPreviewFileUrl with the node.
        mDocumentDao.getPreviewFileUrl(baseNode.getId()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                iRecentDocumentView.showLoading();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DocumentPreviewBean>() {
            @Override
            public void call(DocumentPreviewBean documentPreviewBean) {
                iRecentDocumentView.dismissLoading();
                iRecentDocumentView.showPreviewFileUrl(documentPreviewBean, baseNode);

            }
        }, (Throwable throwable) -> {
            iRecentDocumentView.dismissLoading();
            iRecentDocumentView.showErrorMsg("RecentDocumentPresenter##getPreviewFileUrl" + throwable.getMessage());
        });
    }

    /**
     * 下载前验证
     *
     * @param nodeIds
     */
    public void downloadCheck(String nodeIds, final List<BaseNode> nodeList) {
        // The check sends the company id, employee id, device fingerprint and the device IPv4
        // address along with the node ids. Loading is always dismissed, but showDownloadCheck is
        // called only for a non-null bean with code "000000". Otherwise only the loading indicator
        // is dismissed.
        mDocumentDao.downloadCheck(GlobalInfoEDP.getInstance().getCompanyId(),
                GlobalInfoEDP.getInstance().getEmpId(),
                GlobalInfoEDP.getInstance().getDEVICE_FINGERPRINTING(), SystemUtils.getIpv4Address(), nodeIds).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DownloadCheckBean>() {
            @Override
            public void call(DownloadCheckBean downloadCheckBean) {
                iRecentDocumentView.dismissLoading();
                if (downloadCheckBean != null && "000000".equals(downloadCheckBean.getCode())) {
                    iRecentDocumentView.showDownloadCheck(downloadCheckBean.getData(), nodeList);
                }
            }
        }, (Throwable throwable) -> {
            iRecentDocumentView.dismissLoading();
            iRecentDocumentView.showErrorMsg("RecentDocumentPresenter##downloadCheck##" + throwable.getMessage());
        });
    }

    /**
     * 获取 最近查看文件列表
     *
     * @param currPage
     */
    public void getRecentViewNodeList(final int currPage) {
        // No observeOn is applied, so these callbacks run on the thread the DAO observable emits
        // on. There are three outcomes: code "000000" shows the page data with the server's
        // current page, another code shows the server message, and a null bean shows the app's
        // unknown_error string.
        mDocumentDao.getRecentViewNodeList(currPage).subscribe(new Action1<RecentViewBean>() {
            @Override
            public void call(RecentViewBean recentViewBean) {
                if (recentViewBean != null && "000000".equals(recentViewBean.getCode())) {
                    iRecentDocumentView.showRecentDocumentList(recentViewBean.getData(), recentViewBean.getCurrPage());
                } else if (recentViewBean != null) {
                    iRecentDocumentView.getRecentDocumentError(recentViewBean.getMsg());
                } else {
                    iRecentDocumentView.getRecentDocumentError(TApplication.getApplication().getString(com.belvavik.app.edp.R.string.unknown_error));
                }
            }
        }, (Throwable throwable) -> {
            iRecentDocumentView.dismissLoading();
            iRecentDocumentView.showErrorMsg("RecentDocumentPresenter##downloadCheck##" + throwable.getMessage());
        });
    }


}
