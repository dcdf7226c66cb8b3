/*
 * Rebuilds, on every show call, a vertical column of text rows from the last items given. It
 * displays them as a focusable popup anchored to the activity window at a point. A row whose text
 * equals the check text is coloured main_color. Tapping any row dismisses the popup and then
 * reports that row's index. items, setCheckTextString and setOnItemClickListener take effect at
 * the next show.
 */
package com.belvavik.app.edp.view.customerview;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvavik.app.edp.R;

/**
 * Small popup menu of text items shown at a touch point; the item matching the check text is
 * drawn in the main colour.
 */
public class FloatMenu extends PopupWindow {
    private final Activity mActivity;
    private final LinearLayout mLayout;
    private String[] mItems = new String[0];
    private String mCheckText;
    private OnItemClickListener mListener;

    public FloatMenu(Activity activity) {
        super(activity);
        mActivity = activity;
        mLayout = new LinearLayout(activity);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setBackgroundResource(R.drawable.shape_rounded_border_bg);
        setContentView(mLayout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is set, here fully transparent, so that outside touches can
        // dismiss the popup; the visible background comes from the layout's rounded border.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void items(String... items) {
        mItems = items;
    }

    public void setCheckTextString(String checkText) {
        mCheckText = checkText;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void show(Point point) {
        mLayout.removeAllViews();
        // 12 dp converted to pixels for the current density, with twice that on the left and
        // right. At density 1.5, rows get 36 px horizontal and 18 px vertical padding.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mActivity.getResources().getDisplayMetrics());
        for (int i = 0; i < mItems.length; i++) {
            final int index = i;
            TextView tv = new TextView(mActivity);
            tv.setText(mItems[i]);
            tv.setPadding(pad * 2, pad, pad * 2, pad);
            // equals is called on the item, so a null check text highlights no row.
            tv.setTextColor(mActivity.getColor(mItems[i].equals(mCheckText) ? R.color.main_color : R.color.textColor_black_333333));
            tv.setOnClickListener(v -> {
                // The popup is dismissed before the listener runs, and index is the row's position
                // in the items array.
                dismiss();
                if (mListener != null) mListener.onClick(v, index);
            });
            mLayout.addView(tv);
        }
        // With TOP | START gravity, point.x and point.y are offsets from the window's top-left
        // corner.
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.TOP | Gravity.START, point.x, point.y);
    }

    public interface OnItemClickListener {
        void onClick(View v, int position);
    }
}
