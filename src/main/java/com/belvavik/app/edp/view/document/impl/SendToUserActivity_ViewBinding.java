package com.belvavik.app.edp.view.document.impl;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.TitleView;

/**
 * Binds the inner/outer receiver tabs and pager, and routes the tab changes to onCheckChange.
 */
public class SendToUserActivity_ViewBinding implements Unbinder {
  private SendToUserActivity target;

  private View rbInnerReceiverView;
  private View rbOuterReceiverView;

  public SendToUserActivity_ViewBinding(SendToUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SendToUserActivity_ViewBinding(final SendToUserActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_send_to_workmate, "field 'mTitle'", TitleView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rb_inner_receiver, "field 'mRbInner' and method 'onCheckChange'");
    target.mRbInner = Utils.castView(view, R.id.rb_inner_receiver, "field 'mRbInner'", RadioButton.class);
    rbInnerReceiverView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckChange(Utils.castParam(p0, "onCheckedChanged", 0, "onCheckChange", 0, RadioButton.class), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_outer_receiver, "field 'mRbOuter' and method 'onCheckChange'");
    target.mRbOuter = Utils.castView(view, R.id.rb_outer_receiver, "field 'mRbOuter'", RadioButton.class);
    rbOuterReceiverView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckChange(Utils.castParam(p0, "onCheckedChanged", 0, "onCheckChange", 0, RadioButton.class), p1);
      }
    });
    target.mLeft = Utils.findRequiredView(source, R.id.bottom_divider_left, "field 'mLeft'");
    target.mRight = Utils.findRequiredView(source, R.id.bottom_divider_right, "field 'mRight'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_send_to_workmate, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SendToUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRbInner = null;
    target.mRbOuter = null;
    target.mLeft = null;
    target.mRight = null;
    target.mViewPager = null;

    ((CompoundButton) rbInnerReceiverView).setOnCheckedChangeListener(null);
    rbInnerReceiverView = null;
    ((CompoundButton) rbOuterReceiverView).setOnCheckedChangeListener(null);
    rbOuterReceiverView = null;
  }
}
