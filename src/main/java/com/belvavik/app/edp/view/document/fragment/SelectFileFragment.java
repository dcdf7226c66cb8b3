/*
 * Folder browser used to pick a restore target. It starts at "root" for enterprise folders or "my"
 * for net-disk folders. mNodeStack holds the path from that start to the open folder; its top is
 * the folder on screen, the cache key and the id onSelectFolder returns. Opening a folder reads
 * FileCache first and calls FilePresenter only when the cache has no entry. showFileList then
 * sorts the result, shows it and caches it under the requested key. The DataChangedListener must
 * be set before any navigation, because openNode calls it without a null check.
 */
package com.belvavik.app.edp.view.document.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseFragment;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.beans.vo.BaseNodeVo;
import com.belvavik.app.edp.presenter.FilePresenter;
import com.belvavik.app.edp.utils.FileCache;
import com.belvavik.app.edp.view.customerview.DividerItemDecoration;
import com.belvavik.app.edp.view.customerview.LoadingDialogs;
import com.belvavik.app.edp.view.document.adapter.SelectTargetFileAdapter;
import com.belvavik.app.edp.view.document.iview.ISelectTargetFileView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Description : 选择文件
 */
public class SelectFileFragment extends AbstractBaseFragment implements ISelectTargetFileView,
        SelectTargetFileAdapter.OnItemClickListener {
    /**
     * Argument key for the page type; the two constants below are its values.
     */
    public static final String KEY_TYPE = "select_type";
    public static final int PAGE_SELECT_ENTERPRISE_FOLDER = 0;
    public static final int PAGE_SELECT_NET_DISK_FOLDER = 1;
    @BindView(R.id.rv_documents)
    RecyclerView mRecyclerView;
    private SelectTargetFileAdapter mAdapter;
    private FilePresenter mPresenter;
    private int mType;
    /**
     * Element 0 is the start folder and goBack never removes it, so the stack is never empty.
     */
    private List<BaseNode> mNodeStack = new ArrayList<>();
    private DataChangedListener mListener;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_select_target_folder;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are required; without them this line throws.
        mType = getArguments().getInt(KEY_TYPE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new SelectTargetFileAdapter();
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        mPresenter = new FilePresenter(this);
        BaseNode rootNode = new BaseNode();
        // Any type other than PAGE_SELECT_ENTERPRISE_FOLDER is handled as the net-disk page.
        if (mType == PAGE_SELECT_ENTERPRISE_FOLDER) {
            rootNode.setId("root");
            rootNode.setName("root");
            mNodeStack.add(rootNode);
        } else {
            rootNode.setId("my");
            rootNode.setName("my");
            mNodeStack.add(rootNode);
        }
        // A cached list is shown at once; only a missing entry goes to the presenter.
        List<BaseNode> documentBeanList = FileCache.getInstance().getFileNode(mType == PAGE_SELECT_ENTERPRISE_FOLDER ?
                "root" : "my");
        if (documentBeanList == null) {
            mPresenter.getFileList(mType == PAGE_SELECT_ENTERPRISE_FOLDER ? "root" : "my");
        } else {
            mAdapter.setDatas(documentBeanList);
        }
    }

    @Override
    public void showFileList(BaseNodeVo baseNodeVo, String key) {
        dismissLoading();
        // Cleared before the null check, so a null result leaves the list empty.
        mAdapter.clear();
        if (baseNodeVo == null || baseNodeVo.getList() == null) {
            return;
        }
        List<BaseNode> list = baseNodeVo.getList();
        // Sorted in place by BaseNode's own ordering; that same list is cached below, so the cache
        // keeps the sorted order.
        Collections.sort(list, new Comparator<BaseNode>() {
            @Override
            public int compare(BaseNode o1, BaseNode o2) {
                return o1.compareTo(o2);
            }
        });

        mAdapter.setDatas(list);
        // The key comes from the stack top, not from the key parameter; the two match when the
        // reply is for the folder now open.
        mAdapter.setKey(mNodeStack.get(mNodeStack.size() - 1).getId());
        FileCache.getInstance().addFilesNode(key, list);
    }

    @Override
    public void onItemClick(View view, int position, BaseNode model) {
        // Rows of type 0 are not opened; every other type is pushed as a folder.
        if (model.getType() != 0) {
            openNode(model, false);
        }
    }

    public boolean goBack() {
        // Example: with [root, A, B], B is removed, A is shown and false is returned; with [root]
        // alone, true is returned and nothing changes.
        if (mNodeStack.size() > 1) {
            openNode(mNodeStack.get(mNodeStack.size() - 1), true);
            return false;
        } else {
            return true;
        }
    }


    public void openNode(BaseNode clickedNode, boolean isBack) {
        if (isBack) {
            // On back, the top node is passed in and removed by remove(Object), which removes the
            // first element equal to it.
            mNodeStack.remove(clickedNode);
        } else {
            mNodeStack.add(clickedNode);
        }
        // Tells the listener whether the start folder is now open and gives the open folder's
        // name.
        mListener.dataChanged(mNodeStack.size() == 1, mNodeStack.get(mNodeStack.size() - 1).getName());
        mAdapter.clear();
        BaseNode curNode = mNodeStack.get(mNodeStack.size() - 1);
        List<BaseNode> nodes = FileCache.getInstance().getFileNode(curNode.getId());
        if (nodes == null) {
            mPresenter.getFileList(curNode.getId());
        } else {
            mAdapter.setDatas(nodes);
            mAdapter.setKey(mNodeStack.get(mNodeStack.size() - 1).getId());
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        if (!LoadingDialogs.isShow())
            LoadingDialogs.createLoadingDialog(mActivity, "");
    }

    @Override
    public void showErrorMsg(String msg) {
        super.showErrorMsg(msg);
        ToastUtils.showToast(mActivity, msg);
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        LoadingDialogs.cancelDialog();
    }

    public String getmCurParentName() {
        return mNodeStack.get(mNodeStack.size() - 1).getName();
    }

    public boolean isTopLevel() {
        // True only while the start folder is open.
        return mNodeStack.size() == 1;
    }

    public void setDataChangedListener(DataChangedListener listener) {
        this.mListener = listener;
    }

    public void onSelectFolder() {
        Intent intent = new Intent();
        // Returns the open folder's id, for example "root" when the user never went down a level.
        intent.putExtra(RecyclerBinRootFragment.KEY_TARGET_FOLDER, mNodeStack.get(mNodeStack.size() - 1).getId());
        mActivity.setResult(RecyclerBinRootFragment.RESULT_CODE_SELECT_FOLDER, intent);
        mActivity.finish();
    }

    public interface DataChangedListener {
        public void dataChanged(boolean isTop, String parentName);
    }
}
