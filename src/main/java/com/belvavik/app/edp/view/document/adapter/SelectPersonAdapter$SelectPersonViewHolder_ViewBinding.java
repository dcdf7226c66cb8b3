/*
 * Fills the person row holder's checkbox, avatar and name fields with the views found by id in the
 * row, and empties them again in unbind; the holder's views are usable only between these two
 * calls.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.PortraitView;

public class SelectPersonAdapter$SelectPersonViewHolder_ViewBinding implements Unbinder {
  private SelectPersonAdapter.SelectPersonViewHolder target;

  public SelectPersonAdapter$SelectPersonViewHolder_ViewBinding(
      SelectPersonAdapter.SelectPersonViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type, so a
    // layout lacking any of the three views fails at construction.
    target.cbSelect = Utils.findRequiredViewAsType(source, R.id.cb_select_person, "field 'cbSelect'", CheckBox.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_person_avatar, "field 'ivAvatar'", PortraitView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectPersonAdapter.SelectPersonViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbSelect = null;
    target.ivAvatar = null;
    target.tvName = null;
  }
}
