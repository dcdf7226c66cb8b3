/*
 * Starts file and folder downloads through OkDownload and asks the server whether a download is
 * allowed. getDownloadPath registers a task under the caller's downloadId: type 1 nodes get a
 * saved but unstarted zip task whose server path is fetched first, while other nodes get a task
 * with a ready GET request that starts at once. downloadCheck sends company, employee, device and
 * IPv4 details with the node id and passes a successful result to the IDownloadView, which also
 * receives error messages.
 */
package com.belvavik.app.edp.presenter;

import com.belvavik.app.common.utils.SystemUtils;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.beans.DownloadCheckBean;
import com.belvavik.app.edp.beans.vo.DownloadPathVo;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.dao.idao.IDocumentDao;
import com.belvavik.app.edp.dao.impl.DocumentDao;
import com.belvavik.app.edp.okgo.OkGo;
import com.belvavik.app.edp.okgo.request.GetRequest;
import com.belvavik.app.edp.okserver.OkDownload;
import com.belvavik.app.edp.view.document.iview.IDownloadView;

import java.io.File;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class DownloadPresenter extends BasePresenterImpl {

    private IDocumentDao mDocumentDao;
    private IDownloadView iDownloadView;

    public DownloadPresenter(IDownloadView iDownloadView) {
        this.iDownloadView = iDownloadView;
        mDocumentDao = new DocumentDao();
    }

    //获取下载的Path
    public void getDownloadPath(final BaseNode baseNode, final int ignoreNetwork, final String downloadId) {
        // Runs before any task is created, whatever the node type.
        MainPresenter.showMinePoint(true);

        Observable.just(baseNode)
                .flatMap(new Func1<BaseNode, Observable<DownloadPathVo>>() {
                    @Override
                    public Observable<DownloadPathVo> call(BaseNode baseNode) {
                        // Type 1 nodes are saved as name + ".zip", e.g. a node named "Reports"
                        // becomes "Reports.zip". The task is saved but not started, because its
                        // request and URL come only from the path the server returns.
                        if (baseNode.getType() == 1) {////判断是文件还是文件夹
                            OkDownload.creatDownloadTask(downloadId).priority(0).
                                    fileName(baseNode.getName() + ".zip").ignoreNetwork(ignoreNetwork).save();
                            return mDocumentDao.getDownloadPath(downloadId);
                        } else {
                            GetRequest<File> getRequest = OkGo.get(UrlConstants.getInstance().getURL_DOWNLOAD_FILE());
                            getRequest.params("docId", baseNode.getVid(), new boolean[0]);
                            getRequest.params("name", baseNode.getFullName(), new boolean[0]);//此处一定要加后缀
                            getRequest.params("accessToken", GlobalInfoEDP.getInstance().getAccessToken(), new boolean[0]);
                            getRequest.params("from", "android", new boolean[0]);
                            //把版本号传过去
                            getRequest.params("version", baseNode.getVersionCode(), new boolean[0]);

                            // Other node types start at once with the node's full name and size,
                            // so the subscriber below handles only the path replies requested for
                            // type 1 nodes.
                            OkDownload.creatDownloadTask(downloadId).priority(0).fileName(baseNode.getFullName())
                                    .ignoreNetwork(ignoreNetwork).request(getRequest).totalSize(baseNode.getSize()).save().start();

                            return null;
                        }
                    }
                }).filter(new Func1<DownloadPathVo, java.lang.Boolean>() {
            @Override
            public Boolean call(DownloadPathVo downloadPathVo) {
                // Drops null path replies so the subscriber never reads fields of a missing
                // DownloadPathVo.
                return downloadPathVo != null;
            }
        }).subscribe(new Action1<DownloadPathVo>() {
            @Override
            public void call(DownloadPathVo downloadPathVo) {
                GetRequest<File> getRequest = OkGo.get(UrlConstants.getInstance().getURL_DOWNLOAD_FILE());
                //这里路径用的后台返回的
                getRequest.params("path", downloadPathVo.getPath(), new boolean[0]);
                getRequest.params("accessToken", GlobalInfoEDP.getInstance().getAccessToken(), new boolean[0]);
                getRequest.params("from", "android", new boolean[0]);

                // The task is looked up by the reply's node id, so this reaches the task saved
                // above only when that id equals the downloadId passed in; the returned path
                // serves as both the request parameter and the task URL.
                OkDownload.getInstance().getTask(downloadPathVo.getNodeId()).request(getRequest)
                        .url(downloadPathVo.getPath()).totalSize(downloadPathVo.getSize()).save().start();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                iDownloadView.showErrorMsg("DownloadPresenter##getDownloadPath##" + throwable.getMessage());
            }
        });
    }

    /**
     * 下载之前的验证,
     *
     * @param fileOrFolderId
     * @param baseNode       具体的节点，在哪里修改传递
     */
    public void downloadCheck(String fileOrFolderId, BaseNode baseNode) {


        // The check identifies the caller by company id, employee id, device fingerprint and
        // current IPv4 address; results are observed on the main thread.
        mDocumentDao.downloadCheck(GlobalInfoEDP.getInstance().getCompanyId(),
                GlobalInfoEDP.getInstance().getEmpId(),
                GlobalInfoEDP.getInstance().getDEVICE_FINGERPRINTING(),
                SystemUtils.getIpv4Address(),
                fileOrFolderId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(downLoadCheckBean -> {
                    iDownloadView.dismissLoading();
                    // Only a non-null bean with code "000000" reaches showDownloadCheck; any other
                    // reply dismisses loading and shows nothing.
                    if (downLoadCheckBean != null && "000000".equals(downLoadCheckBean.getCode())) {
                        iDownloadView.showDownloadCheck(downLoadCheckBean.getData(), baseNode);
                    }
                }, throwable -> {
                    iDownloadView.dismissLoading();
                    iDownloadView.showErrorMsg("DownloadPresenter##downloadCheck##" + throwable.getMessage());
                });

    }
}
