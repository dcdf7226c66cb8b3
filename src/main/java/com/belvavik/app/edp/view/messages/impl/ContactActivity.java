/*
 * Shows a searchable list of company employees, indexed by letter. initData attaches the adapter,
 * layout manager, sticky-header decoration and index bar to the same RecyclerView, then asks
 * PersonSelectPresenter for the employee list. The presenter answers through
 * showCompanyEmployeeList, which rebuilds the rows and hands the adapter's data to both the index
 * bar and the decoration. It then tells the presenter to drop deleted employees from local
 * storage. Typing in the search box filters through the adapter, and tapping a row opens
 * ContactInfoActivity for that employee.
 */
package com.belvavik.app.edp.view.messages.impl;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.PickBean;
import com.belvavik.app.edp.beans.SimpleUerInfo;
import com.belvavik.app.edp.beans.vo.CompanyEmployeeVo;
import com.belvavik.app.edp.presenter.PersonSelectPresenter;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.view.document.iview.IPsersonSelectView;
import com.belvavik.app.edp.view.messages.adapter.ContactAdapter;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近联系人界面
 */

public class ContactActivity extends AbstractBaseActivity implements IPsersonSelectView, ContactAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.et_search_person)
    EditText mEditText;

    @BindView(R.id.rv_recently_contact)
    RecyclerView mRecyclerView;

    @BindView(R.id.index_bar)
    IndexBar mIndexBar;

    @BindView(R.id.tv_index_bar_hint)
    TextView mHint;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * 数据源
     */
    private List<PickBean> mList = new ArrayList<>();
    private ContactAdapter mAdapter;

    private PersonSelectPresenter mPresenter;

    private LinearLayoutManager mManager;

    private SuspensionDecoration mDecration;

    /**
     * 是否已经初始化创建第一次数据
     */
    private boolean mInitFlag;

    @Override
    public void initView() {
        setContentView(R.layout.activity_contact);
    }

    @Override
    public void initData() {
        mAdapter = new ContactAdapter();
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mManager);
        mManager.setAutoMeasureEnabled(true);
        // The decoration starts on the still-empty mList. showCompanyEmployeeList later gives it
        // the adapter's own rows, so headers line up with what is displayed.
        mRecyclerView.addItemDecoration(mDecration = new SuspensionDecoration(this, mList));
        mPresenter = new PersonSelectPresenter(this);
        mPresenter.getCompanyEmployeeList();
        // The index bar shows the pressed letter in mHint and scrolls through the same layout
        // manager the list uses.
        mIndexBar.setmPressedShowTextView(mHint)
                .setNeedRealIndex(false)
                .setmLayoutManager(mManager);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The spinner stays on until the first showCompanyEmployeeList call turns it off.
        mSwipeRefreshLayout.setRefreshing(true);

        mEditText.addTextChangedListener(new TextWatcher() {
            //输入之前
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            //输入时
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            //输入之后
            @Override
            public void afterTextChanged(Editable s) {
                // Each edit re-runs the adapter's search with the whole current text, not only the
                // changed characters.
                mAdapter.search(mEditText.getText().toString());
            }
        });
    }

    @Override
    public void onItemClick(PickBean bean) {
        Bundle bundle = new Bundle();
        // ContactInfoActivity reads this "empId" key to fetch the profile by employee id.
        bundle.putString("empId", bean.getId());
        IntentUtils.startActivity(this, ContactInfoActivity.class, bundle);
    }

    @Override
    public void showCompanyEmployeeList(CompanyEmployeeVo companyEmployeeVo) {

        // The spinner is cleared before the null check, so a null response still ends the loading
        // state.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

        if (companyEmployeeVo == null) {
            return;
        }

        List<PickBean> list = new ArrayList<>();
        // While mInitFlag is false, a row for choosing an organization goes first with index tag
        // "↑". The index bar and sticky header therefore show it above the letter sections.
        if (!mInitFlag) {
            PickBean pickBean = new PickBean(getString(R.string.string_select_organization), true);
            pickBean.setBaseIndexTag("↑");
            list.add(pickBean);
        }

        for (SimpleUerInfo simpleUerInfo : companyEmployeeVo.getList()) {
            // Each employee becomes a PickBean carrying its id, user id, name, avatar and the
            // response's company id; the trailing 1 is passed as given.
            PickBean bean = new PickBean(simpleUerInfo.getId(),
                    simpleUerInfo.getUserId(), simpleUerInfo.getName(), simpleUerInfo.getAvatar(),
                    companyEmployeeVo.getCompanyId(), 1);
            list.add(bean);
        }

        // The index bar and decoration are fed adapter.getDatas() rather than the local list. They
        // therefore see the rows the adapter keeps after applying deleteIds.
        mAdapter.setData(list, companyEmployeeVo.getDeleteIds());
        mIndexBar.setmSourceDatas(mAdapter.getDatas())//设置数据
                .invalidate();
        mDecration.setmDatas(mAdapter.getDatas());

        // The same deleted ids are also removed from local storage, after the screen has been
        // updated.
        mPresenter.deleteEmployeeFromLocal(companyEmployeeVo.getDeleteIds());
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only stops the spinner here and sends no new request.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }
}
