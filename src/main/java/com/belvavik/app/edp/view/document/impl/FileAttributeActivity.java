/*
 * Shows a file's or folder's attributes in a two-tab pager that is built on the first delivery of
 * attributes and refreshed in place on later ones. initData reads the type and node from the
 * intent, takes the id from the node or else from the "id" extra, and asks FileAttributePresenter
 * for the attributes. The presenter answers through showFileAttribute, possibly more than once.
 * The fragment fields also serve as the flag that tells a first build from a refresh.
 */
package com.belvavik.app.edp.view.document.impl;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.beans.FileAttribute;
import com.belvavik.app.edp.presenter.FileAttributePresenter;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.document.fragment.FilePriAttributeFragment;
import com.belvavik.app.edp.view.document.fragment.FileSummaryFragment;
import com.belvavik.app.edp.view.document.iview.IFileAttributeView;
import com.belvavik.app.edp.view.login.adapter.MyPagerAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;

/**
 * Attributes of a file or folder ("type" 0 file, 1 folder; "node" the node, "id" its id) on two
 * tabs: the properties and the summary. Cached attributes show first, the server's replace them.
 */
public class FileAttributeActivity extends AbstractBaseActivity implements IFileAttributeView {

    /**
     * Null until the first showFileAttribute call. Once it is set, the pager counts as built, so
     * both fragments are created together and never replaced.
     */
    private FilePriAttributeFragment mPriFragment;
    private FileSummaryFragment mSummaryFragment;
    private int mType;
    private BaseNode mNode;

    @Override
    public void initView() {
        setContentView(R.layout.activity_file_attribute);
    }

    @Override
    public void initData() {
        mType = getIntent().getIntExtra("type", 0);
        mNode = (BaseNode) getIntent().getSerializableExtra("node");
        ((TitleView) findViewById(R.id.title_view)).setTitleText(getString(R.string.string_attr));
        // A passed node wins over the "id" extra; with neither, the id is null and is handed to
        // the presenter unchanged.
        String id = mNode != null ? mNode.getId() : getIntent().getStringExtra("id");
        new FileAttributePresenter(this).getFileAttribute(id);
    }

    @Override
    public void showFileAttribute(FileAttribute attribute) {
        // First delivery builds the fragments and the adapter once. The tab titles are listed in
        // the same order the fragments are added, attributes then summary, so each title sits on
        // its own page.
        if (mPriFragment == null) {
            mPriFragment = new FilePriAttributeFragment().setData(attribute).setType(mType).setImage(mNode);
            mSummaryFragment = new FileSummaryFragment().setData(attribute).setType(mType);
            MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(),
                    Arrays.asList(getString(R.string.string_attr), getString(R.string.string_summary)));
            adapter.addFragment(mPriFragment);
            adapter.addFragment(mSummaryFragment);
            ViewPager viewPager = findViewById(R.id.vp_attribute);
            viewPager.setAdapter(adapter);
            ((TabLayout) findViewById(R.id.tab_attribute)).setupWithViewPager(viewPager);
            return;
        }
        // Newer data: the fragments take it and rebuild their views.
        mPriFragment.setData(attribute);
        mSummaryFragment.setData(attribute);
        // Detach then attach makes an added fragment recreate its view from the data just set; a
        // fragment that is not added has no view to rebuild. commitAllowingStateLoss lets the
        // refresh go through even when the answer arrives after the activity state is saved.
        for (Fragment fragment : new Fragment[]{mPriFragment, mSummaryFragment}) {
            if (fragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().detach(fragment).attach(fragment).commitAllowingStateLoss();
            }
        }
    }
}
