/*
 * Callback for a click on a list item with its data and position.
 */
package com.belvavik.app.edp.base;

/**
 * 列表点击事件
 *
 */
public interface OnRVItemClickListener {
    void onItemClick(Object data, int position);
}
