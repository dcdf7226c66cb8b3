/*
 * Binds MainActivity's views and click handlers under ButterKnife's Unbinder contract, and clears
 * them again. The constructor looks up each required view under the given root and stores it in
 * the activity's fields. For the five tab radio buttons it also keeps its own reference and
 * installs a debouncing listener that forwards to the activity's onClick. unbind may run only
 * once; it nulls the activity's fields and detaches those listeners through the kept references.
 */
package com.belvavik.app.edp.view.main.impl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * These views are kept only so that unbind can remove the click listeners set on them.
   */
  private View documentView;
  private View messageView;
  private View jobsView;
  private View applicationView;
  private View meView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The window's decor view is used as the root, so ids are found anywhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", FrameLayout.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'mRadioGroup'", RadioGroup.class);
    // Each tab button is first fetched as a plain View so the same object can be cast into its
    // field, remembered for unbind and given a listener; the description string names the field
    // and method in the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.rb_documents, "field 'mRBDocument' and method 'onClick'");
    target.mRBDocument = Utils.castView(view, R.id.rb_documents, "field 'mRBDocument'", RadioButton.class);
    documentView = view;
    // The debouncing listener ignores a click that follows another too closely, so a quick double
    // tap on a tab reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_message, "field 'mRBMessage' and method 'onClick'");
    target.mRBMessage = Utils.castView(view, R.id.rb_message, "field 'mRBMessage'", RadioButton.class);
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_jobs, "field 'mRBJobs' and method 'onClick'");
    target.mRBJobs = Utils.castView(view, R.id.rb_jobs, "field 'mRBJobs'", RadioButton.class);
    jobsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_application, "field 'mRBApplication' and method 'onClick'");
    target.mRBApplication = Utils.castView(view, R.id.rb_application, "field 'mRBApplication'", RadioButton.class);
    applicationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_me, "field 'mRBMe' and method 'onClick'");
    target.mRBMe = Utils.castView(view, R.id.rb_me, "field 'mRBMe'", RadioButton.class);
    meView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCount = Utils.findRequiredViewAsType(source, R.id.msg_count, "field 'mCount'", TextView.class);
    target.mine_point = Utils.findRequiredViewAsType(source, R.id.mine_point, "field 'mine_point'", TextView.class);
    target.point_ll = Utils.findRequiredViewAsType(source, R.id.point_ll, "field 'point_ll'", LinearLayout.class);
    // statusBarView is bound as a plain View, so no type cast is checked for it.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails here instead of touching the fields of an activity that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before the work below makes any later call hit the check above, while the
    // local copy is still used to null the fields.
    this.target = null;

    target.mLayoutContent = null;
    target.mRadioGroup = null;
    target.mRBDocument = null;
    target.mRBMessage = null;
    target.mRBJobs = null;
    target.mRBApplication = null;
    target.mRBMe = null;
    target.mCount = null;
    target.mine_point = null;
    target.point_ll = null;
    target.statusBarView = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the activity and would keep it reachable from the views.
    documentView.setOnClickListener(null);
    documentView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    jobsView.setOnClickListener(null);
    jobsView = null;
    applicationView.setOnClickListener(null);
    applicationView = null;
    meView.setOnClickListener(null);
    meView = null;
  }
}
