/*
 * Binds FeedbackActivity's views and click handlers by resource id and releases them again. The
 * constructor looks up each id in the source view, casts the view to the field's type and assigns
 * it, and the lookup fails if a required view is absent. Clicks on btn_submit and background go
 * through DebouncingOnClickListener to submitOnClick and backgroundOnClick. unbind nulls those
 * fields and detaches both listeners, and it may run only once.
 */
package com.belvavik.app.edp.view.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.customerview.gridlayout.view.XGridLayout;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Kept only so that unbind can detach the submit button's listener.
   */
  private View view2131296428;

  private View view2131296371;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // With no explicit root, the window's decor view is searched, so the layout must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_feedback, "field 'titleBar'", TitleView.class);
    target.rg_type = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rg_type'", RadioGroup.class);
    target.use_problems = Utils.findRequiredViewAsType(source, R.id.use_problems, "field 'use_problems'", RadioButton.class);
    target.functional_error = Utils.findRequiredViewAsType(source, R.id.functional_error, "field 'functional_error'", RadioButton.class);
    target.suggestion_feedback = Utils.findRequiredViewAsType(source, R.id.suggestion_feedback, "field 'suggestion_feedback'", RadioButton.class);
    target.other_questions = Utils.findRequiredViewAsType(source, R.id.other_questions, "field 'other_questions'", RadioButton.class);
    target.xGridLayout = Utils.findRequiredViewAsType(source, R.id.layout_attachment, "field 'xGridLayout'", XGridLayout.class);
    target.contentEditText = Utils.findRequiredViewAsType(source, R.id.et, "field 'contentEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submitOnClick'");
    view2131296428 = view;
    // The debouncing listener filters out near-simultaneous repeat clicks before they reach
    // submitOnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.background, "method 'backgroundOnClick'");
    view2131296371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backgroundOnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind fails immediately because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rg_type = null;
    target.use_problems = null;
    target.functional_error = null;
    target.suggestion_feedback = null;
    target.other_questions = null;
    target.xGridLayout = null;
    target.contentEditText = null;

    view2131296428.setOnClickListener(null);
    view2131296428 = null;
    view2131296371.setOnClickListener(null);
    view2131296371 = null;
  }
}
