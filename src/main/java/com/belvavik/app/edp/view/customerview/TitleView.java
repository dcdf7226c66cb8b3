/*
 * A title bar inflated from a layout into this RelativeLayout. The constructor inflates the
 * layout, binds the child views and then reads XML attributes. Those attributes set the
 * visibility, text, colours and icons of a back label, a title, an optional second centre title
 * line and up to three right-side controls. Public setters and getters then change or read these
 * children. They check which title view is visible, so they depend on the mode chosen at
 * inflation.
 */
package com.belvavik.app.edp.view.customerview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.utils.ScreenUtils;

/**
 * @description 自定义标题栏控件
 */

public class TitleView extends RelativeLayout {

    /**
     * These ids are the keys accepted by getChild.
     */
    public static final int VIEW_BACK = 0x01;
    public static final int VIEW_TITLE = 0x02;
    public static final int IMAGEVIEW_RIGHT = 0x03;
    public static final int IMAGEVIEW_RIGHT_SECOND = 0x04;
    public static final int TEXTVIEW_RIGHT = 0x05;
    public static final int TEXT_LEFTOF_IBRIGHT = 0x06;

    /**
     * XML integers index this array: 0 is VISIBLE, 1 is INVISIBLE and 2 is GONE. Any value outside
     * 0 to 2 throws.
     */
    protected static final int[] VISIBILITY = new int[]{View.VISIBLE, View.INVISIBLE, View.GONE};

    private Context mContext;
    /**
     * This becomes true once setBackClickListener is called. After that, back() no longer finishes
     * the activity.
     */
    private boolean backFlag = false;

    @BindView(R.id.title_back)
    TextView mTitleBack;
    @BindView(R.id.title_only)
    TextView mTvTitle;
    @BindView(R.id.tv_leftof_ib_right)
    TextView mTvLeftOfIbRight;
    @BindView(R.id.title_center_layout)
    LinearLayout mLayoutCenter;
    @BindView(R.id.title_with_company)
    TextView mTitleUp;
    @BindView(R.id.title_company)
    TextView mTitleDown;
    @BindView(R.id.ib_right)
    ImageView mIbRight;
    @BindView(R.id.ib_right_second)
    ImageView mIbRightSecond;
    @BindView(R.id.tv_right)
    TextView mTvRight;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        View rootView = LayoutInflater.from(getContext())
                .inflate(R.layout.activity_title, this, true);
        // Binding must happen before initView, which uses every bound field.
        ButterKnife.bind(rootView);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // The numeric indices below are positions in the TitleView styleable array, so reordering
        // that declaration changes what each index reads.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleView);

        // This defaults to 0, so the back label is visible unless the XML says otherwise.
        int showMode = ta.getInteger(3, 0);
        mTitleBack.setVisibility(VISIBILITY[showMode]);
        String backTitle = ta.getString(1);
        mTitleBack.setText(backTitle);
        int color = ta.getColor(2, Color.parseColor("#000000"));
        mTitleBack.setTextColor(color);
        Drawable drawable = ta.getDrawable(0);
        if (drawable != null) {
            // setCompoundDrawables draws nothing without bounds, so bounds are set to the
            // drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            mTitleBack.setCompoundDrawables(drawable, null, null, null);
        }

        boolean isComWithCompany = ta.getBoolean(12, false);
        String hintTitle = ta.getString(13);
        String upTitle = ta.getString(11);
        // In single-title mode the text goes to mTvTitle. Otherwise it goes to the upper line of
        // the centre layout, and the lower line is left for setCompanyText.
        if (!isComWithCompany) {
            mLayoutCenter.setVisibility(GONE);
            mTvTitle.setVisibility(VISIBLE);
            mTvTitle.setText(hintTitle);

        } else {
            mLayoutCenter.setVisibility(VISIBLE);
            mTvTitle.setVisibility(GONE);
            mTitleUp.setText(hintTitle);
        }
        // This is set whatever the mode is.
        mTvLeftOfIbRight.setText(upTitle);

        //标题是否含有右图片按钮
        mIbRight.setVisibility(VISIBILITY[ta.getInteger(4, 2)]);
        // This defaults to 2, so the control is GONE when the attribute is absent. Its icon is
        // only applied when it ends up VISIBLE.
        drawable = ta.getDrawable(7);
        if (mIbRight.getVisibility() == View.VISIBLE && drawable != null) {
            mIbRight.setImageDrawable(drawable);
        }
        //标题是否含有右图片按钮
        mIbRightSecond.setVisibility(VISIBILITY[ta.getInteger(5, 2)]);
        drawable = ta.getDrawable(6);
        if (mIbRightSecond.getVisibility() == View.VISIBLE && drawable != null) {
            mIbRightSecond.setImageDrawable(drawable);
        }
        //标题栏右边是否有文字
        mTvRight.setVisibility(VISIBILITY[ta.getInteger(10, 2)]);
        if (mTvRight.getVisibility() == View.VISIBLE) {
            mTvRight.setText(ta.getString(8));
        }
        // The right text colour is applied even when that view is hidden. It falls back to the
        // app's main colour.
        int rightTextColor = ta.getColor(9, context.getColor(R.color.main_color));
        mTvRight.setTextColor(rightTextColor);
        // Recycling returns the TypedArray to the pool, so ta must not be read after this.
        ta.recycle();
    }

    /**
     * On API 19 and above, top padding equal to the status bar height pushes the content below the
     * bar.
     */
    private void setImmerseTitle() {
        //为状态栏留出顶部空间
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setPadding(0, ScreenUtils.getStatusHeight(mContext), 0, 0);
        }
    }


    @OnClick(R.id.title_back)
    public void back(View v) {
        // The view's context must be an Activity, or this cast throws.
        if (!backFlag) {
            ((Activity) mContext).finish();
        }
    }

    /**
     * This returns null for unknown ids. The centre layout and its two lines have no key here.
     */
    public View getChild(int viewId) {
        switch (viewId) {
            case VIEW_BACK:
                return mTitleBack;
            case VIEW_TITLE:
                return mTvTitle;
            case IMAGEVIEW_RIGHT:
                return mIbRight;
            case IMAGEVIEW_RIGHT_SECOND:
                return mIbRightSecond;
            case TEXTVIEW_RIGHT:
                return mTvRight;
            case TEXT_LEFTOF_IBRIGHT:
                return mTvLeftOfIbRight;
            default:
                return null;
        }
    }

    public void setTitleText(String s) {
        // This writes to whichever title is visible. If neither is visible, the text is dropped.
        if (mTvTitle.getVisibility() == VISIBLE) {
            mTvTitle.setText(s);
        } else if (mTitleUp.getVisibility() == VISIBLE) {
            mTitleUp.setText(s);
        }
    }

    public void setCompanyText(String s) {
        // This writes only when the lower line itself is VISIBLE.
        if (mTitleDown != null && mTitleDown.getVisibility() == VISIBLE) {
            mTitleDown.setText(s);
        }
    }

    public void setBackText(String s) {
        if (mTitleBack != null) {
            mTitleBack.setText(s);
        }
    }

    public void setRightText(String s) {
        // Both null and empty text hide the view. The text is still set in both cases.
        if (TextUtils.isEmpty(s)) {
            mTvRight.setVisibility(GONE);
        } else {
            mTvRight.setVisibility(VISIBLE);
        }
        mTvRight.setText(s);
    }

    public String getTitleText() {
        if (mTvTitle.getVisibility() == VISIBLE) {
            return mTvTitle.getText().toString();
        } else if (mTitleUp.getVisibility() == VISIBLE) {
            return mTitleUp.getText().toString();
        }
        // This is the result when neither title view is visible.
        return "";
    }

    public String getRightText() {
        if (mTvRight != null) {
            // The returned text is trimmed, so whitespace-only text comes back as "".
            return mTvRight.getText().toString().trim();
        }
        return "";
    }

    public void setTitleClickListener(OnClickListener listener) {
        mTvTitle.setClickable(true);
        mTvTitle.setOnClickListener(listener);
    }

    public void clearTitleClickListener() {
        // The listener stays attached; only clickability is switched off.
        mTvTitle.setClickable(false);
    }

    public void setIVRightClickListener(OnClickListener listener) {
        mIbRight.setOnClickListener(listener);
    }

    public void setIVSecondRightClickListener(OnClickListener listener) {
        mIbRightSecond.setOnClickListener(listener);
    }

    public void setTvRightClickListener(OnClickListener listener) {
        mTvRight.setOnClickListener(listener);
    }

    public void setBackClickListener(OnClickListener listener) {
        // Setting a new listener replaces the one that calls back().
        mTitleBack.setOnClickListener(listener);
        backFlag = true;
    }

    public void setRightDrawable(int resourceId) {
        // Passing -1 hides the button. A resource that BitmapFactory cannot decode returns null,
        // and then nothing changes.
        if (resourceId == -1) {//隐藏
            mIbRight.setVisibility(View.GONE);
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resourceId);
        if (mIbRight != null && bitmap != null) {
            mIbRight.setVisibility(View.VISIBLE);
            mIbRight.setImageBitmap(bitmap);
        }
    }

    public void setRightSecondDrawable(int resourceId) {
        if (resourceId == -1) {//隐藏
            mIbRightSecond.setVisibility(View.GONE);
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resourceId);
        if (mIbRightSecond != null && bitmap != null) {
            mIbRightSecond.setVisibility(View.VISIBLE);
            mIbRightSecond.setImageBitmap(bitmap);
        }
    }

    public void setTitleDrawableRight(int resourceId) {
        if (resourceId == -1) {//隐藏
            mTvTitle.setCompoundDrawables(null, null, null, null);
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resourceId);
        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
        //必须设置图片大小，否则不显示
        drawable.setBounds(0, 5, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvTitle.setCompoundDrawables(null, null, drawable, null); //设置右图标
    }

    public void setBackDrawable(int resourceId) {
        // The back label is made visible even if the XML mode hid it.
        mTitleBack.setVisibility(View.VISIBLE);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resourceId);
        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
        //必须设置图片大小，否则不显示
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTitleBack.setCompoundDrawables(drawable, null, null, null); //设置左图标
    }
}
