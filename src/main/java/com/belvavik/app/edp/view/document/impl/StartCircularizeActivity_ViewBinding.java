/*
 * Binds the circulation-start screen's views to fields of StartCircularizeActivity and routes its
 * clicks. The constructor looks up each view by id and fails at once if a required one is missing.
 * Both the theme and objects items send clicks to clickHorzitems, so that method tells them apart
 * by the view it receives. The attachment area sends clicks to clickAttachment. unbind reverses
 * all of this, nulling the fields and removing the listeners, and it can succeed only once per
 * binding.
 */
package com.belvavik.app.edp.view.document.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.HorizontalItemsView;
import com.belvavik.app.edp.view.customerview.TitleView;

/**
 * @description 发起传阅界面
 */
public class StartCircularizeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private StartCircularizeActivity target;

    /**
     * Views that got click listeners are kept here so unbind can detach those listeners after the
     * target's fields are cleared.
     */
    private View viewHorzitemsTheme;
    private View viewHorzitemsObjects;
    private View viewAttachment;

    public StartCircularizeActivity_ViewBinding(StartCircularizeActivity target) {
        // Binds against the window's decor view, so the activity's content must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public StartCircularizeActivity_ViewBinding(final StartCircularizeActivity target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_startcc, "field 'mTitle'", TitleView.class);
        View view;
        // The view is looked up once as a plain View, then cast, because it serves both as a field
        // and as a click source.
        view = Utils.findRequiredView(source, R.id.horzitems_theme_startcc, "field 'mThemeView' and method 'clickHorzitems'");
        target.mThemeView = Utils.castView(view, R.id.horzitems_theme_startcc, "field 'mThemeView'", HorizontalItemsView.class);
        viewHorzitemsTheme = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession, so a fast
        // double tap triggers one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickHorzitems(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.horzitems_objects_startcc, "field 'mObjectsView' and method 'clickHorzitems'");
        target.mObjectsView = Utils.castView(view, R.id.horzitems_objects_startcc, "field 'mObjectsView'", HorizontalItemsView.class);
        viewHorzitemsObjects = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickHorzitems(v);
            }
        });
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_input_startcc, "field 'mEditText'", EditText.class);
        target.mLength = Utils.findRequiredViewAsType(source, R.id.length_startcc, "field 'mLength'", TextView.class);
        // The attachment view is cast to LinearLayout; if the layout declares another type under
        // this id, the cast fails here rather than later.
        view = Utils.findRequiredView(source, R.id.attachment_startcc, "field 'mAttachment' and method 'clickAttachment'");
        target.mAttachment = Utils.castView(view, R.id.attachment_startcc, "field 'mAttachment'", LinearLayout.class);
        viewAttachment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAttachment(v);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_startcc, "field 'mRecyclerView'", RecyclerView.class);
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout_rv, "field 'mLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        StartCircularizeActivity target = this.target;
        // A second unbind finds target already null and throws, which stops listeners from being
        // cleared twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mThemeView = null;
        target.mObjectsView = null;
        target.mEditText = null;
        target.mLength = null;
        target.mAttachment = null;
        target.mRecyclerView = null;
        target.mLayout = null;

        // Listeners are removed from the views themselves, since the views can outlive this
        // binding.
        viewHorzitemsTheme.setOnClickListener(null);
        viewHorzitemsTheme = null;
        viewHorzitemsObjects.setOnClickListener(null);
        viewHorzitemsObjects = null;
        viewAttachment.setOnClickListener(null);
        viewAttachment = null;
    }
}
