/*
 * Binds PrivatePolicyActivity's single WebView by id and clears it on unbind. The one-argument
 * constructor searches the decor view, so the layout must already be set. A missing id or a
 * non-WebView view throws, and a second unbind throws IllegalStateException.
 */
package com.belvavik.app.edp.view.user.impl;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class PrivatePolicyActivity_ViewBinding implements Unbinder {
    private PrivatePolicyActivity target;

    public PrivatePolicyActivity_ViewBinding(PrivatePolicyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PrivatePolicyActivity_ViewBinding(PrivatePolicyActivity target, View source) {
        this.target = target;

        // Throws at bind time if the layout lacks this id or the view is not a WebView.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_private_policy, "field 'mWebView'", WebView.class);
    }

    @Override
    public void unbind() {
        PrivatePolicyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the field reference is cleared; the WebView itself is not destroyed here.
        target.mWebView = null;
    }
}
