/*
 * Array adapter of tab titles on the platform's one-line list item, whose text layout changes with
 * the mode.
 */
package com.belvavik.app.edp.view.login.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;


/**
 * Tab titles; in mode 1 (scrolling tabs) each title stays on one line and is ellipsized.
 */
public class ScrollTabsAdapter extends ArrayAdapter<String> {
    private int mMode;

    public ScrollTabsAdapter(Context context) {
        // That layout's root is a TextView, which the cast in getView relies on.
        super(context, android.R.layout.simple_list_item_1);
    }

    public void setMode(int mode) {
        mMode = mode;
        // Visible rows are bound again so the new mode takes effect at once.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        // Both settings are applied on every bind because rows are recycled. Any mode other than 1
        // lets the text wrap with no ellipsis.
        view.setSingleLine(mMode == 1);
        view.setEllipsize(mMode == 1 ? TextUtils.TruncateAt.END : null);
        return view;
    }
}
