/*
 * Holds fragments in the order they are added and serves them to a ViewPager. The titles are an
 * optional list in the same order.
 */
package com.belvavik.app.edp.view.login.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over the fragments added to it, titled by the given titles (if any) in the same order.
 */
public class MyPagerAdapter extends FragmentPagerAdapter {
    /**
     * Position i is the i-th fragment added.
     */
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles;

    public MyPagerAdapter(FragmentManager fm) {
        this(fm, null);
    }

    public MyPagerAdapter(FragmentManager fm, List<String> titles) {
        // With this behaviour only the page on screen is resumed; the other pages that have been
        // created stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mTitles = titles;
    }

    public void addFragment(Fragment fragment) {
        // Notified so the pager sees the new count.
        mFragments.add(fragment);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With no title list, or a position past its end, the title is null; for example, two
        // titles and three fragments leave the third page untitled.
        return mTitles != null && position < mTitles.size() ? mTitles.get(position) : null;
    }
}
