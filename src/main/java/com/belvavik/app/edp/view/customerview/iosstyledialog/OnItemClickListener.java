/*
 * Single callback that AlertView invokes, passing itself as o.
 */
package com.belvavik.app.edp.view.customerview.iosstyledialog;

/**
 * Click on an AlertView button: position is the index in the item list, -1 for cancel.
 */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
