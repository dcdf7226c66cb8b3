/*
 * Connects SecurityView to its child views. Five rows are stored in fields and also wired to
 * CheckClick. The three switches, the watermark type area and the watermark radio group and
 * buttons are stored only. Cancel and confirm are wired to their own handlers and have no fields.
 * Every clickable view is kept in a private field so unbind can remove its listener. The
 * one-argument constructor searches the SecurityView itself, so it must run after the view's
 * children are inflated, and unbind may run only once.
 */
package com.belvavik.app.edp.view.customerview;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

/**
 * Binds the security panel's rows, switches and watermark choice, and routes the cancel, confirm
 * and row clicks.
 */
public class SecurityView_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; a null value makes a second unbind throw.
   */
  private SecurityView target;

  /**
   * These seven fields hold the clickable views only so unbind can detach their listeners; nothing
   * else here reads them.
   */
  private View previewWatermarkRlView;
  private View shareRlView;
  private View shareWatermarkRlView;
  private View trustedRlView;
  private View watermarkRlView;
  private View cancelView;
  private View confirmView;

  public SecurityView_ViewBinding(SecurityView target) {
    // The view is its own search root, so only its descendants can be bound.
    this(target, target);
  }

  public SecurityView_ViewBinding(final SecurityView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and castView then throws if the view is not a
    // RelativeLayout. The quoted text names the field and the method in those errors.
    view = Utils.findRequiredView(source, R.id.preview_watermark_rl, "field 'preview_watermark_rl' and method 'CheckClick'");
    target.preview_watermark_rl = Utils.castView(view, R.id.preview_watermark_rl, "field 'preview_watermark_rl'", RelativeLayout.class);
    previewWatermarkRlView = view;
    // All five rows call CheckClick, which must branch on the id of the view it receives. The
    // debouncing listener drops a click that arrives before the main thread re-enables it, so a
    // double tap calls through only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CheckClick(p0);
      }
    });
    // The lookup throws unless the switch in the layout is a HorizontalItemsView.
    target.preview_watermark_switch = Utils.findRequiredViewAsType(source, R.id.preview_watermark_switch, "field 'preview_watermark_switch'", HorizontalItemsView.class);
    view = Utils.findRequiredView(source, R.id.share_rl, "field 'share_rl' and method 'CheckClick'");
    target.share_rl = Utils.castView(view, R.id.share_rl, "field 'share_rl'", RelativeLayout.class);
    shareRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CheckClick(p0);
      }
    });
    target.share_switch = Utils.findRequiredViewAsType(source, R.id.share_switch, "field 'share_switch'", HorizontalItemsView.class);
    view = Utils.findRequiredView(source, R.id.share_watermark_rl, "field 'share_watermark_rl' and method 'CheckClick'");
    target.share_watermark_rl = Utils.castView(view, R.id.share_watermark_rl, "field 'share_watermark_rl'", RelativeLayout.class);
    shareWatermarkRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CheckClick(p0);
      }
    });
    target.share_watermark_switch = Utils.findRequiredViewAsType(source, R.id.share_watermark_switch, "field 'share_watermark_switch'", HorizontalItemsView.class);
    view = Utils.findRequiredView(source, R.id.trusted_rl, "field 'trusted_rl' and method 'CheckClick'");
    target.trusted_rl = Utils.castView(view, R.id.trusted_rl, "field 'trusted_rl'", RelativeLayout.class);
    trustedRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CheckClick(p0);
      }
    });
    target.trusted_switch = Utils.findRequiredViewAsType(source, R.id.trusted_switch, "field 'trusted_switch'", HorizontalItemsView.class);
    // watermark_type_rl is only stored; this binding gives it no click handling.
    target.watermark_type_rl = Utils.findRequiredViewAsType(source, R.id.watermark_type_rl, "field 'watermark_type_rl'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.watermark_rl, "field 'watermark_rl' and method 'CheckClick'");
    target.watermark_rl = Utils.castView(view, R.id.watermark_rl, "field 'watermark_rl'", RelativeLayout.class);
    watermarkRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CheckClick(p0);
      }
    });
    target.watermark = Utils.findRequiredViewAsType(source, R.id.watermark, "field 'watermark'", RadioGroup.class);
    target.normal_watermark = Utils.findRequiredViewAsType(source, R.id.normal_watermark, "field 'normal_watermark'", RadioButton.class);
    target.user_info_watermark = Utils.findRequiredViewAsType(source, R.id.user_info_watermark, "field 'user_info_watermark'", RadioButton.class);
    // Cancel and confirm get listeners but no fields on the target.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancelClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirmClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SecurityView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeat call fail at once instead of working on
    // fields that are already null.
    this.target = null;

    target.preview_watermark_rl = null;
    target.preview_watermark_switch = null;
    target.share_rl = null;
    target.share_switch = null;
    target.share_watermark_rl = null;
    target.share_watermark_switch = null;
    target.trusted_rl = null;
    target.trusted_switch = null;
    target.watermark_type_rl = null;
    target.watermark_rl = null;
    target.watermark = null;
    target.normal_watermark = null;
    target.user_info_watermark = null;

    // The listeners capture target, so detaching them stops these views from calling into a
    // released SecurityView.
    previewWatermarkRlView.setOnClickListener(null);
    previewWatermarkRlView = null;
    shareRlView.setOnClickListener(null);
    shareRlView = null;
    shareWatermarkRlView.setOnClickListener(null);
    shareWatermarkRlView = null;
    trustedRlView.setOnClickListener(null);
    trustedRlView = null;
    watermarkRlView.setOnClickListener(null);
    watermarkRlView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
