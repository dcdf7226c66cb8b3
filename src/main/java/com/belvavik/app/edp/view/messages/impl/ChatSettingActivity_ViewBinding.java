/*
 * Connects a ChatSettingActivity to its layout. The constructor finds the title, avatar, add icon
 * and four item rows in the given root view and stores each one in the activity's fields. It also
 * attaches debounced click listeners that forward to clickOnTop, clickOnQuite, clickOnQuery and
 * clickOnClear. The four clickable rows are also kept in this object's own fields so unbind can
 * later detach their listeners. unbind may run once, after the constructor; a second call throws.
 */
package com.belvavik.app.edp.view.messages.impl;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.HorizontalItemsView;
import com.belvavik.app.edp.view.customerview.PortraitView;
import com.belvavik.app.edp.view.customerview.TitleView;

public class ChatSettingActivity_ViewBinding implements Unbinder {
  private ChatSettingActivity target;

  private View view2131296726;

  private View view2131296719;

  private View view2131296718;

  private View view2131296699;

  /**
   * The window's decor view is the search root, so the activity's content view must already be
   * set, or the required lookups below throw.
   */
  public ChatSettingActivity_ViewBinding(ChatSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatSettingActivity_ViewBinding(final ChatSettingActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable row. The row is found as a plain view, cast into the
    // activity field, and then saved here so unbind can reach it.
    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_chat, "field 'mTitle'", TitleView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatar'", PortraitView.class);
    target.mAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'mAdd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.horzitems_top, "field 'mTop' and method 'clickOnTop'");
    target.mTop = Utils.castView(view, R.id.horzitems_top, "field 'mTop'", HorizontalItemsView.class);
    view2131296726 = view;
    // DebouncingOnClickListener collapses clicks that arrive in quick succession, so a double tap
    // on the row calls clickOnTop once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnTop(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.horzitems_quite, "field 'mQuite' and method 'clickOnQuite'");
    target.mQuite = Utils.castView(view, R.id.horzitems_quite, "field 'mQuite'", HorizontalItemsView.class);
    view2131296719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnQuite(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.horzitems_query, "field 'mQuery' and method 'clickOnQuery'");
    target.mQuery = Utils.castView(view, R.id.horzitems_query, "field 'mQuery'", HorizontalItemsView.class);
    view2131296718 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnQuery(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.horzitems_clear, "field 'mClear' and method 'clickOnClear'");
    target.mClear = Utils.castView(view, R.id.horzitems_clear, "field 'mClear'", HorizontalItemsView.class);
    view2131296699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnClear(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChatSettingActivity target = this.target;
    // Nulling target marks the unbind as done, so a second call reaches this throw instead of
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mAvatar = null;
    target.mAdd = null;
    target.mTop = null;
    target.mQuite = null;
    target.mQuery = null;
    target.mClear = null;

    // Listeners are removed through the views saved in this object, because the activity fields
    // that also pointed at them were just set to null.
    view2131296726.setOnClickListener(null);
    view2131296726 = null;
    view2131296719.setOnClickListener(null);
    view2131296719 = null;
    view2131296718.setOnClickListener(null);
    view2131296718 = null;
    view2131296699.setOnClickListener(null);
    view2131296699 = null;
  }
}
