/*
 * Callback with one object argument, called on dismissal.
 */
package com.belvavik.app.edp.view.customerview.iosstyledialog;

public interface OnDismissListener {
    void onDismiss(Object o);
}
