/*
 * Binds ServiceProtocolActivity's mWebView to its layout view and clears the field on unbind. The
 * one-argument form searches the window's decor view, so it must run after setContentView.
 */
package com.belvavik.app.edp.view.user.impl;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class ServiceProtocolActivity_ViewBinding implements Unbinder {
  private ServiceProtocolActivity target;

  public ServiceProtocolActivity_ViewBinding(ServiceProtocolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServiceProtocolActivity_ViewBinding(ServiceProtocolActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_service_protocol, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    // Copied into a local before this.target is nulled so the field can still be cleared; a second
    // call throws.
    ServiceProtocolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
