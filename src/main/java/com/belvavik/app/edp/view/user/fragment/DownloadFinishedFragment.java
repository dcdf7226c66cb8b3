/*
 * Lists finished downloads and lets the user select and delete them. The rows are the download
 * manager's finished tasks, restored into a DownloadListAdapter. The host DownloadListActivity
 * drives edit mode by passing its title button label to showOrHideCheckbox and by calling
 * exitEditModel; this fragment's own cancel and delete buttons leave edit mode and reset that
 * label. The tab count goes to the host through modifyTitle(1, count), once at creation and again
 * whenever the adapter reports a new count. The host must be a DownloadListActivity, since
 * mActivity is cast to it.
 */
package com.belvavik.app.edp.view.user.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.base.AbstractBaseFragment;
import com.belvavik.app.edp.okserver.OkDownload;
import com.belvavik.app.edp.okserver.download.DownloadManager;
import com.belvavik.app.edp.view.customerview.DividerItemDecoration;
import com.belvavik.app.edp.view.customerview.EmptyRecyclerView;
import com.belvavik.app.edp.view.user.adapter.DownloadListAdapter;
import com.belvavik.app.edp.view.user.impl.DownloadListActivity;

/**
 * 文件下载完成列表展示界面
 */
public class DownloadFinishedFragment extends AbstractBaseFragment implements DownloadListAdapter.FinishListener {

    private View mBtnsLayout;
    private Button btn_left;
    private Button btn_right;
    private DownloadListAdapter mAdapter;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_finished;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EmptyRecyclerView recyclerView = view.findViewById(R.id.rv_downloading);
        btn_left = view.findViewById(R.id.btn_left_download_f);
        btn_right = view.findViewById(R.id.btn_right_download_f);
        mBtnsLayout = view.findViewById(R.id.layout_btns_download);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity, 1));
        // The restored finished tasks become the adapter's rows, and TYPE_DOWNLOAD_FINISH marks
        // this as the finished list; onDestroy later calls unRegister on this same adapter.
        mAdapter = new DownloadListAdapter(mActivity,
                OkDownload.restore(DownloadManager.getInstance().getFinished()), DownloadListAdapter.TYPE_DOWNLOAD_FINISH);
        // Registering as FinishListener sends later count changes to onFinish, which keeps the tab
        // label's count current.
        mAdapter.addListener(this);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setEmptyView(view.findViewById(R.id.layout_empty_view));
        btn_left.setOnClickListener(v -> {
            exitEditModel();
            ((DownloadListActivity) mActivity).setRightText(getString(R.string.common_edit));
        });
        btn_right.setOnClickListener(v -> {
            // With nothing selected, delete only shows a warning and stays in edit mode, so the
            // user can still tick rows.
            if (mAdapter.getSelectedList() == null || mAdapter.getSelectedList().isEmpty()) {
                ToastUtils.showToast(mActivity, getString(R.string.string_alert_no_fies_seelcted));
                return;
            }
            AbstractBaseActivity.sendActionEvent("下载列表", "删除");
            mAdapter.deleteItems();
            exitEditModel();
            ((DownloadListActivity) mActivity).setRightText(getString(R.string.common_edit));
        });
        ((DownloadListActivity) mActivity).modifyTitle(1, mAdapter.getItemCount());
    }

    /**
     * flag is the title button's label before the tap. The edit label enters edit mode and
     * relabels the bottom buttons as cancel and delete; the select-all and cancel-all labels tick
     * or clear every checkbox; any other text is ignored. Empty text, or a call before
     * onViewCreated has built the adapter, does nothing.
     */
    public void showOrHideCheckbox(String flag) {
        if (TextUtils.isEmpty(flag) || mAdapter == null) {
            return;
        }
        if (flag.equals(getString(R.string.common_edit))) {
            mAdapter.setEditFlag(true);
            mBtnsLayout.setVisibility(View.VISIBLE);
            btn_left.setText(getString(R.string.common_cancel));
            btn_right.setText(getString(R.string.common_delete));
        } else if (flag.equals(getString(R.string.string_all_pick))) {
            mAdapter.chooseAllCheckbox(true);
        } else if (flag.equals(getString(R.string.string_cancel_all_pick))) {
            mAdapter.chooseAllCheckbox(false);
        }
    }

    public boolean isEditFlag() {
        return mAdapter != null && mAdapter.isEditFlag();
    }

    /**
     * Returns early if the adapter does not exist yet. Clearing every checkbox after leaving edit
     * mode means the next edit session starts with nothing ticked.
     */
    public void exitEditModel() {
        if (mAdapter == null) {
            return;
        }
        mBtnsLayout.setVisibility(View.GONE);
        mAdapter.setEditFlag(false);
        mAdapter.chooseAllCheckbox(false);
    }

    public void refreshData() {
        if (mAdapter != null) {
            mAdapter.refresh();
        }
    }

    @Override
    public void onFinish(int count) {
        ((DownloadListActivity) mActivity).modifyTitle(1, count);
    }

    @Override
    public void onDestroy() {
        // The adapter's unRegister runs before super.onDestroy, and only if onViewCreated created
        // the adapter.
        if (mAdapter != null) {
            mAdapter.unRegister();
        }
        super.onDestroy();
    }
}
