/*
 * Turns files picked for upload into chunked OkUpload tasks and fetches folders to choose a
 * target. On an io thread, onUploadFiles drops each file whose task key already exists; the key is
 * the file MD5 plus the target folder id. For each remaining file it builds an UploadInfo for 1 MB
 * chunks and a Progress record holding the request, then saves and starts the task. getFolderList
 * loads folders for a source and parent and passes them to the view with the source id.
 */
package com.belvavik.app.edp.presenter;

import com.belvavik.app.common.utils.DateUtils;
import com.belvavik.app.common.utils.FileUtils;
import com.belvavik.app.edp.beans.FolderNode;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.dao.idao.IFileDao;
import com.belvavik.app.edp.dao.idao.IUploadDao;
import com.belvavik.app.edp.dao.impl.FileDao;
import com.belvavik.app.edp.dao.impl.UploadDao;
import com.belvavik.app.edp.okgo.OkGo;
import com.belvavik.app.edp.okgo.convert.StringConvert;
import com.belvavik.app.edp.okgo.model.Progress;
import com.belvavik.app.edp.okgo.model.UploadInfo;
import com.belvavik.app.edp.okgo.request.PostRequest;
import com.belvavik.app.edp.okgo.utils.IOUtils;
import com.belvavik.app.edp.okserver.OkUpload;
import com.belvavik.app.edp.utils.LogUtils;
import com.belvavik.app.edp.view.main.ivew.IShareUploadView;

import java.io.File;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UploadPresenter extends BasePresenterImpl {

    private IShareUploadView iShareUploadView;

    private IUploadDao iUploadDao;

    private IFileDao fileDao;

    public UploadPresenter(IShareUploadView iShareUploadView) {
        this.iShareUploadView = iShareUploadView;
        this.iUploadDao = new UploadDao();
        this.fileDao = new FileDao();
    }

    /**
     * 上传文件
     *
     * @param feedMessageList 待上传文件列表
     * @param pid             待上传目录Id
     * @param ignoreNetwork   是否忽略网络限制
     */
    public void onUploadFiles(final List<File> feedMessageList, final String pid, final int ignoreNetwork) {
        MainPresenter.showMinePoint(true);
        Observable.from(feedMessageList)
                .subscribeOn(Schedulers.io())//在子线程中过滤并创建上传任务
                .filter(new Func1<File, Boolean>() {
                    @Override
                    public Boolean call(File file) {
                        // The key is the content MD5 plus pid, so the same file aimed at a
                        // different folder still becomes a new task, while a repeat to the same
                        // folder is skipped.
                        return OkUpload.getInstance().getTask(FileUtils.getFileMD5(OkGo.getContext().getContentResolver(), file) + pid) == null;
                    }
                })
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        // The MD5 is computed again here; taskTag + pid must match the key the
                        // filter checked.
                        String taskTag = FileUtils.getFileMD5(OkGo.getContext().getContentResolver(), file);
                        UploadInfo uploadInfo = new UploadInfo();
                        uploadInfo.setTaskKey(taskTag + pid);
                        uploadInfo.setLastModifiedDate(DateUtils.format(new Date(file.lastModified()), DateUtils.FORMAT_LONG));
                        uploadInfo.setMergeName(FileUtils.getMd5(GlobalInfoEDP.getInstance().getUserId() + file.getName() + "image/*" +
                                uploadInfo.getLastModifiedDate() + file.length()));
                        // 按1MB分片
                        if (file.length() % 1048576L == 0L) {
                            uploadInfo.setTotalChunk((int) (file.length() / 1048576L));
                        } else {
                            uploadInfo.setTotalChunk((int) (file.length() / 1048576L) + 1);
                        }
                        // Chunk numbering starts at 1.
                        uploadInfo.setChunk(1);
                        uploadInfo.setPid(pid);

                        PostRequest request = OkGo.post(UrlConstants.getInstance().getURL_UPLOAD_FILE())
                                .converter(new StringConvert());

                        Progress progress = new Progress();
                        // The tag repeats the task key so getTask can find the task on later
                        // calls.
                        progress.setTag(taskTag + pid);
                        progress.setActionType(1);
                        progress.setFileName(file.getName());
                        progress.setFilePath(file.getAbsolutePath());
                        progress.setUrl(UrlConstants.getInstance().getURL_UPLOAD_FILE());
                        progress.setRequest(request);
                        progress.setStatus(0);
                        progress.setTotalSize(file.length());
                        progress.setIgnoreNetwork(ignoreNetwork);
                        progress.setUploadInfo(uploadInfo);
                        progress.setUploadInfoByte(IOUtils.toByteArray(uploadInfo));
                        OkUpload.request(progress).priority(0).save().start();
                    }
                }, e -> LogUtils.e("UploadPresenter##onUploadFiles##" + e.getMessage()));
    }

    /**
     * Failures are only logged; the view gets no callback.
     */
    public void getFolderList(final String sourceId, String pid, String keyword) {
        fileDao.getFolderList(sourceId, pid, keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<FolderNode>>() {
                    @Override
                    public void call(List<FolderNode> folderNodes) {
                        iShareUploadView.showFolderList(folderNodes, sourceId);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.e("UploadPresenter##getFolderList", throwable.toString());
                    }
                });
    }
}
