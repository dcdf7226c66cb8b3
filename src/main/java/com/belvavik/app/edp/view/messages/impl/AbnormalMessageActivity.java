/*
 * Shows one user's abnormal-alert messages as a paged list with pull-to-refresh, load-more and
 * long-press delete, backed by a presenter that answers through showMessageList. initData reads
 * userId and userName from the intent, wires the refresh layout, adapter and menu, then requests
 * the first page. The shared mIsRefresh flag, set just before each request, tells showMessageList
 * whether to replace the list or append older rows. dispatchTouchEvent records each touch-down
 * position so the delete menu opens where the user pressed.
 */
package com.belvavik.app.edp.view.messages.impl;

import android.graphics.Point;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.AbnormalMessage;
import com.belvavik.app.edp.beans.LocalMessage;
import com.belvavik.app.edp.presenter.AbnormalMessagePresenter;
import com.belvavik.app.edp.view.customerview.EmptyRecyclerView;
import com.belvavik.app.edp.view.customerview.FloatMenu;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.customerview.smartrefresh.SmartRefreshLayout;
import com.belvavik.app.edp.view.customerview.smartrefresh.api.RefreshLayout;
import com.belvavik.app.edp.view.customerview.smartrefresh.footer.CustomerFooter;
import com.belvavik.app.edp.view.customerview.smartrefresh.header.CustomerHeader;
import com.belvavik.app.edp.view.customerview.smartrefresh.listener.OnLoadMoreListener;
import com.belvavik.app.edp.view.customerview.smartrefresh.listener.OnRefreshListener;
import com.belvavik.app.edp.view.messages.adapter.AbnormalMessagesAdapter;
import com.belvavik.app.edp.view.messages.iview.IAbnormalMessageView;

import java.util.Collections;
import java.util.List;

/**
 * @desc 异常告警消息界面
 */

public class AbnormalMessageActivity extends AbstractBaseActivity implements IAbnormalMessageView {

    @BindView(R.id.title)
    TitleView mTitle;
    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_msg)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.empty_view)

    View mEmptyView;
    /**
     * Taken from the intent; when it is empty no load is ever requested, so the list stays on its
     * empty view.
     */
    private String mUserId;
    private String mUserName;
    private AbnormalMessagePresenter   abnormalMessagePresenter;
    private AbnormalMessagesAdapter    abnormalMessagesAdapter;
    /**
     * Written by the refresh and load-more listeners right before each request and read by
     * showMessageList to choose between setDatas and addOldDatas.
     */
    private boolean                    mIsRefresh = false;
    /**
     * Raw screen coordinates of the latest ACTION_DOWN, reused as the anchor of the long-press
     * menu.
     */
    private Point point = new Point();


    @Override
    public void initView() {
        setContentView(R.layout.activity_abnormal_message);

    }

    @Override
    public void initData() {
        mUserId = getIntent().getStringExtra("userId");
        mUserName = getIntent().getStringExtra("userName");
        abnormalMessagePresenter   = new AbnormalMessagePresenter(this);
        // Blocks touches on the list while a refresh or load-more is running.
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setDisableContentWhenLoading(true);

        //设置header
        mRefreshLayout.setRefreshHeader(new CustomerHeader(this));
        //设置footer
        mRefreshLayout.setRefreshFooter(new CustomerFooter(this));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if(!TextUtils.isEmpty(mUserId)){
                    mIsRefresh = true;
                    // A null stamp requests the newest page; mIsRefresh is set first so the result
                    // replaces the shown rows.
                    abnormalMessagePresenter.loadLocalMessages(mUserId, null);
                }
            }
        });

        abnormalMessagesAdapter = new AbnormalMessagesAdapter(this);
        abnormalMessagesAdapter.setOnItemClickListener(new AbnormalMessagesAdapter.OnItemClickListener() {
            @Override
            public void shortClick(View view, String currentUserId, AbnormalMessage abnormalMessage) {

            }
        });
        abnormalMessagesAdapter.setOnItemLongClickListener(new AbnormalMessagesAdapter.OnItemLongClickListener() {
            @Override
            public void longClick(View view, final int position, final String msgId, final String contactId) {
                FloatMenu floatMenu = new FloatMenu(AbnormalMessageActivity.this);
                floatMenu.items(getString(R.string.common_delete));
                floatMenu.show(point);
                floatMenu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
                    @Override
                    public void onClick(View v, int index) {
                        // Deletes through the presenter using the ids captured at long-press, then
                        // drops the row locally by the captured position.
                        abnormalMessagePresenter.deleteMessages(msgId, contactId);
                        abnormalMessagesAdapter.remove(position);

                    }
                });

            }
        });
        mRecyclerView.setAdapter(abnormalMessagesAdapter);
        // The empty view shows whenever the adapter has no rows, including after an empty refresh.
        mRecyclerView.setEmptyView(mEmptyView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(AbnormalMessageActivity.this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if(!TextUtils.isEmpty(mUserId)){
                    mIsRefresh = false;
                    // Passes the adapter's last item stamp as the paging cursor, in contrast to
                    // the null used by refresh.
                    abnormalMessagePresenter.loadLocalMessages(mUserId, abnormalMessagesAdapter.getLastItemStamp());
                }
            }
        });

        // mIsRefresh is still false here, so this first page goes through addOldDatas instead of
        // setDatas.
        if(!TextUtils.isEmpty(mUserId)){
            abnormalMessagePresenter.loadLocalMessages(mUserId, null);
        }

    }



    @Override
    public void showMessageList(List<LocalMessage> localMessages) {
        if(localMessages != null && !localMessages.isEmpty()){
            // A full page of 10 means more may exist: 10 rows keep load-more on, 7 rows mark the
            // end.
            if(localMessages.size() == 10){
                mRefreshLayout.setNoMoreData(false);
            }else{
                mRefreshLayout.setNoMoreData(true);
            }

            // Reverses the received list in place before the adapter gets it.
            Collections.reverse(localMessages);
            if(mIsRefresh){
                abnormalMessagesAdapter.setDatas(localMessages);
            }else{
                abnormalMessagesAdapter.addOldDatas(localMessages);
            }
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();

        }else{
            mRefreshLayout.setNoMoreData(true);
            // An empty page clears the list only on refresh; during load-more shown rows stay.
            if(mIsRefresh){
                abnormalMessagesAdapter.setDatas(null);
            }
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the touch-down position is kept; every event still goes to super below, so
                // normal dispatch is unchanged.
                point.x = (int) ev.getRawX();
                point.y = (int) ev.getRawY();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onResume() {
        // Reports the page-enter event before the base class resumes; onDestroy reports the exit
        // the same way.
        sendActionPage("异常报警消息页", "进入页面");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        sendActionPage("异常报警消息页", "退出页面");
        super.onDestroy();
    }
}
