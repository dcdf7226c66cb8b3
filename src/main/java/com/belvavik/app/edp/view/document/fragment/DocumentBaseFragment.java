/*
 * Provides the shared refreshable list for document tabs. onViewCreated finds the parent and the
 * DocumentFragment above it, reads folder id and name from the arguments, sets up pull-to-refresh
 * and the layout manager, and only then asks the subclass for its adapter. Subclasses create that
 * adapter in initDataAndAdapter and handle refreshes in onRefresh. Check events raised by the
 * adapter go to the grandparent DocumentFragment. Setters can replace the parent, grandparent and
 * folder fields after creation.
 */
package com.belvavik.app.edp.view.document.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseFragment;
import com.belvavik.app.edp.utils.DocumentPicker;
import com.belvavik.app.edp.view.customerview.DividerItemDecoration;
import com.belvavik.app.edp.view.customerview.EmptyRecyclerView;
import com.belvavik.app.edp.view.customerview.smartrefresh.SmartRefreshLayout;
import com.belvavik.app.edp.view.customerview.smartrefresh.footer.CustomerFooter;
import com.belvavik.app.edp.view.customerview.smartrefresh.header.CustomerHeader;
import com.belvavik.app.edp.view.customerview.smartrefresh.listener.OnRefreshListener;
import com.belvavik.app.edp.view.document.adapter.DocumentBaseAdapter;
import com.belvavik.app.edp.view.document.iview.IRootFragment;

import java.util.Objects;

public abstract class DocumentBaseFragment<T> extends AbstractBaseFragment
        implements OnRefreshListener, DocumentBaseAdapter.OnDocumentCheckListener<T> {

    @BindView(R.id.layout_child)
    public FrameLayout mLayoutChild;
    @BindView(R.id.srl_documents)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_documents)
    public EmptyRecyclerView mRecyclerView;
    @BindView(R.id.layout_empty_view)
    View mEmptyView;

    /**
     * Comes from initDataAndAdapter; if it is null the list gets no adapter, empty view or
     * divider.
     */
    protected DocumentBaseAdapter<T> mAdapter;
    private LinearLayoutManager manager;
    private IRootFragment mParent;
    /**
     * Receives every check event; it is either the direct parent or that parent's parent.
     */
    private DocumentFragment mGrandParent;
    private String mParentId;
    private String mParentName;
    private String mParentRights;
    private String businessId;


    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_document_tree;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The parent fragment is cast to IRootFragment, so it has to implement that interface.
        mParent = (IRootFragment) getParentFragment();
        if (getParentFragment() instanceof DocumentFragment) {
            mGrandParent = (DocumentFragment) getParentFragment();
        } else {
            // When nested one level deeper, the grandparent is the parent's parent; requireNonNull
            // throws if there is no parent fragment at all.
            mGrandParent = (DocumentFragment) Objects.requireNonNull(getParentFragment()).getParentFragment();
        }
        // Without arguments, mParentId and mParentName stay null unless a setter fills them.
        if (getArguments() != null) {
            mParentId = getArguments().getString("folder_id_key");
            mParentName = getArguments().getString("folder_name_key");
        }
        // Touches on the list are blocked while a refresh or load is running.
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setDisableContentWhenLoading(true);
        //设置header
        mRefreshLayout.setRefreshHeader(new CustomerHeader(getContext()));
        //设置footer
        mRefreshLayout.setRefreshFooter(new CustomerFooter(getContext()));
        mRefreshLayout.setOnRefreshListener(this);
        // Load-more is off, so only pull-down refresh is used.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.autoRefresh();
        manager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(manager);
        // The subclass hook runs after the refresh layout and layout manager exist;
        // CirculationFragment starts its first fetch inside it.
        mAdapter = initDataAndAdapter();
        if (mAdapter == null) {
            return;
        }
        mAdapter.setOnDocumentCheckListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setEmptyView(mEmptyView);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
    }

    protected abstract DocumentBaseAdapter initDataAndAdapter();

    public DocumentBaseAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void onDocumentCheck(DocumentPicker picker) {
        mGrandParent.onDocumentChecked(picker);
    }

    @Override
    public void onDocumentUnCheck(DocumentPicker picker) {
        mGrandParent.onDocumentUnChecked(picker);
    }

    @Override
    public void onSingleDocumentCheck(DocumentPicker picker, boolean isCheck, int position) {
        // Single-item checks go to the grandparent along with this folder's name.
        mGrandParent.switchToSingleSelectModel(mParentName, picker, isCheck);
    }

    /**
     * 将recyclerview置于指定的位置显示
     *
     * @param pos 指定位置
     */
    private void moveToPosition(int pos) {
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        // A target above the first visible row or below the last is brought into view with
        // scrollToPosition. A visible target is scrolled to the top by its child's top offset,
        // e.g. with first 5, last 12 and pos 8, the list scrolls by the top of child 3.
        if (pos <= firstItem) {
            mRecyclerView.scrollToPosition(pos);
        } else if (pos <= lastItem) {
            int top = mRecyclerView.getChildAt(pos - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(pos);
        }
    }

    public IRootFragment getParent() {
        return mParent;
    }

    public void setParent(IRootFragment parent) {
        mParent = parent;
    }

    public DocumentFragment getGrandParent() {
        return mGrandParent;
    }

    public void setGrandParent(DocumentFragment grandParent) {
        mGrandParent = grandParent;
    }

    public void onRefresh() {
        // Lets callers run the subclass's refresh handler without holding the layout.
        this.onRefresh(mRefreshLayout);
    }

    public String getParentId() {
        return mParentId;
    }

    public void setParentId(String parentId) {
        mParentId = parentId;
    }

    public String getParentName() {
        return mParentName;
    }

    public void setParentName(String parentName) {
        mParentName = parentName;
    }

    public String getParentRights() {
        return mParentRights;
    }

    public void setParentRights(String parentRights) {
        this.mParentRights = parentRights;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

}
