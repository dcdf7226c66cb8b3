/*
 * Binds mContentLayout to the layout_root view of the source view, and the required lookup fails
 * when the view is missing or of another type; unbind clears the field and the target, and a
 * second call throws.
 */
package com.belvavik.app.edp.view.document.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class NetDiskRootFragment_ViewBinding implements Unbinder {
  private NetDiskRootFragment target;

  public NetDiskRootFragment_ViewBinding(NetDiskRootFragment target, View source) {
    this.target = target;

    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mContentLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    NetDiskRootFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLayout = null;
  }
}
