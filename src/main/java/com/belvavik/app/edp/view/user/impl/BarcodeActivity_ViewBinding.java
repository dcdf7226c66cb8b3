/*
 * Looks up BarcodeActivity's single ImageView under the source view, using the decor view when no
 * source is given. unbind nulls that field and throws IllegalStateException if it is called a
 * second time.
 */
package com.belvavik.app.edp.view.user.impl;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class BarcodeActivity_ViewBinding implements Unbinder {
  private BarcodeActivity target;

  public BarcodeActivity_ViewBinding(BarcodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BarcodeActivity_ViewBinding(BarcodeActivity target, View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.iv_barcode, "field 'mImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    BarcodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
  }
}
