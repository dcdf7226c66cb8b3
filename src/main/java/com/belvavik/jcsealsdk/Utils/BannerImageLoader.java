/*
 * Banner image loader that turns path into a string with String.valueOf and lets Picasso load it
 * into the view; a null path becomes the text null.
 */
package com.belvavik.jcsealsdk.Utils;

import android.content.Context;
import android.widget.ImageView;

import com.belvavik.jcsealsdk.banner.loader.ImageLoader;
import com.squareup.picasso.Picasso;

/**
 * 章模图片加载（Picasso，使用SealManager设置的客户端）
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Picasso.with(context).load(String.valueOf(path)).into(imageView);
    }
}
