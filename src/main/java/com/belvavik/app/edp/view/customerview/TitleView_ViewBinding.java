/*
 * Fills a TitleView's annotated fields with views found by id, and later clears them. Only the
 * back label gets a click handler, which forwards to TitleView.back. The view holding that handler
 * is kept in titleBackView so unbind can detach it.
 */
package com.belvavik.app.edp.view.customerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class TitleView_ViewBinding implements Unbinder {
    private TitleView target;

    /**
     * The view is kept only so unbind can remove its click listener.
     */
    private View titleBackView;

    public TitleView_ViewBinding(TitleView target) {
        this(target, target);
    }

    public TitleView_ViewBinding(final TitleView target, View source) {
        this.target = target;

        View view;
        // The lookup and the cast are separate steps because the same view serves both as the
        // field and as the click source. Either step throws if the id is missing or the type is
        // wrong.
        view = Utils.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'back'");
        target.mTitleBack = Utils.castView(view, R.id.title_back, "field 'mTitleBack'", TextView.class);
        titleBackView = view;
        // The debouncing listener drops clicks that arrive right after a handled one, so a quick
        // double tap does not call back twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.back(clicked);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_only, "field 'mTvTitle'", TextView.class);
        target.mTvLeftOfIbRight = Utils.findRequiredViewAsType(source, R.id.tv_leftof_ib_right, "field 'mTvLeftOfIbRight'", TextView.class);
        target.mLayoutCenter = Utils.findRequiredViewAsType(source, R.id.title_center_layout, "field 'mLayoutCenter'", LinearLayout.class);
        target.mTitleUp = Utils.findRequiredViewAsType(source, R.id.title_with_company, "field 'mTitleUp'", TextView.class);
        target.mTitleDown = Utils.findRequiredViewAsType(source, R.id.title_company, "field 'mTitleDown'", TextView.class);
        target.mIbRight = Utils.findRequiredViewAsType(source, R.id.ib_right, "field 'mIbRight'", ImageView.class);
        target.mIbRightSecond = Utils.findRequiredViewAsType(source, R.id.ib_right_second, "field 'mIbRightSecond'", ImageView.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    }

    @Override
    public void unbind() {
        TitleView target = this.target;
        // Calling unbind a second time throws, because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBack = null;
        target.mTvTitle = null;
        target.mTvLeftOfIbRight = null;
        target.mLayoutCenter = null;
        target.mTitleUp = null;
        target.mTitleDown = null;
        target.mIbRight = null;
        target.mIbRightSecond = null;
        target.mTvRight = null;

        // Detaching the listener drops its reference to target, and titleBackView is then cleared
        // too.
        titleBackView.setOnClickListener(null);
        titleBackView = null;
    }
}
