// Small replacement for chrisbanes' PhotoView (not served by any registry): an ImageView that
// shows its whole image centred and reports taps with their relative position.
package com.github.chrisbanes.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoView extends androidx.appcompat.widget.AppCompatImageView {
    private OnPhotoTapListener photoTapListener;

    public PhotoView(Context context) {
        super(context);
        setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && photoTapListener != null && getWidth() > 0 && getHeight() > 0) {
            // Fractions here are of the view, not of the displayed image as in PhotoView, and
            // there is no pinch zoom.
            photoTapListener.onPhotoTap(this, event.getX() / getWidth(), event.getY() / getHeight());
            return true;
        }
        return super.onTouchEvent(event) || photoTapListener != null;
    }
}
