/*
 * Pages through images at full size and keeps the shared ImagePicker selection in step with a
 * check box. initData takes the list from the intent, or else a copy of the current selection,
 * gives their paths to ImagePagerAdapter, and jumps to the start position. onPageSelected
 * refreshes the counter, the box and the OK button for each page. The box listener adds or removes
 * the current image in ImagePicker, within its select limit.
 */
package com.belvavik.app.edp.view.document.impl;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.ImageItem;
import com.belvavik.app.edp.utils.ImagePicker;
import com.belvavik.app.edp.view.document.adapter.ImagePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-size pager over picked-from images (ImageGridActivity.INTENT_CODE_IMAGE_LIST, start at "position");
 * the check box edits the ImagePicker selection. Back returns RESULT_OK, OK returns 1004 (finish with selection).
 */
public class ImagePreviewActivity extends AbstractBaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.cb_check)
    CheckBox mCbCheck;
    @BindView(R.id.cb_origin)
    CheckBox mCbOrigin;
    @BindView(R.id.btn_ok)
    Button mBtnOk;
    @BindView(R.id.top_bar)
    View topBar;
    @BindView(R.id.tv_des)
    TextView mTitleCount;
    @BindView(R.id.bottom_bar)
    View bottomBar;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.content)
    View content;

    /**
     * Selection state read and edited here rather than kept by this screen.
     */
    private ImagePicker mPicker;
    private List<ImageItem> mImages;

    @Override
    public void initView() {
        setContentView(R.layout.activity_image_picker_preview);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData() {
        mPicker = ImagePicker.getInstance();
        mImages = (List<ImageItem>) getIntent().getSerializableExtra(ImageGridActivity.INTENT_CODE_IMAGE_LIST);
        if (mImages == null) {
            // Without a passed list the pager shows the current selection, copied so that
            // unticking an image does not remove its page.
            mImages = new ArrayList<>(mPicker.getSelectedImages());
        }
        List<String> paths = new ArrayList<>();
        for (ImageItem item : mImages) {
            paths.add(item.getPath());
        }
        ImagePagerAdapter adapter = new ImagePagerAdapter(this, paths);
        // A tap on the image shows or hides both bars.
        adapter.setOnImageClickListener(position -> {
            int visibility = topBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
            topBar.setVisibility(visibility);
            bottomBar.setVisibility(visibility);
        });
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(this);
        // Runs after the box has toggled itself, so isChecked already gives the new state.
        mCbCheck.setOnClickListener(v -> {
            ImageItem item = mImages.get(mViewPager.getCurrentItem());
            // Checking a new image when the selection already holds the limit is undone. With a
            // limit of 9 and 9 picked, a tenth is refused, while unticking, or checking an image
            // already selected, always passes.
            if (mCbCheck.isChecked() && !mPicker.isSelect(item)
                    && mPicker.getSelectedImages().size() >= mPicker.getSelectLimit()) {
                mCbCheck.setChecked(false);
                ToastUtils.showToast(this, getString(R.string.select_limit, String.valueOf(mPicker.getSelectLimit())));
                return;
            }
            mPicker.addSelectedImageItem(item, mCbCheck.isChecked());
            showCount();
        });
        int position = getIntent().getIntExtra("position", 0);
        mViewPager.setCurrentItem(position, false);
        // setCurrentItem notifies listeners only when the page actually changes, so for position 0
        // on a fresh pager nothing would fire; calling it directly fills the counter and box
        // either way.
        onPageSelected(position);
    }

    private void showCount() {
        mBtnOk.setText(getString(R.string.select_complete, String.valueOf(mPicker.getSelectedImages().size()),
                String.valueOf(mPicker.getSelectLimit())));
    }

    public void onClick(View view) {
        if (view.getId() == R.id.btn_ok) {
            setResult(1004);
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onPageSelected(int position) {
        // An empty list would make get(position) throw; the bars are left as laid out.
        if (mImages.isEmpty()) {
            return;
        }
        // Counter is one-based: the first of five images reads "1/5".
        mTitleCount.setText((position + 1) + "/" + mImages.size());
        mCbCheck.setChecked(mPicker.isSelect(mImages.get(position)));
        showCount();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
