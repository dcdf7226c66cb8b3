/*
 * Scroll listener for paging that calls onLoadMore with the next page number once the list is
 * scrolled to its last item. A load stays pending until the adapter's item count grows, so each
 * growth in the list allows one more request.
 */
package com.belvavik.app.edp.base;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 描述：分页的滚动监听, 页码从 1 开始计
 *
 */
public abstract class LoadRecyclerOnScrollListener extends
        RecyclerView.OnScrollListener {
    /**
     * True while a page request is pending; it starts true, so the first items must arrive before
     * any request is made.
     */
    private boolean loading;
    private int previousTotal = 0;
    private int currentPage = 1;
    private LinearLayoutManager mLinearLayoutManager;
    int visibleItemCount;
    int totalItemCount;
    int firstVisibleItem;

    public LoadRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        this.loading = true;
        this.mLinearLayoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

        // A pending load ends when the item count rises above the last recorded total; with
        // previousTotal 0, the first batch of items ends it.
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }

        // Fires when the last item is visible: with 20 items, 8 visible and the first visible at
        // 12, 20 - 8 = 12 ≤ 12, so page 2 is requested.
        if (!loading && (totalItemCount - visibleItemCount) <= firstVisibleItem) {
            onLoadMore(++currentPage);
            loading = true;
        }

    }

    public abstract void onLoadMore(int page);

}
