/*
 * Declares asynchronous access to upload tasks, as separate in-progress and finished lists.
 */
package com.belvavik.app.edp.dao.idao;

import com.belvavik.app.edp.okserver.upload.UploadTask;

import java.util.List;

import rx.Observable;

public interface IUploadDao extends IBaseDao {

    Observable<List<UploadTask>> getUploadingList();

    Observable<List<UploadTask>> getUploadedList();
}
