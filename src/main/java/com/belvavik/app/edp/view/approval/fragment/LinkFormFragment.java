/*
 * Lists approval forms that can be linked to the form held by the host ApprovalLinkSelectActivity,
 * with keyword search and paged loading 20 at a time. The fragment asks LinkedFormSelectPresenter
 * for pages, and the presenter answers through showLinkedFormList and dismissLoading. Ticking a
 * row adds it to the activity's selected list or removes it. The "status" argument becomes flag
 * and goes with every query, while the activity supplies the form id and shows the selection count
 * in its title.
 */
package com.belvavik.app.edp.view.approval.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseFragment;
import com.belvavik.app.edp.beans.ApprovalForm;
import com.belvavik.app.edp.beans.vo.SearchApprovalVo;
import com.belvavik.app.edp.presenter.LinkedFormSelectPresenter;
import com.belvavik.app.edp.view.approval.ApprovalLinkSelectActivity;
import com.belvavik.app.edp.view.approval.adapter.ApprovalFormSelectAdapter;
import com.belvavik.app.edp.view.approval.iview.ILinkedFormSelectView;
import com.belvavik.app.edp.view.customerview.EmptyRecyclerView;
import com.belvavik.app.edp.view.customerview.smartrefresh.SmartRefreshLayout;
import com.belvavik.app.edp.view.customerview.smartrefresh.api.RefreshLayout;
import com.belvavik.app.edp.view.customerview.smartrefresh.footer.CustomerFooter;
import com.belvavik.app.edp.view.customerview.smartrefresh.listener.OnLoadMoreListener;
import com.belvavik.app.edp.view.customerview.smartrefresh.listener.OnRefreshListener;

public class LinkFormFragment extends AbstractBaseFragment implements ApprovalFormSelectAdapter.OnItemCheckedListener, ILinkedFormSelectView, TextView.OnEditorActionListener {
    @BindView(R.id.rv_approval_form)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.layout_empty_view)
    RelativeLayout emptyView;
    @BindView(R.id.tv_search)
    EditText mSearch;
    private ApprovalFormSelectAdapter mAdapter;
    private LinkedFormSelectPresenter mPresenter;
    private ApprovalLinkSelectActivity mActivity;
    /**
     * Status filter read from the arguments, defaulting to 1 when "status" is absent.
     */
    private int flag;

    /**
     * Stores status in the arguments bundle so it survives fragment re-creation, which a
     * constructor parameter would not.
     */
    public static LinkFormFragment newInstance(int status) {
        Bundle arg = new Bundle();
        arg.putInt("status", status);
        LinkFormFragment fragment = new LinkFormFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_appl_linked_form;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the fragment to sit in an ApprovalLinkSelectActivity, and any other
        // host throws ClassCastException here.
        mActivity = (ApprovalLinkSelectActivity) getActivity();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new ApprovalFormSelectAdapter(mActivity);
        mAdapter.setOnItemCheckedListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setEmptyView(emptyView);

        mPresenter = new LinkedFormSelectPresenter(this);
        mSearch.setOnEditorActionListener(this);
        flag = getArguments().getInt("status", 1);
        // The first page uses an empty keyword, offset 0 and page size 20, with isLoadMore false.
        mPresenter.searchLinkedForm(mActivity.getApplicationFormId(), "", 0, 20, flag, false);
        mRefreshLayout.setEnablePureScrollMode(false);
        // Pull-down refresh is off, which leaves the footer's load-more as the only paging
        // gesture.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setRefreshFooter(new CustomerFooter(getContext()));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 20);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter's item count is the next offset, so with 40 rows shown this
                        // asks for 20 rows starting at 40. The current search text is sent again,
                        // so paging continues the same query.
                        mPresenter.searchLinkedForm(mActivity.getApplicationFormId(), mSearch.getText().toString(), mAdapter.getItemCount(), 20, flag, true);
                    }
                }, 100);
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action starts a query, and other actions fall through
        // untouched.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //隐藏软键盘
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // A new search restarts at offset 0 with isLoadMore false.
            mPresenter.searchLinkedForm(mActivity.getApplicationFormId(), mSearch.getText().toString(), 0, 20, flag, false);
        }
        // Returning false leaves the event to the editor's default handling.
        return false;
    }

    @Override
    public void onItemChecked(boolean isChecked, ApprovalForm item) {
        // The contains checks keep the activity's list free of duplicates and make unchecking an
        // absent item a no-op. The list lives on the activity, so selections outlast this
        // fragment's views.
        if (isChecked && !mActivity.getSelectedList().contains(item))
            mActivity.getSelectedList().add(item);
        else if (!isChecked && mActivity.getSelectedList().contains(item))
            mActivity.getSelectedList().remove(item);
        // The title shows the updated count, so three selected forms put 3 into
        // string_confirm_count.
        mActivity.setTitleText(getString(R.string.string_confirm_count, mActivity.getSelectedList().size()));
    }

    @Override
    public void showLinkedFormList(SearchApprovalVo searchVo, boolean isLoadMore) {
        // The activity's form list goes to the adapter with the new page and the load-more flag of
        // the request that produced it.
        mAdapter.setData(searchVo.getList(), mActivity.getApplicationFormList(), isLoadMore);
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        mRefreshLayout.finishRefresh();
        // Clears any no-more-data state, so load-more stays available after every response
        // whatever its size.
        mRefreshLayout.setNoMoreData(false);
        mRefreshLayout.finishLoadMore();
    }
}
