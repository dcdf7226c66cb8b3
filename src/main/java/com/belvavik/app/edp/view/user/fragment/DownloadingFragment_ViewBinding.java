/*
 * Connects DownloadingFragment's annotated fields to views in the inflated layout by id, and
 * routes clicks on its two buttons to clickLeftBtn and clickRightBtn. The constructor fills the
 * fields; unbind nulls them and detaches both click listeners, and may run only once per instance.
 */
package com.belvavik.app.edp.view.user.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.EmptyRecyclerView;

public class DownloadingFragment_ViewBinding implements Unbinder {
  private DownloadingFragment target;

  /**
   * Button references are kept separately so unbind can still detach the listeners after the
   * fragment's own fields are set to null.
   */
  private View btnLeftView;
  private View btnRightView;

  public DownloadingFragment_ViewBinding(final DownloadingFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field, when the layout lacks the id. A layout mismatch
    // therefore fails at bind time instead of later on a null field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_downloading, "field 'mRecyclerView'", EmptyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_left_download, "field 'btn_left' and method 'clickLeftBtn'");
    target.btn_left = Utils.castView(view, R.id.btn_left_download, "field 'btn_left'", Button.class);
    btnLeftView = view;
    // The debouncing listener drops a rapid repeat tap, so one tap cannot pause or start all tasks
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLeftBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right_download, "field 'btn_right' and method 'clickRightBtn'");
    target.btn_right = Utils.castView(view, R.id.btn_right_download, "field 'btn_right'", Button.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRightBtn(p0);
      }
    });
    target.mEmptyView = Utils.findRequiredView(source, R.id.layout_empty_view, "field 'mEmptyView'");
  }

  @Override
  public void unbind() {
    DownloadingFragment target = this.target;
    // The first unbind clears target, so a second call fails here instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.btn_left = null;
    target.btn_right = null;
    target.mEmptyView = null;

    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
  }
}
