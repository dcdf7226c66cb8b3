/*
 * Binds the share row's avatar, name text, date text and checkbox from the row view into the
 * holder's fields by id, and releases them on unbind. Each lookup throws with the field named if
 * its id is missing or the view has another type. Unbind works once and then throws, because the
 * stored target is already null.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.PortraitView;

public class OtherShareNodeAdapter$ShareNodeViewHolder_ViewBinding implements Unbinder {

    private OtherShareNodeAdapter.ShareNodeViewHolder target;

    public OtherShareNodeAdapter$ShareNodeViewHolder_ViewBinding(OtherShareNodeAdapter.ShareNodeViewHolder target,
                                                                 View source) {
        this.target = target;

        target.avatar = Utils.findRequiredViewAsType(source, R.id.pv_avatar, "field 'avatar'",
                PortraitView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_document_name,
                "field 'tvName'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_document_date,
                "field 'tvDate'", TextView.class);
        target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check,
                "field 'cbCheck'", CheckBox.class);
    }

    @Override
    public void unbind() {
        OtherShareNodeAdapter.ShareNodeViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target first means a second unbind fails the check above instead of running
        // again.
        this.target = null;

        // Dropping these references lets the row's views be released with the row.
        target.avatar = null;
        target.tvName = null;
        target.tvDate = null;
        target.cbCheck = null;
    }
}
