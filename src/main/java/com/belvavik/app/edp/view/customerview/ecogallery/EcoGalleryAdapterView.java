/*
 * Tracks one selected position over an Adapter and keeps it valid when the adapter or its data
 * change. Every change goes through select. select stores the position, has the subclass rebuild
 * its views through onSelectionChanged, then reports the result to the listener.
 */
package com.belvavik.app.edp.view.customerview.ecogallery;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * Adapter-backed view with one selected item; tells its listener whenever the selection changes
 * or the data behind it does.
 */
public abstract class EcoGalleryAdapterView<T extends Adapter> extends ViewGroup {
    protected T mAdapter;
    protected int mSelectedPosition = -1;
    private OnItemSelectedListener mOnItemSelectedListener;

    /**
     * A change and an invalidation both re-clamp the selection and rebuild the views.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }

        @Override
        public void onInvalidated() {
            onDataChanged();
        }
    };

    public EcoGalleryAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(T adapter) {
        // The old adapter is unregistered first, so its later changes no longer reach this view.
        if (mAdapter != null) mAdapter.unregisterDataSetObserver(mObserver);
        mAdapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(mObserver);
        onDataChanged();
    }

    public T getAdapter() {
        return mAdapter;
    }

    protected int getCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    public int getSelectedItemPosition() {
        return mSelectedPosition;
    }

    public Object getSelectedItem() {
        return mSelectedPosition >= 0 && mSelectedPosition < getCount() ? mAdapter.getItem(mSelectedPosition) : null;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    private void onDataChanged() {
        int count = getCount();
        // Clamps the old selection into range and forces a rebuild even when the position is
        // unchanged. For example, -1 with 5 items gives 0, 4 with 3 items gives 2, and any
        // position with 0 items gives -1 and onNothingSelected.
        select(count == 0 ? -1 : Math.max(0, Math.min(mSelectedPosition, count - 1)), true);
    }

    protected void select(int position, boolean force) {
        if (position == mSelectedPosition && !force) return;
        // Stored before onSelectionChanged runs, because subclasses read mSelectedPosition there.
        mSelectedPosition = position;
        View selected = onSelectionChanged();
        if (mOnItemSelectedListener == null) return;
        if (position < 0) {
            mOnItemSelectedListener.onNothingSelected(this);
        } else {
            mOnItemSelectedListener.onItemSelected(this, selected, position, mAdapter.getItemId(position));
        }
    }

    /**
     * Rebuilds the item views around the new selection and returns the selected one.
     */
    protected abstract View onSelectionChanged();

    public interface OnItemSelectedListener {
        void onItemSelected(EcoGalleryAdapterView<?> parent, View view, int position, long id);

        void onNothingSelected(EcoGalleryAdapterView<?> parent);
    }
}
