/*
 * Builds its children from a list of image urls or document ids and loads each one with Glide.
 * setList stores the list and, once a usable width is known, derives the cell size and layout
 * params before initView rebuilds the children. Until then initView adds one empty View so the
 * layout pass runs onMeasure, which records the width and calls setList again with the stored
 * list. The width is held in a static field, so it is shared by every instance and only the first
 * positive measurement is kept. Taps report the image's index to the listener set through
 * setOnItemClickListener.
 */
package com.belvavik.app.edp.view.customerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.utils.ImageUtils;

import java.util.List;

/**
 * Lays out a list of image urls or document ids: one image alone at natural size within 150x240 dp, or two or more
 * in rows of up to three equal squares.
 */
public class MultiImageView extends LinearLayout {

    /**
     * Width in pixels, shared by all instances because it is static. 0 means not yet measured, and
     * onMeasure writes it only while it is still 0, so a later instance of a different width keeps
     * the first value.
     */
    private static int MAX_WIDTH = 0;

    /**
     * Last list passed to setList, kept so onMeasure can rebuild once the width becomes known.
     */
    private List<String> imagesList;
    /**
     * Upper bounds for the single-image case, applied through setMaxWidth and setMaxHeight in
     * initView.
     */
    private int pxOneWidth = ImageUtils.dip2px(getContext(), 150f);
    private int pxOneHeight = ImageUtils.dip2px(getContext(), 240f);
    // 图片宽高
    private int pxMoreWandH = 0;
    // 长度 单位为Pixel
    private int pxImagePadding = ImageUtils.dip2px(getContext(), 2f);
    // 每行显示的最大数
    private int MAX_PER_ROW_COUNT = 3;

    /**
     * These are set only in initImageLayoutParams. setList calls it whenever MAX_WIDTH is positive
     * before calling initView, and initView returns early while MAX_WIDTH is 0, so the params are
     * set whenever images are built.
     */
    private LayoutParams onePicPara;
    private LayoutParams morePara;
    private LayoutParams rowPara;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Only its application context is used, for the Glide requests.
     */
    private Context context;

    public MultiImageView(Context context) {
        super(context);
        this.context = context;
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * The listener is read at tap time, so it can be set before or after setList.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 设置照片集合
     */
    public void setList(List<String> lists) throws IllegalArgumentException {
        // A null list is rejected. An empty list is accepted and leaves the view with no children
        // once the width is known.
        if (lists == null) {
            throw new IllegalArgumentException("imageList is null...");
        }

        imagesList = lists;

        // Side of each square cell is the width split into three, minus the right margin each cell
        // gets; e.g. a 900 px width with 6 px padding gives 900 / 3 - 6 = 294 px.
        if (MAX_WIDTH > 0) {
            pxMoreWandH = (MAX_WIDTH) / (MAX_PER_ROW_COUNT) - pxImagePadding;
            initImageLayoutParams();
        }

        initView();
    }

    /**
     * Receives the tapped ImageView and its index in the list passed to setList.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the first positive width is captured; after that this method just defers to the
        // superclass.
        if (MAX_WIDTH == 0) {
            int width = measureWidth(widthMeasureSpec);

            if (width > 0) {
                MAX_WIDTH = width;
                if (imagesList != null && imagesList.size() > 0) {
                    // Rebuilds the children during measurement so that the superclass pass below
                    // measures the real images rather than the placeholder.
                    setList(imagesList);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Returns the spec size only for EXACTLY. AT_MOST yields Math.min(0, size), which is 0 for any
     * non-negative size, and UNSPECIFIED yields 0, so in those modes onMeasure keeps waiting.
     */
    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = 0;
        switch (specMode) {
            case MeasureSpec.AT_MOST:
                result = Math.min(result, specSize);
                break;

            case MeasureSpec.UNSPECIFIED://如果没有指定大小，就设置为默认大小
                break;

            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    private void initImageLayoutParams() {
        onePicPara = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        morePara = new LayoutParams(pxMoreWandH, pxMoreWandH);
        // Each cell gets a right margin equal to the padding, which setList already subtracted
        // from the cell side so that three cells fit the width.
        morePara.setMargins(0, 0, pxImagePadding, 0);

        rowPara = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Rows are separated by a bottom margin of the same padding.
        rowPara.setMargins(0, 0, 0, pxImagePadding);
    }

    private void initView() {
        this.setOrientation(VERTICAL);
        // Clears the previous children, including the measurement placeholder.
        this.removeAllViews();
        // Without a width no sizes can be computed, so a bare View is added to make the layout run
        // onMeasure, which later calls setList.
        if (MAX_WIDTH == 0) {
            //为了触发onmeasure
            addView(new View(getContext()));
            return;
        }
        if (imagesList == null || imagesList.size() == 0) {
            return;
        }
        if (imagesList.size() == 1) {
            for (final String string : imagesList) {
                final ImageView imageView = new ImageView(getContext());
                // The id comes from the string's hash, so equal strings give equal ids.
                imageView.setId(string.hashCode());
                imageView.setLayoutParams(onePicPara);
                // Small images are kept at least one grid cell in size, and large ones are capped
                // at 150x240 dp while setAdjustViewBounds keeps their aspect ratio.
                imageView.setMinimumWidth(pxMoreWandH); // 最小宽度为pxMoreWandH
                imageView.setMinimumHeight(pxMoreWandH); // 最小高度
                imageView.setMaxHeight(pxOneHeight);
                imageView.setMaxWidth(pxOneWidth);
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_START);

                String imageUrl = string;
                // Any string without "http" is treated as a document id and turned into a url with
                // the app id and token from GlobalInfoEDP.
                if (!imageUrl.contains("http")) {
                    imageUrl = UrlConstants.genUrlByDocId(imageUrl,
                            GlobalInfoEDP.getInstance().getSystemAppId(),
                            GlobalInfoEDP.getInstance().getSystemAppToken());
                }
                // The application context ties the request to the app's lifecycle rather than to
                // an Activity.
                Glide.with(context.getApplicationContext())
                        .load(imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.icon_image_3x).error(R.mipmap.no_img_3x)
                        .into(imageView);
                this.addView(imageView);
                imageView.setOnClickListener(view -> {
                    if (mOnItemClickListener != null) {
                        // A single image reports position 0.
                        mOnItemClickListener.onItemClick(view, 0);
                    }
                });
            }
        } else {
            int imageCount = imagesList.size();
            // Ceiling division into rows of three; e.g. 7 images give 7 / 3 = 2, plus 1 for the
            // remainder, so 3 rows.
            int rowCount = imageCount / MAX_PER_ROW_COUNT + (imageCount % MAX_PER_ROW_COUNT > 0 ? 1 : 0);
            for (int row = 0; row < rowCount; row++) {

                LinearLayout rowLayout = new LinearLayout(getContext());
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                rowLayout.setLayoutParams(rowPara);
                // Only the first row gets top padding; later rows are spaced by the bottom margin
                // in rowPara.
                if (row == 0) { // 第一行顶部间隔
                    rowLayout.setPadding(0, pxImagePadding, 0, 0);
                }

                // 每行的图片数，其中最后一行为多余的
                int columnCountOfRow = MAX_PER_ROW_COUNT;
                // Full rows hold three. The last row holds the remainder when there is one: 7
                // images leave 1 in the third row, and 6 images give 3 in each of 2 rows.
                if (imageCount % MAX_PER_ROW_COUNT != 0)
                    columnCountOfRow = imageCount % MAX_PER_ROW_COUNT;
                if (row != rowCount - 1)
                    columnCountOfRow = MAX_PER_ROW_COUNT;

                this.addView(rowLayout);

                // Index of the row's first image in the list; e.g. row 2 starts at 6.
                int rowOffset = row * MAX_PER_ROW_COUNT;
                for (int column = 0; column < columnCountOfRow; column++) {
                    // Copied into a final local so each click lambda reports its own index.
                    final int position = column + rowOffset;
                    String imageUrl = imagesList.get(position);

                    ImageView imageView = new ImageView(getContext());
                    imageView.setId(imageUrl.hashCode());
                    // All cells share the one morePara instance built in initImageLayoutParams.
                    imageView.setLayoutParams(morePara);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    String imageUrlTmp = imageUrl;
                    if (!imageUrlTmp.contains("http")) {
                        imageUrlTmp = UrlConstants.genUrlByDocId(imageUrlTmp,
                                GlobalInfoEDP.getInstance().getSystemAppId(),
                                GlobalInfoEDP.getInstance().getSystemAppToken());
                    }
                    Glide.with(context.getApplicationContext())
                            .load(imageUrlTmp)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.icon_image_3x).error(R.mipmap.no_img_3x).into(imageView);
                    rowLayout.addView(imageView);

                    imageView.setOnClickListener(view -> {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(view, position);
                        }
                    });
                }
            }
        }
    }
}
