/*
 * Shows a folder tree held in memory and lets the user walk it, create a subfolder, pick a target
 * folder, or move or copy files into the current folder. mNodeStack holds the path from the first
 * opened folder to the current one. openFolder pushes or pops that path, lists the children of the
 * top folder by matching parent ids in mDatas, and reports name and path to the
 * DataChangedListener. mOperType records the last requested operation so that showLoading and
 * showErrorMsg handle the dialog and errors to match it. FilePresenter replies through the
 * IFileView callbacks, which either reload the list or finish the host activity with a result. The
 * listener and showDataForList must be set up before navigating, because openFolder dereferences
 * both mListener and mDatas.
 */
package com.belvavik.app.edp.view.document.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseFragment;
import com.belvavik.app.edp.beans.FolderNode;
import com.belvavik.app.edp.presenter.FilePresenter;
import com.belvavik.app.edp.view.customerview.DividerItemDecoration;
import com.belvavik.app.edp.view.customerview.LoadingDialogs;
import com.belvavik.app.edp.view.document.adapter.SelectTargetFolderAdapter;
import com.belvavik.app.edp.view.document.iview.IFileView;

import java.util.ArrayList;
import java.util.List;

public class SelectFolderFragment extends AbstractBaseFragment
        implements IFileView, SelectTargetFolderAdapter.OnItemClickListenr {

    /**
     * Argument key for the page type; onSelectFolder also reuses it as the extra name for the
     * chosen folder's name.
     */
    public static final String KEY_TYPE = "select_type";

    /**
     * Page types; list loads show a loading dialog only on the enterprise page.
     */
    public static final int PAGE_SELECT_ENTERPRISE_FOLDER = 0;
    public static final int PAGE_SELECT_NET_DISK_FOLDER = 1;

    @BindView(R.id.rv_documents)
    RecyclerView mRecyclerView;

    private SelectTargetFolderAdapter mAdapter;
    /**
     * A stack is used to record the last level of the directory
     */
    private List<FolderNode> mNodeStack = new ArrayList<>();
    /**
     * Flat list of every known folder; children are found by matching each node's pid to a
     * folder's id, and a newly created folder is appended here.
     */
    private List<FolderNode> mDatas;
    private int mType;
    private boolean mFirstLoad = false;

    /**
     * Used to handle the operations used to determine whether the folder is loaded or created
     */
    private int mOperType = 0;
    /**
     * Operation codes stored in mOperType.
     */
    private final int GET_LIST = 0x00;
    private final int NEW_FOLDER = 0x01;
    private final int MOVE_FILE = 0x02;
    private final int COPY_FILE = 0x03;

    private DataChangedListener mListener;

    private FilePresenter mPresenter;

    /**
     * Name of a folder whose creation was requested, kept until the refreshed list contains it.
     */
    private String newFolderName;

    /**
     * Ids of the files being moved, returned to the caller under "key_node_id" after a successful
     * move.
     */
    private String mSoourceIds;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing key reads as 0, which is PAGE_SELECT_ENTERPRISE_FOLDER.
        mType = getArguments().getInt(KEY_TYPE);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new SelectTargetFolderAdapter();
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
                1));
        mPresenter = new FilePresenter(this);
    }

    @Override
    public void onItemClick(View v, int pos, FolderNode node) {
        // Later loading or error callbacks are treated as a list load; opening a folder itself
        // filters mDatas locally.
        mOperType = GET_LIST;
        openFolder(node, false);
    }

    /**
     * Returns true only once the create request is sent; each rejection shows a toast and returns
     * false. Rejections are: no folder open, empty name, more than 150 characters, or a name equal
     * (case-sensitive) to a row shown now.
     */
    public Boolean addNewFolder(String folderName) {
        //根目录下不允许创建
        if (mNodeStack.isEmpty()) {
            ToastUtils.showToast(mActivity, getString(R.string.string_alert_no_permission));
            return false;
        }
        if (TextUtils.isEmpty(folderName)) {
            ToastUtils.showToast(mActivity, getString(R.string.no_null_folder_name));
            return false;
        }
        if (folderName.length() > 150) {
            ToastUtils.showToast(mActivity, getString(R.string.no_more_than_20_chars));
            return false;
        }
        // The shown rows are the children of the current folder, so duplicates are checked only at
        // this level.
        List<FolderNode> lists = mAdapter.getDatas();
        if (lists != null && !lists.isEmpty()) {
            for (FolderNode node : lists) {
                if (node.getName().equals(folderName)) {
                    ToastUtils.showToast(mActivity, getString(R.string.folder_name_already_exists));
                    return false;
                }
            }
        }
        mOperType = NEW_FOLDER;
        // The new folder goes under the folder on top of the stack.
        String id = mNodeStack.get(mNodeStack.size() - 1).getId();
        mPresenter.createFolder(id, folderName);
        // showCreateFolderResult reloads the list, and showFolderList uses this name to find the
        // new node.
        this.newFolderName = folderName;
        return true;
    }

    /**
     * Replaces the rows with the server list. If a folder was just created, its node is added to
     * mDatas so that later openFolder calls find it as a child. mDatas must already be set.
     */
    @Override
    public void showFolderList(List<FolderNode> lists, String id) {
        mAdapter.clear();
        mAdapter.setDatas(lists);
        if (!TextUtils.isEmpty(newFolderName)) {
            for (FolderNode node : lists) {
                if (node.getName().equals(newFolderName)) {
                    // Only the first match is added: once the name is cleared, equals(null) is
                    // false for later nodes.
                    this.mDatas.add(node);
                    this.newFolderName = null;
                }
            }
        }
    }

    /**
     * A null list becomes empty, so every folder then shows no children. A non-null node is pushed
     * as the first opened folder.
     */
    public void showDataForList(List<FolderNode> datas, FolderNode node) {
        if (datas == null) {
            mDatas = new ArrayList<>();
        } else {
            mDatas = datas;
        }
        openFolder(node, false);
    }

    /**
     * When going back, the node is removed by equality (first match in the stack); otherwise a
     * non-null node is pushed. If the stack ends up empty, nothing is refreshed. For a stack
     * [Docs, Team, Q3], the path is "Docs/Team/Q3", the name is "Q3" and isTop is false.
     */
    public void openFolder(FolderNode node, boolean isBack) {
        if (isBack) {
            mNodeStack.remove(node);
        } else if (node != null) {
            mNodeStack.add(node);
        }
        if (mNodeStack.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (FolderNode mFolderNode : mNodeStack) {
                // The separator goes only before the second and later names.
                if (stringBuilder.length() > 0) {
                    stringBuilder.append('/');
                    stringBuilder.append(mFolderNode.getName());
                } else {
                    stringBuilder.append(mFolderNode.getName());
                }
            }
            // isTop is true when exactly one folder is on the stack.
            mListener.dataChanged(mNodeStack.size() == 1, mNodeStack.get(mNodeStack.size() - 1).getName(), stringBuilder.toString());

            List<FolderNode> childList = new ArrayList<>();
            String id = mNodeStack.get(mNodeStack.size() - 1).getId();
            for (FolderNode mFolderNode : mDatas) {
                if (id.equals(mFolderNode.getPid())) {
                    childList.add(mFolderNode);
                }
            }

            // Rows are cleared even when there are no children, so an empty folder shows an empty
            // list.
            mAdapter.clear();
            if (!childList.isEmpty()) {
                mAdapter.setDatas(childList);
            }
        }
    }

    @Override
    public void showCreateFolderResult(int result) {
        LoadingDialogs.cancelDialog();
        if (result == 1) {
            String id = mNodeStack.get(mNodeStack.size() - 1).getId();
            mPresenter.getFolderList("123456", "1", id);
        } else {
            ToastUtils.showToast(mActivity, getString(R.string.createfolder_fail));
        }
    }

    @Override
    public void showMoveFileResult(int results, String msg) {
        LoadingDialogs.cancelDialog();
        if (results == 1) {
            ToastUtils.showToast(mActivity, getString(R.string.movefile_success));
            Intent data = new Intent();
            data.putExtra("key_node_id", mSoourceIds);
            mActivity.setResult(2, data);
            mActivity.finish();
        } else if (results == 0) {
            ToastUtils.showToast(mActivity, getString(R.string.movefile_fail));
            mActivity.finish();
        } else {
            ToastUtils.showToast(mActivity, msg);
            mActivity.finish();
        }
    }

    /**
     * 文件复制结果返回
     */
    @Override
    public void showCopyFileResult(int flag, String msg) {
        LoadingDialogs.cancelDialog();
        if (flag == 1) {
            ToastUtils.showToast(mActivity.getApplicationContext(), getString(R.string.copyfile_success));
        } else {
            if (TextUtils.isEmpty(msg)) {
                ToastUtils.showToast(mActivity.getApplicationContext(), getString(R.string.copyfile_fail));
            } else {
                ToastUtils.showToast(mActivity.getApplicationContext(), msg);
            }
        }
        mActivity.finish();
    }

    @Override
    public void showLoading() {
        super.showLoading();
        switch (mOperType) {
            case GET_LIST:
                if (mType == PAGE_SELECT_ENTERPRISE_FOLDER) {
                    if (!LoadingDialogs.isShow()) {
                        LoadingDialogs.createLoadingDialog(mActivity, "");
                    }
                }
                break;
            case NEW_FOLDER:
                if (!LoadingDialogs.isShow()) {
                    LoadingDialogs.createLoadingDialog(mActivity, "");
                }
                break;
            case MOVE_FILE:
                if (!LoadingDialogs.isShow()) {
                    LoadingDialogs.createLoadingDialog(mActivity, "");
                }
                break;
            case COPY_FILE:
                if (!LoadingDialogs.isShow()) {
                    LoadingDialogs.createLoadingDialog(mActivity, "");
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void showErrorMsg(String msg) {
        super.showErrorMsg(msg);
        switch (mOperType) {
            case GET_LIST:
                if (mType == PAGE_SELECT_ENTERPRISE_FOLDER) {
                    LoadingDialogs.cancelDialog();
                }
                mAdapter.clear();
                break;
            case NEW_FOLDER:
                LoadingDialogs.cancelDialog();
                ToastUtils.showToast(mActivity, msg);
                break;
            case MOVE_FILE:
                LoadingDialogs.cancelDialog();
                ToastUtils.showToast(mActivity, msg);
                break;
            case COPY_FILE:
                LoadingDialogs.cancelDialog();
                ToastUtils.showToast(mActivity, msg);
                break;
            default:
                break;
        }
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        LoadingDialogs.cancelDialog();
    }

    /**
     * Returns true, leaving the stack unchanged, when at most one folder is open, so the caller
     * may leave. Otherwise it pops one level and returns false; a stack of 3 becomes 2.
     */
    public boolean goBack() {
        if (mNodeStack.size() > 1) {
            openFolder(mNodeStack.get(mNodeStack.size() - 1), true);
            return false;
        } else {
            return true;
        }
    }

    public String getmCurParentName() {
        // Falls back to the enterprise documents label when no folder is open.
        if (mNodeStack.size() > 0) {
            return mNodeStack.get(mNodeStack.size() - 1).getName();
        } else {
            return getString(R.string.string_enterprise_document);
        }
    }

    /**
     * Same '/'-joined path as openFolder, or the enterprise label when the stack is empty.
     */
    public String getPath() {
        if (mNodeStack.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (FolderNode mFolderNode : mNodeStack) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append('/');
                    stringBuilder.append(mFolderNode.getName());
                } else {
                    stringBuilder.append(mFolderNode.getName());

                }
            }
            return stringBuilder.toString();
        } else {
            return getString(R.string.string_enterprise_document);
        }
    }


    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_select_target_folder;
    }

    /**
     * False both for an empty stack and for deeper levels.
     */
    public boolean isTopLevel() {
        return mNodeStack.size() == 1;
    }

    public void moveFile(String sourceIds) {
        // The ids are stored before the empty check, so they are kept even when the move is
        // refused.
        mSoourceIds = sourceIds;
        if (mNodeStack.isEmpty()) {
            ToastUtils.showToast(mActivity, getString(R.string.string_alert_no_permission));
            return;
        }
        // The target is the current folder; the answer comes back through showMoveFileResult.
        mOperType = MOVE_FILE;
        String targetId = mNodeStack.get(mNodeStack.size() - 1).getId();
        mPresenter.moveFile(sourceIds, targetId);
    }

    public void copyFile(String sourceIds) {
        if (mNodeStack.isEmpty()) {
            ToastUtils.showToast(mActivity, getString(R.string.string_alert_no_permission));
            return;
        }
        // The answer comes back through showCopyFileResult.
        mOperType = COPY_FILE;
        String targetId = mNodeStack.get(mNodeStack.size() - 1).getId();
        mPresenter.copyFile(sourceIds, targetId, 0);
    }

    public void setDataChangedListener(DataChangedListener listener) {
        mListener = listener;
    }

    /**
     * Returns the current folder's id, its name under KEY_TYPE and its '/'-joined path, with
     * result code 18.
     */
    public void onSelectFolder() {
        if (mNodeStack.isEmpty()) {
            ToastUtils.showToast(mActivity, getString(R.string.string_alert_no_permission));
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (FolderNode mFolderNode : mNodeStack) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append('/');
                stringBuilder.append(mFolderNode.getName());
            } else {
                stringBuilder.append(mFolderNode.getName());
            }
        }
        Intent intent = new Intent();
        String curFolderId = mNodeStack.get(mNodeStack.size() - 1).getId();
        intent.putExtra("target_folder_key", curFolderId);
        intent.putExtra(KEY_TYPE, mNodeStack.get(mNodeStack.size() - 1).getName());
        intent.putExtra("path", stringBuilder.toString());
        // 返回一个标识。表示是选择了目标文件夹
        mActivity.setResult(18, intent);
        mActivity.finish();
    }

    /**
     * Requires at least one open folder; with an empty stack get(-1) throws
     * IndexOutOfBoundsException.
     */
    public String getCurParentNode() {
        return mNodeStack.get(mNodeStack.size() - 1).getId();
    }

    /**
     * Called by openFolder whenever the stack is non-empty after a push or pop.
     */
    public interface DataChangedListener {
        void dataChanged(boolean isTop, String name, String path);
    }
}
