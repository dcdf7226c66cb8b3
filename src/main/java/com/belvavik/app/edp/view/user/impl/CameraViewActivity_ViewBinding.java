/*
 * Connects CameraViewActivity's mCameraView field to the R.id.camera_view view of its layout, and
 * clears that field again on unbind.
 */
package com.belvavik.app.edp.view.user.impl;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjt2325.cameralibrary.JCameraView;
import com.belvavik.app.edp.R;

public class CameraViewActivity_ViewBinding implements Unbinder {

    private CameraViewActivity target;

    public CameraViewActivity_ViewBinding(CameraViewActivity target) {
        // Views are looked up under the window's decor view, so the activity's layout must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    public CameraViewActivity_ViewBinding(CameraViewActivity target, View source) {
        this.target = target;

        // Fails with an exception if source holds no view with this id that is a JCameraView.
        target.mCameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'mCameraView'", JCameraView.class);
    }

    @Override
    public void unbind() {
        CameraViewActivity target = this.target;
        // target was nulled by the first unbind, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCameraView = null;
    }
}
