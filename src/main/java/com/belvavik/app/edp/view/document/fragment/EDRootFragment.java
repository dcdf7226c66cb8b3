/*
 * Hosts a stack of DocumentTreeFragment folder views inside a parent DocumentFragment, one child
 * back-stack entry per opened folder. addFragment pushes a folder and popFragment steps back.
 * mCurrentFragment tracks the shown folder, so adapter lookups, refreshes and title updates go to
 * it. Check and uncheck events pass straight up to the parent.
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

public class EDRootFragment extends AbstractBaseFragment implements IRootFragment {

  @BindView(R.id.layout_root)
  FrameLayout mContentLayout;

  private DocumentFragment mParent;
  private DocumentTreeFragment mCurrentFragment;

  /**
   * Becomes true once the folder named by the openId/openName arguments has been added; after
   * that, new folders no longer receive those two arguments.
   */
  private boolean send;

  @Override
  protected int setLayoutResourceId() {
    return R.layout.fragment_root_layout;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mParent = (DocumentFragment) getParentFragment();
    // An empty child back stack means a fresh start, so the root folder is pushed; otherwise the
    // stack survived recreation and the shown fragment is read back from the container.
    if (getChildFragmentManager().getBackStackEntryCount() == 0) {
      addFragment("root", getString(R.string.string_enterprise_document));
    } else {
      mCurrentFragment = (DocumentTreeFragment) getChildFragmentManager().findFragmentById(R.id.layout_root);
    }
  }

  @Override
  public void addFragment(String key, String title) {
    FragmentManager fm = getChildFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();
    // A fragment already registered under this key is reused instead of being built again.
    DocumentTreeFragment fragment = (DocumentTreeFragment) fm.findFragmentByTag(key);
    if (null == fragment) {
      Bundle args = new Bundle();
      args.putString("folder_id_key", key);
      args.putString("folder_name_key", title);
      if (!send) {
        args.putString("openId", getArguments().getString("openId"));
        args.putString("openName", getArguments().getString("openName"));
      }

      if (key.equals(getArguments().getString("openId")) && title.equals(getArguments().getString("openName"))) {
        send = true;
      }

      fragment = new DocumentTreeFragment();
      fragment.setArguments(args);
    }
    // Each push adds a back-stack entry, so the count equals folder depth: the root alone gives 1,
    // and the root plus one subfolder gives 2.
    ft.replace(R.id.layout_root, fragment, key).addToBackStack("").commit();
    mCurrentFragment = fragment;
  }

  @Override
  public boolean popFragment() {
    int backStackEntryCount = getChildFragmentManager().getBackStackEntryCount();
    // With 2 entries this pops back to the root and returns true; with 1 it returns false, so the
    // root is never popped. mCurrentFragment is left as it was.
    if (backStackEntryCount > 1) {
      getChildFragmentManager().popBackStackImmediate();
      return true;
    }
    return false;
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden && mCurrentFragment != null) {
      mParent.resetDocumentTitle(mCurrentFragment.getParentName());
    }
  }

  public void refreshData() {
    if (mCurrentFragment != null) {
      mCurrentFragment.onRefresh();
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
    return getChildFragmentManager().getBackStackEntryCount() <= 1;
  }

  public void setCurrentFragment(DocumentTreeFragment mCurrentFragment) {
    this.mCurrentFragment = mCurrentFragment;
  }
}
