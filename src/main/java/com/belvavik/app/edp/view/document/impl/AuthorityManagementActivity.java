/*
 * Screen listing the rights on a node for one person or team. initData reads the extras, gives the
 * adapter the rights already held, then asks the presenter for the right list, which arrives in
 * showAuthorityList. Confirm sends the checked ids through the presenter. showUpdateResult closes
 * the screen once the server accepts them.
 */
package com.belvavik.app.edp.view.document.impl;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.Authority;
import com.belvavik.app.edp.beans.AuthorityObject;
import com.belvavik.app.edp.presenter.AuthorityPresenter;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.customerview.smartrefresh.SmartRefreshLayout;
import com.belvavik.app.edp.view.document.adapter.AuthorityManagerAdapter;
import com.belvavik.app.edp.view.document.iview.IAuthorityView;

import java.util.List;

/**
 * Edits the rights one object (person or team, from AuthorityAdapter) holds on a node and saves them.
 */
public class AuthorityManagementActivity extends AbstractBaseActivity implements IAuthorityView {

    private AuthorityManagerAdapter mAdapter;
    private AuthorityPresenter mPresenter;
    private String mNodeRightsId;
    private String mRightType;
    private String mObjectId;
    private String mNodeId;
    private int mObjType;

    @Override
    public void initView() {
        setContentView(R.layout.activity_title_list);
    }

    @Override
    public void initData() {
        // Falls back to an empty Bundle so missing extras read as null strings and 0 instead of
        // failing.
        Bundle bundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        mNodeRightsId = bundle.getString("nodeRightsId");
        mRightType = bundle.getString("rightType");
        mObjectId = bundle.getString("operate_object_key");
        mNodeId = bundle.getString("node_id_key");
        mObjType = bundle.getInt("obj_type_key");
        TitleView title = findViewById(R.id.title_view);
        title.setTitleText(getString(R.string.string_permission));
        title.setRightText(getString(R.string.common_confirm));
        SmartRefreshLayout refreshLayout = findViewById(R.id.srl_documents);
        // The refresh layout only hosts the list here, with both pulling and load-more off.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AuthorityManagerAdapter();
        mAdapter.setRecyclerView(recyclerView);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setCheckedData(bundle.getString("checkedRight"));
        mPresenter = new AuthorityPresenter(this);
        title.setTvRightClickListener(v -> {
            String ids = mAdapter.getCheckedRightIds();
            // Drops one trailing separator from the joined ids, e.g. "3_7_" becomes "3_7".
            if (ids.endsWith("_")) {
                ids = ids.substring(0, ids.length() - 1);
            }
            mPresenter.updateAuthority(mNodeRightsId, mNodeId, ids, mRightType, mObjectId, mObjType);
        });
        // Without a node-rights id, no right list is requested.
        if (!TextUtils.isEmpty(mNodeRightsId)) {
            mPresenter.getAuthority(mNodeRightsId);
        }
    }

    /**
     * Left empty because this screen neither lists nor deletes objects.
     */
    @Override
    public void showObjectList(List<AuthorityObject> objectList, String responseCode) {
    }

    @Override
    public void showAuthorityList(List<Authority> authorityList) {
        // A null or empty reply leaves the current rows in place.
        if (authorityList != null && !authorityList.isEmpty()) {
            mAdapter.setData(authorityList);
        }
    }

    @Override
    public void showDeleteObjResult(int errorId, String msg) {
    }

    @Override
    public void showUpdateResult(ResponseObject responseObject) {
        // On success the server's message is shown and the screen closes. A failure shows the
        // message only when there is one, and a null response does nothing.
        if (responseObject != null && responseObject.isSuccessfully()) {
            ToastUtils.showToast(this, responseObject.getMsg());
            finish();
        } else if (responseObject != null && !TextUtils.isEmpty(responseObject.getMsg())) {
            ToastUtils.showToast(this, responseObject.getMsg());
        }
    }
}
