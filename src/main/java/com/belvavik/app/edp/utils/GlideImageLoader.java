/*
 * Loads images with Glide. Two static helpers for general views skip loads for a finishing or
 * destroyed activity. The ImageLoader implementation for the picker remembers the application
 * context so clearMemoryCache can reach Glide's memory cache.
 */
package com.belvavik.app.edp.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideImageLoader implements ImageLoader {

    private Context appContext;

    public static void loadImage(Activity activity, Object model, ImageView imageView) {
        // Glide.with refuses a destroyed activity, so such loads are dropped silently instead.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        Glide.with(activity).load(model).dontAnimate().into(imageView);
    }

    public static void loadImage(Activity activity, String url, ImageView imageView, int resId) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        Glide.with(activity).load(url).placeholder(resId).error(resId).dontAnimate().into(imageView);
    }

    @Override
    public void displayImage(Activity activity, Uri uri, ImageView imageView, int width, int height) {
        // clearMemoryCache does nothing until this has run at least once.
        appContext = activity.getApplicationContext();
        // Decodes at width by height and center-crops to fill the view.
        Glide.with(activity).load(uri).override(width, height).centerCrop().into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        if (appContext != null) Glide.get(appContext).clearMemory();
    }
}
