/*
 * Wires AboutActivity's five view fields and three click targets to the views found under a source
 * view. The one-argument constructor searches the window's decor view, so it must run after
 * setContentView, or the required lookups throw. unbind nulls the fields and detaches each
 * listener, and throws if it is called twice.
 */
package com.belvavik.app.edp.view.user.impl;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.HorizontalItemsView;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View privatePolicyClickView;
  private View serviceProtocolClickView;
  private View checkVersionClickView;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // Delegates with the decor view as the search root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.version, "field 'mVersion'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.service_phone, "field 'mPhone'", HorizontalItemsView.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.service_mail, "field 'mEmail'", HorizontalItemsView.class);
    // This view is both stored in a field and given a click listener, so it is cast after lookup.
    view = Utils.findRequiredView(source, R.id.private_policy, "field 'mPrivatePolicy' and method 'viewPrivatePolicy'");
    target.mPrivatePolicy = Utils.castView(view, R.id.private_policy, "field 'mPrivatePolicy'", HorizontalItemsView.class);
    privatePolicyClickView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewPrivatePolicy(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_protocol, "field 'mServiceProtocol' and method 'viewServiceProtocol'");
    target.mServiceProtocol = Utils.castView(view, R.id.service_protocol, "field 'mServiceProtocol'", HorizontalItemsView.class);
    serviceProtocolClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewServiceProtocol(p0);
      }
    });
    // check_version is only clicked, never stored, so it is looked up without a cast.
    view = Utils.findRequiredView(source, R.id.check_version, "method 'clickOnCheckVersion'");
    // Held only so unbind can clear its listener.
    checkVersionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnCheckVersion(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVersion = null;
    target.mPhone = null;
    target.mEmail = null;
    target.mPrivatePolicy = null;
    target.mServiceProtocol = null;

    privatePolicyClickView.setOnClickListener(null);
    privatePolicyClickView = null;
    serviceProtocolClickView.setOnClickListener(null);
    serviceProtocolClickView = null;
    checkVersionClickView.setOnClickListener(null);
    checkVersionClickView = null;
  }
}
