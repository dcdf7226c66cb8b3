/*
 * Fills the avatar and name fields of a ContactAdapter employee row holder from its item view and
 * clears them on unbind. The constructor does every lookup at once; unbind works once only, since
 * it nulls the stored target and a second call throws.
 */
package com.belvavik.app.edp.view.messages.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.PortraitView;

public class ContactAdapter$EmployeeViewHolder_ViewBinding implements Unbinder {
    private ContactAdapter.EmployeeViewHolder target;

    public ContactAdapter$EmployeeViewHolder_ViewBinding(ContactAdapter.EmployeeViewHolder target,
                                                         View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the row or the view is of
        // another type, naming the field in its message.
        target.tivAvatar = Utils.findRequiredViewAsType(source, R.id.tiv_avatar, "field 'tivAvatar'", PortraitView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    public void unbind() {
        ContactAdapter.EmployeeViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tivAvatar = null;
        target.tvName = null;
    }
}
