/*
 * Wires UserInfoFragment's layout to its fields and click methods. The constructor finds ten views
 * in source by id and casts the four that back fields into those fields. It keeps every view in a
 * private field and gives each a DebouncingOnClickListener that calls the matching fragment
 * method. unbind clears those fragment fields and listeners. It must run at most once, because a
 * second call finds target null and throws.
 */
package com.belvavik.app.edp.view.user.impl;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.HorizontalItemsView;

public class UserInfoFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the fragment's fields. A null value here means the bindings are
   * already cleared.
   */
  private UserInfoFragment target;

  /**
   * Each of these view fields keeps one clicked view so unbind can remove its listener even though
   * the fragment holds no field for it.
   */
  private View view7f0901c3;

  private View view7f0901d7;

  private View view7f0901bf;

  private View view7f0904d6;

  private View view7f0901c7;

  private View view7f0901ba;

  private View view7f0901d2;

  private View view7f0901c2;

  private View view7f0901d4;

  private View view7f0901b5;

  public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id. The description string names the field
    // and method for that error.
    view = Utils.findRequiredView(source, R.id.horzitems_info, "field 'mUserinfo' and method 'setUserInfo'");
    target.mUserinfo = Utils.castView(view, R.id.horzitems_info, "field 'mUserinfo'", HorizontalItemsView.class);
    view7f0901c3 = view;
    // The debouncing listener sits in front of the fragment's own isFastAction check on each
    // click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setUserInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.horzitems_upload, "field 'horzitems_upload' and method 'setUpload'");
    target.horzitems_upload = Utils.castView(view, R.id.horzitems_upload, "field 'horzitems_upload'", HorizontalItemsView.class);
    view7f0901d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setUpload();
      }
    });
    view = Utils.findRequiredView(source, R.id.horzitems_download, "field 'horzitems_download' and method 'setDownload'");
    target.horzitems_download = Utils.castView(view, R.id.horzitems_download, "field 'horzitems_download'", HorizontalItemsView.class);
    view7f0901bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDownload();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'mTvLogout' and method 'logout'");
    target.mTvLogout = Utils.castView(view, R.id.tv_logout, "field 'mTvLogout'", TextView.class);
    view7f0904d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    // The rows from here on back no fragment field. They are looked up only to attach their
    // listeners.
    view = Utils.findRequiredView(source, R.id.horzitems_my_ent, "method 'setEnterprise'");
    view7f0901c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setEnterprise();
      }
    });
    view = Utils.findRequiredView(source, R.id.horzitems_cache, "method 'setCache'");
    view7f0901ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.horzitems_setting, "method 'setSetting'");
    view7f0901d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.horzitems_feedback, "method 'clickFeedback'");
    view7f0901c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.horzitems_support, "method 'clickSupport'");
    view7f0901d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSupport();
      }
    });
    view = Utils.findRequiredView(source, R.id.horzitems_about, "method 'setAbout'");
    view7f0901b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAbout();
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoFragment target = this.target;
    // Throws when the bindings are already cleared, so a second unbind fails here and not later in
    // the clearing steps.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the clearing steps, so later calls hit the guard above.
    this.target = null;

    // Only the four views bound to fields are cleared from the fragment.
    target.mUserinfo = null;
    target.horzitems_upload = null;
    target.horzitems_download = null;
    target.mTvLogout = null;

    // Removes each listener so the views no longer call back into the fragment, then drops the
    // view reference.
    view7f0901c3.setOnClickListener(null);
    view7f0901c3 = null;
    view7f0901d7.setOnClickListener(null);
    view7f0901d7 = null;
    view7f0901bf.setOnClickListener(null);
    view7f0901bf = null;
    view7f0904d6.setOnClickListener(null);
    view7f0904d6 = null;
    view7f0901c7.setOnClickListener(null);
    view7f0901c7 = null;
    view7f0901ba.setOnClickListener(null);
    view7f0901ba = null;
    view7f0901d2.setOnClickListener(null);
    view7f0901d2 = null;
    view7f0901c2.setOnClickListener(null);
    view7f0901c2 = null;
    view7f0901d4.setOnClickListener(null);
    view7f0901d4 = null;
    view7f0901b5.setOnClickListener(null);
    view7f0901b5 = null;
  }
}
