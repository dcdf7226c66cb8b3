/*
 * Attaches ApprovalSettingActivity's single click target under the given source view and routes
 * its clicks to onClick. The one-argument constructor uses the window's decor view, so it needs
 * setContentView to have run first. unbind detaches the listener once and throws on a second call.
 */
package com.belvavik.app.edp.view.user.impl;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class ApprovalSettingActivity_ViewBinding implements Unbinder {
  private ApprovalSettingActivity target;

  private View setApprovalPswView;

  public ApprovalSettingActivity_ViewBinding(ApprovalSettingActivity target) {
    // The decor view is the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ApprovalSettingActivity_ViewBinding(final ApprovalSettingActivity target, View source) {
    this.target = target;

    View view;
    // Throws if set_approval_psw is absent from the layout.
    view = Utils.findRequiredView(source, R.id.set_approval_psw, "method 'onClick'");
    setApprovalPswView = view;
    // Debounced, so a double tap opens only one password screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ApprovalSettingActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    setApprovalPswView.setOnClickListener(null);
    setApprovalPswView = null;
  }
}
