/*
 * Shows a file's attributes twice: first the locally stored copy, then the result of a remote
 * fetch. If the remote fetch returns a record with an id, that record is shown again and written
 * back to local storage. The local read runs on an io thread, each view call on the main thread,
 * and the remote request on a new thread.
 */
package com.belvavik.app.edp.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.belvavik.app.edp.beans.FileAttribute;
import com.belvavik.app.edp.dao.idao.IFileDao;
import com.belvavik.app.edp.dao.impl.FileDao;
import com.belvavik.app.edp.view.document.iview.IFileAttributeView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FileAttributePresenter extends BasePresenterImpl {


    private IFileAttributeView fileAttributeView;
    private IFileDao fileDao = new FileDao();


    public FileAttributePresenter(IFileAttributeView fileAttributeView) {
        this.fileAttributeView = fileAttributeView;
    }


    /**
     * @param fileId 文件id
     */
    public void getFileAttribute(final String fileId) {
        // The map shows the local record and returns an empty string, which becomes the second
        // argument of getFileAttribute. The remote request therefore starts only after the local
        // read emits, once per emitted item.
        fileDao.getLocalFileAttribute(fileId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<FileAttribute, String>() {
                    @Override
                    public String call(FileAttribute attr) {
                        Log.i("wmgAttr", "load local attr");
                        fileAttributeView.showFileAttribute(attr);
                        return "";
                    }
                }).observeOn(Schedulers.newThread())
                .flatMap(new Func1<String, Observable<FileAttribute>>() {
                    @Override
                    public Observable<FileAttribute> call(String s) {
                        return fileDao.getFileAttribute(fileId, s);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FileAttribute>() {
                    @Override
                    public void call(FileAttribute attr) {
                        // Remote records that are null or have an empty id are ignored, leaving
                        // the local display and cache as they were.
                        if (attr != null && !TextUtils.isEmpty(attr.getId())) {
                            Log.i("wmgAttr", "load remote attr");
                            fileAttributeView.showFileAttribute(attr);
                            fileDao.updateLocalFileAttribute(attr);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors from the local read, the view call and the remote request all end
                        // here as a single message.
                        fileAttributeView.showErrorMsg(throwable.getMessage());
                    }
                });
    }

}
