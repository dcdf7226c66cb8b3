/*
 * Lists circulation items in the document screen and acts on them through a presenter. Each
 * refresh asks for changes since the last stored query time, and results come back through
 * showCirculationList and showDeleteCirculation. A tap either toggles the item in the adapter's
 * picker while edit mode is on, or records the position and opens the detail screen. Detail,
 * finish and delete actions read the picked ids from that same picker. Deletion remembers the
 * target row so it can be removed once the server reports success. As a root fragment it pushes
 * and pops no child fragments.
 */
package com.belvavik.app.edp.view.document.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.PassRead;
import com.belvavik.app.edp.beans.vo.PassReadVo;
import com.belvavik.app.edp.presenter.CirculationPresenter;
import com.belvavik.app.edp.utils.DocumentPicker;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.view.customerview.PopupWindows;
import com.belvavik.app.edp.view.customerview.smartrefresh.api.RefreshLayout;
import com.belvavik.app.edp.view.document.adapter.CirculationAdapter;
import com.belvavik.app.edp.view.document.adapter.DocumentBaseAdapter;
import com.belvavik.app.edp.view.document.impl.CirculationDetailActivity;
import com.belvavik.app.edp.view.document.iview.ICirculationView;
import com.belvavik.app.edp.view.document.iview.IRootFragment;

public class CirculationFragment extends DocumentBaseFragment<PassRead> implements ICirculationView, IRootFragment {

    private CirculationPresenter mPresenter;
    /**
     * -1 means no deletion is pending; deleteCirculation sets it and a successful delete resets
     * it.
     */
    private int mDeleteItem = -1;//记录要删除的条目
    /**
     * Position of the last item opened by a tap, read by updateCirStatus; stays -1 until one is
     * opened.
     */
    private int mItemClicked = -1;//记录点击的条目
    /**
     * Sent with every refresh; it starts empty and changes only when a non-null result arrives, so
     * a failed refresh asks again from the same point.
     */
    private String updateTime = "";//记录刷新时间

    @Override
    protected DocumentBaseAdapter initDataAndAdapter() {
        // The presenter must exist before the first refresh below and before onResume, which
        // refreshes too.
        mPresenter = new CirculationPresenter(this);
        getGrandParent().resetDocumentTitle(getString(R.string.string_document_circulation));
        mPresenter.refreshCirculationList(updateTime);
        return new CirculationAdapter();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        //刷新传阅列表
        mPresenter.refreshCirculationList(updateTime);
    }

    @Override
    public void onItemClick(PassRead data, int position) {
        // In edit mode the tap flips membership by the node id, tells the parent which way it
        // went, and redraws every row so the checkmarks match the picker.
        if (mAdapter.ismEditModel()) {
            //选择模式
            if (mAdapter.getPicker().isContains(data.switchToBaseNode().getId())) {
                //已选中
                mAdapter.getPicker().removeByKey(data.switchToBaseNode().getId());
                getParent().onDocumentUnChecked(mAdapter.getPicker());
            } else {
                mAdapter.getPicker().addData(data.switchToBaseNode());
                getParent().onDocumentChecked(mAdapter.getPicker());
            }
            mAdapter.notifyDataSetChanged();
        } else {
            //非选择模式
            mItemClicked = position;
            // Marks the item as opened through the presenter before leaving; updateCirStatus later
            // mirrors that in the list using mItemClicked.
            mPresenter.updateOpenStatus(data);
            Bundle bundle = new Bundle();
            bundle.putSerializable("pass_read", data);
            IntentUtils.startActivityForResult(mActivity, CirculationDetailActivity.class, 13, bundle);
        }
    }

    @Override
    public void onLongClick(PassRead data, int position) {
        // Turns multi-select on only if it is off; a long press while it is already on does
        // nothing.
        if (!getGrandParent().isMultiFlag()) {
            //开启多选模式
            getGrandParent().switchToMultiSelectModel(getParentName(), true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible again, the title is reset and changes since updateTime are fetched.
        if (!hidden) {
            getGrandParent().resetDocumentTitle(getString(R.string.string_document_circulation));
            if (getGrandParent() != null) {
                mPresenter.refreshCirculationList(updateTime);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.refreshCirculationList(updateTime);
    }

    @Override
    public void showCirculationList(PassReadVo data) {
        // Both spinners stop and load-more is marked exhausted before the null check, so a null
        // response still ends the refresh.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.setNoMoreData(true);
        if (data == null) {
            return;
        }
        updateTime = data.getQueryTime();//刷新成功后才备份存储刷新时间
        ((CirculationAdapter) mAdapter).addDatas(data.getList(), data.getDeleteIds());
    }

    @Override
    public void showDeleteCirculation(ResponseObject result) {
        // A null result or one without a code is ignored, and mDeleteItem stays set.
        if (result == null || result.getCode() == null) {
            return;
        }
        if (result.isSuccessfully()) {
            ToastUtils.showToast(mActivity, "删除成功");
            //删除条目成功
            if (mDeleteItem != -1) {
                // Removes the row whose position was captured when the delete dialog was shown.
                mAdapter.removeData(mDeleteItem);
                mDeleteItem = -1;
            }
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
    public void addFragment(String parentName, String parentRights) {

    }

    @Override
    public boolean popFragment() {
        return false;
    }

    @Override
    public DocumentTreeFragment getChildFragment() {
        return null;
    }

    @Override
    public boolean isRoot() {
        return true;
    }

    /**
     * 查看传阅详情
     */
    public void lookupDetail() {
        // The picker's whole id string is looked up as a single id, and the detail screen opens
        // with request code 11 instead of the 13 used for a tap.
        String id = mAdapter.getPicker().getIdsString();
        PassRead data = ((CirculationAdapter) mAdapter).getDataById(id);
        Bundle bundle = new Bundle();
        bundle.putSerializable("pass_read", data);
        IntentUtils.startActivityForResult(mActivity, CirculationDetailActivity.class, 11, bundle);
    }

    /**
     * 结束传阅
     */
    public void overCirculation() {
        mAdapter.getPicker().getIdsString();
        PopupWindows.showSimplePopWindow(getActivity(), getString(R.string.string_alert_finish_circulation), getString(R.string.string_result_finish_circulation)
                , new String[]{getString(R.string.common_cancel), getString(R.string.common_confirm)}, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
    }

    /**
     * 删除传阅
     */
    public void deleteCirculation() {
        String passReadId = mAdapter.getPicker().getIdsString();
        // The row position is captured now, before confirmation, and used only if the server
        // reports success.
        mDeleteItem = ((CirculationAdapter) mAdapter).getPositionById(passReadId);
        // The delete request is sent from the listener handed to the dialog, not straight away.
        PopupWindows.showSimplePopWindow(getActivity(), getString(R.string.string_alert_delete_circulation), getString(R.string.string_result_delete_circulation)
                , new String[]{getString(R.string.common_cancel), getString(R.string.common_confirm)}, v -> mPresenter.deleteCirculation(passReadId));
    }

    public void updateCirStatus() {
        // Does nothing until an item has been opened by a tap.
        if (mItemClicked == -1) {
            return;
        }
        ((CirculationAdapter) mAdapter).modifyOpenStatus(mItemClicked);
    }

    @Override
    public void showErrorMsg(String msg) {
        // Stops both spinners so a failed request does not leave the list stuck refreshing.
        super.showErrorMsg(msg);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }
}
