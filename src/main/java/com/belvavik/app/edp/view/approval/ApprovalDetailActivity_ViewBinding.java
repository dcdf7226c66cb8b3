/*
 * Finds the approval detail screen's views under a root view and assigns them to the activity's
 * fields. It also attaches debounced click listeners that send btn_1, btn_2, btn_3, the
 * add-linked-form icon and the load-failed panel to the activity's single click handler. The
 * binding keeps the activity and the five clickable views, so unbind can null every field and
 * detach every listener. unbind must be called only once; after it, the fields are null and any
 * further call throws.
 */
package com.belvavik.app.edp.view.approval;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.ApprovalScrollView;
import com.belvavik.app.edp.view.customerview.PortraitView;
import com.belvavik.app.edp.view.customerview.ProgressWebView;
import com.belvavik.app.edp.view.customerview.TitleView;

/**
 * Binds the approval detail views and routes the option buttons, linked form and reload clicks to
 * onAnnonationClick.
 */
public class ApprovalDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null here marks the binding as already
   * released.
   */
  private ApprovalDetailActivity target;

  /**
   * These clickable views are kept only so unbind can remove their listeners; the activity's own
   * fields for them are cleared separately.
   */
  private View btn1View;
  private View btn2View;
  private View btn3View;
  private View ivAddLinkedFormView;
  private View llWebViewLoadFailedView;

  public ApprovalDetailActivity_ViewBinding(ApprovalDetailActivity target) {
    // Binding against the window's decor view lets the lookups reach every view inflated by
    // setContentView, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ApprovalDetailActivity_ViewBinding(final ApprovalDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws, quoting the field description, when the id is missing from the
    // layout or has another type. A layout change therefore fails here at once instead of leaving
    // a null field.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitle'", TitleView.class);
    target.mSmallTitle = Utils.findRequiredViewAsType(source, R.id.tv_small_title, "field 'mSmallTitle'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatus'", TextView.class);
    View view;
    // Clickable views are first looked up as a plain View, stored for unbind and then cast to the
    // field type, so the listener is attached to the same object the field holds.
    view = Utils.findRequiredView(source, R.id.btn_1, "field 'mBtnFirst' and method 'onAnnonationClick'");
    target.mBtnFirst = Utils.castView(view, R.id.btn_1, "field 'mBtnFirst'", Button.class);
    btn1View = view;
    // The debouncing listener ignores clicks that arrive before it has re-enabled itself after the
    // previous click, so a quick double tap on an option button reaches onAnnonationClick once
    // with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnnonationClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_2, "field 'mBtnSecond' and method 'onAnnonationClick'");
    target.mBtnSecond = Utils.castView(view, R.id.btn_2, "field 'mBtnSecond'", Button.class);
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnnonationClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_3, "field 'mBtnThird' and method 'onAnnonationClick'");
    target.mBtnThird = Utils.castView(view, R.id.btn_3, "field 'mBtnThird'", Button.class);
    btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnnonationClick(p0);
      }
    });
    target.mFlowNo = Utils.findRequiredViewAsType(source, R.id.tv_flow_no, "field 'mFlowNo'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatar'", PortraitView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.tv_approval_date, "field 'mDate'", TextView.class);
    target.mLayoutOption = Utils.findRequiredViewAsType(source, R.id.layout_bottom_option, "field 'mLayoutOption'", LinearLayout.class);
    target.mLayoutReply = Utils.findRequiredViewAsType(source, R.id.layout_reply, "field 'mLayoutReply'", LinearLayout.class);
    target.mWebviewForm = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebviewForm'", ProgressWebView.class);
    target.mLayoutRelatedApproval = Utils.findRequiredViewAsType(source, R.id.layout_related_approval, "field 'mLayoutRelatedApproval'", LinearLayout.class);
    target.mLinkedFormAll = Utils.findRequiredViewAsType(source, R.id.layout_linked_form_all, "field 'mLinkedFormAll'", LinearLayout.class);
    // The icon and the load-failed panel are bound the same way as the buttons, each passing
    // itself to the same handler.
    view = Utils.findRequiredView(source, R.id.iv_add_linked_form, "field 'mIvAddLinkedForm' and method 'onAnnonationClick'");
    target.mIvAddLinkedForm = Utils.castView(view, R.id.iv_add_linked_form, "field 'mIvAddLinkedForm'", ImageView.class);
    ivAddLinkedFormView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnnonationClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_web_view_load_failed, "field 'll_web_view_load_failed' and method 'onAnnonationClick'");
    target.ll_web_view_load_failed = Utils.castView(view, R.id.ll_web_view_load_failed, "field 'll_web_view_load_failed'", LinearLayout.class);
    llWebViewLoadFailedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnnonationClick(p0);
      }
    });
    // The remaining views are display-only and get no listener.
    target.ll_web_view_loading = Utils.findRequiredViewAsType(source, R.id.ll_web_view_loading, "field 'll_web_view_loading'", LinearLayout.class);
    target.ll_approval_head_content = Utils.findRequiredViewAsType(source, R.id.ll_approval_head_content, "field 'll_approval_head_content'", LinearLayout.class);
    target.ll_approval_buttom_layout = Utils.findRequiredViewAsType(source, R.id.ll_approval_buttom_layout, "field 'll_approval_buttom_layout'", LinearLayout.class);
    target.null_data = Utils.findRequiredViewAsType(source, R.id.null_data, "field 'null_data'", ConstraintLayout.class);
    target.iv_no_data = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'iv_no_data'", ImageView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.rl_mk_loader = Utils.findRequiredViewAsType(source, R.id.rl_mk_loader, "field 'rl_mk_loader'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ApprovalScrollView.class);
  }

  @Override
  public void unbind() {
    ApprovalDetailActivity target = this.target;
    // Guards against a second call. target is copied to a local and cleared first, so the binding
    // counts as released before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field is null, so code that runs later, such as a late callback,
    // must check the fields before use.
    target.mTitle = null;
    target.mSmallTitle = null;
    target.mStatus = null;
    target.mBtnFirst = null;
    target.mBtnSecond = null;
    target.mBtnThird = null;
    target.mFlowNo = null;
    target.mUserName = null;
    target.mAvatar = null;
    target.mDate = null;
    target.mLayoutOption = null;
    target.mLayoutReply = null;
    target.mWebviewForm = null;
    target.mLayoutRelatedApproval = null;
    target.mLinkedFormAll = null;
    target.mIvAddLinkedForm = null;
    target.ll_web_view_load_failed = null;
    target.ll_web_view_loading = null;
    target.ll_approval_head_content = null;
    target.ll_approval_buttom_layout = null;
    target.null_data = null;
    target.iv_no_data = null;
    target.tv_no_data = null;
    target.img = null;
    target.img1 = null;
    target.rl_mk_loader = null;
    target.scrollView = null;

    // Listeners are removed from the views themselves because each anonymous listener holds the
    // target activity.
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
    btn3View.setOnClickListener(null);
    btn3View = null;
    ivAddLinkedFormView.setOnClickListener(null);
    ivAddLinkedFormView = null;
    llWebViewLoadFailedView.setOnClickListener(null);
    llWebViewLoadFailedView = null;
  }
}
