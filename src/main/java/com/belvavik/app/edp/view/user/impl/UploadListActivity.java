/*
 * Hosts the uploading and finished-upload fragments in a two-page pager that is kept in step with
 * two radio buttons. The title's right button cycles through the edit, select-all and cancel-all
 * labels and forwards each tap to the fragment on the current page. Switching pages or pressing
 * back takes the fragments out of edit mode. The fragments report their item counts through
 * modifyTitle; the layout and the finished-tab string are the download list's ones.
 */
package com.belvavik.app.edp.view.user.impl;

import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.login.adapter.MyPagerAdapter;
import com.belvavik.app.edp.view.user.fragment.UploadFinishedFragment;
import com.belvavik.app.edp.view.user.fragment.UploadingFragment;

/**
 * Two pages: 0 is uploading and 1 is finished; the title's right button drives edit mode.
 */
public class UploadListActivity extends AbstractBaseActivity {

    private TitleView mTitle;
    private RadioButton rb_doing;
    private RadioButton rb_finish;
    private ViewPager viewpager;
    private UploadingFragment mUploading;
    private UploadFinishedFragment mFinished;

    @Override
    public void initView() {
        setContentView(R.layout.activity_download_list);
    }

    @Override
    public void initData() {
        mTitle = findViewById(R.id.title_download);
        rb_doing = findViewById(R.id.rb_doing);
        rb_finish = findViewById(R.id.rb_finish);
        viewpager = findViewById(R.id.viewpager_download);
        mTitle.setTitleText(getString(R.string.userinfofragment_upload_list));
        mTitle.setRightText(getString(R.string.common_edit));
        // Both tabs start with an empty string as the format argument until the fragments call
        // modifyTitle with their counts.
        rb_doing.setText(getString(R.string.uploading, ""));
        rb_finish.setText(getString(R.string.download_complete, ""));
        mUploading = new UploadingFragment();
        mFinished = new UploadFinishedFragment();
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(mUploading);
        pagerAdapter.addFragment(mFinished);
        viewpager.setAdapter(pagerAdapter);
        // Checking a button moves the pager, and the page listener below checks the matching
        // button. setChecked on a button that is already checked fires no change, so the two
        // listeners never call each other endlessly.
        rb_doing.setOnCheckedChangeListener((b, checked) -> {
            if (checked) viewpager.setCurrentItem(0);
        });
        rb_finish.setOnCheckedChangeListener((b, checked) -> {
            if (checked) viewpager.setCurrentItem(1);
        });
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Selecting a page takes the other fragment out of edit mode and resets the label,
                // so the newly shown page starts with the edit label.
                if (position == 0) {
                    mFinished.exitEditModel();
                    rb_doing.setChecked(true);
                } else {
                    mUploading.exitEditModel();
                    rb_finish.setChecked(true);
                }
                setRightText(getString(R.string.common_edit));
            }
        });
        // The fragment sees the label as it was before the tap, and only then does the label
        // advance. Edit becomes select-all, select-all becomes cancel-all, and cancel-all returns
        // to select-all. The edit label comes back only through setRightText or a page change.
        mTitle.setTvRightClickListener(v -> {
            String text = mTitle.getRightText();
            if (viewpager.getCurrentItem() == 0) {
                mUploading.showOrHideCheckbox(text);
            } else {
                mFinished.showOrHideCheckbox(text);
            }
            if (text.equals(getString(R.string.common_edit)) || text.equals(getString(R.string.string_cancel_all_pick))) {
                mTitle.setRightText(getString(R.string.string_all_pick));
            } else if (text.equals(getString(R.string.string_all_pick))) {
                mTitle.setRightText(getString(R.string.string_cancel_all_pick));
            }
        });
    }

    public void setRightText(String str) {
        mTitle.setRightText(str);
    }

    /**
     * page 0 is the uploading tab and any other value is the finished tab; a count of 3 fills the
     * string's argument with (3).
     */
    public void modifyTitle(int page, int count) {
        String text = "(" + count + ")";
        if (page == 0) {
            rb_doing.setText(getString(R.string.uploading, text));
        } else {
            rb_finish.setText(getString(R.string.download_complete, text));
        }
    }

    /**
     * If the current page is in edit mode, back leaves edit mode; the screen closes only when that
     * page is not editing.
     */
    @Override
    public void onBackPressed() {
        if (viewpager.getCurrentItem() == 0 && mUploading.isEditFlag()) {
            mUploading.exitEditModel();
            setRightText(getString(R.string.common_edit));
        } else if (viewpager.getCurrentItem() == 1 && mFinished.isEditFlag()) {
            mFinished.exitEditModel();
        } else {
            super.onBackPressed();
        }
    }
}
