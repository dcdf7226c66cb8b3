/*
 * Builds a titled form row from XML attributes and keeps its required marker and empty-value hint
 * in step with the content. The required flag is read once in the constructor, and every later
 * setContent call uses it.
 */
package com.belvavik.app.edp.view.customerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvavik.app.edp.R;

/**
 * Form row: a title, a content text, a required marker and a red hint shown while a required
 * row is still empty.
 */
public class SimpleItemView extends LinearLayout {
    TextView mTitle;
    TextView mContent;
    TextView mNecessary;
    TextView mMask;
    private final boolean mRequired;

    public SimpleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_simple_item, this, true));
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SimpleItemView);
        mTitle.setText(ta.getString(R.styleable.SimpleItemView_siv_title));
        // mRequired must be read before setContent runs below, because that call reads it.
        mRequired = ta.getBoolean(R.styleable.SimpleItemView_siv_necessary, false);
        ta.recycle();
        mNecessary.setVisibility(mRequired ? VISIBLE : GONE);
        // Calling with null makes a required row start with its hint shown.
        setContent(null);
    }

    public void setContent(String content) {
        mContent.setText(content);
        // A required row given "" or null shows the hint, and given "A" hides it. A row that is
        // not required never shows it.
        mMask.setVisibility(mRequired && TextUtils.isEmpty(content) ? VISIBLE : GONE);
    }
}
