/*
 * Connects LookApprovalDetailActivity to its inflated layout. The constructor looks up each
 * required view by id and stores it in the activity's fields. It also attaches debounced click
 * listeners to six more views, all of which call onAnnonationClick. Those six clickable views are
 * kept in this object's own fields so unbind can detach their listeners later. The constructor
 * must run after the activity's content view is set, or the lookups fail. unbind may run only
 * once, and after it the activity's view fields are null.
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
 * Binds the approval detail views and routes the option buttons and reload clicks to
 * onAnnonationClick.
 */
public class LookApprovalDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value means the bindings were already
   * released, which is how a second unbind is detected.
   */
  private LookApprovalDetailActivity target;

  /**
   * These six fields exist only so unbind can remove the click listener from each clickable view;
   * the activity has no fields for these views.
   */
  private View view7f09008c;
  private View view7f09008d;
  private View view7f09008e;
  private View view7f090520;
  private View view7f090214;
  private View view7f0902ab;

  /**
   * Searches from the window's decor view, so any view in the activity's window can be found; the
   * content view must already be set when this runs.
   */
  public LookApprovalDetailActivity_ViewBinding(LookApprovalDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LookApprovalDetailActivity_ViewBinding(final LookApprovalDetailActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType throws if the id is absent under source or the view is not of
    // the given class, and the quoted text names the field in that error. For example, if the
    // layout lacks scroll_view, construction fails here and no later field is assigned.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ApprovalScrollView.class);
    target.mBtnFirst = Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'mBtnFirst'", Button.class);
    target.mBtnSecond = Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'mBtnSecond'", Button.class);
    target.mBtnThird = Utils.findRequiredViewAsType(source, R.id.btn_3, "field 'mBtnThird'", Button.class);
    target.mSmallTitle = Utils.findRequiredViewAsType(source, R.id.tv_small_title, "field 'mSmallTitle'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatus'", TextView.class);
    target.mFlowNo = Utils.findRequiredViewAsType(source, R.id.tv_flow_no, "field 'mFlowNo'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatar'", PortraitView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    target.mLayoutOption = Utils.findRequiredViewAsType(source, R.id.layout_bottom_option, "field 'mLayoutOption'", LinearLayout.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.tv_approval_date, "field 'mDate'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitle'", TitleView.class);
    target.mViewAll = Utils.findRequiredViewAsType(source, R.id.tv_view_all, "field 'mViewAll'", TextView.class);
    target.mLayoutRelatedApproval = Utils.findRequiredViewAsType(source, R.id.layout_related_approval, "field 'mLayoutRelatedApproval'", LinearLayout.class);
    target.mIvAddLinkedForm = Utils.findRequiredViewAsType(source, R.id.iv_add_linked_form, "field 'mIvAddLinkedForm'", ImageView.class);
    target.mLinkedFormAll = Utils.findRequiredViewAsType(source, R.id.layout_linked_form_all, "field 'mLinkedFormAll'", LinearLayout.class);
    target.mLayoutReply = Utils.findRequiredViewAsType(source, R.id.layout_reply, "field 'mLayoutReply'", LinearLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.mWebviewForm = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebviewForm'", ProgressWebView.class);
    target.ll_web_view_load_failed = Utils.findRequiredViewAsType(source, R.id.ll_web_view_load_failed, "field 'll_web_view_load_failed'", LinearLayout.class);
    target.ll_web_view_loading = Utils.findRequiredViewAsType(source, R.id.ll_web_view_loading, "field 'll_web_view_loading'", LinearLayout.class);
    target.null_data = Utils.findRequiredViewAsType(source, R.id.null_data, "field 'null_data'", ConstraintLayout.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    target.iv_no_data = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'iv_no_data'", ImageView.class);
    target.ll_approval_buttom_layout = Utils.findRequiredViewAsType(source, R.id.ll_approval_buttom_layout, "field 'll_approval_buttom_layout'", LinearLayout.class);
    target.rl_mk_loader = Utils.findRequiredViewAsType(source, R.id.rl_mk_loader, "field 'rl_mk_loader'", RelativeLayout.class);
    View view;
    // The six clickable views are looked up by numeric id and share onAnnonationClick, so that
    // method must tell them apart by the id of the view it receives. Here the view only has to
    // exist; its type is not checked.
    view = Utils.findRequiredView(source, 2131296396, "method 'onAnnonationClick'");
    view7f09008c = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // it after the previous one, so a fast double tap calls onAnnonationClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnnonationClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296397, "method 'onAnnonationClick'");
    view7f09008d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnnonationClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296398, "method 'onAnnonationClick'");
    view7f09008e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnnonationClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297568, "method 'onAnnonationClick'");
    view7f090520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnnonationClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296788, "method 'onAnnonationClick'");
    view7f090214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnnonationClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296939, "method 'onAnnonationClick'");
    view7f0902ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnnonationClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field first makes a repeat call throw instead of
    // clearing a second time.
    LookApprovalDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from holding views after unbind; activity code that
    // reads them afterwards gets null.
    target.scrollView = null;
    target.mBtnFirst = null;
    target.mBtnSecond = null;
    target.mBtnThird = null;
    target.mSmallTitle = null;
    target.mStatus = null;
    target.mFlowNo = null;
    target.mAvatar = null;
    target.mUserName = null;
    target.mLayoutOption = null;
    target.mDate = null;
    target.mTitle = null;
    target.mViewAll = null;
    target.mLayoutRelatedApproval = null;
    target.mIvAddLinkedForm = null;
    target.mLinkedFormAll = null;
    target.mLayoutReply = null;
    target.img = null;
    target.img1 = null;
    target.mWebviewForm = null;
    target.ll_web_view_load_failed = null;
    target.ll_web_view_loading = null;
    target.null_data = null;
    target.tv_no_data = null;
    target.iv_no_data = null;
    target.ll_approval_buttom_layout = null;
    target.rl_mk_loader = null;

    // The anonymous listeners capture target, so a view left with its listener would still call
    // into the activity; removing them breaks that link. This step needs the stored views to be
    // non-null, which holds only between the constructor and the first unbind.
    view7f09008c.setOnClickListener(null);
    view7f09008c = null;
    view7f09008d.setOnClickListener(null);
    view7f09008d = null;
    view7f09008e.setOnClickListener(null);
    view7f09008e = null;
    view7f090520.setOnClickListener(null);
    view7f090520 = null;
    view7f090214.setOnClickListener(null);
    view7f090214 = null;
    view7f0902ab.setOnClickListener(null);
    view7f0902ab = null;
  }
}
