/*
 * Image carousel built on an inner ViewPager. Callers chain setImageLoader, setImages and
 * optionally setOnPageChangeListener, then call start. start builds the adapter for the current
 * image list, jumps to the first image and schedules auto play. The loader must be set before
 * start, because every page is created through it. With more than one image, an extra page at each
 * end lets the carousel wrap around, and toRealPosition turns pager pages into image indexes for
 * the outside listener.
 */
package com.belvavik.jcsealsdk.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belvavik.jcsealsdk.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：多于一张时首尾各加一页循环滑动，页码 1..n 对应第 0..n-1 张；
 * 回调给外部的 onPageSelected 为图片下标
 */
public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener {
    private static final long DELAY = 3000;

    private final ViewPager mPager;
    private final List<Object> mImages = new ArrayList<>();
    private ImageLoader mImageLoader;
    private ViewPager.OnPageChangeListener mListener;
    private boolean mAutoPlay = true;

    /**
     * Advances one page every DELAY ms and then reposts itself; it stops once auto play is off or
     * there is at most one image. Reaching the extra last page lets onPageScrollStateChanged jump
     * back to page 1.
     */
    private final Runnable mPlay = new Runnable() {
        @Override
        public void run() {
            if (mAutoPlay && mImages.size() > 1) {
                mPager.setCurrentItem(mPager.getCurrentItem() + 1);
                postDelayed(this, DELAY);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPager.addOnPageChangeListener(this);
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> images) {
        mImages.clear();
        mImages.addAll(images);
        return this;
    }

    public Banner start() {
        // loop is fixed when start runs, so images set later need another start call before the
        // page count changes.
        final boolean loop = mImages.size() > 1;
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // With 3 images the pager has 5 pages: page 0 repeats image 2 and page 4 repeats
                // image 0.
                return loop ? mImages.size() + 2 : mImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = mImageLoader.createImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                mImageLoader.displayImage(getContext(), mImages.get(toRealPosition(position)), imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        setPosition(1);
        isAutoPlay(mAutoPlay);
        return this;
    }

    /**
     * @param position 页码，1 为第一张
     */
    public Banner setPosition(int position) {
        // Without the extra pages the page number shifts down by one, so position 1 still means
        // the first image.
        mPager.setCurrentItem(mImages.size() > 1 ? position : position - 1, false);
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        // Removing any pending run first keeps repeated calls from stacking several timers.
        removeCallbacks(mPlay);
        if (autoPlay) {
            postDelayed(mPlay, DELAY);
        }
        return this;
    }

    public Banner setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
        return this;
    }

    private int toRealPosition(int position) {
        int count = mImages.size();
        // With 3 images, page 0 maps to (0 - 1 + 3) % 3 = 2 and page 4 maps to 0; with a single
        // image or an empty list, the page itself is used as the index.
        return count > 1 ? (position - 1 + count) % count : position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (mListener != null) {
            mListener.onPageSelected(toRealPosition(position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        int count = mImages.size();
        if (state == ViewPager.SCROLL_STATE_IDLE && count > 1) {
            int current = mPager.getCurrentItem();
            // Once a swipe settles on an extra page, the pager jumps without animation to the real
            // page that shows the same image. With 3 images, page 0 goes to 3 and page 4 goes to
            // 1.
            if (current == 0) {
                mPager.setCurrentItem(count, false);
            } else if (current == count + 1) {
                mPager.setCurrentItem(1, false);
            }
        }
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
