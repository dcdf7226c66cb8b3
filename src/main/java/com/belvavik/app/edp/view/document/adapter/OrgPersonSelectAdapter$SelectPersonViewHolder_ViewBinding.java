/*
 * Binds the three views of a selectable person row, checkbox, portrait and name, from the row view
 * into the holder's fields by id, and clears them on unbind. The constructor must run before the
 * holder's fields are used, and unbind works only once, because it nulls the stored target and a
 * repeat call throws.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.PortraitView;

public class OrgPersonSelectAdapter$SelectPersonViewHolder_ViewBinding implements Unbinder {

    private OrgPersonSelectAdapter.SelectPersonViewHolder target;

    public OrgPersonSelectAdapter$SelectPersonViewHolder_ViewBinding(OrgPersonSelectAdapter.SelectPersonViewHolder target,
                                                                     View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type throws with the field
        // named, so a layout change shows up as soon as the row is created.
        target.cbSelect = Utils.findRequiredViewAsType(source, R.id.cb_select_person,
                "field 'cbSelect'", CheckBox.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_person_avatar,
                "field 'ivAvatar'", PortraitView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_person_name,
                "field 'tvName'", TextView.class);
    }

    @Override
    public void unbind() {
        OrgPersonSelectAdapter.SelectPersonViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the references lets the row's views be released along with the row.
        target.cbSelect = null;
        target.ivAvatar = null;
        target.tvName = null;
    }
}
