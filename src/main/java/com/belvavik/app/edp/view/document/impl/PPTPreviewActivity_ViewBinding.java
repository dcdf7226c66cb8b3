/*
 * Fills PPTPreviewActivity's view fields from a root view and wires the back and auto-play buttons
 * to its back and onClick methods; unbind reverses both. The one-argument constructor uses the
 * window's decor view as the root, so setContentView must have run first. Each lookup throws,
 * naming the field, when the id is missing or the view has the wrong type.
 */
package com.belvavik.app.edp.view.document.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class PPTPreviewActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind clears it, so a second unbind throws.
     */
    private PPTPreviewActivity target;

    /**
     * Held only so unbind can detach the two click listeners.
     */
    private View mBackView;
    private View mAutoplayView;

    public PPTPreviewActivity_ViewBinding(PPTPreviewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PPTPreviewActivity_ViewBinding(final PPTPreviewActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_ppt_preview, "field 'mViewPager'", ViewPager.class);
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'back'");
        target.mBack = Utils.castView(view, R.id.iv_back, "field 'mBack'", ImageView.class);
        mBackView = view;
        // DebouncingOnClickListener ignores repeated clicks in quick succession, so a double tap
        // on back reaches back once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back(v);
            }
        });
        target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_auto_play, "field 'mAutoplay' and method 'onClick'");
        target.mAutoplay = Utils.castView(view, R.id.iv_auto_play, "field 'mAutoplay'", ImageView.class);
        mAutoplayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mTitle'", LinearLayout.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgress'", ProgressBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_ppt_thumb, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PPTPreviewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that any later unbind call hits the guard above.
        this.target = null;

        target.mViewPager = null;
        target.mBack = null;
        target.mName = null;
        target.mAutoplay = null;
        target.mTitle = null;
        target.mProgress = null;
        target.mRecyclerView = null;

        // Detaching the listeners drops the references the buttons hold to the activity.
        mBackView.setOnClickListener(null);
        mBackView = null;
        mAutoplayView.setOnClickListener(null);
        mAutoplayView = null;
    }
}
