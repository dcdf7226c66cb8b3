/*
 * Shows the user's frequent contacts in a list with an alphabetical index bar and floating section
 * headers, and opens a contact's details when a row is tapped. initData uses the bound views, so
 * it needs the layout set in initView to be in place first. It wires the adapter, layout manager,
 * decorations and index bar, then asks ContactPresenter for contacts, which come back through
 * showDataForList. mList is shared by the SuspensionDecoration and the IndexBar, so both read the
 * rows the adapter shows.
 */
package com.belvavik.app.edp.view.messages.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.FreqContact;
import com.belvavik.app.edp.presenter.ContactPresenter;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.view.customerview.DividerItemDecoration;
import com.belvavik.app.edp.view.customerview.EmptyRecyclerView;
import com.belvavik.app.edp.view.messages.adapter.FreqContactAdapter;
import com.belvavik.app.edp.view.messages.iview.IContactView;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近联系人
 */

public class FreqContactActivity extends AbstractBaseActivity implements IContactView, FreqContactAdapter.OnItemClickListener {

    @BindView(R.id.rv_recently_contact)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.index_bar)
    IndexBar mIndexBar;
    @BindView(R.id.tv_index_bar_hint)
    TextView mHint;
    @BindView(R.id.layout_empty_view)
    View mEmptyView;
    private FreqContactAdapter mAdapter;
    private LinearLayoutManager mManager;

    private ContactPresenter mPresenter;
    /**
     * The same list instance is handed to SuspensionDecoration and IndexBar and is filled in place
     * rather than replaced, so both keep reading the current rows.
     */
    private List<FreqContact> mList = new ArrayList<>();

    /**
     * Passes the contact id under "userId" and the employee id under "empId" to
     * ContactInfoActivity in a Bundle.
     */
    @Override
    public void onItemClick(FreqContact freqContact) {
        Bundle bundle = new Bundle();
        bundle.putString("userId",freqContact.getContactId());
        bundle.putString("empId", freqContact.getEmpId());
        IntentUtils.startActivity(this, ContactInfoActivity.class, bundle);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_freq_contact);
    }

    @Override
    public void initData() {
        mAdapter = new FreqContactAdapter();
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mManager);
        // The decoration keeps a reference to mList, which is still empty here; section headers
        // appear once showDataForList fills it.
        mRecyclerView.addItemDecoration(new SuspensionDecoration(this, mList));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        mRecyclerView.setEmptyView(mEmptyView);
        // Pressing the index bar shows the chosen letter in mHint and uses mManager to scroll the
        // list.
        mIndexBar.setmPressedShowTextView(mHint)
                .setNeedRealIndex(false)
                .setmLayoutManager(mManager);
        mPresenter = new ContactPresenter(this);
        // The result comes back through showDataForList.
        mPresenter.getFreqContacts();
    }

    @Override
    public void showDataForList(List<FreqContact> freqContactList) {
        // A null or empty result leaves the list, index bar and adapter untouched, so the empty
        // view stays visible.
        if (freqContactList == null || freqContactList.isEmpty())
            return;
        mList.addAll(freqContactList);
        // The index bar is given the shared list and redrawn so its letters match the new rows.
        mIndexBar.setmSourceDatas(mList).invalidate();
        mAdapter.setDatas(freqContactList);
    }

}
