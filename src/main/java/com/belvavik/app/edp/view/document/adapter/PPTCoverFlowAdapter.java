/*
 * Feeds a cover-flow view with bitmaps loaded from a list of image paths or URLs, one per
 * position. getImage blocks the calling thread until Glide has loaded and scaled the image, and
 * returns null if the wait is interrupted or the load fails.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.belvavik.app.edp.utils.LogUtils;
import com.belvavik.app.edp.view.customerview.imagecoverflow.CoverFlowAdapter;

import java.util.List;
import java.util.concurrent.ExecutionException;

public class PPTCoverFlowAdapter extends CoverFlowAdapter {
    private List<String> mImageList;
    private Context mContext;

    public PPTCoverFlowAdapter(Context context, List<String> images) {
        mContext = context;
        mImageList = images;
    }

    @Override
    public int getCount() {
        return mImageList.size();
    }

    @Override
    public Bitmap getImage(int position) {
        try {
            // get() waits synchronously for a 50x50 target size, so this must be called off the
            // main thread.
            Bitmap bitmap = Glide.with(mContext)
                    .asBitmap()
                    .load(mImageList.get(position))
                    .into(50, 50)
                    .get();

            return bitmap;
        } catch (InterruptedException e) {
            LogUtils.e(e.getMessage());
            // Restores the interrupt flag that the wait cleared, so callers higher up can still
            // see it.
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            LogUtils.e(e.getMessage());
        }

        return null;
    }
}
