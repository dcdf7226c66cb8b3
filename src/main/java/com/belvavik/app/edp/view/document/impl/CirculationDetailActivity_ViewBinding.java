/*
 * Binds the activity's view fields to views found by id under a source view and routes clicks on
 * the send button to clickSend; unbind reverses this. The required lookups raise an error when a
 * view is missing or has the wrong type.
 */
package com.belvavik.app.edp.view.document.impl;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.customerview.smartrefresh.SmartRefreshLayout;

public class CirculationDetailActivity_ViewBinding implements Unbinder {
    private CirculationDetailActivity target;

    /**
     * Kept so unbind can remove the click listener from the send button.
     */
    private View view2131296426;

    public CirculationDetailActivity_ViewBinding(CirculationDetailActivity target) {
        // Uses the window's decor view as the source, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public CirculationDetailActivity_ViewBinding(final CirculationDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_circulation_detail, "field 'mTitle'", TitleView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_circulation_detail, "field 'mRecyclerView'", RecyclerView.class);
        target.smart_wipe = Utils.findRequiredViewAsType(source, R.id.smart_wipe, "field 'smart_wipe'", SmartRefreshLayout.class);
        target.mEtReply = Utils.findRequiredViewAsType(source, R.id.et_input_reply, "field 'mEtReply'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_send_reply, "field 'mBtnSend' and method 'clickSend'");
        target.mBtnSend = Utils.castView(view, R.id.btn_send_reply, "field 'mBtnSend'", Button.class);
        view2131296426 = view;
        // Debouncing listener drops rapid repeated taps, so clickSend does not run twice for one
        // double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickSend(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        CirculationDetailActivity target = this.target;
        // Bindings can be cleared once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mRecyclerView = null;
        target.smart_wipe = null;
        target.mEtReply = null;
        target.mBtnSend = null;

        // Removes the listener so the button no longer calls back into the activity.
        view2131296426.setOnClickListener(null);
        view2131296426 = null;
    }
}
