/*
 * Links the index row holder's tvName field to the tv_index_name view of its item view, and clears
 * it on unbind. unbind nulls the stored target first, so a second call finds nothing and throws.
 */
package com.belvavik.app.edp.view.messages.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class IndexAdapter$IndexViewHolder_ViewBinding implements Unbinder {
    private IndexAdapter.IndexViewHolder target;

    public IndexAdapter$IndexViewHolder_ViewBinding(IndexAdapter.IndexViewHolder target,
                                                    View source) {
        this.target = target;

        // This throws when the row lacks tv_index_name or that view is not a TextView.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_index_name, "field 'tvName'", TextView.class);
    }

    @Override
    public void unbind() {
        IndexAdapter.IndexViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
    }
}
