/*
 * Exposes the upload manager's unfinished and finished progress records as upload tasks: each
 * getter picks one record list, restores it into tasks through OkUpload and wraps the result in an
 * RxJava Observable.
 */
package com.belvavik.app.edp.dao.impl;

import com.belvavik.app.edp.dao.idao.IUploadDao;
import com.belvavik.app.edp.okgo.model.Progress;
import com.belvavik.app.edp.okserver.OkUpload;
import com.belvavik.app.edp.okserver.upload.UploadManager;
import com.belvavik.app.edp.okserver.upload.UploadTask;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Upload tasks restored from the stored progress records: unfinished ones and finished ones.
 */
public class UploadDao implements IUploadDao {

    /**
     * The restore runs when this method is called, not on subscription, because Observable.just
     * takes a value that is already computed. Each subscriber then receives that same ArrayList
     * copy.
     */
    private static Observable<List<UploadTask>> tasks(List<Progress> progressList) {
        return Observable.just((List<UploadTask>) new ArrayList<UploadTask>(OkUpload.restore(progressList)));
    }

    @Override
    public Observable<List<UploadTask>> getUploadingList() {
        return tasks(UploadManager.getInstance().getUploading());
    }

    @Override
    public Observable<List<UploadTask>> getUploadedList() {
        return tasks(UploadManager.getInstance().getFinished());
    }
}
