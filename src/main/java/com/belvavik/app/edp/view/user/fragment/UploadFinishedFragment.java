/*
 * Shows the finished-uploads list for UploadListActivity, with a button row that is visible only
 * in edit mode. Loading is lazy: onLazyLoad creates the presenter and adapter once, restores
 * finished records from UploadManager into the adapter and pushes their count to title slot 1.
 * onViewCreated only configures the RecyclerView with whatever adapter exists. The activity
 * switches modes through showOrHideCheckbox, and the adapter reports new counts through onFinish.
 */
package com.belvavik.app.edp.view.user.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.base.AbstractBaseFragment;
import com.belvavik.app.edp.okserver.OkUpload;
import com.belvavik.app.edp.okserver.upload.UploadManager;
import com.belvavik.app.edp.okserver.upload.UploadTask;
import com.belvavik.app.edp.presenter.UploadManagerPresenter;
import com.belvavik.app.edp.view.customerview.DividerItemDecoration;
import com.belvavik.app.edp.view.customerview.EmptyRecyclerView;
import com.belvavik.app.edp.view.user.adapter.UploadListAdapter;
import com.belvavik.app.edp.view.user.impl.UploadListActivity;
import com.belvavik.app.edp.view.user.iview.IUploadView;

import java.util.List;

/**
 * 文件上传完成列表展示界面
 */
public class UploadFinishedFragment extends AbstractBaseFragment implements IUploadView, UploadListAdapter.FinishListener {

    @BindView(R.id.rv_downloading)  EmptyRecyclerView mRecyclerView;
    @BindView(R.id.btn_left_download_f)  Button btn_left;
    @BindView(R.id.btn_right_download_f)    Button btn_right;
    @BindView(R.id.layout_btns_download)    LinearLayout mBtnsLayout;
    @BindView(R.id.layout_empty_view)   View mEmptyView;
    /**
     * Typed host reference, filled by whichever of onViewCreated or onLazyLoad runs first.
     */
    private UploadListActivity mActivity;
    private UploadManagerPresenter mPresenter;
    private UploadListAdapter mAdapter;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_finished;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = (UploadListActivity) getActivity();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Attaches the adapter that onLazyLoad has created so far.
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setEmptyView(mEmptyView);
        mRecyclerView.scrollToPosition(0);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, 1));
    }

    /**
     * Here the left button only ever leaves edit mode.
     */
    @OnClick({R.id.btn_left_download_f})
    public void clickLeftBtn(View v) {
        exitEditModel();
    }

    @OnClick(R.id.btn_right_download_f)
    public void clickRightBtn(View v) {
        // Acts only while the right label reads "delete". With no selection, a toast is shown and
        // edit mode is kept.
        if (btn_right.getText().equals(getString(R.string.common_delete))) {
            AbstractBaseActivity.sendActionEvent("上传列表" , "删除");
            if (mAdapter.getSelectedList() == null || mAdapter.getSelectedList().size() <= 0) {
                ToastUtils.showToast(mActivity, getString(R.string.string_alert_no_fies_seelcted));
            } else {
                mAdapter.deleteItems();
                btn_left.setText(getString(R.string.downloadingfragment_pause_all));
                btn_right.setText(getString(R.string.uploadingfragment_start_all));
                exitEditModel();
            }
        }
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        if (mPresenter == null) {
            mPresenter = new UploadManagerPresenter(this);
        }
        if (mAdapter == null) {
            mAdapter = new UploadListAdapter(getActivity(), 1);
            mAdapter.addListener(this);
        }
        List<UploadTask<?>> tasks = OkUpload.restore(UploadManager.getInstance().getFinished());
        mAdapter.setData(tasks);
        // Covers the case where this runs before onViewCreated has set the field.
        if (mActivity == null) {
            mActivity = (UploadListActivity) getActivity();
        }
        mActivity.modifyTitle(1, tasks.size());
    }

    /**
     * Works the same as the download list's version, except that entering edit mode also shows the
     * button row.
     */
    public void showOrHideCheckbox(String flag) {
        if (TextUtils.isEmpty(flag) || mAdapter == null) {
            return;
        }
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
        return  mAdapter.isEditFlag();
    }

    @Override
    public void showUploadCount(int count) {

    }

    @Override
    public void showUploadInfoList(List<UploadTask> list) {

    }

    /**
     * Requires onLazyLoad to have created the adapter.
     */
    public void refreshData() {
        mAdapter.refresh();
    }

    /**
     * Hides the button row, clears the edit flag and all selections, and resets the activity's
     * right title text to "edit", so the title bar and the list agree again.
     */
    public void exitEditModel() {
        mBtnsLayout.setVisibility(View.GONE);
        mAdapter.setEditFlag(false);
        mAdapter.chooseAllCheckbox(false);
        ((UploadListActivity) getActivity()).setRightText(getString(R.string.common_edit));
    }

    /**
     * The adapter supplies the remaining finished count, which goes to title slot 1.
     */
    @Override
    public void onFinish(int size) {
        mActivity.modifyTitle(1, size);
    }
}
