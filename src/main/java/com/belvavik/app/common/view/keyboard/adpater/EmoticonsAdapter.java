/*
 * Supplies the cells of one page of an emoticon grid. The count is the data size plus one when a
 * delete cell is wanted, and that extra cell always sits last. getView builds each cell in code as
 * a centred LinearLayout holding a square ImageView, and keeps the holder in the view's tag so
 * recycled cells can reuse it. Drawing goes to the display listener when one is set, otherwise to
 * bindView. A tap reports the item, mActionType and whether it was the delete cell to the click
 * listener.
 */
package com.belvavik.app.common.view.keyboard.adpater;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvavik.app.common.view.keyboard.data.EmoticonEntity;
import com.belvavik.app.common.view.keyboard.interfaces.EmoticonClickListener;
import com.belvavik.app.common.view.keyboard.interfaces.EmoticonDisplayListener;

import java.util.List;

/**
 * 一页表情的网格适配器；delBtn 为 true 时最后一格是删除键。点击交给 EmoticonClickListener，
 * 显示交给 EmoticonDisplayListener（未设置时按 EmoticonEntity 的资源 id 显示）。
 */
public class EmoticonsAdapter<T> extends BaseAdapter {

    protected final Context mContext;
    protected final List<T> mData;
    protected final boolean mDelBtn;
    protected final int mActionType;
    protected final EmoticonClickListener<T> mOnEmoticonClickListener;
    protected EmoticonDisplayListener<T> mOnDisPlayListener;
    /**
     * Cell height in pixels. It is read only when a cell is first created, so setItemHeight
     * affects only cells built after the call.
     */
    protected int mItemHeight;

    public EmoticonsAdapter(Context context, List<T> data, boolean delBtn, int actionType,
                            EmoticonClickListener<T> onEmoticonClickListener) {
        mContext = context;
        mData = data;
        mDelBtn = delBtn;
        mActionType = actionType;
        mOnEmoticonClickListener = onEmoticonClickListener;
        // Defaults to 48 dp, which is 96 px at density 2.0.
        mItemHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnDisPlayListener(EmoticonDisplayListener<T> listener) {
        mOnDisPlayListener = listener;
    }

    public void setItemHeight(int itemHeight) {
        mItemHeight = itemHeight;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so with delBtn set a page can hold only the delete cell
        // (count 1).
        return (mData == null ? 0 : mData.size()) + (mDelBtn ? 1 : 0);
    }

    @Override
    public T getItem(int position) {
        // The delete position, at index mData.size(), and any position past the data both give
        // null.
        return mData != null && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            holder.ly_root = new LinearLayout(mContext);
            holder.ly_root.setGravity(Gravity.CENTER);
            holder.ly_root.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight));
            holder.iv_emoticon = new ImageView(mContext);
            // The icon side is two thirds of the cell: a 96 px cell gives a 64 px icon, with
            // integer division rounding down.
            int size = mItemHeight * 2 / 3;
            holder.ly_root.addView(holder.iv_emoticon, new LinearLayout.LayoutParams(size, size));
            holder.rootView = holder.ly_root;
            holder.rootView.setTag(holder);
            convertView = holder.rootView;
        } else {
            // Recycled cells carry the holder stored in their tag when they were built.
            holder = (ViewHolder) convertView.getTag();
        }
        // For example, 5 items plus delete give a count of 6, so position 5 is the delete cell and
        // getItem(5) is null.
        final boolean isDelBtn = mDelBtn && position == getCount() - 1;
        final T t = getItem(position);
        if (mOnDisPlayListener != null) {
            mOnDisPlayListener.onBindView(position, parent, holder, t, isDelBtn);
        } else {
            bindView(holder, t, isDelBtn);
        }
        // The click listener is reset on every bind because the cell may be recycled; the lambda
        // captures this position's item and delete flag.
        holder.rootView.setOnClickListener(v -> {
            if (mOnEmoticonClickListener != null) {
                mOnEmoticonClickListener.onEmoticonClick(t, mActionType, isDelBtn);
            }
        });
        return convertView;
    }

    private void bindView(ViewHolder holder, T t, boolean isDelBtn) {
        // Cleared first, so a recycled cell never keeps the previous icon when nothing below sets
        // a new one.
        holder.iv_emoticon.setImageDrawable(null);
        if (isDelBtn) {
            holder.iv_emoticon.setImageResource(android.R.drawable.ic_input_delete);
        } else if (t instanceof EmoticonEntity) {
            try {
                // getIconUri has to hold a decimal drawable resource id; when it does not parse,
                // the image stays cleared.
                holder.iv_emoticon.setImageResource(Integer.parseInt(((EmoticonEntity) t).getIconUri()));
            } catch (NumberFormatException ignored) {
            }
        }
    }

    public static class ViewHolder {
        public View rootView;
        public LinearLayout ly_root;
        public ImageView iv_emoticon;
    }
}
