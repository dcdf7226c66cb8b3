/*
 * Binds the four text views of a SimpleItemView and releases them. The two-argument constructor
 * fills the target's fields from views found under the source view. unbind() clears the fields so
 * the holder no longer keeps the views.
 */
package com.belvavik.app.edp.view.customerview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class SimpleItemView_ViewBinding implements Unbinder {
    private SimpleItemView target;

    /**
     * Looks the views up within the target itself, for when the target is its own root view.
     */
    public SimpleItemView_ViewBinding(SimpleItemView target) {
        this(target, target);
    }

    /**
     * Each lookup fails if the id is missing from the source or the view is not a TextView, so a
     * layout without these ids fails here rather than later.
     */
    public SimpleItemView_ViewBinding(SimpleItemView target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContent'", TextView.class);
        target.mNecessary = Utils.findRequiredViewAsType(source, R.id.tv_necessary, "field 'mNecessary'", TextView.class);
        target.mMask = Utils.findRequiredViewAsType(source, R.id.red_mask, "field 'mMask'", TextView.class);
    }

    @Override
    public void unbind() {
        SimpleItemView target = this.target;
        // Calling unbind a second time throws, because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mContent = null;
        target.mNecessary = null;
        target.mMask = null;
    }
}
