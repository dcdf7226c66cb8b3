/*
 * Wires CacheActivity's title and its two clear rows to the views of the layout, and routes each
 * row's clicks to the matching clear method; unbind reverses this. Each row view serves both as a
 * field and as a click source, so it is looked up once and then cast to HorizontalItemsView.
 */
package com.belvavik.app.edp.view.user.impl;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.HorizontalItemsView;
import com.belvavik.app.edp.view.customerview.TitleView;

public class CacheActivity_ViewBinding implements Unbinder {
  private CacheActivity target;

  private View view2131296700;

  private View view2131296701;

  public CacheActivity_ViewBinding(CacheActivity target) {
    // Given only the activity, the views are searched under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CacheActivity_ViewBinding(final CacheActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TitleView.class);
    // If the view is missing, the lookup throws, and the description names the field and method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.horzitems_clear_file, "field 'mDownloadCache' and method 'clearFileCache'");
    target.mDownloadCache = Utils.castView(view, R.id.horzitems_clear_file, "field 'mDownloadCache'", HorizontalItemsView.class);
    view2131296700 = view;
    // The click is debounced, so rapid repeat taps are reduced to one call of clearFileCache. The
    // preview row below works the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearFileCache(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.horzitems_clear_online, "field 'mOnlinePreview' and method 'clearOnlineCache'");
    target.mOnlinePreview = Utils.castView(view, R.id.horzitems_clear_online, "field 'mOnlinePreview'", HorizontalItemsView.class);
    view2131296701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearOnlineCache(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CacheActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mDownloadCache = null;
    target.mOnlinePreview = null;

    // Listeners are removed from both stored row views before the references are dropped, so the
    // views no longer call into the activity.
    view2131296700.setOnClickListener(null);
    view2131296700 = null;
    view2131296701.setOnClickListener(null);
    view2131296701 = null;
  }
}
