/*
 * Binds OriginalImageActivity's title bar, image view and refresh layout by id, and clears them on
 * unbind. The single-argument constructor searches the activity window's decor view, so the
 * content layout must already be set, or the required lookups throw. Unbinding nulls the target
 * first, so it works only once.
 */
package com.belvavik.app.edp.view.messages.impl;

import android.view.View;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.TitleView;

public class OriginalImageActivity_ViewBinding implements Unbinder {
  private OriginalImageActivity target;

  public OriginalImageActivity_ViewBinding(OriginalImageActivity target) {
    // getWindow().getDecorView() is the whole window's root, so views anywhere in the activity's
    // layout are found.
    this(target, target.getWindow().getDecorView());
  }

  public OriginalImageActivity_ViewBinding(OriginalImageActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TitleView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mImage'", ImageView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OriginalImageActivity target = this.target;
    // A second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mImage = null;
    target.mRefreshLayout = null;
  }
}
