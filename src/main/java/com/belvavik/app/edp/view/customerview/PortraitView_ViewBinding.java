/*
 * Binds a PortraitView's text field and circular image field to the views found by id in a source
 * view, and clears both fields on unbind. The one-argument constructor uses the target as its own
 * source, so the target's hierarchy must already contain both ids.
 */
package com.belvavik.app.edp.view.customerview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PortraitView_ViewBinding implements Unbinder {
    private PortraitView target;

    public PortraitView_ViewBinding(PortraitView target) {
        this(target, target);
    }

    public PortraitView_ViewBinding(PortraitView target, View source) {
        this.target = target;

        target.tv_portrait = Utils.findRequiredViewAsType(source, R.id.text_portrait, "field 'tv_portrait'", TextView.class);
        target.iv_portrait = Utils.findRequiredViewAsType(source, R.id.image_portrait, "field 'iv_portrait'", CircleImageView.class);
    }

    @Override
    public void unbind() {
        PortraitView target = this.target;
        // A second unbind throws, because the first one nulls the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_portrait = null;
        target.iv_portrait = null;
    }
}
