/*
 * Reports and manages upload tasks held by the OkUpload singleton. It can show the task count,
 * pause every task, and delete chosen tasks together with their stored progress rows. Errors are
 * passed to the view's showErrorMsg.
 */
package com.belvavik.app.edp.presenter;

import com.belvavik.app.edp.common.GreenDaoHelper;
import com.belvavik.app.edp.dao.idao.IUploadDao;
import com.belvavik.app.edp.dao.impl.UploadDao;
import com.belvavik.app.edp.okserver.OkUpload;
import com.belvavik.app.edp.view.user.iview.IUploadView;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class UploadManagerPresenter extends BasePresenterImpl{

    private IUploadView mUploadView;

    private IUploadDao mUploadDao;

    public UploadManagerPresenter(IUploadView uploadView){
        mUploadView = uploadView;
        mUploadDao = new UploadDao();
    }

    /**
     * The map size is read immediately on the calling thread when just is built. It counts every
     * task in the map, whatever its state, and only the delivery moves to the main thread.
     */
    public void getFinishUploadCount() {
        Observable.just(OkUpload.getInstance().getTaskMap().size())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer taskCount) {
                        mUploadView.showUploadCount(taskCount);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mUploadView.showErrorMsg("UploadManagerPresenter##getFinishUploadCount##" + throwable.getMessage());
                    }
                });
    }

    public void pauseAllUploadTask() {
        OkUpload.getInstance().pauseAll();
    }

    /**
     * Runs on the calling thread, since no scheduler is set. Each tag is removed from OkUpload and
     * then its progress row is deleted under the same key. An exception stops the remaining tags
     * and goes to showErrorMsg.
     */
    public void deleteUploadTask(final List<String> list) {
        Observable.from(list)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        OkUpload.getInstance().removeTask(s);
                        GreenDaoHelper.getDaoSession().getProgressDao().deleteByKey(s);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mUploadView.showErrorMsg("UploadManagerPresenter##deleteUploadTask##" + throwable.getMessage());
                    }
                });
    }
}
