/*
 * Shows the user's own shares as a root list and, when a share is opened, stacks a
 * DocumentTreeFragment for it in a child container, so this fragment is both a list and a
 * navigator over its child back stack. ShareNodePresenter loads and changes data and answers
 * through the show... callbacks, and mUpdateTime carries the operation time of the first listed
 * share into later refreshes. In edit mode a tap toggles the item in the adapter's picker, and
 * otherwise it opens the share. Previewing a file runs as a chain of steps: check result,
 * pre-processing, then file URL, with isFirstTime allowing one retry before it falls back to
 * PreviewCheckActivity.
 */
package com.belvavik.app.edp.view.document.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.beans.DocumentPreviewBean;
import com.belvavik.app.edp.beans.Share;
import com.belvavik.app.edp.beans.vo.PreviewCheckResultVo;
import com.belvavik.app.edp.beans.vo.ShareNodeVo;
import com.belvavik.app.edp.presenter.ShareNodePresenter;
import com.belvavik.app.edp.utils.DocumentPicker;
import com.belvavik.app.edp.utils.FileIconUtils;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.view.customerview.smartrefresh.api.RefreshLayout;
import com.belvavik.app.edp.view.document.adapter.DocumentBaseAdapter;
import com.belvavik.app.edp.view.document.adapter.ShareNodeAdapter;
import com.belvavik.app.edp.view.document.impl.CADPreviewActivity;
import com.belvavik.app.edp.view.document.impl.DocumentPreviewActivity;
import com.belvavik.app.edp.view.document.impl.MP4PreviewActivity;
import com.belvavik.app.edp.view.document.impl.MusicPlayerActivity;
import com.belvavik.app.edp.view.document.impl.PreviewCheckActivity;
import com.belvavik.app.edp.view.document.impl.ShareViewDetailActivity;
import com.belvavik.app.edp.view.document.iview.IRootFragment;
import com.belvavik.app.edp.view.document.iview.IShareNodesView;

import java.util.List;

/**
 * 我的分享根节点
 */
public class MyShareRootFragment extends DocumentBaseFragment<Share> implements IRootFragment, IShareNodesView {
    /**
     * Bundle key under which viewDetail passes the selected id string to ShareViewDetailActivity.
     */
    public static final String KEY_SHARE_ID = "share_id_key";
    /**
     * Tree fragment last pushed by addFragment or passed to setCurrentFragment; popFragment does
     * not clear it, so onHiddenChanged and getAdapter may still see it after returning to the
     * list.
     */
    private DocumentTreeFragment mCurrentFragment;
    /**
     * Operation time of the first share in the adapter, sent with each refresh; it is set to an
     * empty string when the list is empty.
     */
    private String mUpdateTime;

    private ShareNodePresenter mPresenter;
    /**
     * Check result saved by showCheckResult; showPreviewFileUrl reads its video, audio and HTML
     * suffix lists from it to pick a viewer.
     */
    private PreviewCheckResultVo resultVo;
    /**
     * Limits the preview retry to one. Trace: pre-processing returns null while true, so a URL is
     * fetched. If that is also null, this becomes false and pre-processing runs again. If that is
     * null too, PreviewCheckActivity opens and the flag resets to true.
     */
    private boolean isFirstTime = true;

    @Override
    protected DocumentBaseAdapter initDataAndAdapter() {
        // The presenter must exist before the first request, because its callbacks use
        // mRefreshLayout and mAdapter right away.
        mPresenter = new ShareNodePresenter(this);
        mPresenter.getShareNodeList(0);
        getGrandParent().resetDocumentTitle(getString(R.string.string_my_share));
        // Puts the "my share" title back whenever the child stack empties, that is, when the user
        // backs out of the last opened share.
        getChildFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (getChildFragmentManager().getBackStackEntryCount() == 0) {
                    getGrandParent().resetDocumentTitle(getString(R.string.string_my_share));
                }
            }
        });
        return new ShareNodeAdapter(getActivity());
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.refreshShareDatas(0, mUpdateTime);
    }

    @Override
    public void onItemClick(Share share, int position) {
        // In edit mode a tap toggles selection by the node id and reports the picker's new state
        // upward, then redraws so the checked marks match the picker.
        if (mAdapter.ismEditModel()) {
            if (mAdapter.getPicker().isContains(share.switchToBaseNode().getId())) {
                mAdapter.getPicker().removeByKey(share.switchToBaseNode().getId());
                getParent().onDocumentUnChecked(mAdapter.getPicker());
            } else {
                mAdapter.getPicker().addData(share.switchToBaseNode());
                getParent().onDocumentChecked(mAdapter.getPicker());
            }
            mAdapter.notifyDataSetChanged();
        } else {
            // At the root the tapped share's id becomes the business id before its tree opens;
            // deeper, a tap whose id equals that business id is ignored, so the same share is not
            // pushed twice.
            if (getChildFragmentManager().getBackStackEntryCount() == 0) {
                setBusinessId(share.getId());
                addFragment(share.getId(), share.getName());
            } else {
                if (!TextUtils.isEmpty(getBusinessId()) && getBusinessId().equals(share.getId())) {
                    return;
                }
                addFragment(share.getId(), share.getName());
            }
        }
    }

    @Override
    public void onLongClick(Share share, int position) {
        // Enters multi-select only if it is not already active; otherwise a long press does
        // nothing.
        if (!getGrandParent().isMultiFlag()) {
            getGrandParent().switchToMultiSelectModel(getParentName(), true);
        }
    }

    @Override
    public void addFragment(String shareId, String shareName) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        // Reuses a fragment already registered under this share id tag, and otherwise builds one
        // with folder id and name arguments. Each push adds a back stack entry, so popFragment can
        // undo it.
        DocumentTreeFragment fragment = (DocumentTreeFragment) childFragmentManager.findFragmentByTag(shareId);
        if (fragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString("folder_id_key", shareId);
            bundle.putString("folder_name_key", shareName);
            fragment = new DocumentTreeFragment();
            fragment.setArguments(bundle);
        }
        transaction.replace(R.id.layout_child, fragment, shareId).addToBackStack("").commit();
        mCurrentFragment = fragment;
    }

    @Override
    public boolean popFragment() {
        // Pops one level while any share is open; returning false at the root lets the caller
        // handle back. The immediate pop makes the count, and so isRoot, correct at once.
        if (getChildFragmentManager().getBackStackEntryCount() >= 1) {
            getChildFragmentManager().popBackStackImmediate();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDocumentChecked(DocumentPicker picker) {
        getParent().onDocumentChecked(picker);
    }

    @Override
    public void onDocumentUnChecked(DocumentPicker picker) {
        getParent().onDocumentUnChecked(picker);
    }

    @Override
    public DocumentTreeFragment getChildFragment() {
        return mCurrentFragment;
    }

    @Override
    public boolean isRoot() {
        // The root here means no share is open, so the count is zero, unlike NetDiskRootFragment,
        // which keeps a base entry.
        return getChildFragmentManager().getBackStackEntryCount() < 1;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Shown again at the root, it resets the title and refreshes from mUpdateTime; inside a
        // share it keeps that folder's name.
        if (!hidden) {
            if (mCurrentFragment == null) {
                getGrandParent().resetDocumentTitle(getString(R.string.string_my_share));
                mPresenter.refreshShareDatas(0, mUpdateTime);
            } else {
                getGrandParent().resetDocumentTitle(mCurrentFragment.getParentName());
            }
        }
    }


    @Override
    public void showShareNodeList(ShareNodeVo shareNodeVo) {
        // The indicators are stopped and no-more-data is set before the null check, so a null
        // result still ends the spinner; the whole list arrives in one response.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.setNoMoreData(true);
        if (shareNodeVo == null) {
            return;
        }
        ((ShareNodeAdapter) mAdapter).addDatas(shareNodeVo.getList(), shareNodeVo.getDeleteIds());
        // 检查更新
        if (shareNodeVo.getList() != null && !shareNodeVo.getList().isEmpty()) {
            // The first item's time becomes the marker for the next incremental refresh.
            mUpdateTime = shareNodeVo.getList().get(0).getOpertTime();
        } else {
            mUpdateTime = "";
        }
    }

    @Override
    public void showRevokeShareResult(ResponseObject obj, String ids) {
        // "000000" is the success code. After removal the marker is taken again from the first
        // remaining item, since a revoked share may have been first.
        if (obj.getCode().equals("000000")) {
            ToastUtils.showToast(getActivity(), getString(R.string.string_toast_revoke_successfully));
            deleteItems(ids);
            List<Share> list = mAdapter.getDataList();
            if (list != null && !list.isEmpty()) {
                mUpdateTime = list.get(0).getOpertTime();
            } else {
                mUpdateTime = "";
            }
        } else {
            ToastUtils.showToast(getActivity(), getString(R.string.string_toast_revoke_fail));
        }
    }

    @Override
    public void showCheckResult(PreviewCheckResultVo previewCheckResultVo, BaseNode baseNode) {
        // A null or unsupported result goes to PreviewCheckActivity with reason "unsupported";
        // otherwise the result is kept for viewer selection and pre-processing starts.
        if (previewCheckResultVo != null && previewCheckResultVo.isSupportPreview()) {
            this.resultVo = previewCheckResultVo;
            mPresenter.doBeforePreviewFile(baseNode);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_node_id", baseNode);
            bundle.putSerializable("reason", "unsupported");
            IntentUtils.startActivity(getActivity(), PreviewCheckActivity.class, bundle);
        }
    }

    @Override
    public void showBeforePreViewFileResult(DocumentPreviewBean bean, BaseNode baseNode) {
        if (bean != null) {//文件存在
            // A file exists, so the retry flag is reset for the next preview and the URL bean is
            // used directly.
            isFirstTime = true;
            showPreviewFileUrl(bean, baseNode);
        } else {//文件不存在
            if (isFirstTime) {//先重新获取一次
                mPresenter.getPreviewFileUrl(baseNode);
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_node_id", baseNode);
                bundle.putString("reason", "unknown");
                isFirstTime = true;
                IntentUtils.startActivity(getActivity(), PreviewCheckActivity.class, bundle);
            }
        }
    }

    @Override
    public void showPreviewFileUrl(DocumentPreviewBean bean, BaseNode baseNode) {
        if (bean == null) {
            /*
             * 未获取到文件地址时，重新调用预处理接口
             */
            isFirstTime = false;
            mPresenter.doBeforePreviewFile(baseNode);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_node_id", baseNode);
            bundle.putString("file_url_key", bean.getFilePath());
            // Viewer order: a type 0 CAD file first, then a suffix found in the video, audio or
            // HTML list of resultVo. contains is a substring test, so "mp4" matches a list string
            // such as "mp4,avi". If no branch matches, nothing opens.
            if (baseNode.getType() == 0 && FileIconUtils.isCADFile(baseNode.getSuffix())) {
                bundle.putSerializable("key_node_id", baseNode);
                IntentUtils.startActivity(getActivity(), CADPreviewActivity.class, bundle);
            } else if (!TextUtils.isEmpty(resultVo.getVideoSuffix()) && resultVo.getVideoSuffix().contains(baseNode.getSuffix())) {
                IntentUtils.startActivity(getActivity(), MP4PreviewActivity.class, bundle);
            } else if (!TextUtils.isEmpty(resultVo.getAudioSuffix()) && resultVo.getAudioSuffix().contains(baseNode.getSuffix())) {
                IntentUtils.startActivity(getActivity(), MusicPlayerActivity.class, bundle);
            } else if (!TextUtils.isEmpty(resultVo.getHtmlSuffix()) && resultVo.getHtmlSuffix().contains(baseNode.getSuffix())) {
                IntentUtils.startActivity(getActivity(), DocumentPreviewActivity.class, bundle);
            }
        }
    }

    @Override
    public DocumentBaseAdapter getAdapter() {
        // At the root it returns this share list's adapter; inside a share it gives the open tree
        // fragment's adapter.
        return isRoot() ? mAdapter : mCurrentFragment.getAdapter();
    }

    public void revokeMyShare() {
        // The picker's id string is revoked as a whole, and the reply comes back through
        // showRevokeShareResult.
        String ids = mAdapter.getPicker().getIdsString();
        mPresenter.revokeMyShare(ids);
    }

    public void viewDetail() {
        String id = mAdapter.getPicker().getIdsString();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SHARE_ID, id);
        IntentUtils.startActivity(getActivity(), ShareViewDetailActivity.class, bundle);
    }

    public void copyLink() {
        String id = mAdapter.getPicker().getIdsString();
        // An empty URL means the selection is not a link share, so it shows a notice and copies
        // nothing; otherwise the URL goes to the clipboard as labelled plain text.
        String text = ((ShareNodeAdapter) mAdapter).getUrlById(id);
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showToast(getActivity(), getString(R.string.string_toast_only_link_share_can_be_copy));
            return;
        }
        ClipboardManager clip = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(getString(R.string.string_share_link), text);
        clip.setPrimaryClip(clipData);
        ToastUtils.showToast(getActivity(), getActivity().getString(R.string.string_toast_copy_link_successfully));
    }

    public void deleteItems(String ids) {
        ((ShareNodeAdapter) mAdapter).removeItems(ids);
        getGrandParent().exitEditModel();
        mPresenter.deleteShareNodesFromLocal(ids, 0);
    }

    @Override
    public void showErrorMsg(String msg) {
        super.showErrorMsg(msg);
        // Failed requests also stop the refresh and load-more indicators so they do not keep
        // spinning.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    public void setCurrentFragment(DocumentTreeFragment mCurrentFragment) {
        this.mCurrentFragment = mCurrentFragment;
    }
}
