/*
 * The view itself is a full-size dimmed layer whose click closes it, with a white vertical list at
 * its top. buildRows recreates every row from mData whenever the current position or the unread
 * set changes. It colours the current row and puts a red dot on rows whose id is among the unread
 * company ids. changeDialogStatus toggles visibility and closeSelectDialog hides, and both report
 * through the listener. A row tap closes the overlay first and then reports its position. Until
 * init runs, mData is empty and no title view is set.
 */
package com.belvavik.app.edp.view.customerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.ListBean;
import com.belvavik.app.edp.beans.LocalMessage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Drop-down chooser opened from a title: a dimmed overlay holding one row per entry, the current
 * one in the main colour and entries with unread messages marked by a red dot.
 */
public class SelectView extends FrameLayout {
    private final LinearLayout mList;
    private final Drawable mUnreadDot;
    private List<ListBean> mData = new ArrayList<>();
    private final Set<String> mUnreadIds = new HashSet<>();
    private TextView mTitleView;
    private int mCurrentPosition;
    private OnStatusSelectListener mListener;

    public SelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.argb(128, 0, 0, 0));
        // Taps on the dim area outside the list land on this view and close it; taps on rows are
        // handled by the rows themselves.
        setOnClickListener(v -> closeSelectDialog());
        mList = new LinearLayout(context);
        mList.setOrientation(LinearLayout.VERTICAL);
        mList.setBackgroundColor(Color.WHITE);
        addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // dp truncates toward zero: at density 2.75, 8 dp gives 22 pixels.
        int dot = dp(8);
        GradientDrawable unread = new GradientDrawable();
        unread.setShape(GradientDrawable.OVAL);
        unread.setColor(Color.RED);
        unread.setSize(dot, dot);
        mUnreadDot = unread;
        setVisibility(GONE);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void init(TextView titleView, List<ListBean> data, int currentPosition) {
        mTitleView = titleView;
        // The caller's list is stored by reference, so later changes to it show up at the next
        // rebuild.
        mData = data;
        setCurrentPosition(currentPosition);
    }

    public void setOnStatusSelectListener(OnStatusSelectListener listener) {
        mListener = listener;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public void setCurrentPosition(int position) {
        mCurrentPosition = position;
        // An out-of-range position leaves the title text unchanged. The rows are still rebuilt,
        // and none is highlighted because no index matches.
        if (mTitleView != null && position >= 0 && position < mData.size()) {
            mTitleView.setText(mData.get(position).getText());
        }
        buildRows();
    }

    public ListBean getDataAtPosition(int position) {
        return mData.get(position);
    }

    /**
     * Marks the entries (companies) that have unread messages among the given ones.
     */
    public void refreshData(List<LocalMessage> unreadMessages) {
        mUnreadIds.clear();
        if (unreadMessages != null) {
            // Only company ids are collected, and a row gets the dot when its bean id equals one
            // of them; duplicate ids collapse in the set. A null list clears every dot.
            for (LocalMessage message : unreadMessages) mUnreadIds.add(message.getCompanyId());
        }
        buildRows();
    }

    private void buildRows() {
        mList.removeAllViews();
        for (int i = 0; i < mData.size(); i++) {
            final int position = i;
            ListBean bean = mData.get(i);
            TextView row = new TextView(getContext());
            row.setText(bean.getText());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(16), dp(12), dp(16), dp(12));
            row.setCompoundDrawablePadding(dp(8));
            row.setTextColor(getContext().getColor(i == mCurrentPosition ? R.color.main_color : R.color.textColor_black_333333));
            // The left drawable is the bean's icon when getResId is positive. The right drawable
            // is the unread dot, one drawable instance shared by every marked row.
            row.setCompoundDrawablesWithIntrinsicBounds(bean.getResId() > 0 ? getContext().getDrawable(bean.getResId()) : null,
                    null, bean.getId() != null && mUnreadIds.contains(bean.getId()) ? mUnreadDot : null, null);
            row.setOnClickListener(v -> {
                closeSelectDialog();
                if (mListener != null) mListener.onSelected(position);
            });
            mList.addView(row);
        }
    }

    public void changeDialogStatus() {
        if (getVisibility() == VISIBLE) {
            closeSelectDialog();
        } else {
            // Opening notifies the listener and then calls showUnread; closing always goes through
            // closeSelectDialog.
            setVisibility(VISIBLE);
            if (mListener != null) {
                mListener.onShowOrHide(true);
                mListener.showUnread();
            }
        }
    }

    public void closeSelectDialog() {
        // Returning early when already hidden means onShowOrHide(false) fires only on an actual
        // close.
        if (getVisibility() != VISIBLE) return;
        setVisibility(GONE);
        if (mListener != null) mListener.onShowOrHide(false);
    }

    public interface OnStatusSelectListener {
        void onShowOrHide(boolean isShow);

        void onSelected(int position);

        void showUnread();
    }
}
