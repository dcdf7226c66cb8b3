package com.belvavik.app.edp.view.document.impl;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.vo.ShareDetailVo;
import com.belvavik.app.edp.presenter.ShareDetailPresenter;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.customerview.smartrefresh.SmartRefreshLayout;
import com.belvavik.app.edp.view.document.adapter.ShareDetailAdapter;
import com.belvavik.app.edp.view.document.fragment.MyShareRootFragment;
import com.belvavik.app.edp.view.document.iview.IShareDetailView;

/**
 * Deadline, counts and visit records of one of my shares (id under MyShareRootFragment.KEY_SHARE_ID).
 */
public class ShareViewDetailActivity extends AbstractBaseActivity implements IShareDetailView {

    private ShareDetailAdapter mAdapter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_title_list);
    }

    @Override
    public void initData() {
        ((TitleView) findViewById(R.id.title_view)).setTitleText(getString(R.string.share_view_detail));
        SmartRefreshLayout refreshLayout = findViewById(R.id.srl_documents);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ShareDetailAdapter();
        recyclerView.setAdapter(mAdapter);
        // 0 is the "my shares" type, as MyShareRootFragment lists them.
        new ShareDetailPresenter(this).getShareDetailInfo(getIntent().getStringExtra(MyShareRootFragment.KEY_SHARE_ID), 0);
    }

    @Override
    public void showShareDetailInfo(ShareDetailVo shareDetailVo) {
        mAdapter.setData(shareDetailVo);
    }
}
