/*
 * Connects UserInfoActivity's annotated fields to views in its layout and forwards taps on the
 * portrait, account and phone rows to modifyPortrait, setAccount and bindPhone. The constructor
 * looks up each view by id and fails if a view is missing or of the wrong type. unbind undoes this
 * exactly once by clearing the fields and listeners.
 */
package com.belvavik.app.edp.view.user.impl;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.HorizontalItemsView;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * These views are kept only so unbind can remove their click listeners.
   */
  private View layoutPortraitView;
  private View accountView;
  private View phoneView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.layout_portrait, "field 'mLayout' and method 'modifyPortrait'");
    target.mLayout = Utils.castView(view, R.id.layout_portrait, "field 'mLayout'", LinearLayout.class);
    layoutPortraitView = view;
    // The debouncing listener drops rapid repeat taps before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modifyPortrait(v);
      }
    });
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'mIv'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.horzitems_account, "field 'mAccount' and method 'setAccount'");
    target.mAccount = Utils.castView(view, R.id.horzitems_account, "field 'mAccount'", HorizontalItemsView.class);
    accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setAccount(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.horzitems_bind_phone, "field 'mPhone' and method 'bindPhone'");
    target.mPhone = Utils.castView(view, R.id.horzitems_bind_phone, "field 'mPhone'", HorizontalItemsView.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindPhone(v);
      }
    });
    target.mMail = Utils.findRequiredViewAsType(source, R.id.horzitems_bind_mail, "field 'mMail'", HorizontalItemsView.class);
    target.tabView = Utils.findRequiredViewAsType(source, R.id.tab_company, "field 'tabView'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager_user_info, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks this binding as used up.
    this.target = null;

    target.mLayout = null;
    target.mIv = null;
    target.mAccount = null;
    target.mPhone = null;
    target.mMail = null;
    target.tabView = null;
    target.viewpager = null;

    // Removing the listeners stops these views from holding a reference to the activity.
    layoutPortraitView.setOnClickListener(null);
    layoutPortraitView = null;
    accountView.setOnClickListener(null);
    accountView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
  }
}
