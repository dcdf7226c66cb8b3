/*
 * Pager adapter with two LinkFormFragment pages, built from newInstance(position + 1) so they
 * receive 1 and 2. The titles come from the given array, which therefore needs at least two
 * entries. Only the current page's fragment is resumed.
 */
package com.belvavik.app.edp.view.approval.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belvavik.app.edp.view.approval.fragment.LinkFormFragment;

public class LinkedFormPagerAdapter extends FragmentPagerAdapter {

    private String[] tabTitles;

    public LinkedFormPagerAdapter(FragmentManager fm,String[] titles) {
        super(fm,FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is made here whenever the pager asks for the item at this position.
        return LinkFormFragment.newInstance(position + 1);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public int getCount() {
        // Fixed at 2, whatever the length of the titles array.
        return 2;
    }
}
