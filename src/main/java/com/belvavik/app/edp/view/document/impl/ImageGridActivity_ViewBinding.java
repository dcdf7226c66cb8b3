/*
 * ButterKnife view binding for ImageGridActivity: the constructor looks up the title and grid
 * views by id in the source view, which defaults to the window's decor view, and stores them in
 * the activity's fields. unbind nulls those fields again.
 */
package com.belvavik.app.edp.view.document.impl;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.TitleView;

public class ImageGridActivity_ViewBinding implements Unbinder {
  private ImageGridActivity target;

  public ImageGridActivity_ViewBinding(ImageGridActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImageGridActivity_ViewBinding(ImageGridActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_image_grid, "field 'mTitle'", TitleView.class);
    target.mGvImage = Utils.findRequiredViewAsType(source, R.id.gv_images, "field 'mGvImage'", GridView.class);
  }

  @Override
  public void unbind() {
    ImageGridActivity target = this.target;
    // A second unbind throws IllegalStateException because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mGvImage = null;
  }
}
