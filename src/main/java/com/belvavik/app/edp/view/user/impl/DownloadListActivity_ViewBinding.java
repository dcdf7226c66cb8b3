/*
 * Connects DownloadListActivity to its layout. It finds the two radio buttons and the title view
 * under a root view and stores them in the activity's fields. It sends check changes on both radio
 * buttons to onCheckChange and clicks on tv_right to rightClick. The three view references are
 * kept here only so unbind can detach those listeners later. Everything is wired in the
 * constructor and cleared in unbind, which can run only once.
 */
package com.belvavik.app.edp.view.user.impl;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.TitleView;

public class DownloadListActivity_ViewBinding implements Unbinder {
  private DownloadListActivity target;

  private View rbDoingView;
  private View rbFinishView;
  private View tvRightView;

  @UiThread
  public DownloadListActivity_ViewBinding(DownloadListActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity
    // window. The content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadListActivity_ViewBinding(final DownloadListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source, naming the field and method in
    // the message. The cast that follows throws if the view is not a RadioButton.
    view = Utils.findRequiredView(source, R.id.rb_doing, "field 'rb_doing' and method 'onCheckChange'");
    target.rb_doing = Utils.castView(view, R.id.rb_doing, "field 'rb_doing'", RadioButton.class);
    rbDoingView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          // Both radio buttons share this handler, so onCheckChange gets the button that changed
          // and must tell the two apart itself. It is called for unchecking as well as checking.
          target.onCheckChange(Utils.castParam(p0, "onCheckedChanged", 0, "onCheckChange", 0, RadioButton.class), p1);
        }
      });
    view = Utils.findRequiredView(source, R.id.rb_finish, "field 'rb_finish' and method 'onCheckChange'");
    target.rb_finish = Utils.castView(view, R.id.rb_finish, "field 'rb_finish'", RadioButton.class);
    rbFinishView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckChange(Utils.castParam(p0, "onCheckedChanged", 0, "onCheckChange", 0, RadioButton.class), p1);
        }
      });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_download, "field 'mTitle'", TitleView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'rightClick'");
    tvRightView = view;
    // The debouncing listener ignores a repeat click that comes before the previous one has been
    // handled, so a double tap does not run rightClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadListActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rb_doing = null;
    target.rb_finish = null;
    target.mTitle = null;

    ((CompoundButton) rbDoingView).setOnCheckedChangeListener(null);
    rbDoingView = null;
    ((CompoundButton) rbFinishView).setOnCheckedChangeListener(null);
    rbFinishView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
