/*
 * Looks up three views of a remark-input screen and assigns them to the activity's fields (a title
 * view, the edit box and a length label). Unbinding nulls those fields again and may happen only
 * once.
 */
package com.belvavik.app.edp.view.document.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.TitleView;

public class InputRemarkActivity_ViewBinding implements Unbinder {
  private InputRemarkActivity target;

  /**
   * Searches the whole window's decor view, so the activity's content view must already be set
   * before this runs.
   */
  public InputRemarkActivity_ViewBinding(InputRemarkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InputRemarkActivity_ViewBinding(InputRemarkActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_input_remark, "field 'mTitle'", TitleView.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_input_remark, "field 'mEtRemark'", EditText.class);
    target.mLength = Utils.findRequiredViewAsType(source, R.id.length_input_remark, "field 'mLength'", TextView.class);
  }

  @Override
  public void unbind() {
    InputRemarkActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mEtRemark = null;
    target.mLength = null;
  }
}
