/*
 * Hands the refresh and load-more listeners the layout that called them, as a ViewGroup.
 */
package com.belvavik.app.edp.view.customerview.smartrefresh.api;

import android.view.ViewGroup;

/**
 * What refresh and load-more listeners get: the layout that called them.
 */
public interface RefreshLayout {
    ViewGroup getLayout();
}
