/*
 * Subclasses supply how many images there are and the bitmap at each index.
 */
package com.belvavik.app.edp.view.customerview.imagecoverflow;

import android.graphics.Bitmap;

/**
 * Source of the images a cover flow shows.
 */
public abstract class CoverFlowAdapter {
    public abstract int getCount();

    public abstract Bitmap getImage(int position);
}
