/*
 * Shows one level of an organization tree, or a list of frequent contacts, inside a person-picking
 * activity. Checks and unchecks go into the activity's shared picker and avatar strip.
 * onViewCreated reads a parent id and a mode number from the arguments, borrows the activity's
 * PersonPicker, and wires one adapter to both the list and the picker. It then asks a presenter
 * for data according to the mode, and the presenter answers through the show methods, which pass
 * results to the adapter. Tapping an org row asks the activity to push another page for that org
 * in the same mode.
 */
package com.belvavik.app.edp.view.document.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseFragment;
import com.belvavik.app.edp.beans.FreqContact;
import com.belvavik.app.edp.beans.SimpleOrg;
import com.belvavik.app.edp.beans.vo.GroupVo;
import com.belvavik.app.edp.beans.vo.OrgVo;
import com.belvavik.app.edp.presenter.ContactPresenter;
import com.belvavik.app.edp.presenter.OrgPresenter;
import com.belvavik.app.edp.utils.PersonPicker;
import com.belvavik.app.edp.view.document.adapter.OrgPersonSelectAdapter;
import com.belvavik.app.edp.view.document.impl.PersonSelectActivity;
import com.belvavik.app.edp.view.messages.iview.IContactView;
import com.belvavik.app.edp.view.messages.iview.IWorkmateView;

import java.util.List;

/**
 * Description: 根据type/id来获取组织和人员
 */
public class PersonSelectFromOrgFragment extends AbstractBaseFragment implements IWorkmateView,
        IContactView {

    /**
     * Filled by the matching ViewBinding class and set back to null when it unbinds.
     */
    @BindView(R.id.rv_org_person)
    RecyclerView mRecyclerView;
    private OrgPresenter mPresenter;
    private ContactPresenter mContactPresenter;
    private OrgPersonSelectAdapter mAdapter;
    private PersonPicker mPersonPicker;
    private PersonSelectActivity mActivity;
    private String pid;
    private int type;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_select_person_from_organization;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the parent id is null and the type is 0, which matches no case in the
        // switch below, so nothing is loaded.
        pid = getArguments() == null ? null : getArguments().getString("organization_parent_id");
        type = getArguments() == null ? 0 : getArguments().getInt("fragment_type");
        // The host must be PersonSelectActivity; any other host makes this cast throw
        // ClassCastException.
        mActivity = (PersonSelectActivity) getActivity();
        mPersonPicker = mActivity.getPersonPicker();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new OrgPersonSelectAdapter(mActivity, mPersonPicker);
        // The picker is pointed at this page's adapter here, and again in onLazyLoad when the page
        // is loaded later.
        mPersonPicker.setPersonAdapter(mAdapter);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OrgPersonSelectAdapter.OnItemClickListener() {
            @Override
            public void onOrgItemClick(SimpleOrg org) {
                // The child page gets the same type, so it loads in the same mode as this one.
                mActivity.addFragment(org.getName(), org.getId(), type);
            }

            @Override
            public void onCheck(int position) {
                // Treats the newly checked person as the last one picked: with 3 picked, item 2 is
                // inserted, items 0 to 2 are rebound and the strip scrolls to item 2.
                mActivity.getAvatarAdapter().notifyItemInserted(mPersonPicker.getPickedPeople().size() - 1);
                mActivity.getAvatarAdapter().notifyItemRangeChanged(0, mPersonPicker.getPickedPeople().size());
                mActivity.getRvSelected().scrollToPosition(mPersonPicker.getPickedPeople().size() - 1);
            }

            @Override
            public void onUnCheck(int position) {
                // The removed index is not known here, so the whole avatar strip is redrawn.
                mActivity.getAvatarAdapter().notifyDataSetChanged();
            }
        });
        mPresenter = new OrgPresenter(this);
        mContactPresenter = new ContactPresenter(this);
        // Type 17 loads the child orgs of pid and 19 loads frequent contacts; 18 and any other
        // value load nothing from here.
        switch (type) {
            case 17:
                mPresenter.getOrgs(pid);
                break;
            case 18:
                break;
            case 19:
                mContactPresenter.getFreqContacts();
                break;
        }
    }

    @Override
    public void showDataForList(String searchTxt, OrgVo orgVo) {
        mAdapter.setOrgDatas(orgVo);
    }

    @Override
    public void showGroupDataList(GroupVo groupVo) {
        mAdapter.setGroupDatas(groupVo);
    }

    @Override
    public void showDataForList(List<FreqContact> listContact) {
        // A null list is ignored, so the adapter keeps whatever it already shows.
        if (listContact == null) return;
        mAdapter.setContactDatas(listContact);
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // The adapter is still null if lazy loading runs before onViewCreated.
        if (mAdapter != null) {
            mPersonPicker.setPersonAdapter(mAdapter);
        }
    }

    /**
     * Needs onViewCreated to have run first, because mAdapter is null until then.
     */
    public void searchUpdate(String text) {
        mAdapter.search(text);
    }

}
