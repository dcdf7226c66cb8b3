/*
 * Shows an organisation's sub-units and workmates in one list with floating section headers. The
 * user can open a sub-unit or a workmate's details from it. The host supplies data through setData
 * and search words through searchUpdate, and both are forwarded to OrgAdapter. Tapping a unit asks
 * the host to addFragment for that unit's id and name, and tapping a workmate opens
 * ContactInfoActivity. The host must be WorkmateActivity, because getActivity() is cast to that
 * type.
 */
package com.belvavik.app.edp.view.messages.impl;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseFragment;
import com.belvavik.app.edp.beans.SimpleOrg;
import com.belvavik.app.edp.beans.SimpleUerInfo;
import com.belvavik.app.edp.beans.SimpleWorkmate;
import com.belvavik.app.edp.beans.vo.OrgVo;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.view.customerview.EmptyRecyclerView;
import com.belvavik.app.edp.view.messages.adapter.OrgAdapter;
import com.belvavik.app.edp.view.messages.iview.IContactEmployeeView;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import java.util.ArrayList;
import java.util.List;

public class OrgPersonFragment extends AbstractBaseFragment implements OrgAdapter.OnOrgItemClickListener, OrgAdapter.OnWorkmateItemClickListener, IContactEmployeeView {

    /**
     * Assigned only in onActivityCreated.
     */
    private WorkmateActivity mActivity;
    @BindView(R.id.rv_org_person)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.layout_empty_view)
    View mEmptyView;

    private OrgAdapter mAdapter;
    private LinearLayoutManager mManager;


    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_org_person;
    }

    private SuspensionDecoration mDecration;

    private List<SimpleWorkmate> mList = new ArrayList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new OrgAdapter();
        mAdapter.setClickOnOrgItemListener(this);
        mAdapter.setClickOnWorkmateItemListener(this);
        mRecyclerView.setLayoutManager(mManager = new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(mDecration = new SuspensionDecoration(getContext(), mList));
        mRecyclerView.setOffset(1);
        mRecyclerView.setEmptyView(mEmptyView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = (WorkmateActivity) getActivity();
        // Sets a new layout manager built from the host activity, now assigned, and attaches the
        // same adapter again.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void showEmployeeList(List<SimpleUerInfo> empList) {

    }

    /**
     * Hands navigation to the host activity, passing the tapped unit's id and name.
     */
    @Override
    public void clickOnOrgItem(SimpleOrg org) {
        ((WorkmateActivity) getActivity()).addFragment(org.getId(), org.getName());
    }

    @Override
    public void clickOnWorkmateItem(SimpleWorkmate workmate) {
        Bundle bundle = new Bundle();
        // Only the employee id is sent, as "empId"; no "userId" is added, unlike the
        // frequent-contact screen.
        bundle.putString("empId",workmate.getId());
        IntentUtils.startActivity(getActivity(), ContactInfoActivity.class, bundle);
    }

    /**
     * mAdapter is created in onViewCreated, so this must not be called before the view exists.
     */
    public void setData(OrgVo orgVo) {
        mAdapter.setData(orgVo);

    }

    /**
     * Like setData, this depends on mAdapter, which exists only after onViewCreated.
     */
    public void searchUpdate(String searchWord) {
        mAdapter.search(searchWord);
    }
}
