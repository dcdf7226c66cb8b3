/*
 * Collects the share settings the user picks in a bottom panel and returns them as strings. The
 * panel starts hidden, and showOrHideView resets every option before showing it. The getters read
 * the live checkbox, date and password state. The expiry date is one Calendar shared by the date
 * picker and getLimitDate, so the text shown and the value returned always agree.
 */
package com.belvavik.app.edp.view.customerview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.utils.DocumentPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom panel for sharing the selected documents: the rights given (preview, download), an
 * optional expiry date and password, and the channels to share through.
 */
public class ShareView extends RelativeLayout {
    private static final String RIGHT_PREVIEW = "110103";
    private static final String RIGHT_DOWNLOAD = "110106";

    private final CheckBox mCbPreview;
    private final CheckBox mCbDownload;
    private final CheckBox mCbLimitDate;
    private final TextView mTvLimitDate;
    private final EditText mEtPassword;
    private final Calendar mDeadline = Calendar.getInstance();
    private OnShareItemClickListener mListener;

    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing attachToRoot as true makes the layout's views children of this panel, which the
        // findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.view_share, this, true);
        mCbPreview = findViewById(R.id.cb_share_preview);
        mCbDownload = findViewById(R.id.cb_share_download);
        mCbLimitDate = findViewById(R.id.cb_share_limit_date);
        mTvLimitDate = findViewById(R.id.tv_share_limit_date);
        mEtPassword = findViewById(R.id.et_share_password);
        // Unticking only hides the date text; the chosen date is kept.
        mCbLimitDate.setOnCheckedChangeListener((b, checked) -> mTvLimitDate.setVisibility(checked ? VISIBLE : GONE));
        // The picker opens on the current deadline. Its zero-based month matches Calendar's, so
        // the value is stored as given and the text is refreshed from the same Calendar.
        mTvLimitDate.setOnClickListener(v -> new DatePickerDialog(context, (picker, y, m, d) -> {
            mDeadline.set(y, m, d);
            mTvLimitDate.setText(getLimitDate());
        }, mDeadline.get(Calendar.YEAR), mDeadline.get(Calendar.MONTH), mDeadline.get(Calendar.DAY_OF_MONTH)).show());
        // Cancel hides the panel before it tells the listener; the channel buttons leave the panel
        // open.
        findViewById(R.id.tv_share_cancel).setOnClickListener(v -> {
            setVisibility(GONE);
            if (mListener != null) mListener.onCancelShareClick(v);
        });
        findViewById(R.id.tv_share_user).setOnClickListener(v -> {
            if (mListener != null) mListener.onShareUserClick(v);
        });
        findViewById(R.id.tv_share_wechat).setOnClickListener(v -> {
            if (mListener != null) mListener.onShareWeChatClick(v);
        });
        findViewById(R.id.tv_share_wechat_moments).setOnClickListener(v -> {
            if (mListener != null) mListener.onShareWeChat2Click(v);
        });
        findViewById(R.id.tv_share_qq).setOnClickListener(v -> {
            if (mListener != null) mListener.onShareQQClick(v);
        });
        setVisibility(GONE);
    }

    public void setOnShareItemClickListener(OnShareItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Opens the panel reset (preview right only, no expiry, no password) for a non-null picker,
     * or closes it.
     */
    public void showOrHideView(DocumentPicker picker, boolean isShow) {
        // Asking to show with a null picker does nothing, so an open panel keeps its values and a
        // hidden one stays hidden.
        if (!isShow) {
            setVisibility(GONE);
        } else if (picker != null) {
            mCbPreview.setChecked(true);
            mCbDownload.setChecked(false);
            mCbLimitDate.setChecked(false);
            mTvLimitDate.setVisibility(GONE);
            // The default deadline is seven days from now: opened on the 3rd of a month, it reads
            // the 10th.
            mDeadline.setTimeInMillis(System.currentTimeMillis());
            mDeadline.add(Calendar.DAY_OF_MONTH, 7);
            mTvLimitDate.setText(getLimitDate());
            mEtPassword.setText("");
            setVisibility(VISIBLE);
        }
    }

    public boolean isShow() {
        return getVisibility() == VISIBLE;
    }

    /**
     * The chosen right codes joined by commas, e.g. "110103,110106"; empty when none is chosen.
     */
    public String getSharePurview() {
        StringBuilder sb = new StringBuilder();
        if (mCbPreview.isChecked()) sb.append(RIGHT_PREVIEW);
        // The comma goes in only after preview, so download alone gives "110106" with no leading
        // comma.
        if (mCbDownload.isChecked()) sb.append(sb.length() > 0 ? "," : "").append(RIGHT_DOWNLOAD);
        return sb.toString();
    }

    public String isLimitDate() {
        // The flag is a string, "1" or "0", not a boolean.
        return mCbLimitDate.isChecked() ? "1" : "0";
    }

    public String getLimitDate() {
        // %tF prints year-month-day with zero padding, and Locale.US keeps the digits ASCII
        // whatever the device language.
        return String.format(Locale.US, "%tF", mDeadline);
    }

    public String getSharePassword() {
        // Spaces at either end are dropped, so a blank entry comes back empty.
        return mEtPassword.getText().toString().trim();
    }

    public interface OnShareItemClickListener {
        void onCancelShareClick(View view);

        void onShareUserClick(View view);

        void onShareWeChatClick(View view);

        void onShareWeChat2Click(View view);

        void onShareQQClick(View view);
    }
}
