/*
 * Shows the company's employees as a list with an alphabet index, so the user can pick people into
 * the PersonPicker owned by the host PersonSelectActivity. The picker, the adapter and the
 * activity's avatar strip stay linked: ticking a row updates the strip. The IndexBar and the
 * SuspensionDecoration share the list's layout manager and are pointed at the adapter's data after
 * each load from PersonSelectPresenter.
 */
package com.belvavik.app.edp.view.document.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseFragment;
import com.belvavik.app.edp.beans.PickBean;
import com.belvavik.app.edp.beans.SimpleUerInfo;
import com.belvavik.app.edp.beans.vo.CompanyEmployeeVo;
import com.belvavik.app.edp.presenter.PersonSelectPresenter;
import com.belvavik.app.edp.utils.PersonPicker;
import com.belvavik.app.edp.view.document.adapter.SelectPersonAdapter;
import com.belvavik.app.edp.view.document.impl.PersonSelectActivity;
import com.belvavik.app.edp.view.document.iview.IPsersonSelectView;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 人员选择fragment
 */
public class PersonSelectFragment extends AbstractBaseFragment implements IPsersonSelectView {


    @BindView(R.id.rv_person_select)
    RecyclerView mRecyclerView;
    @BindView(R.id.index_bar)
    IndexBar mIndexBar;
    @BindView(R.id.tv_index_bar_hint)
    TextView mHint;
    private SuspensionDecoration mDecoration;
    private List<PickBean> mDatas = new ArrayList<>();
    private SelectPersonAdapter mAdapter;
    private boolean mInitFlag;
    private PersonPicker mPersonPicker;
    private PersonSelectPresenter mPresenter;
    private PersonSelectActivity mActivity;
    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_person_select;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be a PersonSelectActivity. The cast fails otherwise, and requireNonNull
        // throws if the fragment is detached.
        mActivity= (PersonSelectActivity) getActivity();
        mPersonPicker = Objects.requireNonNull(mActivity).getPersonPicker();
        mAdapter = new SelectPersonAdapter(mActivity, mPersonPicker);
        // The picker and the adapter are registered with each other, so picks made elsewhere can
        // reach this list.
        mPersonPicker.setPersonAdapter(mAdapter);
        mAdapter.setOnCheckListener(new SelectPersonAdapter.OnCheckListener() {
            @Override
            public void onCheck(int adapterPosition) {
                mActivity.getAvatarAdapter().notifyDataSetChanged();
                // After a tick, the avatar strip scrolls to its last entry, where the newest pick
                // appears.
                mActivity.getRvSelected().scrollToPosition(mPersonPicker.getPickedPeople().size()-1);
            }

            @Override
            public void onUnCheck(int position) {
                mActivity.getAvatarAdapter().notifyDataSetChanged();
            }
        });

        LinearLayoutManager mManager = new LinearLayoutManager(getActivity());

        // The index bar drives the same layout manager the RecyclerView uses, so pressing a letter
        // scrolls the list, and the hint view shows the pressed letter.
        mIndexBar.setmPressedShowTextView(mHint)//设置HintTextView
                .setNeedRealIndex(false)
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager

        //Decoration
        mDecoration = new SuspensionDecoration(Objects.requireNonNull(getActivity()), mDatas);
        mRecyclerView.addItemDecoration(mDecoration);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setAdapter(mAdapter);

        mPresenter = new PersonSelectPresenter(this);
        mPresenter.getCompanyEmployeeList();
    }

    @Override
    public void showCompanyEmployeeList(CompanyEmployeeVo companyEmployeeVo) {
        if (companyEmployeeVo == null) {
            return;
        }
        List<PickBean> data = new ArrayList<>();
        //初始化组织机构
        if (!mInitFlag) {
            PickBean popularTag = new PickBean(getString(R.string.string_select_organization), true);
            popularTag.setBaseIndexTag("↑");
            PickBean company = new PickBean(companyEmployeeVo.getCompanyId(), null, companyEmployeeVo.getCompanyName(),
                    null, null, 0);
            company.setTop(true);
            company.setBaseIndexTag("↑");
            data.add(popularTag);
            data.add(company);
        }
        for (SimpleUerInfo user : companyEmployeeVo.getList()) {
            // Employees without a user id are skipped, so they never show up as pickable rows.
            if (user.getUserId() == null
                    || TextUtils.isEmpty(user.getUserId()))
                continue;
            PickBean pickBean = new PickBean(user.getId(), user.getUserId(),
                    user.getName(), user.getAvatar(),
                    companyEmployeeVo.getCompanyId(),1
                    );
            data.add(pickBean);
        }
        // The adapter merges the new rows and removes the deleted ids. The index bar and the
        // decoration are then given the adapter's merged list so letters and sticky headers match
        // what is shown.
        mAdapter.addDatas(data, companyEmployeeVo.getDeleteIds());

        mIndexBar.setmSourceDatas(mAdapter.getDatas())
                .invalidate();
        mDecoration.setmDatas(mAdapter.getDatas());

        // Deleted employees are also removed from local storage through the presenter.
        mPresenter.deleteEmployeeFromLocal(companyEmployeeVo.getDeleteIds());
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // Each time the fragment lazy-loads, this adapter is registered with the picker again so
        // that picker updates reach this list.
        if (mAdapter != null) mPersonPicker.setPersonAdapter(mAdapter);
    }

    public void searchUpdate(String input) {
        mAdapter.search(input);
    }
}
