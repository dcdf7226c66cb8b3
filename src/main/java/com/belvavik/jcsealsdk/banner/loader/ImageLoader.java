/*
 * Banner calls createImageView for each page, which gives a plain ImageView unless overridden,
 * then calls displayImage with that page's list entry.
 */
package com.belvavik.jcsealsdk.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Banner的图片加载器
 */
public abstract class ImageLoader {

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
