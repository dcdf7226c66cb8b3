package com.belvavik.app.edp.view.jobs.impl;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.PassRead;
import com.belvavik.app.edp.beans.vo.PassReadVo;
import com.belvavik.app.edp.presenter.UnreadCirculationPresenter;
import com.belvavik.app.edp.utils.DocumentPicker;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.view.customerview.DividerItemDecoration;
import com.belvavik.app.edp.view.customerview.EmptyRecyclerView;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.customerview.smartrefresh.SmartRefreshLayout;
import com.belvavik.app.edp.view.document.adapter.CirculationAdapter;
import com.belvavik.app.edp.view.document.adapter.DocumentBaseAdapter;
import com.belvavik.app.edp.view.document.impl.CirculationDetailActivity;
import com.belvavik.app.edp.view.jobs.iview.IUnreadCirculartionView;

/**
 * Circulations the user has not opened yet; opening one marks it read and drops it from the list.
 */
public class UnreadCircularizeActivity extends AbstractBaseActivity implements IUnreadCirculartionView {

    private SmartRefreshLayout mRefreshLayout;
    private CirculationAdapter mAdapter;
    private UnreadCirculationPresenter mPresenter;
    private String mQueryTime;

    @Override
    public void initView() {
        setContentView(R.layout.activity_title_list);
    }

    @Override
    public void initData() {
        ((TitleView) findViewById(R.id.title_view)).setTitleText(getString(R.string.string_circulation));
        EmptyRecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        mAdapter = new CirculationAdapter();
        mAdapter.setOnDocumentCheckListener(new DocumentBaseAdapter.OnDocumentCheckListener<PassRead>() {
            @Override
            public void onItemClick(PassRead data, int position) {
                data.setIfOpen(1);
                mPresenter.updateOpenStatus(data);
                mAdapter.removeData(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("pass_read", data);
                IntentUtils.startActivity(UnreadCircularizeActivity.this, CirculationDetailActivity.class, bundle);
            }

            @Override
            public void onLongClick(PassRead document, int position) {
            }

            @Override
            public void onDocumentCheck(DocumentPicker picker) {
            }

            @Override
            public void onSingleDocumentCheck(DocumentPicker picker, boolean isCheck, int position) {
            }

            @Override
            public void onDocumentUnCheck(DocumentPicker picker) {
            }
        });
        recyclerView.setAdapter(mAdapter);
        recyclerView.setEmptyView(findViewById(R.id.layout_empty_view));
        mRefreshLayout = findViewById(R.id.srl_documents);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(layout -> mPresenter.refreshUnreadCirculationList(mQueryTime));
        mPresenter = new UnreadCirculationPresenter(this);
        mPresenter.getUnreadCirculationList();
    }

    @Override
    public void showUnreadCirculationList(PassReadVo passReadVo) {
        mRefreshLayout.finishRefresh();
        if (passReadVo == null) {
            return;
        }
        mQueryTime = passReadVo.getQueryTime();
        mAdapter.addDatas(passReadVo.getList(), passReadVo.getDeleteIds());
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        mRefreshLayout.finishRefresh();
        super.showErrorMsg(errorMsg);
    }
}
