/*
 * Binds MyFavoriteRootFragment's content FrameLayout to its view by id and clears it on unbind.
 */
package com.belvavik.app.edp.view.document.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class MyFavoriteRootFragment_ViewBinding implements Unbinder {
  private MyFavoriteRootFragment target;

  public MyFavoriteRootFragment_ViewBinding(MyFavoriteRootFragment target, View source) {
    this.target = target;

    // The container is required; a layout without this id fails the binding.
    target.mContentLayout = 
        Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mContentLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MyFavoriteRootFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws because target is already cleared.
    this.target = null;

    target.mContentLayout = null;
  }
}
