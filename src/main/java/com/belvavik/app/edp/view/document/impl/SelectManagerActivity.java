/*
 * Shows the company's employees from PersonSelectPresenter in a single list without refresh or
 * paging, and returns the tapped one to the caller. A tap ends the screen at once with RESULT_OK
 * and the user in the result intent. Leaving any other way sets no result here.
 */
package com.belvavik.app.edp.view.document.impl;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.vo.CompanyEmployeeVo;
import com.belvavik.app.edp.presenter.PersonSelectPresenter;
import com.belvavik.app.edp.view.customerview.DividerItemDecoration;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.customerview.smartrefresh.SmartRefreshLayout;
import com.belvavik.app.edp.view.document.adapter.SelectManagerAdapter;
import com.belvavik.app.edp.view.document.iview.IPsersonSelectView;

/**
 * Picks one employee of the company; the choice goes back under TransferToManagerActivity.KEY_SELECTED_USER.
 */
public class SelectManagerActivity extends AbstractBaseActivity implements IPsersonSelectView {

    private SelectManagerAdapter mAdapter;
    private PersonSelectPresenter mPresenter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_title_list);
    }

    @Override
    public void initData() {
        ((TitleView) findViewById(R.id.title_view)).setTitleText(getString(R.string.string_handover_manager));
        SmartRefreshLayout refreshLayout = findViewById(R.id.srl_documents);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        mAdapter = new SelectManagerAdapter(this);
        // Single choice: the first tap finishes the screen, with no confirm step.
        mAdapter.setOnItemClickListener(user -> {
            Intent intent = new Intent();
            intent.putExtra(TransferToManagerActivity.KEY_SELECTED_USER, user);
            setResult(RESULT_OK, intent);
            finish();
        });
        recyclerView.setAdapter(mAdapter);
        mPresenter = new PersonSelectPresenter(this);
        mPresenter.getCompanyEmployeeList();
    }

    @Override
    public void showCompanyEmployeeList(CompanyEmployeeVo vo) {
        // No answer leaves the list as it was.
        if (vo == null) {
            return;
        }
        // The same delete ids given to the adapter are then passed to deleteEmployeeFromLocal.
        mAdapter.setDatas(vo.getList(), vo.getDeleteIds());
        mPresenter.deleteEmployeeFromLocal(vo.getDeleteIds());
    }
}
