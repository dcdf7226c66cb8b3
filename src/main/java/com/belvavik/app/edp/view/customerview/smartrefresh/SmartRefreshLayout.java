/*
 * Wraps SwipeRefreshLayout so a pull-down runs the app's refresh listener and scrolling the inner
 * RecyclerView to its end runs the load-more listener. findList caches the first RecyclerView
 * found among the children. It hooks the scroll listener to it and also lets it decide whether a
 * pull can start. loadMore sets mLoading and shows the footer. The caller must end each round with
 * finishLoadMore, and each refresh with finishRefresh, before another can start. The setters'
 * flags gate both actions and can swallow touches while either runs.
 */
package com.belvavik.app.edp.view.customerview.smartrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvavik.app.edp.view.customerview.smartrefresh.api.RefreshLayout;
import com.belvavik.app.edp.view.customerview.smartrefresh.footer.CustomerFooter;
import com.belvavik.app.edp.view.customerview.smartrefresh.header.MaterialHeader;
import com.belvavik.app.edp.view.customerview.smartrefresh.listener.OnLoadMoreListener;

/**
 * Pull down to refresh (SwipeRefreshLayout's gesture and spinner) and load more when the list in
 * it is scrolled to its end, with a footer bar shown while loading.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    /**
     * Stored apart from SwipeRefreshLayout's own listener, which the constructor forwards here so
     * listeners receive this layout.
     */
    private com.belvavik.app.edp.view.customerview.smartrefresh.listener.OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private CustomerFooter mFooter;
    private RecyclerView mList;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mPureScroll;
    private boolean mNoMoreData;
    private boolean mLoading;
    private boolean mDisableWhenRefresh;
    private boolean mDisableWhenLoading;

    /**
     * dy > 0 means the content moved toward its end, and canScrollVertically(1) false means the
     * bottom is reached. This fires on every such step, so loadMore's checks keep it to one call
     * per round.
     */
    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) loadMore();
        }
    };

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setRefreshing calls do not reach this listener; only a user's pull does, which is why
        // autoRefresh posts its own call.
        super.setOnRefreshListener(() -> {
            if (mRefreshListener != null) mRefreshListener.onRefresh(this);
        });
        // Returning true stops a pull from starting. When a RecyclerView is inside, its own
        // ability to scroll up decides, even if it sits deeper than the direct child; otherwise
        // the child passed in is asked.
        setOnChildScrollUpCallback((parent, child) -> findList() != null ? mList.canScrollVertically(-1)
                : child != null && child.canScrollVertically(-1));
    }

    /**
     * Searches once and caches the result, so the scroll listener is added only once; while
     * nothing is found it returns null and searches again next call.
     */
    private RecyclerView findList() {
        if (mList == null) {
            mList = find(this);
            if (mList != null) mList.addOnScrollListener(mScrollListener);
        }
        return mList;
    }

    private static RecyclerView find(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = find(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    private void loadMore() {
        // Returns silently without a listener, with load-more off, in pure-scroll or no-more-data
        // mode, during a load, or while refreshing.
        if (mLoadMoreListener == null || !mEnableLoadMore || mPureScroll || mNoMoreData || mLoading || isRefreshing()) return;
        mLoading = true;
        if (mFooter != null) mFooter.setVisibility(VISIBLE);
        mLoadMoreListener.onLoadMore(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        findList();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mFooter != null) {
            // Gives the footer a size for onLayout: the full layout width and its own natural
            // height.
            mFooter.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mFooter != null) {
            // Pins the footer to the bottom edge over the content, so a 48 px footer in a 1000 px
            // tall layout spans 952 to 1000.
            mFooter.layout(0, bottom - top - mFooter.getMeasuredHeight(), right - left, bottom - top);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Consuming the event keeps it from both the content and the pull gesture while the
        // matching flag is set.
        if ((mDisableWhenRefresh && isRefreshing()) || (mDisableWhenLoading && mLoading)) return true;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    public SmartRefreshLayout setRefreshHeader(MaterialHeader header) {
        header.applyTo(this);
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(CustomerFooter footer) {
        if (mFooter != null) removeView(mFooter);
        mFooter = footer;
        footer.setNoMoreData(mNoMoreData);
        addView(footer);
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(com.belvavik.app.edp.view.customerview.smartrefresh.listener.OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        findList();
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        // A pull works only with refresh enabled and pure-scroll mode off; setEnablePureScrollMode
        // applies the same rule.
        setEnabled(enabled && !mPureScroll);
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnablePureScrollMode(boolean enabled) {
        mPureScroll = enabled;
        setEnabled(mEnableRefresh && !enabled);
        return this;
    }

    public SmartRefreshLayout setDisableContentWhenRefresh(boolean disable) {
        mDisableWhenRefresh = disable;
        return this;
    }

    public SmartRefreshLayout setDisableContentWhenLoading(boolean disable) {
        mDisableWhenLoading = disable;
        return this;
    }

    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mFooter != null) mFooter.setNoMoreData(noMoreData);
        return this;
    }

    /**
     * Shows the spinner and calls the refresh listener, as a pull-down would.
     */
    public boolean autoRefresh() {
        // Returns false without effect when refresh is off, pure-scroll mode is on, or a refresh
        // is already showing.
        if (!mEnableRefresh || mPureScroll || isRefreshing()) return false;
        setRefreshing(true);
        // Posted so the spinner shows first, because setRefreshing does not call the listener.
        post(() -> {
            if (mRefreshListener != null) mRefreshListener.onRefresh(this);
        });
        return true;
    }

    public SmartRefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        // Clearing mLoading lets the next scroll to the end start another round.
        mLoading = false;
        if (mFooter != null) mFooter.setVisibility(GONE);
        return this;
    }

    public SmartRefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore();
    }
}
