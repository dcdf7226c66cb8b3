/*
 * Hosts the cloud-drive folder tree: on first view creation it pushes the "my" catalog as the
 * bottom entry of its child back stack, and each opened folder is another DocumentTreeFragment on
 * top. Because that base entry is kept, popFragment and isRoot treat a single entry as the root
 * level. Selection events from tree fragments pass up to the parent DocumentFragment found in
 * onViewCreated.
 */
package com.belvavik.app.edp.view.document.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseFragment;
import com.belvavik.app.edp.utils.DocumentPicker;
import com.belvavik.app.edp.view.document.adapter.DocumentBaseAdapter;
import com.belvavik.app.edp.view.document.iview.IRootFragment;

/**
 * 网盘根节点页面
 */
public class NetDiskRootFragment extends AbstractBaseFragment implements IRootFragment {
    @BindView(R.id.layout_root)
    FrameLayout mContentLayout;

    private DocumentTreeFragment mCurrentFragment;
    private DocumentFragment mParent;


    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_root_layout;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On first creation the "my" catalog is pushed; when entries survive a restore, the shown
        // fragment is read back from the container instead of adding a duplicate.
        if (getChildFragmentManager().getBackStackEntryCount() == 0) {
            addFragment("my", getString(R.string.string_my_sky_driver));
        } else {
            mCurrentFragment = (DocumentTreeFragment) getChildFragmentManager().findFragmentById(R.id.layout_root);
        }
        mParent = (DocumentFragment) getParentFragment();
    }


    @Override
    public void addFragment(String catalogId, String title) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        // Reuses a fragment registered under this catalog id tag, and otherwise builds one with
        // the folder id and title as arguments.
        DocumentTreeFragment fragment = (DocumentTreeFragment) childFragmentManager.findFragmentByTag(catalogId);
        if (fragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString("folder_id_key", catalogId);
            bundle.putString("folder_name_key", title);
            fragment = new DocumentTreeFragment();
            fragment.setArguments(bundle);
        }
        transaction.replace(R.id.layout_root, fragment, catalogId).addToBackStack("").commit();
        mCurrentFragment = fragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (mCurrentFragment != null) {
                mParent.resetDocumentTitle(mCurrentFragment.getParentName());
            }
        }
    }

    @Override
    public boolean popFragment() {
        // Keeps the base "my" entry: with 3 entries it pops to 2 and returns true; with 1 it
        // returns false so the caller handles back.
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            getChildFragmentManager().popBackStackImmediate();
            return true;
        }
        return false;
    }

    public void refreshData() {
        if (mCurrentFragment != null) {
            // Refreshes only the folder shown now; it does nothing before any folder has been
            // pushed.
            mCurrentFragment.onRefresh();
        }
    }


    @Override
    public void onDocumentChecked(DocumentPicker documentPicker) {
        mParent.onDocumentChecked(documentPicker);
    }

    @Override
    public void onDocumentUnChecked(DocumentPicker documentPicker) {
        mParent.onDocumentUnChecked(documentPicker);
    }

    @Override
    public DocumentBaseAdapter getAdapter() {
        // There is no list of its own at this level, so it always gives the current folder's
        // adapter.
        return mCurrentFragment.getAdapter();
    }


    @Override
    public DocumentTreeFragment getChildFragment() {
        return mCurrentFragment;
    }

    @Override
    public boolean isRoot() {
        return getChildFragmentManager().getBackStackEntryCount() <= 1;
    }

    public void setCurrentFragment(DocumentTreeFragment mCurrentFragment) {
        this.mCurrentFragment = mCurrentFragment;
    }
}
