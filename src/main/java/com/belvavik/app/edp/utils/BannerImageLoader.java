/*
 * Hands banner images to Glide, which loads whatever path object it accepts into the given
 * ImageView.
 */
package com.belvavik.app.edp.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class BannerImageLoader extends com.belvavik.jcsealsdk.banner.loader.ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
