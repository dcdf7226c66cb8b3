/*
 * ButterKnife view binding for ImagePreviewActivity. The constructor finds the checkboxes, OK
 * button, bars, count text, ViewPager and content view by id in the source view, which defaults to
 * the window's decor view, and routes clicks on the OK and back buttons to the activity's onClick.
 * unbind nulls those fields and detaches both click listeners; calling it a second time throws
 * IllegalStateException.
 */
package com.belvavik.app.edp.view.document.impl;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class ImagePreviewActivity_ViewBinding implements Unbinder {
  private ImagePreviewActivity target;

  private View btnOkView;

  private View btnBackView;

  public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImagePreviewActivity_ViewBinding(final ImagePreviewActivity target, View source) {
    this.target = target;

    View view;
    target.mCbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'mCbCheck'", CheckBox.class);
    target.mCbOrigin = Utils.findRequiredViewAsType(source, R.id.cb_origin, "field 'mCbOrigin'", CheckBox.class);
    // One lookup serves both the mBtnOk field and its click handler; the view is kept in btnOkView
    // so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onClick'");
    target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", Button.class);
    btnOkView = view;
    // DebouncingOnClickListener forwards clicks to doClick while filtering out repeated clicks
    // that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.topBar = Utils.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.mTitleCount = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTitleCount'", TextView.class);
    target.bottomBar = Utils.findRequiredView(source, R.id.bottom_bar, "field 'bottomBar'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    // The back button gets only a click handler and no field, so it is held only in btnBackView.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ImagePreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCbCheck = null;
    target.mCbOrigin = null;
    target.mBtnOk = null;
    target.topBar = null;
    target.mTitleCount = null;
    target.bottomBar = null;
    target.mViewPager = null;
    target.content = null;

    // Clearing the listeners drops their references to the activity.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
