/*
 * Wires the org row holder's name field to the TextView with id org_name in the row view, through
 * ButterKnife's required lookup, and clears it again on unbind.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class OrgPersonSelectAdapter$OrgViewHolder_ViewBinding implements Unbinder {

    private OrgPersonSelectAdapter.OrgViewHolder target;

    public OrgPersonSelectAdapter$OrgViewHolder_ViewBinding(OrgPersonSelectAdapter.OrgViewHolder target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.org_name, "field 'tvName'",
                TextView.class);
    }

    @Override
    public void unbind() {
        OrgPersonSelectAdapter.OrgViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored target makes any later unbind fail the check above rather than clear
        // the holder twice.
        this.target = null;

        target.tvName = null;
    }
}
