/*
 * Abstraction for showing an image from a Uri in an ImageView at a requested width and height, and
 * for clearing the memory cache.
 */
package com.belvavik.app.edp.utils;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Activity activity, Uri uri, ImageView imageView, int width, int height);

    void clearMemoryCache();

}
