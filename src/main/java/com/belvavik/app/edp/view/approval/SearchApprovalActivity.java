/*
 * Searches approval forms by keyword within one of four categories and lists the results page by
 * page. A search starts from the keyboard's search action or from a category change.
 * ApprovalSearchPresenter then fetches 20 rows at a time and reports back through the
 * IApprovalListView callbacks, which feed SearchAdapter. The load-more footer asks for the next
 * page, using the adapter's current item count as the offset. The keyword box, mSearchType and the
 * adapter's contents are shared by every search path. Tapping a result opens
 * ApprovalDetailActivity for that form.
 */
package com.belvavik.app.edp.view.approval;

import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.ApprovalReadCountBean;
import com.belvavik.app.edp.beans.ErrorFormBean;
import com.belvavik.app.edp.beans.vo.ApprovalFormVo;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.presenter.ApprovalSearchPresenter;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.utils.NetWorkTypeUtils;
import com.belvavik.app.edp.view.approval.adapter.SearchAdapter;
import com.belvavik.app.edp.view.approval.iview.IApprovalListView;
import com.belvavik.app.edp.view.customerview.ClearEditText;
import com.belvavik.app.edp.view.customerview.FloatMenu;
import com.belvavik.app.edp.view.customerview.smartrefresh.SmartRefreshLayout;
import com.belvavik.app.edp.view.customerview.smartrefresh.api.RefreshLayout;
import com.belvavik.app.edp.view.customerview.smartrefresh.footer.CustomerFooter;
import com.belvavik.app.edp.view.customerview.smartrefresh.listener.OnLoadMoreListener;

public class SearchApprovalActivity extends AbstractBaseActivity implements TextView.OnEditorActionListener, IApprovalListView {

    @BindView(R.id.rv_search)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_search)
    ClearEditText mEtSearch;
    @BindView(R.id.tv_search_type)
    TextView tvSearchType;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.layout_empty_view)
    RelativeLayout emptyView;
    private SearchAdapter mAdapter;
    private ApprovalSearchPresenter mPresenter;
    /**
     * Category index 0 to 3, matching the labels in setTvSearchTextViewText and the menu order in
     * onClick; the menu position is stored here unchanged.
     */
    private int mSearchType;
    /**
     * Anchor for the category menu; dispatchTouchEvent records each press here, but onClick resets
     * it to (0, 150) before showing the menu.
     */
    private Point point = new Point();

    @Override
    public void initView() {
        setContentView(R.layout.activity_search_approval);
    }

    @Override
    public void initData() {
        // A missing extra falls back to 0, the to-do category.
        mSearchType = getIntent().getIntExtra("search_type", 0);
        mPresenter = new ApprovalSearchPresenter(this);
        mAdapter = new SearchAdapter(this);
        setTvSearchTextViewText(mSearchType);
        // The detail screen gets the form's id, status and type, plus the company and employee ids
        // held by GlobalInfoEDP.
        mAdapter.setOnSearchItemClickListener(form -> {
            Bundle bundle = new Bundle();
            bundle.putString("id", form.getId());
            bundle.putInt("status", form.getStatus());
            bundle.putInt("type", form.getType());
            bundle.putString("companyId", GlobalInfoEDP.getInstance().getCompanyId());
            bundle.putString("receiverId", GlobalInfoEDP.getInstance().getEmpId());
            IntentUtils.startActivity(SearchApprovalActivity.this, ApprovalDetailActivity.class, bundle);
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mEtSearch.setOnEditorActionListener(this);
        // The content is disabled while a page loads so the list cannot be touched mid-update;
        // pull-to-refresh is off, so only the footer triggers loading.
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setRefreshFooter(new CustomerFooter(this));
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Next page: with 20 rows already shown, this requests offset 20 and size 20,
                // passing false where a fresh search passes true.
                if (!TextUtils.isEmpty(mEtSearch.getText().toString()) && NetWorkTypeUtils.isNetworkAvailable(SearchApprovalActivity.this)) {
                    mPresenter.onSearchEvent(mEtSearch.getText().toString(), mAdapter.getItemCount(), 20, mSearchType, false);
                } else {
                    // With an empty keyword or no network, no request is made, so the footer must
                    // be stopped here or it keeps spinning.
                    dismissLoading();
                }

            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled. Returning false leaves the event to the default
        // handling as well.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            if (!TextUtils.isEmpty(mEtSearch.getText().toString())) {
                // A fresh search always starts at offset 0 with a page size of 20.
                mPresenter.onSearchEvent(mEtSearch.getText().toString(), 0, 20, mSearchType, true);
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Stores the raw screen coordinates of each press before the event is passed on as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            point.x = (int) ev.getRawX();
            point.y = (int) ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    private void setTvSearchTextViewText(int mSearchType) {
        // A value outside 0 to 3 leaves the label as it was.
        if (mSearchType == 0) {
            tvSearchType.setText(getString(R.string.to_do_approval));
        } else if (mSearchType == 1) {
            tvSearchType.setText(getString(R.string.approved));
        } else if (mSearchType == 2) {
            tvSearchType.setText(getString(R.string.initiate_by_me));
        } else if (mSearchType == 3) {
            tvSearchType.setText(getString(R.string.cc_to_me));
        }
    }

    @OnClick({R.id.btn_cancel, R.id.ll_search_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.ll_search_type:
                FloatMenu floatMenu = new FloatMenu(SearchApprovalActivity.this);
                // The order must stay in step with the mSearchType numbering, because the chosen
                // position becomes the category index as is.
                String[] animalsItems = new String[]{getString(R.string.to_do_approval), getString(R.string.approved), getString(R.string.initiate_by_me), getString(R.string.cc_to_me)};
                floatMenu.items(animalsItems);
                // The entry whose text equals the current label is shown as checked.
                floatMenu.setCheckTextString(tvSearchType.getText().toString());
                point.x = 0;
                point.y = 150;
                floatMenu.show(point);
                floatMenu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
                    @Override
                    public void onClick(View v, int pos) {
                        // Picking the current category again does nothing. A new one updates the
                        // label, and it reruns the search from offset 0 only when a keyword is
                        // present, clearing the old results first.
                        if (mSearchType != pos) {
                            mSearchType = pos;
                            setTvSearchTextViewText(pos);
                            if (!TextUtils.isEmpty(mEtSearch.getText().toString())) {
                                mAdapter.clearData();
                                mPresenter.onSearchEvent(mEtSearch.getText().toString(), 0, 20, mSearchType, true);
                            }
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void showBatchApprovalResult(ResponseObject<ErrorFormBean> responseData) {

    }

    @Override
    public void showApprovalUnreadedCount(ApprovalReadCountBean data) {

    }

    @Override
    public void showApprovalFormList(boolean isFirstPage, ApprovalFormVo data, boolean isRefresh) {
        // The keyword is passed along with the rows. The empty view appears only when the first
        // page has no rows; an empty later page keeps the list and hides it.
        mAdapter.setData(data.getRows(), mEtSearch.getText().toString(), isFirstPage);
        if ((data.getRows() == null || data.getRows().isEmpty()) && isFirstPage) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadApprovalComplete() {

    }

    @Override
    public void onShowApprovalProgress() {

    }

    @Override
    public void showValidatePasswordResult(ResponseObject responseData) {

    }

    /**
     * The load-more footer is finished before the base dismissal, so every path that ends loading
     * also stops the footer.
     */
    @Override
    public void dismissLoading() {
        smartRefreshLayout.finishLoadMore();
        super.dismissLoading();
    }

    @Override
    protected void onResume() {
        // Reports a page visit on each resume; onDestroy reports the exit with the same page
        // label.
        this.sendActionPage("搜索审批页", "进入页面");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        this.sendActionEvent("搜索审批页", "退出页面");
        super.onDestroy();
    }
}
