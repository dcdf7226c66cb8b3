/*
 * Connects SelectTargetFolderActivity's annotated fields and handlers to its views with
 * ButterKnife. The constructor looks up each view by id, assigns the field and attaches listeners.
 * Checked-change listeners on the two radio buttons forward to onCheckChange, and debounced click
 * listeners forward to onNewFolder, onMoveFile, onCopyFile, onSelectFolder and onBack. unbind
 * reverses all of this and may be called only once.
 */
package com.belvavik.app.edp.view.document.impl;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.TitleView;

public class SelectTargetFolderActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null afterwards marks the binding as released.
   */
  private SelectTargetFolderActivity target;

  /**
   * Each of these view fields keeps a view that received a listener, so that unbind can detach it;
   * they are filled in the constructor and cleared in unbind.
   */
  private View view7f0904f7;

  private View view7f0904f6;

  private View view7f090532;

  private View view7f0904ce;

  private View view7f0904de;

  private View view7f0904d6;

  private View view7f090499;

  public SelectTargetFolderActivity_ViewBinding(SelectTargetFolderActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set with setContentView before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SelectTargetFolderActivity_ViewBinding(final SelectTargetFolderActivity target,
      View source) {
    this.target = target;

    View view;
    // Every lookup is required: Utils throws with the quoted field description if the id is
    // missing or the view has the wrong type.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_select_target_folder, "field 'mTitleView'", TitleView.class);
    view = Utils.findRequiredView(source, R.id.rb_enterprise_document, "field 'mRbDocument' and method 'onCheckChange'");
    target.mRbDocument = Utils.castView(view, R.id.rb_enterprise_document, "field 'mRbDocument'", RadioButton.class);
    view7f0904f7 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckChange(Utils.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onCheckChange", 0, RadioButton.class), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_net_disk, "field 'mRbNetDisk' and method 'onCheckChange'");
    target.mRbNetDisk = Utils.castView(view, R.id.rb_net_disk, "field 'mRbNetDisk'", RadioButton.class);
    view7f0904f6 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckChange(Utils.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onCheckChange", 0, RadioButton.class), p1);
      }
    });
    target.mLeft = Utils.findRequiredView(source, R.id.bottom_divider_left, "field 'mLeft'");
    target.mRight = Utils.findRequiredView(source, R.id.bottom_divider_right, "field 'mRight'");
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.vp_target_folder, "field 'mViewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_new_folder, "field 'mTvNewFolder' and method 'onNewFolder'");
    target.mTvNewFolder = Utils.castView(view, R.id.tv_new_folder, "field 'mTvNewFolder'", TextView.class);
    view7f090532 = view;
    // DebouncingOnClickListener collapses rapid repeat taps across the bound click views into one
    // handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewFolder(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_move, "field 'mTvMove' and method 'onMoveFile'");
    target.mTvMove = Utils.castView(view, R.id.tv_move, "field 'mTvMove'", TextView.class);
    view7f0904d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoveFile(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'mTvCopy' and method 'onCopyFile'");
    target.mTvCopy = Utils.castView(view, R.id.tv_copy, "field 'mTvCopy'", TextView.class);
    view7f0904ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyFile(p0);
      }
    });
    target.mLayoutMove = Utils.findRequiredViewAsType(source, R.id.layout_move, "field 'mLayoutMove'", LinearLayout.class);
    target.mLayoutConfirm = Utils.findRequiredViewAsType(source, R.id.layout_confirm, "field 'mLayoutConfirm'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onSelectFolder'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    view7f0904de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectFolder(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onBack'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    view7f090499 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    // path_textView is bound last and gets no listener, so unbind only clears its field.
    target.path_textView = Utils.findRequiredViewAsType(source, R.id.path_textView, "field 'path_textView'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectTargetFolderActivity target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled first, then every stored view drops its listener so that the views no
    // longer reference the activity.
    target.mTitleView = null;
    target.mRbDocument = null;
    target.mRbNetDisk = null;
    target.mLeft = null;
    target.mRight = null;
    target.mViewpager = null;
    target.mTvNewFolder = null;
    target.mTvMove = null;
    target.mTvCopy = null;
    target.mLayoutMove = null;
    target.mLayoutConfirm = null;
    target.mTvConfirm = null;
    target.mTvCancel = null;
    target.path_textView = null;

    ((CompoundButton) view7f0904f7).setOnCheckedChangeListener(null);
    view7f0904f7 = null;
    ((CompoundButton) view7f0904f6).setOnCheckedChangeListener(null);
    view7f0904f6 = null;
    view7f090532.setOnClickListener(null);
    view7f090532 = null;
    view7f0904d6.setOnClickListener(null);
    view7f0904d6 = null;
    view7f0904ce.setOnClickListener(null);
    view7f0904ce = null;
    view7f0904de.setOnClickListener(null);
    view7f0904de = null;
    view7f090499.setOnClickListener(null);
    view7f090499 = null;
  }
}
