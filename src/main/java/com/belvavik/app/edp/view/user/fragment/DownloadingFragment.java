/*
 * Shows the list of downloads still in progress, with two bottom buttons whose current label text
 * is the only record of which mode the fragment is in. onViewCreated rebuilds DownloadTask objects
 * from the DownloadManager's in-progress records, registers with the shared OkDownload instance
 * and hands the tasks to a DownloadListAdapter. The host DownloadListActivity switches edit mode
 * through showOrHideCheckbox and receives count updates when the adapter calls onFinish. In normal
 * mode the buttons pause or start every task; in edit mode they cancel or delete the checked rows.
 * onDestroy removes the OkDownload listener and unregisters the adapter.
 */
package com.belvavik.app.edp.view.user.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvavik.app.common.core.GlobalInfo;
import com.belvavik.app.common.utils.SystemUtils;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.base.AbstractBaseFragment;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.okserver.OkDownload;
import com.belvavik.app.edp.okserver.download.DownloadManager;
import com.belvavik.app.edp.okserver.download.DownloadTask;
import com.belvavik.app.edp.okserver.task.XExecutor;
import com.belvavik.app.edp.view.customerview.DividerItemDecoration;
import com.belvavik.app.edp.view.customerview.EmptyRecyclerView;
import com.belvavik.app.edp.view.customerview.PopupWindows;
import com.belvavik.app.edp.view.user.adapter.DownloadListAdapter;
import com.belvavik.app.edp.view.user.impl.DownloadListActivity;

import java.util.List;

/**
 * 文件下载列表展示界面
 */
public class DownloadingFragment extends AbstractBaseFragment implements XExecutor.OnAllTaskEndListener, DownloadListAdapter.FinishListener {

    @BindView(R.id.rv_downloading)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.btn_left_download)
    Button btn_left;
    @BindView(R.id.btn_right_download)
    Button btn_right;
    @BindView(R.id.layout_empty_view)
    View mEmptyView;
    private DownloadListAdapter mAdapter;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_downloading;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, 1));
        btn_right.setText(getResources().getString(R.string.downloadingfragment_start_all));
        // The restored list's size is the initial count shown for title slot 0 of the host
        // activity, pushed at the end of this method.
        List<DownloadTask> datas = OkDownload.restore(DownloadManager.getInstance().getDownloading());
        // Registration with the process-wide OkDownload instance is undone in onDestroy.
        OkDownload.getInstance().addOnAllTaskEndListener(this);
        mAdapter = new DownloadListAdapter(mActivity, datas, 0);
        mAdapter.addListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setEmptyView(mEmptyView);
        ((DownloadListActivity) mActivity).modifyTitle(0, datas.size());
    }

    /**
     * Takes a command string from the activity's title bar. "Edit" puts the adapter in checkbox
     * mode and relabels the buttons cancel/delete; select-all and unselect-all set every checkbox.
     * An empty flag, an unknown flag, or a call before onViewCreated has built the adapter does
     * nothing.
     */
    public void showOrHideCheckbox(String flag) {
        if (TextUtils.isEmpty(flag) || mAdapter == null) {
            return;
        }
        if (flag.equals(getString(R.string.common_edit))) {
            mAdapter.setEditFlag(true);
            btn_left.setText(getString(R.string.common_cancel));
            btn_right.setText(getString(R.string.common_delete));
        } else if (flag.equals(getString(R.string.string_all_pick))) {
            mAdapter.chooseAllCheckbox(true);
        } else if (flag.equals(getString(R.string.string_cancel_all_pick))) {
            mAdapter.chooseAllCheckbox(false);
        }
    }

    /**
     * The branch is chosen by the clicked button's current label. "Cancel" exists only in edit
     * mode: it restores the normal labels, resets the activity's right title text to "edit" and
     * leaves edit mode. "Pause all" pauses every task. Any other label is ignored.
     */
    @OnClick(R.id.btn_left_download)
    public void clickLeftBtn(View v) {
        Button btn = (Button) v;
        if (btn.getText().toString().equals(getString(R.string.common_cancel))) {
            btn_left.setText(getString(R.string.downloadingfragment_pause_all));
            btn_right.setText(getString(R.string.downloadingfragment_start_all));
            ((DownloadListActivity)mActivity).setRightText(getString(R.string.common_edit));
            exitEditModel();
        } else if (btn.getText().toString().equals(getString(R.string.downloadingfragment_pause_all))) {
            AbstractBaseActivity.sendActionEvent("下载列表", "全部暂停");
            OkDownload.getInstance().pauseAll();
        }
    }

    /**
     * 退出编辑状态
     */
    public void exitEditModel() {
        // Selections are cleared along with the edit flag, so entering edit mode again starts with
        // nothing checked.
        mAdapter.setEditFlag(false);
        mAdapter.chooseAllCheckbox(false);
        btn_left.setText(getString(R.string.downloadingfragment_pause_all));
        btn_right.setText(getString(R.string.downloadingfragment_start_all));
    }

    /**
     * The label again selects the action. "Delete" removes the checked rows and returns the screen
     * to normal mode. "Start all" starts every task after a network check.
     */
    @OnClick(R.id.btn_right_download)
    public void clickRightBtn(View v) {
        Button btn = (Button) v;
        if (btn.getText().toString().equals(getString(R.string.common_delete))) {
            AbstractBaseActivity.sendActionEvent("下载列表", "删除");
            // With nothing selected, only a toast is shown and the fragment stays in edit mode so
            // the user can still pick rows.
            if (mAdapter.getSelectedList() == null || mAdapter.getSelectedList().size() <= 0) {
                ToastUtils.showToast(mActivity.getApplicationContext(), getString(R.string.string_alert_no_fies_seelcted));
            } else {
                mAdapter.deleteItems();
                ((DownloadListActivity) mActivity).setRightText(getString(R.string.common_edit));
                exitEditModel();
            }
        } else if (btn.getText().toString().equals(getString(R.string.downloadingfragment_start_all))) {
            AbstractBaseActivity.sendActionEvent("下载列表", "全部下载");
            // On wifi, the argument depends on the stored setting: 1 → startAll(0), any other
            // value → startAll(1). Off wifi, a dialog asks first; its two click handlers call
            // startAll(1) and startAll(0) respectively.
            if (SystemUtils.isWifi(GlobalInfo.getInstance().getGlobalContext())) {
                int wifiDown = GlobalInfoEDP.getWifiOnly();
                if(wifiDown == 1){
                    OkDownload.getInstance().startAll(0);
                } else {
                    OkDownload.getInstance().startAll(1);
                }
            } else {
                PopupWindows.showDownloadDialog(
                        mActivity, mActivity.getString(R.string.tips_network_not_wifi_download), null,
                        new String[]{mActivity.getString(R.string.wifi_download), mActivity.getString(R.string.mobile_data_download)},
                        clickView -> OkDownload.getInstance().startAll(1),
                        clickView -> OkDownload.getInstance().startAll(0));

            }
        }
    }

    /**
     * Requires onViewCreated to have created mAdapter.
     */
    public boolean isEditFlag() {
        return mAdapter.isEditFlag();
    }

    @Override
    public void onAllTaskEnd() {

    }

    /**
     * The adapter reports the remaining in-progress count. Slot 0 gets that size and slot 1 is
     * re-read from DownloadManager's finished list, so both title counts refresh together.
     */
    @Override
    public void onFinish(int size) {
        ((DownloadListActivity) mActivity).modifyTitle(0, size);
        ((DownloadListActivity) mActivity).modifyTitle(1, DownloadManager.getInstance().getFinished().size());
    }

    @Override
    public void onDestroy() {
        // Removing the listener before super.onDestroy stops the shared OkDownload instance from
        // calling back into a destroyed fragment.
        OkDownload.getInstance().removeOnAllTaskEndListener(this);
        mAdapter.unRegister();
        super.onDestroy();
    }
}
