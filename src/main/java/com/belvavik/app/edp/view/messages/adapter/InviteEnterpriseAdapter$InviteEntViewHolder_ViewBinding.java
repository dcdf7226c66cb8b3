/*
 * Fills the logo, name, content and button fields of an InviteEnterpriseAdapter row holder from
 * its item view, and clears all four on unbind. The constructor finds each view by its row id;
 * unbind nulls the stored target before clearing, so calling it a second time throws
 * IllegalStateException.
 */
package com.belvavik.app.edp.view.messages.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class InviteEnterpriseAdapter$InviteEntViewHolder_ViewBinding implements Unbinder {
    private InviteEnterpriseAdapter.InviteEntViewHolder target;

    public InviteEnterpriseAdapter$InviteEntViewHolder_ViewBinding(
            InviteEnterpriseAdapter.InviteEntViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if its id is missing from
        // viewholder_invite_ent or the view has another type.
        target.logol = Utils.findRequiredViewAsType(source, R.id.logol_invite_ent_vh, "field 'logol'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name_invite_ent_vh, "field 'name'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content_invite_ent_vh, "field 'content'", TextView.class);
        target.btn = Utils.findRequiredViewAsType(source, R.id.btn_invite_ent_vh, "field 'btn'", Button.class);
    }

    @Override
    public void unbind() {
        InviteEnterpriseAdapter.InviteEntViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.logol = null;
        target.name = null;
        target.content = null;
        target.btn = null;
    }
}
