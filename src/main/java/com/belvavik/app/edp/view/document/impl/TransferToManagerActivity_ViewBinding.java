/*
 * Binds the handover screen's title and manager label to TransferToManagerActivity and sends
 * clicks on the select row to selectManager. unbind clears these again and may be called only
 * once.
 */
package com.belvavik.app.edp.view.document.impl;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.TitleView;

public class TransferToManagerActivity_ViewBinding implements Unbinder {
    private TransferToManagerActivity target;

    /**
     * The select row is bound only for its click, with no field, so this reference is what lets
     * unbind detach the listener.
     */
    private View viewSelectManager;

    public TransferToManagerActivity_ViewBinding(TransferToManagerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TransferToManagerActivity_ViewBinding(final TransferToManagerActivity target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_handover_manager, "field 'mTitle'", TitleView.class);
        target.mSelectManager = Utils.findRequiredViewAsType(source, R.id.tv_select_manager, "field 'mSelectManager'", TextView.class);
        View view;
        // The select row id must exist in the layout even though no field holds it, because
        // findRequiredView throws when it is absent.
        view = Utils.findRequiredView(source, R.id.select_manager, "method 'selectManager'");
        viewSelectManager = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectManager(v);
            }
        });
    }

    @Override
    public void unbind() {
        TransferToManagerActivity target = this.target;
        // A repeated unbind throws instead of running silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mSelectManager = null;

        viewSelectManager.setOnClickListener(null);
        viewSelectManager = null;
    }
}
