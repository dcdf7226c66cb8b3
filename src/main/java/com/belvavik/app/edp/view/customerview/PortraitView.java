/*
 * Shows a circular avatar: either an image loaded from a url or resource, or a short text badge
 * built from a name when no url is given. The constructor inflates the layout into this view and
 * binds the image and text views. Each public method then switches between the two by toggling
 * visibility. The url-loading paths cast the construction context to Activity, so they need an
 * Activity context.
 */
package com.belvavik.app.edp.view.customerview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.utils.GlideImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

public class PortraitView extends FrameLayout {

    /**
     * Both views are filled by ButterKnife.bind in the constructor from the inflated layout.
     */
    @BindView(R.id.image_portrait)
    CircleImageView iv_portrait;

    @BindView(R.id.text_portrait)
    TextView tv_portrait;

    private Context mContext;

    public PortraitView(Context context) {
        this(context, null);
    }

    public PortraitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated with attachToRoot true, so the layout becomes a child of this FrameLayout.
        View view = layoutInflater.inflate(R.layout.layout_portrait_view, this, true);
        ButterKnife.bind(this, view);
    }

    public void setImageResource(int resId) {
        // -1 means no resource, and the default portrait is shown instead; both branches hide the
        // text badge.
        if(resId!=-1){
            tv_portrait.setVisibility(View.GONE);
            iv_portrait.setVisibility(View.VISIBLE);
            iv_portrait.setImageResource(resId);
        }else{
            tv_portrait.setVisibility(View.GONE);
            iv_portrait.setVisibility(View.VISIBLE);
            iv_portrait.setImageResource(R.mipmap.default_portrait);
        }
    }

    public void loadImage(String url,String absolutely) {
        if (!TextUtils.isEmpty(url)) {
            tv_portrait.setVisibility(View.GONE);
            iv_portrait.setVisibility(View.VISIBLE);
            if (mContext != null) {
                // The cast needs an Activity context. Returning here skips the text fallback.
                GlideImageLoader.loadImage((Activity) mContext, url, iv_portrait);
                return;
            }
        }
        // Reached when url is empty or no context is held. It falls back to a text badge from the
        // name, and does nothing if both are empty.
        if (!TextUtils.isEmpty(absolutely) ) {
            setPortraitText(absolutely);
        }
    }

    public void loadPortrait(String url) {
        // An empty url leaves the view unchanged.
        if (!TextUtils.isEmpty(url)) {
            tv_portrait.setVisibility(View.GONE);
            iv_portrait.setVisibility(View.VISIBLE);
            if (mContext != null) {
                GlideImageLoader.loadImage((Activity) mContext, url, iv_portrait);
            }
        }
    }

    public void loadPortrait(String url, int resId) {
        if (!TextUtils.isEmpty(url)) {
            tv_portrait.setVisibility(View.GONE);
            iv_portrait.setVisibility(View.VISIBLE);
            if (mContext != null) {
                GlideImageLoader.loadImage((Activity) mContext, url, iv_portrait, resId);
            }
        } else {
            // With no url the resource is loaded as a center-cropped bitmap. Visibility is not
            // changed here, so a text badge shown earlier stays in front.
            if (mContext != null) {
                Glide.with(((Activity) mContext)).asBitmap().load(resId).centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(iv_portrait);
            }
        }
    }

    /**
     * Needs a non-empty name because of charAt(0); loadImage checks this before calling.
     */
    private void setPortraitText(String custName) {
        tv_portrait.setVisibility(View.VISIBLE);
        iv_portrait.setVisibility(View.GONE);
        int charCount = custName.length();
        char firstChar = custName.charAt(0);
        String portraitText;
        // A leading Chinese character is used alone; e.g. "张三" gives "张". Otherwise up to three
        // leading characters are taken, stopping before the first space or Chinese character. For
        // example, "Tom" gives "Tom", "Al Smith" gives "Al" and "A B" gives "A". "Jo" gives "Jo"
        // because missing positions count as spaces.
        if (isChinese(firstChar)) {
            portraitText = String.valueOf(firstChar);
        } else {
            char tempChar = charCount > 1 ? custName.charAt(1) : ' ';
            char lastChar = charCount > 2 ? custName.charAt(2) : ' ';
            if (Character.isSpaceChar(tempChar) || isChinese(tempChar)) {
                portraitText = String.valueOf(firstChar);
            } else if (Character.isSpaceChar(lastChar) || isChinese(lastChar)) {
                portraitText = String.valueOf(firstChar) + String.valueOf(tempChar);
            } else {
                portraitText = String.valueOf(firstChar) + String.valueOf(tempChar) + String.valueOf(lastChar);
            }
        }
        tv_portrait.setBackground(getResources().getDrawable(R.drawable.shape_round_boarder));
        tv_portrait.setText(portraitText);

    }

    private Drawable getDrawable(int index) {
        switch (index) {
            case 0:
                return getResources().getDrawable(R.drawable.shape_round_color1);
            case 1:
                return getResources().getDrawable(R.drawable.shape_round_color2);
            case 2:
                return getResources().getDrawable(R.drawable.shape_round_color3);
            case 3:
                return getResources().getDrawable(R.drawable.shape_round_color4);
            case 4:
                return getResources().getDrawable(R.drawable.shape_round_color5);
            default:
                return getResources().getDrawable(R.drawable.shape_round_color6);
        }
    }

    private boolean isChinese(char ch) {
        // Tests only the range U+4E00 to U+9FA5 of the CJK Unified Ideographs block; ideographs
        // outside it count as not Chinese.
        return (ch >= 0x4E00 && ch <= 0x9FA5);
    }

}
