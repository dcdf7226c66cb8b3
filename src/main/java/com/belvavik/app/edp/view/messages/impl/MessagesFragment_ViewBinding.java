/*
 * Binds MessagesFragment's view fields and connects four click targets to its handlers:
 * select-all, back/cancel, mark-read and delete. Each click target is also kept in its own field
 * so unbind can remove its listener. Every handler is wrapped in ButterKnife's
 * DebouncingOnClickListener, which drops rapid repeat clicks.
 */
package com.belvavik.app.edp.view.messages.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.swipemenurecyclerview.SwipeMenuRecyclerView;

public class MessagesFragment_ViewBinding implements Unbinder {
  private MessagesFragment target;

  /**
   * In binding order, the four view fields hold tv_right, title_back, mark_read_msgs and
   * delete_msgs, so unbind can detach each listener.
   */
  private View view7f0904f8;

  private View view7f090445;

  private View view7f0902c1;

  private View view7f090112;

  /**
   * There is no single-argument constructor, so source must be the fragment's root view containing
   * every id; any missing id throws.
   */
  public MessagesFragment_ViewBinding(final MessagesFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_rv_msgs, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    View view;
    // One lookup serves both the field and the click handler, and castView checks that the view is
    // a TextView.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_allpick' and method 'clickAllPick'");
    target.tv_allpick = Utils.castView(view, R.id.tv_right, "field 'tv_allpick'", TextView.class);
    view7f0904f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAllPick();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_back, "field 'tv_back' and method 'clickCancel'");
    target.tv_back = Utils.castView(view, R.id.title_back, "field 'tv_back'", TextView.class);
    view7f090445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title_only, "field 'tv_title'", TextView.class);
    target.layout_btns = Utils.findRequiredViewAsType(source, R.id.layout_btns_msgs, "field 'layout_btns'", LinearLayout.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.layout_empty_view, "field 'mEmptyView'");
    // mark_read_msgs and delete_msgs have no field in the fragment and are bound only for their
    // click handlers.
    view = Utils.findRequiredView(source, R.id.mark_read_msgs, "method 'clickMarkRead'");
    view7f0902c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMarkRead();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_msgs, "method 'clickDelete'");
    view7f090112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDelete();
      }
    });
  }

  @Override
  public void unbind() {
    MessagesFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tv_allpick = null;
    target.tv_back = null;
    target.tv_title = null;
    target.layout_btns = null;
    target.mEmptyView = null;

    // Removing the listeners stops these views from calling back into the fragment after
    // unbinding.
    view7f0904f8.setOnClickListener(null);
    view7f0904f8 = null;
    view7f090445.setOnClickListener(null);
    view7f090445 = null;
    view7f0902c1.setOnClickListener(null);
    view7f0902c1 = null;
    view7f090112.setOnClickListener(null);
    view7f090112 = null;
  }
}
