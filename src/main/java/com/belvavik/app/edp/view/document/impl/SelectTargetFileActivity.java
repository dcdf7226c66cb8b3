package com.belvavik.app.edp.view.document.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.utils.FileCache;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.document.fragment.SelectFileFragment;
import com.belvavik.app.edp.view.login.adapter.MyPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks files from the enterprise documents and the net disk; the chosen nodes go back under "data".
 */
public class SelectTargetFileActivity extends AbstractBaseActivity implements SelectFileFragment.DataChangedListener {

    private ViewPager mViewPager;
    private TextView mPath;
    private final SelectFileFragment[] mFragments = new SelectFileFragment[2];

    @Override
    public void initView() {
        setContentView(R.layout.activity_select_target_folder);
    }

    @Override
    public void initData() {
        FileCache.getInstance().clearDatas();
        TitleView title = findViewById(R.id.title_select_target_folder);
        title.setTitleText(getString(R.string.filemanageractivity_title));
        title.setBackClickListener(v -> onBackPressed());
        findViewById(R.id.layout_move).setVisibility(View.GONE);
        findViewById(R.id.layout_confirm).setVisibility(View.VISIBLE);
        mPath = findViewById(R.id.path_textView);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < 2; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt(SelectFileFragment.KEY_TYPE, i);
            mFragments[i] = new SelectFileFragment();
            mFragments[i].setArguments(bundle);
            mFragments[i].setDataChangedListener(this);
            adapter.addFragment(mFragments[i]);
        }
        mViewPager = findViewById(R.id.vp_target_folder);
        mViewPager.setAdapter(adapter);
        RadioButton enterprise = findViewById(R.id.rb_enterprise_document);
        RadioButton netDisk = findViewById(R.id.rb_net_disk);
        enterprise.setOnCheckedChangeListener((b, checked) -> {
            if (checked) mViewPager.setCurrentItem(0);
        });
        netDisk.setOnCheckedChangeListener((b, checked) -> {
            if (checked) mViewPager.setCurrentItem(1);
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                (position == 0 ? enterprise : netDisk).setChecked(true);
                findViewById(R.id.bottom_divider_left).setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
                findViewById(R.id.bottom_divider_right).setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
                SelectFileFragment fragment = mFragments[position];
                dataChanged(fragment.isTopLevel(), fragment.getmCurParentName());
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            List<BaseNode> chosen = FileCache.getInstance().getChoosenList();
            if (chosen == null || chosen.isEmpty()) {
                ToastUtils.showToast(this, getString(R.string.string_alert_no_fies_seelcted));
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("data", new ArrayList<>(chosen));
            setResult(RESULT_OK, intent);
            FileCache.getInstance().clearDatas();
            finish();
        });
    }

    @Override
    public void dataChanged(boolean isTop, String parentName) {
        mPath.setText(isTop ? "" : parentName);
    }

    @Override
    public void onBackPressed() {
        if (mFragments[mViewPager.getCurrentItem()].goBack()) {
            super.onBackPressed();
        }
    }
}
