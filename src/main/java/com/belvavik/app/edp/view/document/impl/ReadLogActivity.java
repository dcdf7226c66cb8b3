/*
 * Lists the operation log for the node id passed in, with pull-up paging and no pull-down refresh.
 * initData loads page 1 through LogPresenter.getLogs, answered in showLogList. Each pull-up asks
 * loadMoreLogs for mPage + 1, answered in showMoreLogList or showErrorMsg. mPage counts the last
 * page actually shown, so it moves forward only when a page brings rows.
 */
package com.belvavik.app.edp.view.document.impl;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.vo.OperateLogVo;
import com.belvavik.app.edp.presenter.LogPresenter;
import com.belvavik.app.edp.view.customerview.DividerItemDecoration;
import com.belvavik.app.edp.view.customerview.EmptyRecyclerView;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.customerview.smartrefresh.SmartRefreshLayout;
import com.belvavik.app.edp.view.document.adapter.ReadLogAdapter;
import com.belvavik.app.edp.view.document.iview.ILogView;

/**
 * Operation log of the file(s) passed under "node_id_key", loaded page by page.
 */
public class ReadLogActivity extends AbstractBaseActivity implements ILogView {

    private SmartRefreshLayout mRefreshLayout;
    private ReadLogAdapter mAdapter;
    private LogPresenter mPresenter;
    private String mNodeId;
    /**
     * Last page shown, one-based.
     */
    private int mPage = 1;

    @Override
    public void initView() {
        setContentView(R.layout.activity_title_list);
    }

    @Override
    public void initData() {
        mNodeId = getIntent().getStringExtra("node_id_key");
        ((TitleView) findViewById(R.id.title_view)).setTitleText(getString(R.string.right_view_log));
        EmptyRecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        mAdapter = new ReadLogAdapter();
        recyclerView.setAdapter(mAdapter);
        recyclerView.setEmptyView(findViewById(R.id.layout_empty_view));
        mRefreshLayout = findViewById(R.id.srl_documents);
        mRefreshLayout.setEnableRefresh(false);
        // The lambda reads mPresenter when it fires, not here, so setting the presenter on the
        // next lines is enough.
        mRefreshLayout.setOnLoadMoreListener(layout -> mPresenter.loadMoreLogs(mNodeId, mPage + 1));
        mPresenter = new LogPresenter(this);
        mPresenter.getLogs(mNodeId, mPage);
    }

    @Override
    public void showLogList(OperateLogVo operateLogVo) {
        // The first page swaps a new adapter into the list, also when the answer is null, which
        // leaves the list empty; mAdapter is replaced too, so later pages append to it.
        mAdapter = new ReadLogAdapter();
        if (operateLogVo != null) {
            mAdapter.addDatas(operateLogVo.getList());
        }
        ((EmptyRecyclerView) findViewById(R.id.recyclerview)).setAdapter(mAdapter);
    }

    @Override
    public void showMoreLogList(OperateLogVo operateLogVo) {
        // Ends the loading footer before checking the result, so an empty or null page still stops
        // it; mPage stays unchanged and the same page is asked for next time.
        mRefreshLayout.finishLoadMore();
        if (operateLogVo != null && operateLogVo.getList() != null && !operateLogVo.getList().isEmpty()) {
            mPage++;
            mAdapter.addDatas(operateLogVo.getList());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        // An error also ends a pending load-more, so the footer does not keep spinning.
        mRefreshLayout.finishLoadMore();
        super.showErrorMsg(errorMsg);
    }
}
