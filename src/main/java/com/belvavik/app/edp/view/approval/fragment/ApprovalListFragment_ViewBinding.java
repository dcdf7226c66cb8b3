/*
 * Connects an approval list fragment to its layout. The constructor looks up six views into the
 * fragment's fields and wires two batch buttons to the fragment's pass and no-pass handlers.
 * unbind later clears all of it. Construction must come before unbind, and unbind can run only
 * once per instance.
 */
package com.belvavik.app.edp.view.approval.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.smartrefresh.SmartRefreshLayout;

public class ApprovalListFragment_ViewBinding implements Unbinder {
  private ApprovalListFragment target;

  /**
   * Kept so unbind can detach the listener from the batch pass button.
   */
  private View view7f090093;

  private View view7f090092;

  /**
   * Each required lookup throws if the id is missing from source or, for the typed lookups, if the
   * view is of another class, so a layout mismatch fails here rather than later at first use.
   */
  public ApprovalListFragment_ViewBinding(final ApprovalListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_approval, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_approval_form, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLayoutBatch = Utils.findRequiredViewAsType(source, R.id.layout_batch_operation, "field 'mLayoutBatch'", LinearLayout.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", RelativeLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.rl_mk_loader, "field 'mProgress'", RelativeLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    view7f090093 = Utils.findRequiredView(source, R.id.btn_batch_pass, "method 'onBatchPassEvent'");
    // The debouncing listener drops repeated taps that arrive in quick succession, so one burst of
    // clicks gives one batch pass call.
    view7f090093.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBatchPassEvent(p0);
      }
    });
    view7f090092 = Utils.findRequiredView(source, R.id.btn_batch_no_pass, "method 'onBatchNoPassEvent'");
    view7f090092.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBatchNoPassEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ApprovalListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind reaches the check above and throws.
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mLayoutBatch = null;
    target.empty_view = null;
    target.mProgress = null;
    target.img = null;

    view7f090093.setOnClickListener(null);
    view7f090093 = null;
    view7f090092.setOnClickListener(null);
    view7f090092 = null;
  }
}
