// Small replacement for chrisbanes' PhotoView (not served by any registry): a tap on the photo,
// with its position as a fraction of the view.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
