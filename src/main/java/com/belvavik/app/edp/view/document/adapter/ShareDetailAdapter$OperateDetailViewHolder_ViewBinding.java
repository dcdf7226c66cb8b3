/*
 * Binds the four TextView fields of ShareDetailAdapter.OperateDetailViewHolder to views found by
 * id in a visit-record row, and clears them on unbind. The constructor fills the fields and must
 * run before unbind, which may run only once.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class ShareDetailAdapter$OperateDetailViewHolder_ViewBinding implements Unbinder {
  private ShareDetailAdapter.OperateDetailViewHolder target;

  @UiThread
  public ShareDetailAdapter$OperateDetailViewHolder_ViewBinding(
      ShareDetailAdapter.OperateDetailViewHolder target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from source or the view is not a TextView, and the
    // quoted field name goes into that failure message.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvEquipment = Utils.findRequiredViewAsType(source, R.id.tv_equipment, "field 'tvEquipment'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvIP = Utils.findRequiredViewAsType(source, R.id.tv_ip, "field 'tvIP'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDetailAdapter.OperateDetailViewHolder target = this.target;
    // Nulling the target right after this check makes a second unbind throw instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvEquipment = null;
    target.tvContent = null;
    target.tvIP = null;
  }
}
