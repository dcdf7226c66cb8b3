/*
 * Shows the user's enterprises and keeps local storage in step with them. initData sets up the
 * list with a divider and an empty view and starts a refresh spinner. Each onResume asks
 * EnterprisePresenter for the list. The presenter answers through showEnterpriseList, which fills
 * the adapter, shows the count and passes the returned delete ids back to the presenter.
 */
package com.belvavik.app.edp.view.user.impl;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.vo.MyCompanyListVo;
import com.belvavik.app.edp.presenter.EnterprisePresenter;
import com.belvavik.app.edp.view.customerview.EmptyRecyclerView;
import com.belvavik.app.edp.view.user.adapter.MyEnterpriseAdapter;
import com.belvavik.app.edp.view.user.iview.IEnterpriseView;

public class MyEnterpriseActivity extends AbstractBaseActivity implements IEnterpriseView {

  @BindView(R.id.tv_tip_my_ent)
  TextView mTvTip;

  @BindView(R.id.rv_my_ent)
  EmptyRecyclerView mRecyclerView;

  @BindView(R.id.swipe_refresh_layout)
  SwipeRefreshLayout mSwipeRefreshLayout;

  @BindView(R.id.layout_empty_view)
  View mEmptyView;

  private MyEnterpriseAdapter mAdapter;
  private EnterprisePresenter mPresenter;

  @Override
  public void initView() {
    setContentView(R.layout.activity_my_enterprise);
  }

  @Override
  public void initData() {
    // The spinner only signals loading. Swipe-to-refresh is disabled, so the list reloads only
    // through onResume.
    mSwipeRefreshLayout.setRefreshing(true);
    mSwipeRefreshLayout.setEnabled(false);
    mAdapter = new MyEnterpriseAdapter(this);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mRecyclerView.setAdapter(mAdapter);
    mRecyclerView.addItemDecoration(new DividerItemDecoration(this,
        DividerItemDecoration.VERTICAL));
    mRecyclerView.setEmptyView(mEmptyView);
    mPresenter = new EnterprisePresenter(this);
  }

  @Override
  public void showEnterpriseList(MyCompanyListVo myCompany) {
    mSwipeRefreshLayout.setRefreshing(false);
    // A null result only stops the spinner and leaves whatever list was already shown.
    if (myCompany == null) {
      return;
    }
    mAdapter.setDatas(myCompany);
    // The count is read from the adapter after setDatas, so it matches what the adapter holds
    // rather than a field of the result.
    mTvTip.setText(getString(R.string.myenterprise_tip, mAdapter.getItemCount()));

    //删除本地数据库中对应的企业数据
    mPresenter.deleteCompanyFromLocal(myCompany.getDeleteIds());
  }

  @Override
  protected void onResume() {
    sendActionPage("我的企业", "进入页面");
    super.onResume();
    // Runs after super.onResume, so the list is fetched again every time the screen comes back to
    // the foreground. It relies on mPresenter having been set in initData.
    mPresenter.getEnterpriseInfo();
  }

  @Override
  protected void onDestroy() {
    sendActionPage("我的企业", "退出页面");
    super.onDestroy();
  }
}
