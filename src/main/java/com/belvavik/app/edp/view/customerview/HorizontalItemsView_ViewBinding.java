/*
 * Connects HorizontalItemsView's bound fields to child views found by id in a source view and
 * routes the checkbox's checked changes into target.mCbChanged. unbind clears those references and
 * the listener, and may be called only once.
 */
package com.belvavik.app.edp.view.customerview;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class HorizontalItemsView_ViewBinding implements Unbinder {
    private HorizontalItemsView target;
    private View cbView;

    public HorizontalItemsView_ViewBinding(HorizontalItemsView target) {
        // Uses the target itself as the view to search for its children.
        this(target, target);
    }

    public HorizontalItemsView_ViewBinding(final HorizontalItemsView target, final View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or has the wrong type; the quoted
        // field name appears in that error.
        target.mIv = Utils.findRequiredViewAsType(source, R.id.iv_horz_items, "field 'mIv'", ImageView.class);
        target.mCiv = Utils.findRequiredViewAsType(source, R.id.civ_horz_items, "field 'mCiv'", PortraitView.class);
        target.mTv = Utils.findRequiredViewAsType(source, R.id.tv_horz_items, "field 'mTv'", TextView.class);
        target.mTvVice = Utils.findRequiredViewAsType(source, R.id.tv_d_horz_items, "field 'mTvVice'", TextView.class);
        target.mIvR = Utils.findRequiredViewAsType(source, R.id.iv_r_horz_items, "field 'mIvR'", ImageView.class);
        target.point = Utils.findRequiredViewAsType(source, R.id.point, "field 'point'", TextView.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_r_horz_items, "field 'mTvRight'", TextView.class);

        // The checkbox is looked up once and kept in cbView so that unbind can later detach its
        // listener.
        cbView = Utils.findRequiredView(source, R.id.cb_horz_items, "field 'mCb' and method 'mCbChanged'"
        );

        target.mCb = Utils.castView(cbView, R.id.cb_horz_items, "field 'mCb'", CheckBox.class);
        ((CompoundButton) cbView).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        target.mCbChanged(buttonView, isChecked);
                    }
                }
        );
        // The divider is kept as a plain View, so no type cast is needed.
        target.divider = Utils.findRequiredView(source, R.id.divider_horz_items, "field 'divider'");
    }

    @Override
    public void unbind() {
        HorizontalItemsView target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the fields so that a repeat call hits the guard above.
        this.target = null;

        target.mIv = null;
        target.mCiv = null;
        target.mTv = null;
        target.mTvVice = null;
        target.mIvR = null;
        target.point = null;
        target.mTvRight = null;
        target.mCb = null;
        target.divider = null;

        ((CompoundButton) cbView).setOnCheckedChangeListener(null);
        cbView = null;
    }

}
