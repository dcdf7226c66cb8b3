/*
 * Wraps a platform AlertDialog that is built once in the constructor; the other methods only show,
 * query or close it. Both item clicks and the cancel button pass this AlertView as the listener's
 * first argument.
 */
package com.belvavik.app.edp.view.customerview.iosstyledialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * iOS-style action sheet at the bottom of the screen: destructive items, then other items, then
 * the cancel button. A click reports the item index (cancel is -1) and closes the sheet.
 */
public class AlertView {
    public enum Style {
        ActionSheet
    }

    private final AlertDialog mDialog;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, final OnItemClickListener onItemClickListener) {
        // Indexes count over the joined list, so destructive {"Delete"} plus others {"Edit"} make
        // Edit index 1.
        List<String> items = new ArrayList<>();
        if (destructive != null) items.addAll(Arrays.asList(destructive));
        if (others != null) items.addAll(Arrays.asList(others));
        // msg is used only as the title when title is null; it is never shown beside a title.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title != null ? title : msg)
                .setItems(items.toArray(new String[0]), (d, which) -> {
                    if (onItemClickListener != null) onItemClickListener.onItemClick(this, which);
                });
        // Without cancel text there is no cancel button, so -1 is never reported.
        if (cancel != null) {
            builder.setNegativeButton(cancel, (d, which) -> {
                if (onItemClickListener != null) onItemClickListener.onItemClick(this, -1);
            });
        }
        mDialog = builder.create();
        if (style == Style.ActionSheet && mDialog.getWindow() != null) {
            mDialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public AlertView setCancelable(boolean isCancelable) {
        // One flag controls both the back key and taps outside the sheet.
        mDialog.setCancelable(isCancelable);
        mDialog.setCanceledOnTouchOutside(isCancelable);
        return this;
    }

    public void show() {
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public void dismissImmediately() {
        mDialog.dismiss();
    }
}
