/*
 * Shows the uploads still in progress, with a two-button bar whose labels also act as its mode. In
 * normal mode the buttons pause all or start all; in edit mode they cancel editing or delete the
 * checked items. onViewCreated fills the adapter from UploadManager's in-progress tasks and
 * reports their count to the host UploadListActivity, which is cast directly and so must be the
 * hosting activity. The host drives edit mode through showOrHideCheckbox and exitEditModel, and
 * gets counts back through modifyTitle, slot 0 for in-progress and slot 1 for finished. The click
 * handlers pick their action by comparing the pressed button's text with string resources, so
 * labels and handlers must change together.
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
import com.belvavik.app.edp.okserver.OkUpload;
import com.belvavik.app.edp.okserver.upload.UploadManager;
import com.belvavik.app.edp.okserver.upload.UploadTask;
import com.belvavik.app.edp.presenter.UploadManagerPresenter;
import com.belvavik.app.edp.view.customerview.DividerItemDecoration;
import com.belvavik.app.edp.view.customerview.EmptyRecyclerView;
import com.belvavik.app.edp.view.customerview.PopupWindows;
import com.belvavik.app.edp.view.user.adapter.UploadListAdapter;
import com.belvavik.app.edp.view.user.impl.UploadListActivity;
import com.belvavik.app.edp.view.user.iview.IUploadView;

import java.util.List;

/**
 * Description：上传正在进行的
 */
public class UploadingFragment extends AbstractBaseFragment implements IUploadView, UploadListAdapter.FinishListener {

    /**
     * Assigned by UploadingFragment_ViewBinding when the view is bound, and set back to null by
     * its unbind, so these are only usable between the two.
     */
    @BindView(R.id.rv_downloading)
    EmptyRecyclerView mRecyclerView;

    @BindView(R.id.btn_left_download)
    Button btn_left;

    @BindView(R.id.btn_right_download)
    Button btn_right;

    @BindView(R.id.layout_empty_view)
    View mEmptyView;

    /**
     * Set in onViewCreated and null before it; showUploadCount and onFinish report title counts
     * through it.
     */
    private UploadListActivity mActivity;
    private UploadListAdapter mAdapter;
    /**
     * Constructed with this fragment as its view.
     */
    private UploadManagerPresenter mPresenter;

    @Override
    protected int setLayoutResourceId() {
        // The ids bound above (rv_downloading, btn_left_download and so on) come from this layout.
        return R.layout.fragment_downloading;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        mActivity = (UploadListActivity) getActivity();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new UploadListAdapter(getActivity(), 0);
        // Registers for onFinish, which refreshes both title counts when a task completes.
        mAdapter.addListener(this);
        mAdapter.setOnCheckListener(new UploadListAdapter.OnCheckListener() {

            @Override
            public void onCheck(int selectedNumber) {

                // A count of zero or below returns the buttons to their normal labels. Any
                // selection switches them to cancel and delete, so the next click takes the edit
                // branch in clickLeftBtn or clickRightBtn.
                if (selectedNumber <= 0) {
                    btn_left.setText(getString(R.string.downloadingfragment_pause_all));
                    btn_right.setText(getString(R.string.uploadingfragment_start_all));
                } else {
                    btn_left.setText(getString(R.string.common_cancel));
                    btn_right.setText(getString(R.string.common_delete));
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setEmptyView(mEmptyView);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        // The initial labels must match the strings the click handlers compare against, or neither
        // button does anything.
        btn_right.setText(getString(R.string.uploadingfragment_start_all));
        btn_left.setText(getString(R.string.downloadingfragment_pause_all));
        mPresenter = new UploadManagerPresenter(this);
        // The adapter gets the tasks restored by OkUpload.restore. getUploading is called again on
        // the next line, so the title count comes from that second call.
        mAdapter.setData(OkUpload.restore(UploadManager.getInstance().getUploading()));
        mActivity.modifyTitle(0, UploadManager.getInstance().getUploading().size());
    }

    /**
     * 显示或隐藏checkbox
     */
    public void showOrHideCheckbox(String text) {
        // Null or empty text, or a call before onViewCreated has created the adapter, does
        // nothing.
        if (!TextUtils.isEmpty(text)) {
            if (mAdapter != null) {
                // The text is the host's header label. The edit label enters edit mode, the two
                // pick labels check or uncheck every item, and any other text is ignored.
                if (text.equals(getString(R.string.common_edit))) {
                    mAdapter.setEditFlag(true);
                    btn_left.setText(getString(R.string.common_cancel));
                    btn_right.setText(getString(R.string.common_delete));
                } else if (text.equals(getString(R.string.string_all_pick))) {
                    //全选
                    mAdapter.chooseAllCheckbox(true);
                } else if (text.equals(getString(R.string.string_cancel_all_pick))) {
                    //取消全选
                    mAdapter.chooseAllCheckbox(false);
                }
            }
        }
    }

    @OnClick(R.id.btn_left_download)
    public void clickLeftBtn(View view) {
        Button btn = (Button) view;
        // A cancel label means edit mode is on. The labels and the host's right text are reset,
        // and exitEditModel clears the flag and every check.
        if (btn.getText().toString().equals(getString(R.string.common_cancel))) {
            btn_left.setText(getString(R.string.downloadingfragment_pause_all));
            btn_right.setText(getString(R.string.uploadingfragment_start_all));
            ((UploadListActivity) getActivity()).setRightText(getString(R.string.common_edit));
            exitEditModel();
        } else if (btn.getText().toString().equals(getString(R.string.downloadingfragment_pause_all))) {
            // Logs an analytics event with two fixed labels before pausing every upload.
            AbstractBaseActivity.sendActionEvent("\u4e0a\u4f20\u5217\u8868", "\u5168\u90e8\u6682\u505c");
            OkUpload.getInstance().pauseAll();
        }
    }

    @OnClick(R.id.btn_right_download)
    public void clickRightBtn(View view) {
        Button btn = (Button) view;
        // The event is logged on every delete press. Items are removed only when at least one is
        // checked; otherwise a toast is shown and edit mode stays on.
        if (btn.getText().toString().equals(getString(R.string.common_delete))) {
            AbstractBaseActivity.sendActionEvent("\u4e0a\u4f20\u5217\u8868", "\u5220\u9664");
            if (mAdapter.getSelectedList() != null && mAdapter.getSelectedList().size() > 0) {
                mAdapter.deleteItems();
                btn_left.setText(getString(R.string.downloadingfragment_pause_all));
                btn_right.setText(getString(R.string.uploadingfragment_start_all));
                ((UploadListActivity) getActivity()).setRightText(getString(R.string.common_edit));
                exitEditModel();
            } else {
                ToastUtils.showToast(mActivity, getString(R.string.string_alert_no_fies_seelcted));
            }
        } else if (btn.getText().toString().equals(getString(R.string.uploadingfragment_start_all))) {
            // A null or empty list makes start-all do nothing: no event and no dialog.
            if (mAdapter.getList() != null && !mAdapter.getList().isEmpty()) {
                AbstractBaseActivity.sendActionEvent("\u4e0a\u4f20\u5217\u8868", "\u5168\u90e8\u4e0a\u4f20");
                // Off Wi-Fi, the user chooses, and the choice goes to every task and to startAll:
                // the mobile-data option (the first listener) passes 1, the Wi-Fi option (the
                // last listener, which the dialog gives its first button) passes 0.
                if (!SystemUtils.isWifi(GlobalInfo.getInstance().getGlobalContext())) {
                    PopupWindows.showSimplePopWindow(getActivity(), getString(R.string.tips_network_not_wifi_upload), null,
                            new String[]{getString(R.string.wifi_upload),getString(R.string.mobile_data_upload)},
                            v -> {
                                for (UploadTask task : mAdapter.getList()) {
                                    task.ignoreNetwork(1);
                                }
                                OkUpload.getInstance().startAll(1);
                            },
                            v -> {
                                for (UploadTask task : mAdapter.getList()) {
                                    task.ignoreNetwork(0);
                                }
                                OkUpload.getInstance().startAll(0);
                            }
                    );
                } else {
                    // On Wi-Fi no dialog is shown. A stored Wi-Fi-only value of 1 gives every task
                    // and startAll the argument 0, and any other value gives 1. For example,
                    // getWifiOnly() returning 2 leads to ignoreNetwork(1) on each task.
                    if (GlobalInfoEDP.getWifiOnly() == 1){
                        for (UploadTask task : mAdapter.getList()) {
                            task.ignoreNetwork(0);
                        }
                        OkUpload.getInstance().startAll(0);
                    } else {
                        for (UploadTask task : mAdapter.getList()) {
                            task.ignoreNetwork(1);
                        }
                        OkUpload.getInstance().startAll(1);
                    }

                }


            }
        }
    }

    @Override
    public void showUploadCount(int count) {
        // The count goes to the host's title slot 1, the same slot onFinish fills with the
        // finished count.
        mActivity.modifyTitle(1, count);
    }

    /**
     * Reads the adapter, so it is only valid after onViewCreated.
     */
    public boolean isEditFlag() {
        return mAdapter.isEditFlag();
    }

    /**
     * Leaves the same state as onCheck with zero selected: no flag, no checks, normal labels. The
     * host's right-hand text is left for the caller to reset.
     */
    public void exitEditModel() {
        mAdapter.setEditFlag(false);
        mAdapter.chooseAllCheckbox(false);
        btn_left.setText(getString(R.string.downloadingfragment_pause_all));
        btn_right.setText(getString(R.string.uploadingfragment_start_all));
    }

    @Override
    public void showUploadInfoList(List<UploadTask> uploadInfoList) {
    }

    @Override
    public void onFinish(int count) {
        mActivity.modifyTitle(0, count);
        mActivity.modifyTitle(1, UploadManager.getInstance().getFinished().size());
    }
}
