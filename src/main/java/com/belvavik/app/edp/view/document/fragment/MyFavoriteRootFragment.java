/*
 * Root container for the favorites tab. It keeps a back stack of DocumentTreeFragment pages inside
 * its own child fragment manager, one page per opened folder, each tagged by folder id. The parent
 * fragment must be a DocumentFragment, because check events and title updates are forwarded to it.
 * mCurrentFragment tracks the page the other methods delegate to.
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

public class MyFavoriteRootFragment extends AbstractBaseFragment implements IRootFragment {

    @BindView(R.id.layout_root)
    FrameLayout mContentLayout;

    private DocumentFragment mParent;
    private DocumentTreeFragment mCurrentFragment;
    /**
     * Serves as both the folder id and the fragment tag of the first, root page.
     */
    public static final String FAVORITE_ROOT_PARENT_ID = "my_favorite_root";

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_root_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.mParent = (DocumentFragment) getParentFragment();
        // An empty back stack means a first start, so the root page is added. Otherwise the
        // restored stack is kept and the page in the container is picked up again.
        if (getChildFragmentManager().getBackStackEntryCount() == 0) {
            addFragment(FAVORITE_ROOT_PARENT_ID, getString(R.string.string_my_favorite));
        } else {
            mCurrentFragment = (DocumentTreeFragment) getChildFragmentManager().findFragmentById(R.id.layout_root);
        }
    }

    @Override
    public void addFragment(String folderId, String folderName) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // A page already registered under this folder id is reused rather than rebuilt with new
        // arguments.
        DocumentTreeFragment fragment = (DocumentTreeFragment) fragmentManager.findFragmentByTag(folderId);
        if (fragment == null) {
            Bundle bd = new Bundle();
            bd.putString("folder_id_key", folderId);
            bd.putString("folder_name_key", folderName);
            fragment = new DocumentTreeFragment();
            fragment.setArguments(bd);
        }
        // Every navigation becomes its own back stack entry. mCurrentFragment is updated at once
        // even though commit runs asynchronously.
        ft.replace(R.id.layout_root, fragment, folderId).addToBackStack("").commit();
        mCurrentFragment = fragment;
    }


    @Override
    public boolean popFragment() {
        // Popping stops at one entry so the root page is never removed; false tells the caller
        // there was nothing left to go back to here. mCurrentFragment is not changed by the pop.
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            getChildFragmentManager().popBackStackImmediate();
            return true;
        }
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible again, the current page reloads and the parent's title is set back
        // to that page's folder name.
        if (!hidden && mCurrentFragment != null) {
            mCurrentFragment.onRefresh();
            mParent.resetDocumentTitle(mCurrentFragment.getParentName());
        }
    }

    @Override
    public void onDocumentChecked(DocumentPicker picker) {
        mParent.onDocumentChecked(picker);
    }

    @Override
    public void onDocumentUnChecked(DocumentPicker picker) {
        mParent.onDocumentUnChecked(picker);
    }

    @Override
    public DocumentBaseAdapter getAdapter() {
        return mCurrentFragment.getAdapter();
    }

    @Override
    public DocumentTreeFragment getChildFragment() {
        return mCurrentFragment;
    }

    @Override
    public boolean isRoot() {
        // Zero or one entry counts as root, matching the limit popFragment keeps.
        return (getChildFragmentManager().getBackStackEntryCount() <= 1);
    }

    public void setCurrentFragment(DocumentTreeFragment fragment) {
        mCurrentFragment = fragment;
    }

}
