/*
 * Adds nothing to AlertView: every argument is passed straight through, so items, indexes and the
 * -1 cancel code behave the same.
 */
package com.belvavik.app.edp.view.customerview.iosstyledialog;

import android.content.Context;

/**
 * Action sheet of approval operations (approve, reject, view or delete a linked form).
 */
public class ApprovalAlertView extends AlertView {
    public ApprovalAlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                             Context context, Style style, OnItemClickListener onItemClickListener) {
        super(title, msg, cancel, destructive, others, context, style, onItemClickListener);
    }
}
