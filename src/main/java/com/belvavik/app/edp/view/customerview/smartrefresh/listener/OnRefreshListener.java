/*
 * Called by SmartRefreshLayout on a user's pull-down or on autoRefresh.
 */
package com.belvavik.app.edp.view.customerview.smartrefresh.listener;


import com.belvavik.app.edp.view.customerview.smartrefresh.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
