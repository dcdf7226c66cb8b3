/*
 * Binds EDRootFragment's layout_root container, the one it replaces folder fragments into, to
 * mContentLayout and clears it on unbind. A second unbind throws because the target reference is
 * already null.
 */
package com.belvavik.app.edp.view.document.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class EDRootFragment_ViewBinding implements Unbinder {
  private EDRootFragment target;

  public EDRootFragment_ViewBinding(EDRootFragment target, View source) {
    this.target = target;

    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mContentLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    EDRootFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLayout = null;
  }
}
