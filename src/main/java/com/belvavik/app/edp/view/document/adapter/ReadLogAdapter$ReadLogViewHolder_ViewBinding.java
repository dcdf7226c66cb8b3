/*
 * Connects the seven text fields of a read-log row holder to views found by id in the row view,
 * and releases them on unbind. Field names and view ids differ in form, for example tv_operator
 * maps to person_read_log_vh, so renaming either side means changing this mapping as well.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class ReadLogAdapter$ReadLogViewHolder_ViewBinding implements Unbinder {
  private ReadLogAdapter.ReadLogViewHolder target;

  public ReadLogAdapter$ReadLogViewHolder_ViewBinding(ReadLogAdapter.ReadLogViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with a message naming the field if the view is missing or is not a
    // TextView, so a row layout lacking any of these ids fails at bind time.
    target.tv_operator = Utils.findRequiredViewAsType(source, R.id.person_read_log_vh, "field 'tv_operator'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.date_read_log_vh, "field 'tv_date'", TextView.class);
    target.tv_operateType = Utils.findRequiredViewAsType(source, R.id.type_read_log_vh, "field 'tv_operateType'", TextView.class);
    target.tv_catalog = Utils.findRequiredViewAsType(source, R.id.catalog_read_log_vh, "field 'tv_catalog'", TextView.class);
    target.tv_object = Utils.findRequiredViewAsType(source, R.id.object_read_log_vh, "field 'tv_object'", TextView.class);
    target.tv_device = Utils.findRequiredViewAsType(source, R.id.device_read_log_vh, "field 'tv_device'", TextView.class);
    target.tv_ip = Utils.findRequiredViewAsType(source, R.id.ip_read_log_vh, "field 'tv_ip'", TextView.class);
  }

  @Override
  public void unbind() {
    ReadLogAdapter.ReadLogViewHolder target = this.target;
    // The stored target is cleared before the fields, so a second unbind throws instead of
    // silently nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_operator = null;
    target.tv_date = null;
    target.tv_operateType = null;
    target.tv_catalog = null;
    target.tv_object = null;
    target.tv_device = null;
    target.tv_ip = null;
  }
}
