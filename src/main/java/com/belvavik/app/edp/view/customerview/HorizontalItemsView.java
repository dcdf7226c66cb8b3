/*
 * Builds a single row from an inflated layout: left icon or portrait, label, secondary label,
 * badge text, right text, right icon, checkbox and bottom divider. The two-argument constructor
 * inflates the layout, binds the child views through ButterKnife, then reads styled attributes to
 * fill or hide each child. Setters change the children later. Checkbox changes reach an optional
 * OnCbChangedListener through mCbChanged.
 */
package com.belvavik.app.edp.view.customerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.belvavik.app.edp.R;

public class HorizontalItemsView extends LinearLayout {
    @BindView(R.id.iv_horz_items)
    ImageView mIv;
    @BindView(R.id.civ_horz_items)
    PortraitView mCiv;
    @BindView(R.id.tv_horz_items)
    TextView mTv;
    @BindView(R.id.tv_d_horz_items)
    TextView mTvVice;
    @BindView(R.id.iv_r_horz_items)
    ImageView mIvR;
    @BindView(R.id.point)
    TextView point;
    @BindView(R.id.tv_r_horz_items)
    TextView mTvRight;
    @BindView(R.id.cb_horz_items)
    CheckBox mCb;
    @BindView(R.id.divider_horz_items)
    View divider;

    private Context mContext;
    /**
     * Maps the divider attribute to a visibility by index: 0 is VISIBLE, 1 is INVISIBLE and 2 is
     * GONE. The default, View.VISIBLE, is 0, so it also picks VISIBLE.
     */
    private final int[] VISIBILITY = {VISIBLE, INVISIBLE, GONE};

    /**
     * Marks an absent attribute. It is also compared against the float height, where a missing
     * dimension reads as -1f.
     */
    private final int NO_RESOURCE = -1;

    /**
     * Holds one listener; addCbChangedListener replaces any earlier one.
     */
    private OnCbChangedListener mOnCbChangedListener;

    /**
     * Neither inflates nor binds, so the bound view fields stay unset after this constructor.
     */
    public HorizontalItemsView(Context context) {
        super(context);
    }

    public HorizontalItemsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this view makes the layout's children children of this LinearLayout.
        View rootView = inflater.inflate(R.layout.layout_horizontial_items, this, true);
        // Binding has to come before addAttrsToViews, which dereferences the bound fields.
        ButterKnife.bind(this, rootView);
        addAttrsToViews(context, attrs);
    }

    private void addAttrsToViews(Context context, AttributeSet attrs) {
        // Attributes are read by raw index into the styleable array, so each index depends on the
        // order in which that styleable's attributes are declared.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HorizontalItemsView);
        float height = ta.getDimension(4, NO_RESOURCE);
        int iconResId = ta.getResourceId(3, NO_RESOURCE);
        String label = ta.getString(7);
        String viceLabel = ta.getString(8);

        String text = ta.getString(6);
        //Image resource of the right icon
        int iconRId = ta.getResourceId(2, NO_RESOURCE);
        //Checkbox resource
        int cbResId = ta.getResourceId(0, NO_RESOURCE);
        //Visibility of the bottom divider
        int visibility = ta.getInteger(1, VISIBLE);
        //Auto link
        int autoLink = ta.getInteger(5, NO_RESOURCE);
        // These params are built from the same attrs but applied only when a height attribute is
        // present.
        LinearLayout.LayoutParams params = new LayoutParams(mContext, attrs);
        //Set height
        if (height != NO_RESOURCE) {
            Log.i("wmg", "height= " + height);
            // The dimension is truncated, so 48.7 px becomes a height of 48.
            params.height = (int) height;
            setLayoutParams(params);
        }

        // Each optional child is set to GONE when its attribute is missing, so it takes no space
        // in the row.
        if (iconResId != NO_RESOURCE) mIv.setImageResource(iconResId);
        else mIv.setVisibility(GONE);
        mTv.setText(label);
        if (!TextUtils.isEmpty(viceLabel)) mTvVice.setText(viceLabel);
        else mTvVice.setVisibility(GONE);
        if (autoLink != NO_RESOURCE) {
            // 0, 1 and 2 select email, phone and web links; any other value leaves the mask
            // unchanged.
            switch (autoLink) {
                case 0:
                    mTvRight.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
                    break;
                case 1:
                    mTvRight.setAutoLinkMask(Linkify.PHONE_NUMBERS);
                    break;
                case 2:
                    mTvRight.setAutoLinkMask(Linkify.WEB_URLS);
                    break;
            }
        }
        if (!TextUtils.isEmpty(text)) mTvRight.setText(text);
        else mTvRight.setVisibility(GONE);
        if (iconRId != NO_RESOURCE) mIvR.setImageResource(iconRId);
        else mIvR.setVisibility(GONE);
        if (cbResId != NO_RESOURCE) mCb.setButtonDrawable(cbResId);
        else mCb.setVisibility(GONE);
        // The attribute value indexes VISIBILITY directly.
        divider.setVisibility(VISIBILITY[visibility]);
        // Recycled only after every attribute has been read.
        ta.recycle();
    }

    public void setCbChecked(boolean checked) {
        mCb.setChecked(checked);
    }

    public boolean isCbChecked() {
        return mCb.isChecked();
    }

    public void setIv() {

    }

    public void setLeftText(String text) {
        mTv.setText(text);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden badge frees its space.
     */
    public void showPoint(boolean show) {
        if (show) {
            point.setVisibility(VISIBLE);
        }else {
            point.setVisibility(GONE);
        }
    }


    /**
     * Only sets the text, for example 3 becomes "3"; the badge stays hidden until showPoint(true)
     * is called.
     */
    public void setPoint(int count) {
        point.setText(String.valueOf(count));
    }

    /**
     * Shows the secondary label again even if it was hidden at inflation for lacking a label.
     */
    public void setViceText(String text) {
        mTvVice.setVisibility(VISIBLE);
        mTvVice.setText(text);
    }

    public String getLeftText() {
        return mTv.getText().toString();
    }

    public void setLeftTextColor(int color) {
        mTv.setTextColor(color);
    }

    public void setRightText(String text) {
        // Undoes the GONE set at inflation when no right text attribute was given.
        if (mTvRight.getVisibility() == GONE) {
            mTvRight.setVisibility(VISIBLE);
        }
        mTvRight.setText(text);
    }

    // Shows text, or imageText when text is empty; only while the right text is visible
    public void setRightText(String text, String imageText) {
        if (mTvRight.getVisibility() == VISIBLE) {
            if (!TextUtils.isEmpty(text)) {
                mTvRight.setText(text);
            } else {
                mTvRight.setText(imageText);
            }
        }

    }

    /**
     * Returns the right-hand icon, not the left one.
     */
    public ImageView getImageView() {
        return mIvR;
    }

    /**
     * Each call hides the left icon and shows the portrait in its place.
     */
    public PortraitView getPortraitView() {
        mIv.setVisibility(GONE);
        mCiv.setVisibility(VISIBLE);
        return mCiv;
    }

    public void addCbChangedListener(OnCbChangedListener onCbChangedListener) {
        mOnCbChangedListener = onCbChangedListener;
    }

    /**
     * Reached through the listener the binding class installs. It also runs when setCbChecked
     * actually changes the state.
     */
    @OnCheckedChanged(R.id.cb_horz_items)
    public void mCbChanged(CompoundButton buttonView, boolean isChecked) {
        if (mOnCbChangedListener != null)
            mOnCbChangedListener.onCbChanged(isChecked);
    }

    public interface OnCbChangedListener {
        void onCbChanged(boolean isChecked);
    }
}
