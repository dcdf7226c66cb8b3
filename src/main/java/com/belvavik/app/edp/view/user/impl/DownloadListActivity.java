/*
 * Shows the download list as two ViewPager pages, in-progress and finished, kept in step with two
 * radio buttons. A title bar's right button drives each page's edit and select-all mode. mPage
 * decides which fragment rightClick, onPageSelected and onBackPressed address. The fragments are
 * fetched from pagerAdapter by index and cast, so index 0 must stay the DownloadingFragment and
 * index 1 the DownloadFinishedFragment. setRightText and modifyTitle let outside code update the
 * title text and the radio labels with a count.
 */
package com.belvavik.app.edp.view.user.impl;

import android.view.View;
import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.login.adapter.MyPagerAdapter;
import com.belvavik.app.edp.view.user.fragment.DownloadFinishedFragment;
import com.belvavik.app.edp.view.user.fragment.DownloadingFragment;

public class DownloadListActivity extends AbstractBaseActivity implements ViewPager.OnPageChangeListener {


    @BindView(R.id.title_download)
    TitleView mTitle;

    @BindView(R.id.rb_doing)
    RadioButton rb_doing;
    @BindView(R.id.rb_finish)
    RadioButton rb_finish;

    /**
     * Looked up with findViewById in initData rather than bound like the other views.
     */
    private ViewPager viewpager;
    private MyPagerAdapter pagerAdapter;

    /**
     * Index of the page last recorded by onPageSelected; starts at 0 to match the pager's first
     * page.
     */
    private int mPage = 0;

    @Override
    public void initView() {
        setContentView(R.layout.activity_download_list);
    }

    @Override
    public void initData() {
        mTitle.setTitleText(getString(R.string.userinfofragment_download_list));
        // Labels start with an empty count argument, and modifyTitle later fills in "(n)".
        rb_doing.setText(getString(R.string.downloading,""));
        rb_finish.setText(getString(R.string.download_complete,""));
        viewpager = (ViewPager) findViewById(R.id.viewpager_download);
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        // The order of adding fixes the page indexes that the casts elsewhere rely on.
        pagerAdapter.addFragment(new DownloadingFragment());
        pagerAdapter.addFragment(new DownloadFinishedFragment());
        viewpager.setAdapter(pagerAdapter);
        viewpager.addOnPageChangeListener(this);
    }

    @OnClick({R.id.download_title_right})
    public void rightClick(View btn) {
        // The fragment receives the title text before it changes, so it can act on the label the
        // user tapped.
        if (mPage == 0) {
            ((DownloadingFragment)pagerAdapter.getItem(mPage)).showOrHideCheckbox(mTitle.getRightText());
        } else {
            ((DownloadFinishedFragment)pagerAdapter.getItem(mPage)).showOrHideCheckbox(mTitle.getRightText());
        }

        // The label cycles from edit to select all, then to cancel select all, then back to select
        // all; any other text is left unchanged.
        if (mTitle.getRightText().equals(getString(R.string.common_edit))) {
            sendActionEvent("下载列表","编辑");
            mTitle.setRightText(getString(R.string.string_all_pick));
        } else if (mTitle.getRightText().equals(getString(R.string.string_all_pick))) {
            sendActionEvent("下载列表","全选");
            mTitle.setRightText(getString(R.string.string_cancel_all_pick));
        } else if (mTitle.getRightText().equals(getString(R.string.string_cancel_all_pick))) {
            sendActionEvent("下载列表","取消全选");
            mTitle.setRightText(getString(R.string.string_all_pick));
        }
    }

    public void setRightText(String str) {
        mTitle.setRightText(str);
    }

    @OnCheckedChanged({R.id.rb_doing, R.id.rb_finish})
    public void onCheckChange(RadioButton radioButton, boolean isChecked) {
        switch (radioButton.getId()) {
            // Each case pages only when the pager shows the other page, so checking the button for
            // the page already shown makes no setCurrentItem call.
            case R.id.rb_doing:
                if (isChecked) {
                    if (viewpager.getCurrentItem() == 1) {
                        viewpager.setCurrentItem(0);
                    }
                }
                break;
            case R.id.rb_finish:
                if (isChecked) {
                    if (viewpager.getCurrentItem() == 0) {
                        viewpager.setCurrentItem(1);
                    }
                }
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        // mPage still holds the page being left, so that fragment exits edit mode and the other
        // page's radio button is checked. With two pages, that is the newly selected page. mPage
        // is then updated and the title resets to edit.
        if (mPage == 0) {
            sendActionEvent("下载列表","正在下载");
            ((DownloadingFragment)pagerAdapter.getItem(mPage)).exitEditModel();
            rb_finish.setChecked(true);
        } else {
            sendActionEvent("下载列表","下载完成");
            ((DownloadFinishedFragment)pagerAdapter.getItem(mPage)).exitEditModel();
            rb_doing.setChecked(true);
        }
        mPage = position;
        mTitle.setRightText(getString(R.string.common_edit));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode on the current page, and closes the activity only when that
        // page is not in edit mode.
        if (mPage == 0 && ((DownloadingFragment) pagerAdapter.getItem(0)).isEditFlag()) {
            ((DownloadingFragment) pagerAdapter.getItem(0)).exitEditModel();
            mTitle.setRightText(getString(R.string.common_edit));
        } else if (mPage == 1 && ((DownloadFinishedFragment) pagerAdapter.getItem(1)).isEditFlag()) {
            ((DownloadFinishedFragment) pagerAdapter.getItem(1)).exitEditModel();
            mTitle.setRightText(getString(R.string.common_edit));
        } else {
            super.onBackPressed();
        }
    }

    public void modifyTitle(int page, int selectCnt) {
        // For selectCnt 3 the label argument becomes "(3)". Any page other than 0 is treated as
        // page 1, which also refreshes the finished fragment before relabelling.
        String count = "(" + selectCnt + ")";
        if (page == 0) {
            rb_doing.setText(getString(R.string.downloading, count));
        } else {
            ((DownloadFinishedFragment) pagerAdapter.getItem(1)).refreshData();
            rb_finish.setText(getString(R.string.download_complete, count));
        }
    }

    @Override
    protected void onResume() {
        // The page-entry event is sent on every resume, not only on the first creation.
        sendActionPage("下载列表","进入页面");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        sendActionPage("下载列表","退出页面");
        super.onDestroy();
    }
}
