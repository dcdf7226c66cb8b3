/*
 * Drives document operations: listing a folder, creating, moving and copying nodes, writing and
 * reading remarks, and listing candidate targets. Each constructor binds one view type, and each
 * method calls only one of them: folder, move and copy use IFileView, remark methods use
 * IFileOperateView, and getFileList uses ISelectTargetFileView. A method must therefore be called
 * on a presenter built with the matching view. Only getFileList works on a presenter from the
 * third constructor, because it builds its own DocumentDao while the other methods use fileDao,
 * which that constructor leaves unset. All results are delivered on the main thread.
 */
package com.belvavik.app.edp.presenter;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.utils.GsonUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.beans.FolderNode;
import com.belvavik.app.edp.beans.Remark;
import com.belvavik.app.edp.beans.vo.BaseNodeVo;
import com.belvavik.app.edp.common.GreenDaoHelper;
import com.belvavik.app.edp.common.TApplication;
import com.belvavik.app.edp.dao.idao.IFileDao;
import com.belvavik.app.edp.dao.impl.DocumentDao;
import com.belvavik.app.edp.dao.impl.FileDao;
import com.belvavik.app.edp.greendao.BaseNodeVoDao;
import com.belvavik.app.edp.utils.LogUtils;
import com.belvavik.app.edp.view.document.iview.IFileOperateView;
import com.belvavik.app.edp.view.document.iview.IFileView;
import com.belvavik.app.edp.view.document.iview.ISelectTargetFileView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FilePresenter extends BasePresenterImpl {


    private IFileOperateView fileOperateView;
    private IFileDao fileDao;
    private IFileView fileView;
    private ISelectTargetFileView selectTargetFileView;

    public FilePresenter(IFileOperateView fileOperateView) {
        this.fileOperateView = fileOperateView;
        fileDao = new FileDao();
    }

    public FilePresenter(IFileView fileView) {
        this.fileView = fileView;
        fileDao = new FileDao();
    }

    public FilePresenter(ISelectTargetFileView selectTargetFileView) {
        this.selectTargetFileView = selectTargetFileView;
    }


    /**
     * 获取文件节点列表
     *
     * @param folderId folderId
     * @param nodeId   nodeId
     * @param keyword  keyword
     */
    public void getFolderList(final String folderId, String nodeId, String keyword) {
        // The subscribeOn nearest the source keeps the dao request on an io thread. The later
        // mainThread subscribeOn makes subscription start on the main thread, so doOnSubscribe
        // calls showLoading on the UI thread. The same pattern recurs in createFolder, moveFile,
        // copyFile and getFileList.
        addSubscription(fileDao.getFolderList(folderId, nodeId, keyword)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        fileView.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<FolderNode>>() {
                    @Override
                    public void call(List<FolderNode> list) {
                        // Loading is dismissed on both success and error. folderId is passed back
                        // with the list so the view can match it to the requested folder.
                        fileView.dismissLoading();
                        fileView.showFolderList(list, folderId);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        fileView.dismissLoading();
                        fileView.showErrorMsg(throwable.getMessage());
                    }
                }));
    }


    /**
     * 创建文件夹
     */
    public void createFolder(String parentId, String folderName) {
        // Reports 1 for a successful response and 0 for a failed or null one, without a message.
        addSubscription(fileDao.createFolder(parentId, folderName)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        fileView.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseObject>() {
                    @Override
                    public void call(ResponseObject object) {
                        if (object != null && object.isSuccessfully()) {
                            fileView.showCreateFolderResult(1);
                        } else {
                            fileView.showCreateFolderResult(0);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        fileView.showErrorMsg(throwable.getMessage());
                    }
                }));
    }

    /**
     * 移动文件
     *
     * @param sourceId 需要移动的节点的id
     * @param targetId 移动到的目标文件夹的id
     */
    public void moveFile(final String sourceId, String targetId) {
        // Result codes for showMoveFileResult are 1 on success, 2 with the server message when the
        // response reports failure, and 0 when the response is null.
        addSubscription(fileDao.moveFile(sourceId, targetId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        fileView.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseObject>() {
                    @Override
                    public void call(ResponseObject object) {
                        if (object != null) {
                            if (object.isSuccessfully()) {
                                // On success, the cached BaseNodeVo stored under sourceId is
                                // deleted from GreenDao. This runs on the main thread because the
                                // callback is observed there, and a missing entry is skipped.
                                BaseNodeVoDao dao = GreenDaoHelper.getDaoSession().getBaseNodeVoDao();
                                BaseNodeVo baseNodeVo = dao.load(sourceId);
                                if (baseNodeVo != null) {
                                    dao.delete(baseNodeVo);
                                }
                                fileView.showMoveFileResult(1, null);
                            } else {
                                fileView.showMoveFileResult(2, object.getMsg());
                            }
                        } else {
                            fileView.showMoveFileResult(0, null);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        fileView.showErrorMsg(throwable.getMessage());
                    }
                }));
    }


    /**
     * 复制文件
     *
     * @param sourceId 需要复制的节点的id
     * @param targetId 复制到的目标文件夹的id
     */
    public void copyFile(String sourceId, String targetId, int shareType) {
        // shareType goes to the dao unchanged. Success gives 1 with the server message, a failed
        // response gives 0 with its message, and a null response gives 0 with an empty string.
        addSubscription(fileDao.copyFile(sourceId, targetId, shareType)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        fileView.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseObject>() {
                    @Override
                    public void call(ResponseObject object) {
                        LogUtils.i("复制复制",GsonUtils.Java2Json(object));
                        if (object != null && object.isSuccessfully()) {
                            fileView.showCopyFileResult(1, object.getMsg());
                        } else if (object != null) {
                            fileView.showCopyFileResult(0, object.getMsg());
                        } else {
                            fileView.showCopyFileResult(0, "");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        fileView.showErrorMsg(throwable.getMessage());
                    }
                }));
    }


    /**
     * 备注文件
     *
     * @param fileId       文件节点id
     * @param remarkDetail 备注内容
     */
    public void remarkFile(String fileId, String remarkDetail) {
        // Unlike the folder methods, no loading state is shown. Success sends an empty message, a
        // failed response sends its own message, and a null response sends the localized
        // unknown_error string.
        addSubscription(fileDao.remarkFile(fileId, remarkDetail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseObject>() {
                    @Override
                    public void call(ResponseObject object) {
                        if (object != null && object.isSuccessfully()) {
                            fileOperateView.showRemarkResult(1, "");
                        } else if (object != null) {
                            fileOperateView.showRemarkResult(0, object.getMsg());
                        } else {
                            fileOperateView.showRemarkResult(0, TApplication.getApplication().getString(R.string.unknown_error));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        fileOperateView.showErrorMsg(throwable.getMessage());
                    }
                }));
    }


    /**
     * 获取备注详情
     *
     * @param fileId 文件节点id
     */
    public void getRemark(String fileId) {
        addSubscription(fileDao.getRemark(fileId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Remark>>() {
                    @Override
                    public void call(List<Remark> remarkList) {
                        // Only the first remark's content is shown. A null or empty list shows
                        // null, so the view must accept a missing remark.
                        if (remarkList != null && !remarkList.isEmpty()) {
                            fileOperateView.showRemarkData(remarkList.get(0).getRemarkContent());
                        } else {
                            fileOperateView.showRemarkData(null);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        fileOperateView.showErrorMsg(throwable.getMessage());

                    }
                }));
    }


    /**
     * Does nothing unless the presenter was built with an ISelectTargetFileView.
     */
    public void getFileList(final String pid) {
        if (selectTargetFileView != null) {
            DocumentDao documentDao = new DocumentDao();

            documentDao.getEnterpriseNodeList(2, pid, "")
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            selectTargetFileView.showLoading();
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseNodeVo>() {
                        @Override
                        public void call(BaseNodeVo baseNodeVo) {
                            selectTargetFileView.dismissLoading();
                            List<BaseNode> list = new ArrayList<>();
                            // Keeps folders, plus any node whose comma-separated rights contain
                            // both "1106" and "110101" as exact entries. For example, rights
                            // "1106,110101,2001" on a "pdf" node keep it, "1106" alone drops it,
                            // and " 110101" with a leading space would not match.
                            for (BaseNode node : baseNodeVo.getList()) {
                                // The split runs before the suffix test, so every node, folders
                                // included, must have non-null rights; getSuffix must also return
                                // non-null.
                                List<String> rightList = Arrays.asList(node.getRights().split(","));
                                if (node.getSuffix().equals("folder") || (rightList.contains("1106") && rightList.contains("110101"))) {
                                    list.add(node);
                                }
                            }
                            // The filtered list replaces the original inside the same BaseNodeVo,
                            // which then goes to the view together with pid.
                            baseNodeVo.setList(list);
                            selectTargetFileView.showFileList(baseNodeVo, pid);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // On error, loading is dismissed and the throwable is only logged; the
                            // view receives no message.
                            selectTargetFileView.dismissLoading();
                            LogUtils.e("FilePresenter##getFileList", throwable.toString());
                        }
                    });
        }
    }

}
