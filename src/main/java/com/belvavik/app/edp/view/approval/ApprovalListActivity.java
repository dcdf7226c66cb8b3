/*
 * Hosts the four approval list pages in a ViewPager with tabs and keeps the current page in mPage.
 * The title's select-all action, the search entry, the status filter and the back key all go to
 * that page's fragment. Switching pages first ends batch mode on the page being left, then resets
 * the filter label to the new page's first option and notifies the new page. The fragments call
 * setTitleRightText, onChangeEditModel and the tab count setters to update the title and the tab
 * labels.
 */
package com.belvavik.app.edp.view.approval;

import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.view.approval.fragment.ApprovalListFragment;
import com.belvavik.app.edp.view.customerview.FloatMenu;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.login.adapter.MyPagerAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批列表：待我审批、我已审批、我发起的、抄送我的，页码即 ApprovalListFragment 的类型（0 到 3）
 */
public class ApprovalListActivity extends AbstractBaseActivity implements ViewPager.OnPageChangeListener {

    private static final int[] TAB_TITLES = {R.string.to_do_approval, R.string.approved, R.string.initiate_by_me, R.string.cc_to_me};
    /**
     * 各页的状态筛选项，顺序即 ApprovalListFragment.onStatusChange 的序号；待我审批不筛选
     */
    private static final int[][] FILTERS = {{},
            {R.string.common_all, R.string.string_approve_pass, R.string.string_approve_fail},
            {R.string.common_all, R.string.string_draft, R.string.string_approving, R.string.string_approve_fail, R.string.string_approve_pass},
            {R.string.common_all, R.string.string_approving, R.string.string_approve_fail, R.string.string_approve_pass}};

    private TitleView mTitle;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private TextView mTvFilter;
    /**
     * The array is indexed by page, and that index is also the type given to each fragment.
     */
    private final ApprovalListFragment[] mFragments = new ApprovalListFragment[TAB_TITLES.length];
    /**
     * Index of the current page, 0 until the user changes page; every title, search and filter
     * action uses it.
     */
    private int mPage;

    @Override
    public void initView() {
        setContentView(R.layout.activity_approval_list);
    }

    @Override
    public void initData() {
        mTitle = findViewById(R.id.title_view);
        mTabLayout = findViewById(R.id.tab_approval);
        mViewPager = findViewById(R.id.vp_approval);
        mTvFilter = findViewById(R.id.tv_approval_filter);
        List<String> titles = new ArrayList<>();
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), titles);
        for (int i = 0; i < mFragments.length; i++) {
            titles.add(getString(TAB_TITLES[i]));
            mFragments[i] = new ApprovalListFragment();
            mFragments[i].setType(i);
            adapter.addFragment(mFragments[i]);
        }
        // All pages stay alive so leaving a page can always end its batch mode.
        mViewPager.setOffscreenPageLimit(mFragments.length - 1);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(this);
        // Sets up the filter for page 0 at start, which hides it because that page has no options.
        updateFilter();
        mTitle.setTvRightClickListener(v -> {
            // The right-hand text doubles as the mode. While it shows the select-all label, a tap
            // selects all; otherwise it cancels. The label then flips, so after select all it
            // shows cancel select all.
            boolean selectAll = getString(R.string.string_all_pick).equals(mTitle.getRightText());
            if (selectAll) {
                mFragments[mPage].onSetSelectAll();
            } else {
                mFragments[mPage].onCancelSelectAll();
            }
            setTitleRightText(selectAll);
        });
        findViewById(R.id.layout_search).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The search screen receives the type reported by the current fragment.
            bundle.putInt("search_type", mFragments[mPage].onGetCurrentApprovalType());
            IntentUtils.startActivity(this, SearchApprovalActivity.class, bundle);
        });
        mTvFilter.setOnClickListener(this::showFilterMenu);
    }

    private void showFilterMenu(View anchor) {
        int[] ids = FILTERS[mPage];
        String[] items = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            items[i] = getString(ids[i]);
        }
        // The page is captured now, so a choice made after a swipe still goes to the page the menu
        // was opened for.
        final int page = mPage;
        FloatMenu menu = new FloatMenu(this);
        menu.items(items);
        menu.setCheckTextString(mTvFilter.getText().toString());
        menu.setOnItemClickListener((v, pos) -> {
            mTvFilter.setText(items[pos]);
            // pos indexes FILTERS[page], so on page 2, pos 3 is the approve-fail option.
            mFragments[page].onStatusChange(pos);
        });
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The menu appears just below the anchor, at the anchor's screen x and bottom edge.
        menu.show(new Point(location[0], location[1] + anchor.getHeight()));
    }

    private void updateFilter() {
        boolean hasFilter = FILTERS[mPage].length > 0;
        mTvFilter.setVisibility(hasFilter ? View.VISIBLE : View.GONE);
        if (hasFilter) {
            // Each page switch resets the label to the first option without calling
            // onStatusChange.
            mTvFilter.setText(FILTERS[mPage][0]);
        }
    }

    /**
     * 批量模式下标题右侧为全选或取消全选
     */
    public void setTitleRightText(boolean isSelectAll) {
        mTitle.setRightText(getString(isSelectAll ? R.string.string_cancel_all_pick : R.string.string_all_pick));
    }

    public void onChangeEditModel(boolean changeEditModel) {
        // Entering batch mode shows the select-all label, and leaving it clears the right-hand
        // text.
        mTitle.setRightText(changeEditModel ? getString(R.string.string_all_pick) : "");
    }

    /**
     * count 是服务器返回的待我审批数量，无论哪一页请求，都显示在待我审批页签上
     */
    public void setUnreadCount(int type, int count) {
        setTabCount(0, count);
    }

    public void setCCMeUnreadCount(int count) {
        setTabCount(3, count);
    }

    private void setTabCount(int index, int count) {
        TabLayout.Tab tab = mTabLayout.getTabAt(index);
        if (tab != null) {
            String title = getString(TAB_TITLES[index]);
            // A count of 5 on page 0 gives the to-do title followed by '(5)'; zero or a negative
            // count shows the plain title.
            tab.setText(count > 0 ? title + "(" + count + ")" : title);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Uses mPage before it is overwritten, so the page being left ends batch mode; the return
        // value is ignored here.
        mFragments[mPage].exitBatchMode();
        mPage = position;
        updateFilter();
        mFragments[position].pageSelect();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onBackPressed() {
        // The screen closes only when exitBatchMode on the current page returns false; otherwise
        // back just ends batch mode there.
        if (!mFragments[mPage].exitBatchMode()) {
            super.onBackPressed();
        }
    }
}
