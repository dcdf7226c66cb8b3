/*
 * Drives the recycle bin screen through an IRecycleBinView, using a DocumentDao for server calls
 * and the local GreenDAO session for stored rows. getRecycleBinList shows the locally stored list
 * first, then uses its query time to fetch the server list and shows that as well, so the view can
 * receive two lists for one call. Delete and recover calls show loading on the main thread, run
 * the request on the io scheduler and dismiss loading in both callbacks, echoing the ids back to
 * the view. Errors reach showErrorMsg as the presenter and method name followed by the throwable's
 * text.
 */
package com.belvavik.app.edp.presenter;

import android.text.TextUtils;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.beans.vo.RecycleBinVo;
import com.belvavik.app.edp.common.GreenDaoHelper;
import com.belvavik.app.edp.dao.idao.IDocumentDao;
import com.belvavik.app.edp.dao.impl.DocumentDao;
import com.belvavik.app.edp.view.document.iview.IRecycleBinView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * <p>描述：回收站presenter</p>
 */
public class RecyclerBinPresenter extends BasePresenterImpl {

    /**
     * View notified of every result; it is set once in the constructor.
     */
    private IRecycleBinView mRecycleBinView;
    /**
     * Source of the local and server recycle bin calls; each presenter builds its own DocumentDao.
     */
    private IDocumentDao mDocumentDao;

    public RecyclerBinPresenter(IRecycleBinView iRecycleBinView) {
        super();
        this.mRecycleBinView = iRecycleBinView;
        mDocumentDao = new DocumentDao();
    }

    /**
     * 获取回收站列表
     */
    public void getRecycleBinList() {
        // The local result comes first: the stored RecycleBinVo is shown on the main thread inside
        // map. Its query time, or an empty string when nothing is stored, becomes the input of the
        // server request, which runs on io. The server result is shown back on the main thread.
        mDocumentDao.getLocalRecycleBinList()
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<RecycleBinVo, String>() {
                    @Override
                    public String call(RecycleBinVo recycleBinVo) {
                        // A null local result skips the first display but still continues to the
                        // server request.
                        if (recycleBinVo != null) {
                            mRecycleBinView.showRecycleBinList(recycleBinVo);
                        }
                        return recycleBinVo == null ? "" : recycleBinVo.getQueryTime();
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Func1<String, Observable<RecycleBinVo>>() {
                    @Override
                    public Observable<RecycleBinVo> call(String queryTime) {
                        // The server list is requested with the query time taken from the local
                        // result.
                        return mDocumentDao.getRecycleBinList(queryTime);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RecycleBinVo>() {
                    @Override
                    public void call(RecycleBinVo recycleBinVo) {
                        // The server result is passed to the view as is, without a null check.
                        mRecycleBinView.showRecycleBinList(recycleBinVo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mRecycleBinView.showErrorMsg("RecycleBinPresenter##getRecycleBinList##"
                                + throwable.toString());
                    }
                });
    }

    /**
     * 刷新回收站列表
     */
    public void refreshRecyclerBinList(String queryTime) {
        // Fetches only the server list for a query time the caller already holds, skipping the
        // local read that getRecycleBinList performs first.
        mDocumentDao.getRecycleBinList(queryTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RecycleBinVo>() {
                    @Override
                    public void call(RecycleBinVo recycleBinVo) {
                        mRecycleBinView.showRecycleBinList(recycleBinVo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mRecycleBinView.showErrorMsg("RecycleBinPresenter##refreshRecyclerBinList##"
                                + throwable.toString());
                    }
                });
    }

    /**
     * 从回收站删除文档
     */
    public void deleteDocumentFromRecycleBin(final String ids) {
        // The chain is subscribeOn(io), then doOnSubscribe, then subscribeOn(mainThread).
        // showLoading runs on the main thread at subscription while the request subscribes on io.
        // ids are returned with the response to showDeleteResult.
        mDocumentDao.deleteDocumentFromRecycleBin(ids).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mRecycleBinView.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseObject>() {
                    @Override
                    public void call(ResponseObject responseObject) {
                        mRecycleBinView.dismissLoading();
                        mRecycleBinView.showDeleteResult(responseObject, ids);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mRecycleBinView.dismissLoading();
                        mRecycleBinView.showErrorMsg("RecycleBinPresenter##deleteDocumentFromRecycleBin##"
                                + throwable.toString());
                    }
                });
    }

    /**
     * 判断文档的父文件夹是否存在
     *
     * @param nodeId 文件ID
     */
    public void checkIfParentFolderExist(final String nodeId) {
        // The DAO answers with an Integer, which is passed unchanged to showCheckResult together
        // with nodeId. No loading indicator is shown for this check.
        mDocumentDao.checkIfParentFolderExist(nodeId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        mRecycleBinView.showCheckResult(integer, nodeId);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mRecycleBinView.showErrorMsg("RecycleBinPresenter##checkIfParentFolderExist##"
                                + throwable.toString());
                    }
                });
    }

    /**
     * 重新挂载恢复文档
     *
     * @param sourceIds 文档ID
     * @param folderId  文件夹ID
     */
    public void mountRecoverDocument(final String sourceIds, String folderId) {
        // The DAO takes the folder id first, so the arguments go in the reverse order of this
        // method's parameters. sourceIds is echoed to showMountRecoverResult.
        mDocumentDao.mountRecoverDocument(folderId, sourceIds)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mRecycleBinView.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseObject>() {
                    @Override
                    public void call(ResponseObject responseObject) {
                        mRecycleBinView.dismissLoading();
                        mRecycleBinView.showMountRecoverResult(responseObject, sourceIds);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mRecycleBinView.dismissLoading();
                        mRecycleBinView.showErrorMsg("RecycleBinPresenter##mountRecoverDocument##"
                                + throwable.toString());
                    }
                });
    }

    /**
     * 直接恢复文档
     *
     * @param sourceIds 文档id
     */
    public void directRecoverDocument(final String sourceIds) {
        // Uses the same scheduler and loading pattern as deleteDocumentFromRecycleBin. sourceIds
        // is echoed to showDirectRecoverResult.
        mDocumentDao.directRecoverDocument(sourceIds)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mRecycleBinView.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseObject>() {
                    @Override
                    public void call(ResponseObject responseObject) {
                        mRecycleBinView.dismissLoading();
                        mRecycleBinView.showDirectRecoverResult(responseObject, sourceIds);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mRecycleBinView.dismissLoading();
                        mRecycleBinView.showErrorMsg("RecycleBinPresenter##directRecoverDocument##"
                                + throwable.toString());
                    }
                });
    }

    /**
     * 本地删除documentRecycleBin
     *
     * @param ids
     */
    public void deleteRecyclerBinFormLocal(String ids) {
        // Null or empty ids return before splitting.
        if (TextUtils.isEmpty(ids)) {
            return;
        }
        // Ids are comma-separated, so "a,b" deletes keys a and b from the local RecycleBin table.
        // No scheduler is set, so the deletes run synchronously on the calling thread.
        Observable.from(ids.split(",")).subscribe(new Action1<String>() {
            @Override
            public void call(String nodeId) {
                GreenDaoHelper.getDaoSession().getRecycleBinDao().deleteByKey(nodeId);
            }
        });
    }
}
