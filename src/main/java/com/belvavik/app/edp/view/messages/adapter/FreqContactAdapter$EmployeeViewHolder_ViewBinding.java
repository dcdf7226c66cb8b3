/*
 * Fills the avatar and name fields of a FreqContactAdapter employee row holder from its item view
 * and clears them again on unbind. The lookups happen in the constructor, and unbind may run only
 * once: it nulls the stored target, and a second call throws IllegalStateException.
 */
package com.belvavik.app.edp.view.messages.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.PortraitView;

public class FreqContactAdapter$EmployeeViewHolder_ViewBinding implements Unbinder {
    private FreqContactAdapter.EmployeeViewHolder target;

    public FreqContactAdapter$EmployeeViewHolder_ViewBinding(
            FreqContactAdapter.EmployeeViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has a different type, and the quoted
        // field name appears in that message.
        target.tivAvatar = Utils.findRequiredViewAsType(source, R.id.tiv_avatar, "field " +
                "'tivAvatar'", PortraitView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    public void unbind() {
        FreqContactAdapter.EmployeeViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tivAvatar = null;
        target.tvName = null;
    }
}
