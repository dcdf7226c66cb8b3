/*
 * Finds PersonSelectActivity's seven view fields under a root view by id and type, and unbind sets
 * them back to null; it wires no click listeners. The one-argument form searches the window's
 * decor view, so the layout must already be set.
 */
package com.belvavik.app.edp.view.document.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.TitleView;

public class PersonSelectActivity_ViewBinding implements Unbinder {
    private PersonSelectActivity target;

    public PersonSelectActivity_ViewBinding(PersonSelectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PersonSelectActivity_ViewBinding(PersonSelectActivity target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_person_select, "field 'mTitle'", TitleView.class);
        target.mRvSelected = Utils.findRequiredViewAsType(source, R.id.rv_selected_person, "field 'mRvSelected'", RecyclerView.class);
        target.mSearch = Utils.findRequiredViewAsType(source, R.id.et_search_person, "field 'mSearch'", EditText.class);
        // mEmpty is looked up as a plain View; the others are cast and throw, naming the field, if
        // the type differs.
        target.mEmpty = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmpty'");
        target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", FrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_index, "field 'mRecyclerView'", RecyclerView.class);
        target.select_ll = Utils.findRequiredViewAsType(source, R.id.select_ll, "field 'select_ll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PersonSelectActivity target = this.target;
        // unbind works once: target is cleared first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mRvSelected = null;
        target.mSearch = null;
        target.mEmpty = null;
        target.mLayoutContent = null;
        target.mRecyclerView = null;
        target.select_ll = null;
    }
}
