/*
 * Text bar at the bottom of SmartRefreshLayout, centred and padded, showing a loading or
 * no-more-data message. It starts hidden, and the layout shows it during load-more.
 */
package com.belvavik.app.edp.view.customerview.smartrefresh.footer;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.belvavik.app.edp.R;

/**
 * Bar shown at the bottom of a refresh layout while more items load, or when there are no more.
 */
public class CustomerFooter extends AppCompatTextView {
    public CustomerFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 12 dp converted to pixels: at density 2.0 this is 24 px.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        setBackgroundColor(context.getColor(R.color.white));
        setTextColor(context.getColor(R.color.textColor_grey_999999));
        setNoMoreData(false);
        setVisibility(GONE);
    }

    public void setNoMoreData(boolean noMoreData) {
        setText(noMoreData ? R.string.footer_no_more_data : R.string.footer_loading);
    }
}
