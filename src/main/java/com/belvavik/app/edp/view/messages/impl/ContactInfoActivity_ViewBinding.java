/*
 * Connects ContactInfoActivity to its layout. Seven views are stored into the activity's fields.
 * Three buttons get debounced listeners that all forward to sendMsg, which tells them apart by
 * view id. The buttons are kept only in this object's fields so unbind can remove their listeners.
 */
package com.belvavik.app.edp.view.messages.impl;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.PortraitView;
import com.belvavik.app.edp.view.customerview.TitleView;

public class ContactInfoActivity_ViewBinding implements Unbinder {
  private ContactInfoActivity target;

  private View view2131297216;

  private View view2131297432;

  private View view2131297534;

  public ContactInfoActivity_ViewBinding(ContactInfoActivity target) {
    // The decor view is the search root, so the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public ContactInfoActivity_ViewBinding(final ContactInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_contact_info, "field 'mTitle'", TitleView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatar'", PortraitView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'mPhoneNum'", TextView.class);
    target.mEmailAddress = Utils.findRequiredViewAsType(source, R.id.tv_mail_address, "field 'mEmailAddress'", TextView.class);
    target.mTabCompany = Utils.findRequiredViewAsType(source, R.id.tab_company, "field 'mTabCompany'", TabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager_company_info, "field 'mViewpager'", ViewPager.class);
    // send_msg is bound only as a click source, with no activity field, so this object holds its
    // only stored reference.
    view = Utils.findRequiredView(source, R.id.send_msg, "method 'sendMsg'");
    view2131297216 = view;
    // Debouncing counts quick repeated taps once, so a double tap does not open two dial or SMS
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMsg(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call, "method 'sendMsg'");
    view2131297432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMsg(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_sms, "method 'sendMsg'");
    view2131297534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMsg(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ContactInfoActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mAvatar = null;
    target.mName = null;
    target.mPhoneNum = null;
    target.mEmailAddress = null;
    target.mTabCompany = null;
    target.mViewpager = null;

    // Listeners are removed through the saved views, because the three buttons have no activity
    // fields.
    view2131297216.setOnClickListener(null);
    view2131297216 = null;
    view2131297432.setOnClickListener(null);
    view2131297432 = null;
    view2131297534.setOnClickListener(null);
    view2131297534 = null;
  }
}
