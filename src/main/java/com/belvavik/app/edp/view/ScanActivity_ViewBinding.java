/*
 * Looks up capture_view as a CameraPreview in the given view, or in the activity's decor view by
 * default, and stores it in mCaptureView. unbind clears that field and throws
 * IllegalStateException if it is called a second time.
 */
package com.belvavik.app.edp.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.yanzhenjie.zbar.camera.CameraPreview;

public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  public ScanActivity_ViewBinding(ScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanActivity_ViewBinding(ScanActivity target, View source) {
    this.target = target;

    target.mCaptureView = Utils.findRequiredViewAsType(source, R.id.capture_view, "field 'mCaptureView'", CameraPreview.class);
  }

  @Override
  public void unbind() {
    ScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCaptureView = null;
  }
}
