/*
 * A horizontal scrubber that shows a row of at most eight thumbnails sampled from an image list,
 * with one enlarged image that follows a finger dragged across the row, all loaded through Glide.
 * setImageList samples the list into mBackgroundList and calls initImageView, which rebuilds the
 * children and computes the step mSingleX and the row start mFirstLeft. onLayout places the
 * thumbnails from those values, while the enlarged view is positioned only by direct layout()
 * calls. onTouchEvent and setCurBigPicPosition map an index to a left edge, so setImageList must
 * have run with at least two images first.
 */
package com.belvavik.app.edp.view.customerview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belvavik.app.edp.common.TApplication;
import com.belvavik.app.edp.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：图片导航view
 *
 */
public class ImageNavigationView extends ViewGroup {

    private static final String TAG = "ImageNavigationView";
    /**
     * Upper bound on thumbnails; the sampling in setImageList picks exactly 1 + 3 + 3 + 1 of them
     * when the list is longer.
     */
    private static final int    DEFAULT_MAX_IMAGE_COUNT = 8;

    /**
     * These sizes are raw pixels and are not scaled by screen density.
     */
    private static final int DEFAULT_PADDING_TOP_AND_BOTTOM    = 48;
    private static final int DEFAULT_PADDING_LEFT_AND_RIGHT    = 32;
    private static final int DEFAULT_MARGIN_LEFT_AND_RIGHT     = 32;
    private static final int DEFAULT_VIEW_HEIGHT               = 150;

    /**
     * Enlarged image. It stays null until initImageView runs, which is why onTouchEvent checks it.
     */
    private ImageView mBigView;
    /**
     * 背景图片控件集合
     */
    private List<ImageView> mBackgroundViewList;

    /**
     * 需要展示的图片列表
     */
    private List<String> mImageList;
    /**
     * 需要展示在背景上的图片列表
     */
    private List<String> mBackgroundList;

    /**
     * view 布局的宽
     */
    private int  mWidth;
    private int  mSingleX; // 每个子item点击之间的距离
    private int  mFirstLeft; // 背景第一张图片的位置
    private int  mSinglePicWidth; // 背景式样图片宽度
    private int  mSinglePicHeight; // 背景式样图片高度
    private int  mBigPicWidth; // 当前显示大图的宽度
    private int  mBigPicHeight; // 当前显示item的高度
    private int  curBigPicPosition;//当前显示大图的位置

    private OnItemScrollListener mOnItemScrollListener;

    public ImageNavigationView(Context context) {
        this(context, null);
    }

    /**
     * Only the one- and two-argument paths compute the sizes and create mBackgroundList. On a 1080
     * px screen: mWidth = 1016, mSinglePicWidth = (1016 - 288) / 8 = 91, mSinglePicHeight = 54 and
     * mBigPicWidth = 155.
     */
    public ImageNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

        mWidth = ScreenUtils.getScreenWidth(getContext()) - DEFAULT_PADDING_LEFT_AND_RIGHT * 2;
        // 每个背景item的宽度
        mSinglePicWidth  = (mWidth - DEFAULT_MARGIN_LEFT_AND_RIGHT * (DEFAULT_MAX_IMAGE_COUNT + 1)) / DEFAULT_MAX_IMAGE_COUNT;
        // 视图高度减去上下padding
        mSinglePicHeight = DEFAULT_VIEW_HEIGHT - DEFAULT_PADDING_TOP_AND_BOTTOM * 2;
        // 当前显示的大图宽度在小图的基础上+64
        mBigPicWidth = mSinglePicWidth + DEFAULT_PADDING_LEFT_AND_RIGHT * 2;
        mBigPicHeight = DEFAULT_VIEW_HEIGHT;
        Log.e("tree", "width = " + mWidth + "##bigPicWidth = " + mBigPicWidth);

        mBackgroundList = new ArrayList<>();
    }

    public ImageNavigationView(Context context,
                               AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // With fewer than two thumbnails the view is GONE and nothing is placed.
        if (mBackgroundList.isEmpty() || mBackgroundList.size() < 2) return;

        for (int i = 0; i < mBackgroundViewList.size(); i++) {
            // Thumbnails sit in one row 48 px from the top, each one step of width plus 32 px gap
            // from the previous. The enlarged view is not touched here, so it keeps its last
            // layout() bounds.
            int left = mFirstLeft + i * (mSinglePicWidth + DEFAULT_MARGIN_LEFT_AND_RIGHT);
            int right = left + mSinglePicWidth;
            int bottom = mSinglePicHeight + DEFAULT_PADDING_TOP_AND_BOTTOM ;

            ImageView view = mBackgroundViewList.get(i);
            view.layout(left, DEFAULT_PADDING_TOP_AND_BOTTOM, right, bottom);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only drag moves are handled. Returning true for every event keeps the MOVE events coming
        // after DOWN.
        if (event.getAction() == MotionEvent.ACTION_MOVE && mBigView != null) {
            float targetX = event.getX();
            int target;
            // On a 1016 px view the edge zones are x ≤ 109 (first image) and x ≥ 907 (last image).
            if (targetX <= DEFAULT_PADDING_LEFT_AND_RIGHT + mBigPicWidth / 2) {
                target = 0;
            } else if (targetX >= mWidth - DEFAULT_PADDING_LEFT_AND_RIGHT - mBigPicWidth / 2) {
                target = mImageList.size() - 1;
            } else {
                // Between the edge zones, with mSingleX = 41, x = 500 gives round(391 / 41) = 10,
                // so curLeft = 442.
                target = Math.min(mImageList.size() - 1, Math.round((targetX - DEFAULT_PADDING_LEFT_AND_RIGHT - mBigPicWidth / 2) / mSingleX));
            }

            int curLeft = target * mSingleX + DEFAULT_PADDING_LEFT_AND_RIGHT;
            Log.e("tree", "target = " + target + " ## curLeft = " + curLeft);
            // The image is reloaded and the listener told only when the index actually changes.
            if (curBigPicPosition != target) {
                Glide.with(getContext()).load(mImageList.get(target)).diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.3f).into(mBigView);
                mBigView.layout(curLeft, 0, curLeft + mBigPicWidth, DEFAULT_VIEW_HEIGHT);
                curBigPicPosition = target;
                if (mOnItemScrollListener != null) {
                    mOnItemScrollListener.onItemScroll(target);
                }
            }

        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces the size to mWidth by 150 px but keeps the modes the parent passed.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(mWidth , MeasureSpec.getMode(widthMeasureSpec)),
                MeasureSpec.makeMeasureSpec(DEFAULT_VIEW_HEIGHT, MeasureSpec.getMode(heightMeasureSpec))
        );
    }

    public List<String> getImageList() {
        return mImageList;
    }

    /**
     * A null list is ignored and the previous state stays. The caller's list object itself is
     * kept, not a copy.
     */
    public void setImageList(final List<String> imageList) {
        if(null == imageList){
            return;
        }
        this.mImageList = imageList;
        mBackgroundList.clear();
        if (mImageList.size() <= DEFAULT_MAX_IMAGE_COUNT) {
            if (mBackgroundList != null)
                mBackgroundList.addAll(mImageList);
        } else {
            // For 20 images, split = 3, picking indices 0, 3, 6, 9 from the front and 10, 13, 16,
            // 19 counted back from the end.
            int split = (mImageList.size() - 2) / 6;
            mBackgroundList.add(mImageList.get(0));
            for (int j = 1; j <= 3; j++) {
                mBackgroundList.add(mImageList.get(split * j));
            }
            for (int j = 4; j <= 6; j++) {
                mBackgroundList.add(mImageList.get((mImageList.size() - 1) - (7 - j) * split));
            }
            mBackgroundList.add(mImageList.get(mImageList.size() - 1));
        }
        // Fewer than two images hides the view without rebuilding the children.
        if (mBackgroundList.isEmpty() || mBackgroundList.size() < 2) {
            ImageNavigationView.this.setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        initImageView();

        invalidate();
    }

    /**
     * 初始化imageView
     */
    private void initImageView() {
        // Drops the old thumbnails and the old enlarged view before building new ones.
        removeAllViews();

        // 子item之间的横向间距,计算方法为（图片浏览区域的横向总距离 - 大图的宽度）/ 间隔个数
        mSingleX = (mWidth - DEFAULT_PADDING_LEFT_AND_RIGHT * 2 - mBigPicWidth) / (mImageList.size() - 1 );
        Log.e("tree", "singleX = " + mSingleX);

        if (mBackgroundViewList == null)
            mBackgroundViewList = new ArrayList<>();
        else
            mBackgroundViewList.clear();
        for (int i = 0; i < mBackgroundList.size(); i++) {
            final int position = i;
            ImageView iv = new ImageView(getContext());
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    mSinglePicWidth,
                    mSinglePicHeight
            );
            Glide.with(getContext())
                    .load(mBackgroundList.get(position))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Log.e(TAG, "load " + mBackgroundList.get(position) + " &&exception : ");
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Fires once for each thumbnail that finishes loading, not once for
                            // the whole row. Returning false lets Glide set the drawable itself.
                            if (mOnItemScrollListener != null) {
                                mOnItemScrollListener.onImagePrepared();
                            }
                            Log.e(TAG, "load " + mBackgroundList.get(position) + " successfully");
                            return false;
                        }
                    })
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(iv);
            addView(iv, lp);
            mBackgroundViewList.add(iv);
        }
        int backgroundCount = mBackgroundList.size();
        // Centres the row. For 8 thumbnails of 91 px: 508 + 16 - (128 + 364) = 32, which matches
        // (1016 - 952) / 2.
        if (backgroundCount % 2 == 0) {
            mFirstLeft = mWidth / 2 + DEFAULT_MARGIN_LEFT_AND_RIGHT / 2 - (((backgroundCount + 1) / 2) * DEFAULT_PADDING_LEFT_AND_RIGHT + (backgroundCount * mSinglePicWidth / 2));
        } else {
            mFirstLeft = mWidth / 2 - (backgroundCount * mSinglePicWidth / 2 + ((backgroundCount - 1) / 2 * DEFAULT_MARGIN_LEFT_AND_RIGHT));
        }
        mBigView = new ImageView(getContext());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                mBigPicWidth,
                mBigPicHeight
        );
        // Laid out directly because onLayout never positions this view.
        mBigView.layout(mFirstLeft, 0, mFirstLeft + mBigPicWidth, mBigPicHeight);
        addView(mBigView, lp);
        // The enlarged view starts on the first image.
        Glide.with(getContext()).load(mBackgroundList.get(0)).diskCacheStrategy(DiskCacheStrategy.ALL).into(mBigView);
    }

    public void setOnItemScrollListener(OnItemScrollListener onItemScrollListener) {
        mOnItemScrollListener = onItemScrollListener;
    }

    /**
     * Moves and reloads the enlarged view without notifying the listener. It needs a prior
     * setImageList with at least two images and a position inside mImageList.
     */
    public void setCurBigPicPosition(int position) {
        this.curBigPicPosition = position;
        int curLeft = position * mSingleX + DEFAULT_PADDING_LEFT_AND_RIGHT;
        mBigView.layout(curLeft, 0, curLeft + mBigPicWidth, DEFAULT_VIEW_HEIGHT);
        Glide.with(TApplication.getApplication()).load(mImageList.get(position)).diskCacheStrategy(DiskCacheStrategy.ALL).into(mBigView);
    }

    /**
     * onItemScroll gets an index into the full image list. onImagePrepared is called for each
     * thumbnail loaded.
     */
    public interface OnItemScrollListener {
        void onItemScroll(int position);
        void onImagePrepared();
    }
}
