/*
 * Recycle-bin page of the document browser. It lists deleted items, refreshes them by query time,
 * and restores or permanently deletes the checked items. initDataAndAdapter creates the presenter
 * and starts the first load, and each list result saves the server's query time in updateTime,
 * which later refreshes send back. A single id is first checked for a surviving parent folder,
 * while several ids are restored directly. If that folder is gone, the user picks one through
 * SelectTargetFolderActivity and mountRecoverDocument restores into it. After a delete or restore,
 * the affected rows leave the adapter and the current check is cleared through the check listener.
 */
package com.belvavik.app.edp.view.document.fragment;

import android.view.View;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.RecycleBin;
import com.belvavik.app.edp.beans.vo.RecycleBinVo;
import com.belvavik.app.edp.presenter.RecyclerBinPresenter;
import com.belvavik.app.edp.utils.DocumentPicker;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.view.customerview.LoadingDialogs;
import com.belvavik.app.edp.view.customerview.PopupWindows;
import com.belvavik.app.edp.view.customerview.smartrefresh.api.RefreshLayout;
import com.belvavik.app.edp.view.document.adapter.DocumentBaseAdapter;
import com.belvavik.app.edp.view.document.adapter.RecycleBinAdapter;
import com.belvavik.app.edp.view.document.impl.SelectTargetFolderActivity;
import com.belvavik.app.edp.view.document.iview.IRecycleBinView;
import com.belvavik.app.edp.view.document.iview.IRootFragment;

/**
 * Description : 回收站
 */
public class RecyclerBinRootFragment extends DocumentBaseFragment<RecycleBin>
        implements IRecycleBinView, IRootFragment {
    /**
     * Request code used when opening the folder chooser for a restore target.
     */
    public static final int REQUEST_CODE_SELECT_FOLDER = 17;
    /**
     * Result code the chooser returns with; SelectFileFragment.onSelectFolder sets it.
     */
    public static final int RESULT_CODE_SELECT_FOLDER = 18;
    /**
     * Intent extra key that holds the chosen folder id.
     */
    public static final String KEY_TARGET_FOLDER = "target_folder_key";
    private RecyclerBinPresenter mPresenter;
    /**
     * Query time from the last list result; it is null until the first result arrives and is
     * passed to every refresh.
     */
    private String updateTime;

    @Override
    protected DocumentBaseAdapter initDataAndAdapter() {
        mPresenter = new RecyclerBinPresenter(this);
        // Loading starts before the adapter is returned, and the result comes back through
        // showRecycleBinList.
        mPresenter.getRecycleBinList();
        getGrandParent().resetDocumentTitle(getString(R.string.string_recycle_bin));
        return new RecycleBinAdapter(getActivity());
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
    public void onItemClick(RecycleBin bin, int position) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh hands the stored query time to the presenter.
        mPresenter.refreshRecyclerBinList(updateTime);
    }

    @Override
    public void addFragment(String targetName, String key) {
    }

    @Override
    public DocumentTreeFragment getChildFragment() {
        return null;
    }

    @Override
    public boolean isRoot() {
        return true;
    }

    @Override
    public boolean popFragment() {
        return false;
    }

    @Override
    public void showLoading() {
        if (!LoadingDialogs.isShow())
            LoadingDialogs.createLoadingDialog(mActivity, "");

    }

    @Override
    public void dismissLoading() {
        LoadingDialogs.cancelDialog();
    }

    @Override
    public void showRecycleBinList(RecycleBinVo recycleBinVo) {
        // Both indicators are stopped before the null check, so a null result still ends the
        // spinner.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // Paging is off: every result marks that there is no more data.
        mRefreshLayout.setNoMoreData(true);
        if (recycleBinVo == null) return;
        // The same deleted ids go to the adapter and to the presenter's local removal, so the list
        // and local copy drop the same items.
        updateTime = recycleBinVo.getQueryTime();
        ((RecycleBinAdapter) mAdapter).addDatas(recycleBinVo.getList(), recycleBinVo.getDeleteIds());
        mPresenter.deleteRecyclerBinFormLocal(recycleBinVo.getDeleteIds());
    }

    @Override
    public void showDeleteResult(ResponseObject response, String ids) {
        if (response.isSuccessfully()) {
            ToastUtils.showToast(getActivity().getApplicationContext(), getString(R.string.deletefile_success));
            // After a permanent delete the list is refreshed with the stored query time instead of
            // rows being removed locally.
            mPresenter.refreshRecyclerBinList(updateTime);
            //设置删除后，清除picker选项
            mAdapter.getDocumentCheckListener().onSingleDocumentCheck(mAdapter.getPicker(), false, mAdapter
                    .getCurrentCheckPosition());
            // -1 marks that no row is checked.
            mAdapter.setCurrentCheckPosition(-1);
        } else {
            ToastUtils.showToast(getActivity().getApplicationContext(), getString(R.string.deletefile_fail));
        }
    }

    @Override
    public void showRecoverResult(ResponseObject response, String ids) {
    }

    @Override
    public void showCheckResult(Integer result, final String ids) {
        // 1 is handled as a finished restore and 0 as a missing original folder; any other value
        // does nothing.
        if (result == 1) {
            deleteItems(ids);
            ToastUtils.showToast(getActivity(), getString(R.string.recover_success));
            mAdapter.getDocumentCheckListener().onSingleDocumentCheck(mAdapter.getPicker(), false,
                    mAdapter.getCurrentCheckPosition());
            mAdapter.setCurrentCheckPosition(-1);
        } else if (result == 0) {
            PopupWindows.showSimplePopWindow(getActivity(), getString
                    (R.string.string_alert_orginal_folder_not_exits), "", new String[]{getString(R.string
                    .common_cancel), getString(R.string.common_confirm)}, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chooser answers with RESULT_CODE_SELECT_FOLDER and the folder id under
                    // KEY_TARGET_FOLDER, the kind of id mountRecoverDocument takes.
                    IntentUtils.startActivityForResult(getActivity(), SelectTargetFolderActivity.class,
                            REQUEST_CODE_SELECT_FOLDER);
                }
            });
        }
    }

    @Override
    public void showMountRecoverResult(ResponseObject response, String ids) {
        if (response.isSuccessfully()) {
            // Restored rows are dropped from the adapter without reloading the list.
            deleteItems(ids);
        } else {
            ToastUtils.showToast(getActivity(), response.getMsg());
        }
    }

    @Override
    public void showDirectRecoverResult(ResponseObject response, String ids) {
        if (response.isSuccessfully()) {
            deleteItems(ids);
            mAdapter.getDocumentCheckListener().onSingleDocumentCheck(mAdapter.getPicker(), false,
                    mAdapter.getCurrentCheckPosition());
            mAdapter.setCurrentCheckPosition(-1);
        } else {
            ToastUtils.showToast(getActivity(), response.getMsg());
        }
    }

    public void recoverDocument() {
        // With nothing checked, a toast is shown and no dialog opens.
        if (mAdapter.getPicker().getBaseNodeList() == null || mAdapter.getPicker().getBaseNodeList().isEmpty()) {
            ToastUtils.showToast(mActivity, getString(R.string.string_alert_no_fies_seelcted));
            return;
        }
        // The ids are captured now, so the confirm handler acts on the selection made before the
        // prompt.
        final String documentId = mAdapter.getPicker().getIdsString();
        PopupWindows.showSimplePopWindow(getActivity(), getString(R.string.string_alert_recover_recycle), "", new
                String[]{getString(R.string.common_cancel), getString(R.string.common_confirm)},
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: "a1" has no comma and goes to the folder check, while "a1,b2"
                        // splits into 2 parts and is restored directly; "a1," also splits into 1
                        // part, because split drops trailing empty strings.
                        if (!documentId.contains(",") || documentId.split(",").length <= 1) {
                            mPresenter.checkIfParentFolderExist(documentId);
                        } else {
                            mPresenter.directRecoverDocument(documentId);
                        }
                    }
                });
    }

    public void deleteDocument() {
        if (mAdapter.getPicker().getBaseNodeList() == null || mAdapter.getPicker().getBaseNodeList().isEmpty()) {
            ToastUtils.showToast(mActivity, getString(R.string.string_alert_no_fies_seelcted));
            return;
        }
        final String documentId = mAdapter.getPicker().getIdsString();
        PopupWindows.showSimplePopWindow(getActivity(), getString(R.string.string_alert_delete_recycle),
                getString(R.string.string_result_delete_recycle), new String[]{getString(R.string
                .common_cancel), getString(R.string.common_confirm)}, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm deletes permanently; the outcome arrives in showDeleteResult.
                mPresenter.deleteDocumentFromRecycleBin(documentId);
            }
        });
    }

    public void mountRecoverDocument(String target) {
        // Uses the picker's current selection; unlike the other actions, it does not check for an
        // empty selection.
        String ids = mAdapter.getPicker().getIdsString();
        mPresenter.mountRecoverDocument(ids, target);
    }

    /**
     * Removes from the adapter the rows whose ids appear in ids.
     */
    public void deleteItems(String ids) {
        ((RecycleBinAdapter) mAdapter).removeItems(ids);
    }

    @Override
    public void onLongClick(RecycleBin recycleBin, int itemPosition) {
        // A long press switches to multi-select only once; when that mode is already on, nothing
        // happens.
        if (!getGrandParent().isMultiFlag()) {
            getGrandParent().switchToMultiSelectModel(getParentName(), true);
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        super.showErrorMsg(msg);
        // Errors also stop both refresh indicators, so a failed load leaves no spinner running.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the page is shown again, the title is reset and the list refreshed, unless
        // there is no grandparent.
        if (!hidden && getGrandParent() != null) {
            getGrandParent().resetDocumentTitle(getString(R.string.string_recycle_bin));
            mPresenter.refreshRecyclerBinList(updateTime);
        }
    }
}
