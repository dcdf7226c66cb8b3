/*
 * Connects the document screens to IDocumentDao by building one RxJava 1 chain per public method
 * and delivering each result to a view interface on the main thread. The enterprise, favorite and
 * share lists load in two phases: locally cached data is shown first, then its query time goes
 * with a server request and the server result is shown as well. Create, rename, collect, lock and
 * delete calls show a loading indicator while the request runs, then pass the response code back
 * to the view. Other methods edit the local GreenDao tables directly, queue downloads through
 * OkDownload, and run the preview flows. Each constructor sets at most one view field, so a method
 * works only on a presenter built with the view that method calls.
 */
package com.belvavik.app.edp.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.belvavik.app.common.beans.NettyResponseObject;
import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.utils.GsonUtils;
import com.belvavik.app.common.utils.SystemUtils;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.beans.DocumentPreviewBean;
import com.belvavik.app.edp.beans.DocumentPreviewUrlBean;
import com.belvavik.app.edp.beans.DownloadCheckBean;
import com.belvavik.app.edp.beans.PreviewDocumentBean;
import com.belvavik.app.edp.beans.vo.BaseNodeVo;
import com.belvavik.app.edp.beans.vo.DownloadPathVo;
import com.belvavik.app.edp.beans.vo.MyFavoriteVo;
import com.belvavik.app.edp.beans.vo.PreviewCheckResultVo;
import com.belvavik.app.edp.beans.vo.ShareDocumentVo;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.GreenDaoHelper;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.dao.idao.IDocumentDao;
import com.belvavik.app.edp.dao.impl.DocumentDao;
import com.belvavik.app.edp.greendao.BaseNodeDao;
import com.belvavik.app.edp.okgo.OkGo;
import com.belvavik.app.edp.okgo.request.GetRequest;
import com.belvavik.app.edp.okserver.OkDownload;
import com.belvavik.app.edp.utils.LogUtils;
import com.belvavik.app.edp.view.document.iview.IEnterpriseDocumentView;
import com.belvavik.app.edp.view.document.iview.IHandoverManagerView;
import com.belvavik.app.edp.view.messages.iview.IDocumentMessageView;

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

public class EnterpriseDocumentPresenter extends BasePresenterImpl{
    /**
     * Each constructor assigns at most one of these three view fields and leaves the others null.
     * Methods that call mEnterpriseDocumentView need the first constructor, handoverManager needs
     * the IHandoverManagerView one, and queryDocumentExist needs the IDocumentMessageView one.
     */
    private IEnterpriseDocumentView   mEnterpriseDocumentView;
    /**
     * Every constructor creates a new DocumentDao, so each presenter holds its own instance; every
     * network call and cached-list read here goes through it.
     */
    private IDocumentDao              mDocumentDao;
    private IHandoverManagerView      mHandoverManagerView;
    private IDocumentMessageView      mDocumentMessageView;


    public EnterpriseDocumentPresenter(IEnterpriseDocumentView enterpriseDocumentView){
        mEnterpriseDocumentView = enterpriseDocumentView;
        mDocumentDao = new DocumentDao();
    }

    public EnterpriseDocumentPresenter(IHandoverManagerView handoverManagerView) {
        mHandoverManagerView = handoverManagerView;
        mDocumentDao = new DocumentDao();
    }

    /**
     * Leaves every view null. Of the methods below, only updateCollectStatus calls no view on any
     * path.
     */
    public EnterpriseDocumentPresenter() {
        mDocumentDao = new DocumentDao();
    }

    public EnterpriseDocumentPresenter(IDocumentMessageView mDocumentMessageView) {
        this.mDocumentDao = new DocumentDao();
        this.mDocumentMessageView = mDocumentMessageView;
    }

    /**
     * 获取企业文档列表
     * @param sort 排序字段
     *
     */
    public void getEnterpriseNodeList(int sort,String pid){
        // The cached list for pid is read on the io thread and shown on the main thread, then its
        // query time is sent with the server request. As a result showEnterpriseDocumentList can
        // be called twice: once with cached data and once with the server result.
        mDocumentDao.getLocalEnterpriseNodeList(pid)
           .subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
           .map(vo-> {
               // The permission and watermark flags in GlobalInfoEDP are copied from the cached
               // list before the list is shown. Anything the view reads from GlobalInfoEDP while
               // rendering therefore already matches this list. The server result further down
               // only refreshes the display and does not touch these flags.
               if (vo != null){
                   GlobalInfoEDP.getInstance().setAllowSetSecureAuth(vo.getAllowSetSecureAuth());
                   GlobalInfoEDP.getInstance().setAllowSetShare(vo.getAllowSetShare());
                   GlobalInfoEDP.getInstance().setAllowSetShareWatermark(vo.getAllowSetShareWatermark());
                   GlobalInfoEDP.getInstance().setAllowSetShareWatermarkType(vo.getAllowSetShareWatermarkType());
                   GlobalInfoEDP.getInstance().setAllowSetWatermark(vo.getAllowSetWatermark());
                   GlobalInfoEDP.getInstance().setShowWatermarkType(vo.getShowWatermarkType());
                   mEnterpriseDocumentView.showEnterpriseDocumentList(vo);
               }
               return vo;
           })
           .observeOn(Schedulers.io())
           .flatMap(new Func1<BaseNodeVo, Observable<BaseNodeVo>>() {
               @Override
               public Observable<BaseNodeVo> call(BaseNodeVo baseNodeVo) {
                   // If there is no cache, the server request is made with a null query time; the
                   // favorite and share lists send an empty string instead.
                   String queryTime = baseNodeVo == null ? null : baseNodeVo.getQueryTime();
                   return mDocumentDao.getEnterpriseNodeList(sort,pid,queryTime);
               }
           })
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(vo-> mEnterpriseDocumentView.showEnterpriseDocumentList(vo),
                   e->{
               // Errors from the cache read and from the server call both end up here. A failed
               // cache read ends the chain before flatMap runs, so no server request is made in
               // that case.
               LogUtils.e("EnterpriseDocumentPresenter##getEnterpriseNodeList",e.toString());
               mEnterpriseDocumentView.showErrorMsg("EnterpriseDocumentPresenter##getEnterpriseNodeList"+e.toString());
            });
    }

    /**
     * 刷新企业文档列表
     * @param sort
     * @param pid
     * @param queryTime
     */

    public void refreshEnterpriseDocumentList(int sort,String pid,String queryTime){
        // This method neither reads the cache nor updates the GlobalInfoEDP flags; it shows only
        // the server result for whatever queryTime the caller passes.
        mDocumentDao.getEnterpriseNodeList(sort,pid,queryTime)
           .subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(new Action1<BaseNodeVo>() {
               @Override
               public void call(BaseNodeVo baseNodeVo) {
                   mEnterpriseDocumentView.showEnterpriseDocumentList(baseNodeVo);
               }
           },
           e->mEnterpriseDocumentView.showErrorMsg("EnterpriseDocumentPresenter##refreshEnterpriseDocumentList##"+e.toString()));
    }

    /**
     * 获取我的收藏列表
     */
    public void getFavoriteList(){
        // Same two-phase load as the enterprise list. The loading indicator covers both phases: it
        // appears on subscribe and is dismissed only when the server result or an error arrives.
        mDocumentDao.getLocalFavoriteList()
           .subscribeOn(Schedulers.io())
           .doOnSubscribe(new Action0() {
               @Override
               public void call() {
                   mEnterpriseDocumentView.showLoading();
               }
           })
           .subscribeOn(AndroidSchedulers.mainThread())
           .observeOn(AndroidSchedulers.mainThread())
           .map(new Func1<MyFavoriteVo, String>() {
               @Override
               public String call(MyFavoriteVo myFavoriteVo) {
                   if (myFavoriteVo != null){
                       mEnterpriseDocumentView.showFavoriteList(myFavoriteVo);
                   }
                   // A missing cache becomes an empty query time rather than null, and that is
                   // what getFavoriteList receives.
                   return myFavoriteVo == null ? "" : myFavoriteVo.getQueryTime();
               }
           })
           .observeOn(Schedulers.io())
           .flatMap(new Func1<String, Observable<MyFavoriteVo>>() {
               @Override
               public Observable<MyFavoriteVo> call(String s) {
                   return mDocumentDao.getFavoriteList(s);
               }
           })
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(new Action1<MyFavoriteVo>() {
               @Override
               public void call(MyFavoriteVo myFavoriteVo) {
                   mEnterpriseDocumentView.dismissLoading();
                   mEnterpriseDocumentView.showFavoriteList(myFavoriteVo);
               }
           },e->{
               mEnterpriseDocumentView.dismissLoading();
               LogUtils.e("EnterpriseDocumentPresenter##getFavoriteList",e.toString());
               mEnterpriseDocumentView.showErrorMsg("EnterpriseDocumentPresenter##getFavoriteList"+e.toString());
           });
    }

    /**
     * 刷新收藏列表
     * @param queryTime
     */

    public void refreshFavoriteList(String queryTime){
        // Server-only refresh of the favorites: no loading indicator and no cache read.
        mDocumentDao.getFavoriteList(queryTime)
           .subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(new Action1<MyFavoriteVo>() {
               @Override
               public void call(MyFavoriteVo myFavoriteVo) {
                   mEnterpriseDocumentView.showFavoriteList(myFavoriteVo);
               }
           },e-> mEnterpriseDocumentView.showErrorMsg("EnterpriseDocumentPresenter##refreshFavoriteList"+e.toString()));
    }

    /**
     * 创建文件夹
     * @param parentId
     * @param newFolderName
     */
    public void onNewFolderEvent(String parentId, String newFolderName) {
        // Uses the same loading pattern as getFavoriteList. The view receives the created
        // BaseNode, so it can insert the folder without reloading the list.
        mDocumentDao.createFolder(parentId,newFolderName)
           .subscribeOn(Schedulers.io())
           .doOnSubscribe(new Action0() {
               @Override
               public void call() {
                   mEnterpriseDocumentView.showLoading();
               }
           })
           .subscribeOn(AndroidSchedulers.mainThread())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(new Action1<BaseNode>() {
               @Override
               public void call(BaseNode baseNode) {
                   mEnterpriseDocumentView.dismissLoading();
                   mEnterpriseDocumentView.showCreateNewFolderResult(baseNode);
               }
           },e->{
               mEnterpriseDocumentView.dismissLoading();
               mEnterpriseDocumentView.showErrorMsg("EnterpriseDocumentPresenter##onNewFolderEvent"+e.toString());
           });
    }

    /**
     * The view gets the server's code and message and decides whether the rename succeeded. No
     * local table is changed here.
     */
    public void renameFile(String id,String newName){
        mDocumentDao.renameFile(id,newName)
           .subscribeOn(Schedulers.io())
           .doOnSubscribe(new Action0() {
               @Override
               public void call() {
                   mEnterpriseDocumentView.showLoading();
               }
           })
           .subscribeOn(AndroidSchedulers.mainThread())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(new Action1<ResponseObject>() {
               @Override
               public void call(ResponseObject responseObject) {
                   mEnterpriseDocumentView.dismissLoading();
                   mEnterpriseDocumentView.showRenameFileResult(responseObject.getCode(),responseObject.getMsg());
               }
           },e->{
               mEnterpriseDocumentView.dismissLoading();
               mEnterpriseDocumentView.showErrorMsg("EnterpriseDocumentPresenter##renameFile"+e.getMessage());
           });
    }

    /**
     * The ids and type are passed back with the result so the view can update exactly the rows it
     * asked for. The local collected flag is not changed here; updateCollectStatus does that
     * separately.
     */
    public void collectFile(String ids, final int type) {
        mDocumentDao.collectFile(ids, type)
           .subscribeOn(Schedulers.io())
           .doOnSubscribe(new Action0() {
               @Override
               public void call() {
                   mEnterpriseDocumentView.showLoading();
               }
           })
           .subscribeOn(AndroidSchedulers.mainThread())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(new Action1<ResponseObject>() {
               @Override
               public void call(ResponseObject responseObject) {
                   mEnterpriseDocumentView.dismissLoading();
                   mEnterpriseDocumentView.showCollectResult(responseObject.getCode(), ids,type,responseObject.getMsg());
               }
           },e->{
               mEnterpriseDocumentView.dismissLoading();
               mEnterpriseDocumentView.showErrorMsg("EnterpriseDocumentPresenter##collectFile"+e.getMessage());
           });
    }

    /**
     * Same pattern as collectFile: the lock value requested is passed back to the view alongside
     * the response code.
     */
    public void lockFile(String ids,final int lock){
        mDocumentDao.lockFile(ids,lock)
           .subscribeOn(Schedulers.io())
           .doOnSubscribe(new Action0() {
               @Override
               public void call() {
                   mEnterpriseDocumentView.showLoading();
               }
           })
           .subscribeOn(AndroidSchedulers.mainThread())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(new Action1<ResponseObject>() {
               @Override
               public void call(ResponseObject responseObject) {
                   mEnterpriseDocumentView.dismissLoading();
                   mEnterpriseDocumentView.showLockResult(responseObject.getCode(),ids,lock,responseObject.getMsg());
               }
           },e->{
               mEnterpriseDocumentView.dismissLoading();
               mEnterpriseDocumentView.showErrorMsg("EnterpriseDocumentPresenter##lockFile"+e.getMessage());
           });
    }

    /**
     * Only the code and the ids reach the view; the server message is dropped on success. Local
     * rows are removed separately, through deleteDocumentFromLocal.
     */
    public void deleteFile(String ids){
        mDocumentDao.deleteFile(ids)
           .subscribeOn(Schedulers.io())
           .doOnSubscribe(new Action0() {
               @Override
               public void call() {
                   mEnterpriseDocumentView.showLoading();
               }
           })
           .subscribeOn(AndroidSchedulers.mainThread())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(new Action1<ResponseObject>() {
               @Override
               public void call(ResponseObject responseObject) {
                   mEnterpriseDocumentView.dismissLoading();
                   mEnterpriseDocumentView.showDeleteResult(responseObject.getCode(),ids);
               }
           },e->{
               mEnterpriseDocumentView.dismissLoading();
               mEnterpriseDocumentView.showErrorMsg("EnterpriseDocumentPresenter##deleteFile"+e.getMessage());
           });
    }

    /**
     * 文档文件交接
     * @param params
     */
    public void handoverManager(Map<String,Object> params){
        // No subscribeOn is set here, so the DAO observable's own threading applies. On success a
        // missing handover view is tolerated and the response is simply not shown.
        mDocumentDao.handoverManager(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseObject>() {
                    @Override
                    public void call(ResponseObject responseObject) {
                        if(mHandoverManagerView != null){
                            mHandoverManagerView.showHandoverResult(responseObject);
                        }

                    }
                },e->{
                    mHandoverManagerView.showErrorMsg("EnterpriseDocumentPresenter##handoverManager"+e.getMessage());
                });
    }

    /**
     * Creates one OkDownload task per node. A file starts downloading at once with a request built
     * from its node data. For a folder, the DAO first resolves a download path for the task, and
     * the subscriber then starts that task. No scheduler is set, so everything up to the DAO call
     * runs on the calling thread.
     */
    public void getDownloadPath(List<BaseNode> nodes,int ignoreNetwork){

        MainPresenter.showMinePoint(true);
        Observable.from(nodes)
                .flatMap(new Func1<BaseNode, Observable<DownloadPathVo>>() {
                    @Override
                    public Observable<DownloadPathVo> call(BaseNode baseNode) {
                        // A node with id "n1" gets a task id of "n1&" followed by the current
                        // millisecond clock, so downloading the same node twice creates two
                        // separate tasks.
                        String taskid = baseNode.getId()+"&"+System.currentTimeMillis();

                        // Type 1 is handled as a folder and saved as an archive named after it: a
                        // folder "Reports" becomes "Reports.zip". Every other node keeps its full
                        // name.
                        if(baseNode.getType() == 1){
                            // The task is saved before any request is attached, so the later
                            // getTask(taskid) lookup finds it.
                            OkDownload.creatDownloadTask(taskid).priority(0).fileName(baseNode.getName() + ".zip").ignoreNetwork(ignoreNetwork).save();
                        }else{

                            OkDownload.creatDownloadTask(taskid).priority(0).fileName(baseNode.getFullName()).ignoreNetwork(ignoreNetwork).save();
                        }

                        //如果是文件夹就加载里面所有未下载文件的如目录
                        if(baseNode.getType() == 1){
                            return mDocumentDao.getDownloadPath(taskid);

                        }else{
                            // A single file is fetched by its vid and version code together with
                            // the current access token; the node's size becomes the task's
                            // expected total.
                            GetRequest<File> request = OkGo.get(UrlConstants.getInstance().getURL_DOWNLOAD_FILE());
                            request.params("docId",baseNode.getVid());
                            request.params("name",baseNode.getFullName());
                            request.params("accessToken",GlobalInfoEDP.getInstance().getAccessToken());
                            request.params("from","android");
                            request.params("version",baseNode.getVersionCode());

                            OkDownload.getInstance().getTask(taskid)
                                    .request(request).totalSize(baseNode.getSize()).save().start();

                        }

                        return null;

                    }
                }).filter(new Func1<DownloadPathVo, Boolean>() {
                    @Override
                    public Boolean call(DownloadPathVo downloadPathVo) {
                        return downloadPathVo != null;
                    }
                })
                .subscribe(new Action1<DownloadPathVo>() {
                    @Override
                    public void call(DownloadPathVo downloadPathVo) {
                        // A folder download is requested by path instead of docId. The task is
                        // looked up by the node id in the DAO result, and the same path is also
                        // set as the task's url.
                        GetRequest<File> request = OkGo.get(UrlConstants.getInstance().getURL_DOWNLOAD_FILE());
                                request.params("path",downloadPathVo.getPath());
                                request.params("accessToken", GlobalInfoEDP.getInstance().getAccessToken());
                                request.params("from","android");

                        OkDownload.getInstance().getTask(downloadPathVo.getNodeId()).request(request).url(downloadPathVo.getPath())
                                .totalSize(downloadPathVo.getSize()).save().start();
                    }
                },e->{
                    mEnterpriseDocumentView.showErrorMsg("EnterpriseDocumentPresenter##getDownloadPath##"+e.getMessage());
                });

    }

    /**
     * 从当地删除数据
     * @param deleteIds
     */
    public void deleteDocumentFromLocal(String deleteIds){
        // An empty or null string does nothing. Otherwise "a,b" leads to deleteByKey("a") and then
        // deleteByKey("b") on the BaseNode table.
        if(TextUtils.isEmpty(deleteIds)){
             return;
        }
        Observable.from(deleteIds.split(",")).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {

                GreenDaoHelper.getDaoSession().getBaseNodeDao().deleteByKey(s);
            }
        },e->{
            mEnterpriseDocumentView.showErrorMsg("EnterpriseDocumentPresenter##deleteDocumentFromLocal##"+e.getMessage());
        });
    }

    /**
     * 删除收藏列表数据
     * @param deleteIds
     */
    public void deleteFavoriteFromLocal(String deleteIds) {
        // Same splitting as deleteDocumentFromLocal, but the keys are deleted from the favorites
        // table.
        if(TextUtils.isEmpty(deleteIds)){
            return;
        }
        Observable.from(deleteIds.split(",")).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {

                GreenDaoHelper.getDaoSession().getFavoriteDao().deleteByKey(s);
            }
        },e->{
            mEnterpriseDocumentView.showErrorMsg("EnterpriseDocumentPresenter##deleteFavoriteFromLocal##"+e.getMessage());
        });
    }

    public void getShareList(final String id,final int sort, String pid) {

        // Same two-phase load for a share's contents. The cache is read by share id and sort, and
        // its query time, or "" if there is no cache, goes to the server refresh.
        mDocumentDao.getLocalShareList(id,sort)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<ShareDocumentVo, String>() {
                    @Override
                    public String call(ShareDocumentVo shareDocumentVo) {
                        if (shareDocumentVo != null){
                            mEnterpriseDocumentView.showShareDocumentList(shareDocumentVo);
                        }
                        return shareDocumentVo == null ? "" : shareDocumentVo.getQueryTime();
                    }

                }).observeOn(Schedulers.io())
                .flatMap(new Func1<String, Observable<ShareDocumentVo>>() {
                    @Override
                    public Observable<ShareDocumentVo> call(String queryTime) {

                        return mDocumentDao.refreshShareDocumentList(id,sort,queryTime);
                    }
                }).observeOn(AndroidSchedulers.mainThread())

             .subscribe(new Action1<ShareDocumentVo>() {
                 @Override
                 public void call(ShareDocumentVo shareDocumentVo) {

                     mEnterpriseDocumentView.showShareDocumentList(shareDocumentVo);
                 }
             },e->{
                 mEnterpriseDocumentView.showErrorMsg("EnterpriseDocumentPresenter##getShareList"+e.toString());
             });
    }

    public void deleteShareDocumentFromLocal(final ShareDocumentVo shareDocumentVo) {

        // Local share rows are keyed by the share id followed by the node id. A share "s1" with
        // delete id "42" therefore removes the key "s142".
        if (TextUtils.isEmpty(shareDocumentVo.getDeleteIds())){
            return;
        }
       Observable.from(shareDocumentVo.getDeleteIds().split(","))
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String deleteId) {
                        GreenDaoHelper.getDaoSession().getBaseNodeDao().deleteByKey(shareDocumentVo.getId() + deleteId);
                    }
                }, e->{
                    mEnterpriseDocumentView.showErrorMsg("EnterpriseDocumentPresenter##deleteDocumentFromLocal##"+e.getMessage());
                });
    }

    /**
     * The ids are comma separated and each is loaded from the BaseNode table. Ids with no local
     * row are skipped, and the others get the new collected status written back. No scheduler is
     * set, so the database work runs on the calling thread.
     */
    public void updateCollectStatus(String docIds, final int status) {

        if(TextUtils.isEmpty(docIds)){
            return;
        }
        Observable.from(docIds.split(",")).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {

                BaseNodeDao baseNodeDao = GreenDaoHelper.getDaoSession().getBaseNodeDao();
                BaseNode baseNode = baseNodeDao.load(s);
                if(baseNode != null){
                    baseNode.setCollected(status);
                    baseNodeDao.update(baseNode);
                }
            }
        });
    }

    /**
     * The view is told whether the server's answer says the document exists; a failed request is
     * just logged.
     */
    public void queryDocumentExist(String eid,String fid){
        mDocumentDao.queryDocumentExist(eid,fid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseObject>() {
                    @Override
                    public void call(ResponseObject responseObject) {
                        Log.i("queryDocumentExist","httpOk");
                        // A null response counts as the document not existing.
                        mDocumentMessageView.showDocumentExist(responseObject != null && responseObject.isSuccessfully());
                    }
                },e->{
                    Log.i("queryDocumentExist","exception "+e.getMessage());
                });
    }

    /**
     * Asks the DAO about the node's suffix only; the check result and the node go to the view
     * together.
     */
    public void checkPreview(final BaseNode node){
        mDocumentDao.checkPreviewFile(node.getSuffix())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PreviewCheckResultVo>() {
                    @Override
                    public void call(PreviewCheckResultVo previewCheckResultVo) {
                        mEnterpriseDocumentView.showCheckResult(previewCheckResultVo, node);
                    }
                },e->{

                });
    }

    /**
     * Runs a two-step preview. The first response must report status 1; only then is a second
     * request made for the preview URL. Loading is shown at the start, and each branch of both
     * subscribers dismisses it. showCheckResult(null, node) is the failure signal on every path
     * except a status other than 1, which goes to showGetPreviewError.
     */
    public void getPreview(final BaseNode node,int level,String result){
        mEnterpriseDocumentView.showLoading();
        mDocumentDao.getPreview(node, level, result)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NettyResponseObject>() {
                    @Override
                    public void call(NettyResponseObject nettyResponseObject) {
                        if (nettyResponseObject != null) {
                            PreviewDocumentBean bean = new PreviewDocumentBean();
                            String msg;
                            try {
                                // The response's data string is itself JSON holding "data" and
                                // "msg". If it cannot be parsed, the status is set to 0 and the
                                // message to "", so the error branch below is taken.
                                JSONObject dataJson = new JSONObject(nettyResponseObject.getData());
                                bean = GsonUtils.Json2Java(dataJson.getString("data"), PreviewDocumentBean.class);
                                msg = dataJson.getString("msg");
                            } catch (JSONException e) {
                                bean.setStatus(0);
                                msg = "";
                            }
                            // Only status 1 continues to the URL request; any other value,
                            // including 0 after a parse failure, is passed to the view together
                            // with the message.
                            if (bean.getStatus() != 1) {
                                mEnterpriseDocumentView.dismissLoading();
                                mEnterpriseDocumentView.showGetPreviewError(bean.getStatus(), node,msg);
                            } else {
                                // The URL request is a separate nested subscription. A null
                                // DataBean is handled like a failed request.
                                mDocumentDao.getPreviewFileUrl(bean)/**跳转URL*/
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<DocumentPreviewUrlBean.DataMapBean.DataBean>() {
                                            @Override
                                            public void call(DocumentPreviewUrlBean.DataMapBean.DataBean dataBean) {
                                                mEnterpriseDocumentView.dismissLoading();
                                                if (dataBean != null) {
                                                    mEnterpriseDocumentView.showPreviewUrl(dataBean,node);
                                                } else {
                                                    mEnterpriseDocumentView.showCheckResult(null, node);
                                                }
                                            }
                                        }, e -> {
                                            mEnterpriseDocumentView.dismissLoading();
                                            mEnterpriseDocumentView.showCheckResult(null, node);
                                            mEnterpriseDocumentView.showErrorMsg("EnterpriseDocumentPresenter##getPreviewFileUrl"+e.getMessage());
                                        });
                            }
                        }else{
                            mEnterpriseDocumentView.dismissLoading();
                            mEnterpriseDocumentView.showCheckResult(null, node);
                        }

                    }
                },(e->{
                    mEnterpriseDocumentView.dismissLoading();
                    mEnterpriseDocumentView.showCheckResult(null, node);
                    mEnterpriseDocumentView.showErrorMsg("EnterpriseDocumentPresenter##getPreview"+e.getMessage());
                }));
    }
    /**********************************************NEW PREVIEW*****************************************************/

    public void doBeforePreviewFile(final BaseNode baseNode){

        // doOnSubscribe has no subscribeOn after it, so showLoading runs on whichever thread
        // subscribes, which is this method's caller. An error only dismisses the indicator.
        mDocumentDao.doBeforePreviewFile(baseNode.getId())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mEnterpriseDocumentView.showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DocumentPreviewBean>() {
                    @Override
                    public void call(DocumentPreviewBean documentPreviewBean) {
                        mEnterpriseDocumentView.dismissLoading();
                        mEnterpriseDocumentView.showBeforePreViewFileResult(documentPreviewBean,baseNode);
                    }
                },e->{
                    mEnterpriseDocumentView.dismissLoading();
                });
    }

    public void getPreviewFileUrl(final BaseNode baseNode){
        // Same pattern as doBeforePreviewFile, but keyed by node id, and the result goes to
        // showPreviewFileUrl.
        mDocumentDao.getPreviewFileUrl(baseNode.getId())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mEnterpriseDocumentView.showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DocumentPreviewBean>() {
                    @Override
                    public void call(DocumentPreviewBean documentPreviewBean) {
                        mEnterpriseDocumentView.dismissLoading();
                        mEnterpriseDocumentView.showPreviewFileUrl(documentPreviewBean,baseNode);
                    }
                },e->{
                    mEnterpriseDocumentView.dismissLoading();
                });
    }

    public void downloadCheck(String docIds, final List<BaseNode> nodes){
        // The company id, employee id, device fingerprint and current IPv4 address are sent with
        // the document ids. Only a response whose code is "000000" forwards its data and the nodes
        // to the view. A null response or any other code just dismisses loading without showing a
        // message.
        mDocumentDao.downloadCheck(GlobalInfoEDP.getInstance().getCompanyId(),GlobalInfoEDP.getInstance().getEmpId(),
                GlobalInfoEDP.getInstance().getDEVICE_FINGERPRINTING(), SystemUtils.getIpv4Address(),docIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DownloadCheckBean>() {
                    @Override
                    public void call(DownloadCheckBean downloadCheckBean) {
                        mEnterpriseDocumentView.dismissLoading();
                        if(downloadCheckBean != null) {
                            if ("000000".equals(downloadCheckBean.getCode())) {
                                mEnterpriseDocumentView.showDownloadCheck(downloadCheckBean.getData(), nodes);
                            }

                        }
                    }
                },e->{
                    mEnterpriseDocumentView.dismissLoading();
                    mEnterpriseDocumentView.showErrorMsg("EnterpriseDocumentPresenter##downloadCheck##"+e.getMessage());
                });
    }

    /********************************************************NEW PREVIEW********************************************/
}
