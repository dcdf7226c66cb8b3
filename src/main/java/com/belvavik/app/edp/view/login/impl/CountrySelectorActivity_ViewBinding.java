/*
 * Binds CountrySelectorActivity's list, index bar and hint text to views found by id, and clears
 * them again in unbind. No click listeners are set here, so unbind only nulls the three fields.
 */
package com.belvavik.app.edp.view.login.impl;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

public class CountrySelectorActivity_ViewBinding implements Unbinder {
    private CountrySelectorActivity target;

    public CountrySelectorActivity_ViewBinding(CountrySelectorActivity target) {
        // Uses the decor view as the search root, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public CountrySelectorActivity_ViewBinding(CountrySelectorActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_country_selector, "field 'mRecyclerView'", RecyclerView.class);
        target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
        target.mTv = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTv'", TextView.class);
    }

    @Override
    public void unbind() {
        CountrySelectorActivity target = this.target;
        // Guards against a second unbind; the first call drops the target, so a repeat throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mIndexBar = null;
        target.mTv = null;
    }
}
