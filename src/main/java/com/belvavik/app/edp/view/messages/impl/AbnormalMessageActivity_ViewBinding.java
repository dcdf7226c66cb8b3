/*
 * Fills the four @BindView fields of AbnormalMessageActivity by looking up their ids and clears
 * them again in unbind. The one-argument constructor searches the window's decor view, so
 * setContentView in initView must already have run. ButterKnife's findRequired lookups throw when
 * an id is missing or the view has another type.
 */
package com.belvavik.app.edp.view.messages.impl;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.EmptyRecyclerView;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.customerview.smartrefresh.SmartRefreshLayout;

public class AbnormalMessageActivity_ViewBinding implements Unbinder {
    private AbnormalMessageActivity target;

    @UiThread
    public AbnormalMessageActivity_ViewBinding(AbnormalMessageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AbnormalMessageActivity_ViewBinding(AbnormalMessageActivity target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TitleView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'mRecyclerView'", EmptyRecyclerView.class);
        target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    }

    @Override
    public void unbind() {
        AbnormalMessageActivity target = this.target;
        // target is nulled below, so a second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases the view references so the activity no longer holds them.
        target.mTitle = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mEmptyView = null;
    }
}
