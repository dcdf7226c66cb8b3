/*
 * Connects the annotated fields of DocumentImagePreviewActivity to views in its layout, and routes
 * clicks on the back, more and "view original" views to the activity's handlers. The constructor
 * looks up each view by id in the source view, failing if a required view is missing, and wraps
 * the clicks in Butter Knife's debouncing listener. unbind nulls every bound field and detaches
 * the three click listeners; calling it a second time throws.
 */
package com.belvavik.app.edp.view.document.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.CustomerViewPager;

public class DocumentImagePreviewActivity_ViewBinding implements Unbinder {
  private DocumentImagePreviewActivity target;

  /**
   * Views that received click listeners, kept so that unbind can remove them.
   */
  private View mBackView;
  private View mMoreView;
  private View mViewLView;

  /**
   * Uses the window's decor view as the source, so it must run after the layout has been set.
   */
  public DocumentImagePreviewActivity_ViewBinding(DocumentImagePreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DocumentImagePreviewActivity_ViewBinding(final DocumentImagePreviewActivity target,
      View source) {
    this.target = target;

    View view;
    target.mLayoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'mLayoutHeader'", LinearLayout.class);
    // One lookup serves both the field and the click binding. The message names both, for the
    // error raised when the view is absent.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'onBackClicked'");
    target.mBack = Utils.castView(view, R.id.iv_back, "field 'mBack'", ImageView.class);
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_all_image, "field 'mMore' and method 'popupGridFragment'");
    target.mMore = Utils.castView(view, R.id.iv_all_image, "field 'mMore'", ImageView.class);
    mMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.popupGridFragment(p0);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.image_preview_view_pager, "field 'mViewPager'", CustomerViewPager.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_image_preview, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.view_l, "field 'view_l' and method 'viewFullClick'");
    target.view_l = Utils.castView(view, R.id.view_l, "field 'view_l'", ConstraintLayout.class);
    mViewLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // viewFullClick takes no argument, so the clicked view is dropped.
        target.viewFullClick();
      }
    });
    target.view = Utils.findRequiredViewAsType(source, R.id.view, "field 'view'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
  }

  @Override
  public void unbind() {
    DocumentImagePreviewActivity target = this.target;
    // Clearing target first makes a second unbind fail immediately instead of touching fields that
    // are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutHeader = null;
    target.mBack = null;
    target.mTitle = null;
    target.mMore = null;
    target.mViewPager = null;
    target.mRecyclerView = null;
    target.view_l = null;
    target.view = null;
    target.progressBar = null;
    target.statusBarView = null;

    // Detaching the listeners drops the anonymous classes' references to the activity.
    mBackView.setOnClickListener(null);
    mBackView = null;
    mMoreView.setOnClickListener(null);
    mMoreView = null;
    mViewLView.setOnClickListener(null);
    mViewLView = null;
  }
}
