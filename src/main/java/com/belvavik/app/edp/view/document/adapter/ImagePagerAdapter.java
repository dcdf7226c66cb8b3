/*
 * Supplies a ViewPager with one full-size page per string in the list, each inflated from a layout
 * holding an image and a progress bar. Glide loads the string into the image, and the bar is
 * hidden once the image is ready. Taps on an image report that page's index to a listener, which
 * is read on each click and so may be set at any time.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belvavik.app.edp.R;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * Held by reference, not copied: getCount and instantiateItem read it directly, so its size
     * must not change without notifying the pager.
     */
    private List<String> mImageList;
    private OnImageClickListener mOnImageClickListener;

    public interface OnImageClickListener {
        void onImageClick(int position);
    }

    /**
     * 构造函数
     */
    public ImagePagerAdapter(Context context, List<String> data) {
        this.mContext = context;
        this.mImageList = data;
    }

    @Override
    public int getCount() {
        return mImageList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FrameLayout layout = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_ppt_preview, container, false);
        final ImageView imageView = (ImageView) layout.findViewById(R.id.iv_ppt);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener is set; position is the page index captured
                // when this page was built.
                if (mOnImageClickListener != null)
                    mOnImageClickListener.onImageClick(position);
            }
        });
        final ProgressBar bar = (ProgressBar) layout.findViewById(R.id.progress_bar);
        // Caches both source and transformed images on disk, and shows a reduced 0.3-size version
        // first while the full image loads.
        Glide.with(mContext)
                .load(mImageList.get(position))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide apply its default failure handling; the
                        // progress bar stays visible.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        bar.setVisibility(View.GONE);
                        // Returning false lets Glide still set the drawable on the ImageView.
                        return false;
                    }
                })
                .thumbnail(0.3f)
                .into(imageView);
        container.addView(layout);
        return layout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated layout itself as the page key, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.mOnImageClickListener = listener;
    }
}
