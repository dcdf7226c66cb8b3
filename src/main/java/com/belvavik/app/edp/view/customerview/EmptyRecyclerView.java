/*
 * Keeps the list and an external empty view in opposite visibility. An observer on the current
 * adapter reruns checkIfEmpty on full changes, inserts and removes, and setEmptyView and setOffset
 * rerun it as well. Nothing is toggled until both an empty view and an adapter are set.
 */
package com.belvavik.app.edp.view.customerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that shows its empty view, instead of itself, while the adapter holds no more
 * than offset items (header rows count towards the offset).
 */
public class EmptyRecyclerView extends RecyclerView {
    private View mEmptyView;
    private int mOffset;

    /**
     * Item content changes do not alter the item count, so only these three callbacks are
     * overridden.
     */
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        // Unregistering from the old adapter stops it from toggling visibility after it has been
        // replaced.
        if (old != null) old.unregisterAdapterDataObserver(mObserver);
        super.setAdapter(adapter);
        if (adapter != null) adapter.registerAdapterDataObserver(mObserver);
        checkIfEmpty();
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        checkIfEmpty();
    }

    public void setOffset(int offset) {
        mOffset = offset;
        checkIfEmpty();
    }

    private void checkIfEmpty() {
        if (mEmptyView == null || getAdapter() == null) return;
        // Example: with one header row, call setOffset(1); an adapter holding only that header
        // then counts as empty, so the empty view shows and the list hides.
        boolean empty = getAdapter().getItemCount() <= mOffset;
        mEmptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }
}
