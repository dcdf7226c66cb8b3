/*
 * Connects SplashActivity's view fields to views found by ID under a root view, and sends
 * skip-button clicks to leapfrogClick. The one-argument constructor uses the window's decor view
 * as that root. Each required lookup throws, naming the field, when the view is absent or of the
 * wrong type. unbind clears the fields and the click listener, and it may run only once.
 */
package com.belvavik.app.edp.view.main.impl;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.ProgressWebView;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * Kept here so unbind can detach the click listener after the activity's own field has been
   * nulled.
   */
  private View leapfrogView;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    target.advert_ll = Utils.findRequiredViewAsType(source, R.id.advert_ll, "field 'advert_ll'", RelativeLayout.class);
    target.webview_loading = Utils.findRequiredViewAsType(source, R.id.webview_loading, "field 'webview_loading'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.leapfrog, "field 'leapfrog' and method 'leapfrogClick'");
    target.leapfrog = Utils.castView(view, R.id.leapfrog, "field 'leapfrog'", Button.class);
    leapfrogView = view;
    // The debouncing listener drops rapid repeat taps, so leapfrogClick does not fire twice for
    // one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leapfrogClick();
      }
    });
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", ProgressWebView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.advert_ll = null;
    target.webview_loading = null;
    target.leapfrog = null;
    target.webview = null;
    target.img = null;

    leapfrogView.setOnClickListener(null);
    leapfrogView = null;
  }
}
