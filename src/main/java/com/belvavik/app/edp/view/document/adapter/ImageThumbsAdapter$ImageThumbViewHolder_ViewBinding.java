/*
 * Binds ImageThumbViewHolder's ivThumb to the iv_thumb view of the item view when constructed,
 * failing if that view is missing or has another type, and clears the reference on unbind.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class ImageThumbsAdapter$ImageThumbViewHolder_ViewBinding implements Unbinder {
    private ImageThumbsAdapter.ImageThumbViewHolder target;

    public ImageThumbsAdapter$ImageThumbViewHolder_ViewBinding(ImageThumbsAdapter.ImageThumbViewHolder target, View view) {
        this.target = target;

        target.ivThumb = Utils.findRequiredViewAsType(view, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
    }

    @Override
    public void unbind() {
        ImageThumbsAdapter.ImageThumbViewHolder target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivThumb = null;
    }
}
