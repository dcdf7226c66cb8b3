/*
 * Shows the shared root entries of one document type in a list and drives previewing a node and
 * browsing into shared folders. onViewCreated reads the type from the arguments and asks
 * ShareNodePresenter for the list; later refreshes pass back the query time from the last
 * response. A preview runs as a chain of presenter callbacks: showCheckResult, then
 * showBeforePreViewFileResult, then showPreviewFileUrl, which picks a viewer activity by file
 * suffix. Tapping a share pushes a DocumentTreeFragment onto the child back stack, and
 * popFragment, isRoot and getAdapter all report on that child stack.
 */
package com.belvavik.app.edp.view.document.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseFragment;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.beans.DocumentPreviewBean;
import com.belvavik.app.edp.beans.Share;
import com.belvavik.app.edp.beans.vo.PreviewCheckResultVo;
import com.belvavik.app.edp.beans.vo.ShareNodeVo;
import com.belvavik.app.edp.presenter.ShareNodePresenter;
import com.belvavik.app.edp.utils.DocumentPicker;
import com.belvavik.app.edp.utils.FileIconUtils;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.view.customerview.DividerItemDecoration;
import com.belvavik.app.edp.view.document.adapter.DocumentBaseAdapter;
import com.belvavik.app.edp.view.document.adapter.ShareRootAdater;
import com.belvavik.app.edp.view.document.impl.CADPreviewActivity;
import com.belvavik.app.edp.view.document.impl.DocumentPreviewActivity;
import com.belvavik.app.edp.view.document.impl.MP4PreviewActivity;
import com.belvavik.app.edp.view.document.impl.MusicPlayerActivity;
import com.belvavik.app.edp.view.document.impl.PreviewCheckActivity;
import com.belvavik.app.edp.view.document.iview.IRootFragment;
import com.belvavik.app.edp.view.document.iview.IShareNodesView;

public class ShareRootFragment extends AbstractBaseFragment implements IShareNodesView,
        SwipeRefreshLayout.OnRefreshListener, ShareRootAdater.OnShareItemClickListener, IRootFragment {

    @BindView(R.id.rv_documents)
    public RecyclerView mRecyclerView;
    private ShareRootAdater mAdapter;
    private LinearLayoutManager mManager;
    /**
     * The last DocumentTreeFragment shown by addFragment; while it is null, getAdapter returns the
     * root list adapter.
     */
    private DocumentTreeFragment mCurrentFragment;
    private ShareNodePresenter mPresenter;
    private DocumentFragment mParent;
    /**
     * Query time from the latest list response, passed to refreshShareDatas on pull-to-refresh.
     */
    private String mQueryTime;
    private int mType;
    /**
     * Saved by showCheckResult and read by showPreviewFileUrl to match suffixes, so a check must
     * succeed before any URL result arrives.
     */
    private PreviewCheckResultVo resultVo;
    /**
     * Retry flag for the preview chain: true allows one fallback request for the URL, and false
     * means that fallback has already been used.
     */
    private boolean isFirstTime = true;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Casts the parent, so this fragment must be hosted as a child of a DocumentFragment, or a
        // ClassCastException follows.
        mParent = (DocumentFragment) getParentFragment();
        mManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, 1));
        mAdapter = new ShareRootAdater(mActivity);
        mAdapter.setOnShareItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // Without arguments, mType keeps its default of 0 for both the first load and later
        // refreshes.
        if (getArguments() != null) {
            mType = getArguments().getInt("document_type_key");
        }
        mPresenter = new ShareNodePresenter(this);
        mPresenter.getShareNodeList(mType);
    }

    @Override
    public void showShareNodeList(ShareNodeVo data) {
        // Passes the returned nodes and the reported deleted ids to the adapter, then stores the
        // query time for the next refresh.
        mAdapter.addDatas(data.getList(), data.getDeleteIds());
        mQueryTime = data.getQueryTime();
    }

    @Override
    public void showRevokeShareResult(ResponseObject response, String nodesJsonStr) {

    }


    @Override
    public void showCheckResult(PreviewCheckResultVo checkResult, BaseNode mNode) {
        // A null check result counts as unsupported, so PreviewCheckActivity opens with reason
        // "unsupported" and no presenter call is made.
        if (checkResult == null || !checkResult.isSupportPreview()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_node_id", mNode);
            bundle.putSerializable("reason", "unsupported");
            IntentUtils.startActivity(getActivity(), PreviewCheckActivity.class, bundle);
        } else {
            this.resultVo = checkResult;
            mPresenter.doBeforePreviewFile(mNode);
        }
    }

    @Override
    public void showBeforePreViewFileResult(DocumentPreviewBean previewFile, BaseNode mNode) {
        if (previewFile != null) {
            // Resets the flag so the next preview starts with its one retry available again.
            isFirstTime = true;
            showPreviewFileUrl(previewFile, mNode);
        } else {
            // Trace: the first pre-preview call returns null, so getPreviewFileUrl runs. If that
            // also returns null, showPreviewFileUrl clears the flag and repeats the pre-preview
            // call. A second null then lands here with the flag false, resets it and opens
            // PreviewCheckActivity with reason "unknown".
            if (isFirstTime) {
                mPresenter.getPreviewFileUrl(mNode);
            } else {
                isFirstTime = true;
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("key_node_id", mNode);
                bundle1.putString("reason", "unknown");
                IntentUtils.startActivity(getActivity(), PreviewCheckActivity.class, bundle1);
            }

        }
    }

    @Override
    public void showPreviewFileUrl(DocumentPreviewBean data, BaseNode mNode) {
        // A null URL result clears the flag and goes back to the pre-preview step, which gives up
        // on its next null.
        if (null == data) {
            isFirstTime = false;
            mPresenter.doBeforePreviewFile(mNode);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_node_id", mNode);
            bundle.putString("file_url_key", data.getFilePath());
            // CAD files with node type 0 take precedence over the suffix lists from the check
            // result.
            if (mNode.getType() == 0 && FileIconUtils.isCADFile(mNode.getSuffix())) {
                bundle.putSerializable("key_node_id", mNode);
                IntentUtils.startActivity(getActivity(), CADPreviewActivity.class, bundle);
            } else {
                // Each suffix field is tested by text containment of the node's suffix. If none of
                // the three contains it, no activity is started.
                if (!TextUtils.isEmpty(resultVo.getVideoSuffix()) && resultVo.getVideoSuffix().contains(mNode.getSuffix())) {
                    IntentUtils.startActivity(getActivity(), MP4PreviewActivity.class, bundle);
                } else if (!TextUtils.isEmpty(resultVo.getAudioSuffix()) && resultVo.getAudioSuffix().contains(mNode.getSuffix())) {
                    IntentUtils.startActivity(getActivity(), MusicPlayerActivity.class, bundle);
                } else if (!TextUtils.isEmpty(resultVo.getHtmlSuffix()) && resultVo.getHtmlSuffix().contains(mNode.getSuffix())) {
                    IntentUtils.startActivity(getActivity(), DocumentPreviewActivity.class, bundle);
                }
            }
        }
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_document_tree;
    }

    @Override
    public void onRefresh() {
        mPresenter.refreshShareDatas(mType, mQueryTime);
    }

    @Override
    public void onShareItemClick(Share share) {
        addFragment(share.getId(), share.getName());
    }

    /**
     * 打开子文件夹
     */
    @Override
    public void addFragment(String id, String name) {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The fragment is tagged with the folder id, so reopening a folder whose fragment is still
        // in the child manager reuses that instance and its arguments.
        DocumentTreeFragment currentFragment = (DocumentTreeFragment) manager.findFragmentByTag(id);
        if (currentFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString("folder_id_key", id);
            bundle.putString("folder_name_key", name);
            currentFragment = new DocumentTreeFragment();
            currentFragment.setArguments(bundle);
        }
        // Adding each replace to the back stack lets popFragment step back one folder at a time.
        transaction.replace(R.id.layout_child, currentFragment, id)
                .addToBackStack("")
                .commit();
        mCurrentFragment = currentFragment;
    }

    /**
     * 出栈
     */
    @Override
    public boolean popFragment() {
        // Returns false when no child folder is open, so the caller can handle back itself.
        if (getChildFragmentManager().getBackStackEntryCount() < 1) {
            return false;
        }
        getChildFragmentManager().popBackStackImmediate();
        return true;
    }

    @Override
    public void onDocumentChecked(DocumentPicker picker) {

    }


    @Override
    public void onDocumentUnChecked(DocumentPicker picker) {

    }

    @Override
    public DocumentBaseAdapter getAdapter() {
        return mCurrentFragment == null ? mAdapter : mCurrentFragment.getAdapter();
    }

    @Override
    public DocumentTreeFragment getChildFragment() {
        return mCurrentFragment;
    }

    @Override
    public boolean isRoot() {
        // True while at most one folder level is stacked. After one addFragment the count is 1 and
        // this returns true; after two it is 2 and this returns false.
        return getChildFragmentManager().getBackStackEntryCount() <= 1;
    }

    public void setCurrentFragment(DocumentTreeFragment currentFragment) {
        this.mCurrentFragment = currentFragment;
    }

    public int getType() {
        return mType;
    }

}
