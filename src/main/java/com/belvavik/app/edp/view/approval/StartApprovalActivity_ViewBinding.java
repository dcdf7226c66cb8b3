/*
 * Connects StartApprovalActivity to its layout. The constructor looks up nineteen views from a
 * root view and assigns them to the activity's fields. It also attaches debounced click listeners
 * to six views, all of which call the same target.onClick, so that method has to tell them apart
 * by view id. Five of the clickable views are also stored in fields, while web_view_rl is a click
 * target only. unbind clears every field and listener, and a second call throws.
 */
package com.belvavik.app.edp.view.approval;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.ProgressWebView;
import com.belvavik.app.edp.view.customerview.SimpleItemView;
import com.belvavik.app.edp.view.customerview.TitleView;

public class StartApprovalActivity_ViewBinding implements Unbinder {
  private StartApprovalActivity target;

  /**
   * Each of these six fields keeps one clickable view so that unbind can detach its listener after
   * the activity's fields are cleared.
   */
  private View view2131296396;

  private View view2131296397;

  private View view2131296398;

  private View view2131296788;

  private View view2131297210;

  private View view2131297639;

  public StartApprovalActivity_ViewBinding(StartApprovalActivity target) {
    // Lookups start from the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public StartApprovalActivity_ViewBinding(final StartApprovalActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the listener. castView throws if the view is not a
    // Button, and findRequiredView throws if it is absent.
    view = Utils.findRequiredView(source, R.id.btn_1, "field 'mBtnFirst' and method 'onClick'");
    target.mBtnFirst = Utils.castView(view, R.id.btn_1, "field 'mBtnFirst'", Button.class);
    view2131296396 = view;
    // The debouncing listener drops rapid repeated clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_2, "field 'mBtnSecond' and method 'onClick'");
    target.mBtnSecond = Utils.castView(view, R.id.btn_2, "field 'mBtnSecond'", Button.class);
    view2131296397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_3, "field 'mBtnThird' and method 'onClick'");
    target.mBtnThird = Utils.castView(view, R.id.btn_3, "field 'mBtnThird'", Button.class);
    view2131296398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The add-linked-form image is handled the same way: it is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.iv_add_linked_form, "field 'mIvAddLinkedForm' and method 'onClick'");
    target.mIvAddLinkedForm = Utils.castView(view, R.id.iv_add_linked_form, "field 'mIvAddLinkedForm'", ImageView.class);
    view2131296788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These lookups only fill fields with no listener attached. Each throws with the quoted field
    // name if its view is missing or of another type.
    target.mLayoutRelatedApproval = Utils.findRequiredViewAsType(source, R.id.layout_related_approval, "field 'mLayoutRelatedApproval'", LinearLayout.class);
    target.mLayoutOption = Utils.findRequiredViewAsType(source, R.id.layout_bottom_option, "field 'mLayoutOption'", LinearLayout.class);
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
    target.iv_no_data = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'iv_no_data'", ImageView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.title_View = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'title_View'", TitleView.class);
    target.title_EditText = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'title_EditText'", EditText.class);
    target.creator_View = Utils.findRequiredViewAsType(source, R.id.creator, "field 'creator_View'", SimpleItemView.class);
    // The department item is a SimpleItemView and also a click source, so it goes through the cast
    // path used for the buttons.
    view = Utils.findRequiredView(source, R.id.select_dep, "field 'department_View' and method 'onClick'");
    target.department_View = Utils.castView(view, R.id.select_dep, "field 'department_View'", SimpleItemView.class);
    view2131297210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", ProgressWebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", LinearLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tipsTextView = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tipsTextView'", TextView.class);
    target.bottom_ll = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottom_ll'", LinearLayout.class);
    // This view is never stored on the activity. Its only reference is view2131297639, and its
    // clicks reach the same onClick as the others.
    view = Utils.findRequiredView(source, R.id.web_view_rl, "method 'onClick'");
    view2131297639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StartApprovalActivity target = this.target;
    // The guard makes a repeated unbind fail loudly instead of dereferencing fields that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later call is rejected even if the code below throws partway
    // through.
    this.target = null;

    // After this point the activity's view fields read as null, so code in the activity that runs
    // after unbinding must not rely on them.
    target.mBtnFirst = null;
    target.mBtnSecond = null;
    target.mBtnThird = null;
    target.mIvAddLinkedForm = null;
    target.mLayoutRelatedApproval = null;
    target.mLayoutOption = null;
    target.rl_no_data = null;
    target.iv_no_data = null;
    target.tv_no_data = null;
    target.scrollView = null;
    target.title_View = null;
    target.title_EditText = null;
    target.creator_View = null;
    target.department_View = null;
    target.webView = null;
    target.progressBar = null;
    target.img = null;
    target.tipsTextView = null;
    target.bottom_ll = null;

    // Every listener set in the constructor captures the activity, so each one is removed here and
    // its holding field is nulled.
    view2131296396.setOnClickListener(null);
    view2131296396 = null;
    view2131296397.setOnClickListener(null);
    view2131296397 = null;
    view2131296398.setOnClickListener(null);
    view2131296398 = null;
    view2131296788.setOnClickListener(null);
    view2131296788 = null;
    view2131297210.setOnClickListener(null);
    view2131297210 = null;
    view2131297639.setOnClickListener(null);
    view2131297639 = null;
  }
}
