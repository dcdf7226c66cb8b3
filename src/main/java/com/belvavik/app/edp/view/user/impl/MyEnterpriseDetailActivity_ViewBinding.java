/*
 * Binds the views of MyEnterpriseDetailActivity by id from a source view and clears them again on
 * unbind. The one-argument constructor uses the window's decor view, so it must run after
 * setContentView has inflated the layout. Each lookup uses findRequiredViewAsType, which throws
 * when the id is missing or the view has another type, and the quoted field name appears in that
 * message. No click listeners are attached here. Only the title bar listener is set, later, in
 * initData.
 */
package com.belvavik.app.edp.view.user.impl;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.HorizontalItemsView;
import com.belvavik.app.edp.view.customerview.TitleView;

public class MyEnterpriseDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind. Null afterwards marks the bindings as cleared.
     */
    private MyEnterpriseDetailActivity target;

    /**
     * Uses the decor view as the search root, so any view in the activity's window can be found.
     */
    public MyEnterpriseDetailActivity_ViewBinding(MyEnterpriseDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyEnterpriseDetailActivity_ViewBinding(MyEnterpriseDetailActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.entName = Utils.findRequiredViewAsType(source, R.id.ent_name, "field 'entName'", HorizontalItemsView.class);
        target.entBarCode = Utils.findRequiredViewAsType(source, R.id.ent_barcode, "field 'entBarCode'", HorizontalItemsView.class);
        target.entCode = Utils.findRequiredViewAsType(source, R.id.ent_code, "field 'entCode'", HorizontalItemsView.class);
        target.entAbbrName = Utils.findRequiredViewAsType(source, R.id.ent_abbr_name, "field 'entAbbrName'", HorizontalItemsView.class);
        target.entIndustry = Utils.findRequiredViewAsType(source, R.id.ent_industry, "field 'entIndustry'", HorizontalItemsView.class);
        target.entContact = Utils.findRequiredViewAsType(source, R.id.ent_contact, "field 'entContact'", HorizontalItemsView.class);
        target.entPhone = Utils.findRequiredViewAsType(source, R.id.ent_phone, "field 'entPhone'", HorizontalItemsView.class);
        target.entEmail = Utils.findRequiredViewAsType(source, R.id.ent_email, "field 'entEmail'", HorizontalItemsView.class);
        target.entHomePage = Utils.findRequiredViewAsType(source, R.id.ent_home_page, "field 'entHomePage'", HorizontalItemsView.class);
        target.entCity = Utils.findRequiredViewAsType(source, R.id.ent_city, "field 'entCity'", HorizontalItemsView.class);
        target.entAddress = Utils.findRequiredViewAsType(source, R.id.ent_address, "field 'entAddress'", HorizontalItemsView.class);
        target.entPostCode = Utils.findRequiredViewAsType(source, R.id.ent_postcode, "field 'entPostCode'", HorizontalItemsView.class);
    }

    @Override
    public void unbind() {
        MyEnterpriseDetailActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each bound field on the activity is set to null, so any later use of a view after unbind
        // fails fast with a NullPointerException.
        target.titleView = null;
        target.entName = null;
        target.entBarCode = null;
        target.entCode = null;
        target.entAbbrName = null;
        target.entIndustry = null;
        target.entContact = null;
        target.entPhone = null;
        target.entEmail = null;
        target.entHomePage = null;
        target.entCity = null;
        target.entAddress = null;
        target.entPostCode = null;
    }
}
