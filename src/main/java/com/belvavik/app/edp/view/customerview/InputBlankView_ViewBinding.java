/*
 * Finds each child view of an InputBlankView by id and assigns it to the matching package-visible
 * field, then sets them all back to null on unbind. findRequiredView and findRequiredViewAsType
 * throw with the field name when an id is missing or the view has the wrong type. As a result, a
 * constructor that returns normally leaves every field set.
 */
package com.belvavik.app.edp.view.customerview;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class InputBlankView_ViewBinding implements Unbinder {
  private InputBlankView target;

  public InputBlankView_ViewBinding(InputBlankView target) {
    // Searches the view itself, because the layout's children were inflated directly into it.
    this(target, target);
  }

  public InputBlankView_ViewBinding(InputBlankView target, View source) {
    this.target = target;

    target.tv_left = Utils.findRequiredViewAsType(source, R.id.cusview_ib_tv_left, "field 'tv_left'", TextView.class);
    target.tv_get_checkcode = Utils.findRequiredViewAsType(source, R.id.cusview_tv_get_checkcode, "field 'tv_get_checkcode'", TextView.class);
    target.iv_left = Utils.findRequiredViewAsType(source, R.id.cusview_ib_iv_left, "field 'iv_left'", ImageView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.cusview_ib_iv_right, "field 'iv_right'", ImageView.class);
    target.et_input = Utils.findRequiredViewAsType(source, R.id.cusview_ib_et_input, "field 'et_input'", EditText.class);
    target.divider_line = Utils.findRequiredView(source, R.id.cusview_ib_dividerline, "field 'divider_line'");
    target.layout_iv_right = Utils.findRequiredView(source, R.id.layout_iv_right, "field 'layout_iv_right'");
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.cusview_tv_error, "field 'tv_error'", TextView.class);
    target.layout_iv_right_sec = Utils.findRequiredView(source, R.id.layout_iv_right_sec, "field 'layout_iv_right_sec'");
    target.iv_right_sec = Utils.findRequiredViewAsType(source, R.id.cusview_ib_iv_right_sec, "field 'iv_right_sec'", ImageView.class);
  }

  @Override
  public void unbind() {
    InputBlankView target = this.target;
    // target is cleared before the fields, so a second unbind finds it null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_left = null;
    target.tv_get_checkcode = null;
    target.iv_left = null;
    target.iv_right = null;
    target.et_input = null;
    target.divider_line = null;
    target.layout_iv_right = null;
    target.tv_error = null;
    target.layout_iv_right_sec = null;
    target.iv_right_sec = null;
  }
}
