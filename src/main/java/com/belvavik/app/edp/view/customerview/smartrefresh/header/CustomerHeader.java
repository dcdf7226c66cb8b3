/*
 * Spinner colour scheme holding only the app's main colour, in place of MaterialHeader's three.
 */
package com.belvavik.app.edp.view.customerview.smartrefresh.header;

import android.content.Context;

import com.belvavik.app.edp.R;

/**
 * The app's refresh header: the circle spinner in the main colour.
 */
public class CustomerHeader extends MaterialHeader {
    public CustomerHeader(Context context) {
        super(context);
        mColors = new int[]{context.getColor(R.color.main_color)};
    }
}
