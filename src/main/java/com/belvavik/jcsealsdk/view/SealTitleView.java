/*
 * Custom title bar that inflates seallayout_title into itself, with a title text, a back icon and
 * a clear icon. XML attributes set the first title and the visibility of each icon, and the
 * setters later change the title and attach click handlers.
 */
package com.belvavik.jcsealsdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvavik.jcsealsdk.R;

public class SealTitleView extends RelativeLayout {

    /**
     * Turns the integer visibility attribute into a View constant: 0 is VISIBLE, 1 is INVISIBLE, 2
     * is GONE, and only 0 to 2 are valid indexes.
     */
    private static final int[] VISIBILITY = new int[]{ VISIBLE,INVISIBLE,GONE };
    private Context mContext;

    private TextView mTitle;
    private ImageView mBack;
    private ImageView mClear;

    /**
     * With null attributes the defaults apply: back icon visible, clear icon gone, title left as
     * in the layout.
     */
    public SealTitleView(Context context) {
        this(context, null);
    }

    public SealTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.seallayout_title, this, true);
        mTitle = rootView.findViewById(R.id.tv_title_text);
        mBack = rootView.findViewById(R.id.iv_title_back);
        mClear = rootView.findViewById(R.id.iv_title_cancel);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SealTitleView);
        String title = typedArray.getString(R.styleable.SealTitleView_seal_title_text);
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
        
        // Default 0 shows the back icon; the clear icon's default of 2 hides it.
        mBack.setVisibility(VISIBILITY[typedArray.getInteger(R.styleable.SealTitleView_seal_back_visibility, 0)]);
        mClear.setVisibility(VISIBILITY[typedArray.getInteger(R.styleable.SealTitleView_seal_clear_visibility, 2)]);
        
    }

    public void setTitleText(String text) {
        // Null and empty text both leave the title blank.
        if (TextUtils.isEmpty(text)) {
            mTitle.setText("");
        } else {
            mTitle.setText(text);
        }
    }

    public void setBackClickListener(OnClickListener listener) {
        // A null listener is ignored and any listener already set stays in place.
        if (listener == null) return;
        mBack.setOnClickListener(listener);
    }
    public void setClearClickListener(OnClickListener listener) {
        if (listener == null) return;
        mClear.setOnClickListener(listener);
    }

    /**
     * Looks up the status_bar_height resource id by reflection on the internal R$dimen class and
     * resolves it to pixels; any exception is printed and 0 is returned.
     */
    private int getStatusHeight(Context context) {

        int statusHeight = 0;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

}
