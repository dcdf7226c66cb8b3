/*
 * Shows the invited enterprises in a vertical list with dividers. initView sets the layout, and
 * initData builds InviteEnterpriseAdapter with this activity as its context and attaches it. This
 * class passes no data to the adapter.
 */
package com.belvavik.app.edp.view.messages.impl;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.view.customerview.DividerItemDecoration;
import com.belvavik.app.edp.view.messages.adapter.InviteEnterpriseAdapter;

/**
 * 邀请的企业
 */

public class InviteEnterpriseActivity extends AbstractBaseActivity {

    @BindView(R.id.rv_invite_ent)
    RecyclerView mRecyclerView;

    private InviteEnterpriseAdapter mAdapter;
    @Override
    public void initView() {
        setContentView(R.layout.activity_invite_enterprise);
    }

    @Override
    public void initData() {
        // The adapter gets the activity as context and is attached only after the layout manager
        // is set.
        mAdapter = new InviteEnterpriseAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_DEFAULT);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
    }
}
