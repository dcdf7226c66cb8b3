/*
 * Shows a five-column grid of fifteen document actions for the current selection and reports taps
 * by action label. showOrHideView rebuilds the shared mOptions list from three parallel arrays
 * (labels, ICONS and the picker's rights), which must line up index by index. It then refreshes
 * the adapter, which was given that same list. Click listeners are attached as each row view
 * attaches and removed as it detaches, and each tap is mapped back through its adapter position.
 * The grid starts hidden and stays hidden until showOrHideView is called with a non-empty
 * selection.
 */
package com.belvavik.app.edp.view.customerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.beans.ListBean;
import com.belvavik.app.edp.utils.DocumentPicker;
import com.belvavik.app.edp.view.document.adapter.DocumentOptAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the actions for the selected documents, in the order of DocumentPicker.getRights;
 * actions the selection lacks the right for are greyed out and do nothing when tapped.
 */
public class DocumentOptView extends RecyclerView {
    /**
     * Index i here must match index i of the names array built in showOrHideView and of the
     * picker's rights array.
     */
    private static final int[] ICONS = {R.mipmap.share_black, R.mipmap.download_black, R.mipmap.move_black,
            R.mipmap.delete_black, R.mipmap.rename_black, R.mipmap.collection_black, R.mipmap.circulation_black,
            R.mipmap.locking_black, R.mipmap.remarks_black, R.mipmap.attribute_black, R.mipmap.view_log_black,
            R.mipmap.handover_administrator_black, R.mipmap.icon_apply_black, R.mipmap.security_black, R.mipmap.auth_black};

    /**
     * Handed to the adapter once in the constructor, then cleared and refilled in place, so the
     * adapter always reads the current options.
     */
    private final List<ListBean> mOptions = new ArrayList<>();
    private OnGridItemClickListener mListener;

    public DocumentOptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 5));
        setAdapter(new DocumentOptAdapter(mOptions));
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(v -> {
                    // NO_POSITION covers a view whose adapter position is not yet known, for
                    // example during a pending layout. Such taps, and taps on actions without the
                    // right, are dropped. The listener receives the label text, so callers compare
                    // strings, including the collect and lock labels that switch with the node's
                    // state.
                    int position = getChildAdapterPosition(v);
                    if (position == NO_POSITION || !mOptions.get(position).isRights()) return;
                    if (mListener != null) mListener.onItemClick(mOptions.get(position).getText());
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                view.setOnClickListener(null);
            }
        });
        setVisibility(GONE);
    }

    public void setOnGridItemClickListener(OnGridItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Shows the actions for the picker's selection, or hides the grid. isAdmin (the user manages
     * the selected folder) adds the security settings action when the user may set it.
     */
    public void showOrHideView(DocumentPicker picker, boolean isShow, boolean isAdmin) {
        if (!isShow || picker == null || picker.getCount() == 0) {
            setVisibility(GONE);
            return;
        }
        // The collect and lock labels follow only the first selected node; with a mixed selection,
        // they describe that node.
        BaseNode first = (BaseNode) picker.getBaseNodeList().get(0);
        int[] names = {R.string.string_share, R.string.string_download, R.string.string_move, R.string.common_delete,
                R.string.string_rename, first.getCollected() == 1 ? R.string.string_cancel_collect : R.string.string_collect,
                R.string.string_circulation, first.getIsLock() == 1 ? R.string.string_cancel_lock : R.string.string_lock,
                R.string.string_remark, R.string.string_attr, R.string.string_view_lock, R.string.string_handover_manager,
                R.string.apply_for, R.string.security_settings, R.string.string_permission};
        // The loop below reads fifteen entries, so rights must have at least that many; a shorter
        // array throws.
        boolean[] rights = picker.getRights(isAdmin);
        mOptions.clear();
        for (int i = 0; i < names.length; i++) {
            final boolean allowed = rights[i];
            // Each entry overrides isRights to return the right captured for its index, which the
            // click handler checks before reporting.
            mOptions.add(new ListBean(getContext().getString(names[i]), ICONS[i]) {
                @Override
                public boolean isRights() {
                    return allowed;
                }
            });
        }
        getAdapter().notifyDataSetChanged();
        setVisibility(VISIBLE);
    }

    public interface OnGridItemClickListener {
        void onItemClick(String item);
    }
}
