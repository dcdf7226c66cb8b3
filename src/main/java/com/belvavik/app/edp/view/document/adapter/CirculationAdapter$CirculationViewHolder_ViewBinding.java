/*
 * Connects the eight view fields of a CirculationAdapter.CirculationViewHolder to views found by
 * id under the item view, and sets them to null on unbind. A missing id, or a view of another
 * type, makes the lookup throw with the field name in its message. So the layout the holder is
 * inflated from must carry every id.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.PortraitView;

public class CirculationAdapter$CirculationViewHolder_ViewBinding implements Unbinder {
  private CirculationAdapter.CirculationViewHolder target;

  public CirculationAdapter$CirculationViewHolder_ViewBinding(
      CirculationAdapter.CirculationViewHolder target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.pv_avatar, "field 'avatar'", PortraitView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ivAttachment = Utils.findRequiredViewAsType(source, R.id.iv_exist_attachment, "field 'ivAttachment'", ImageView.class);
    target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cbCheck'", CheckBox.class);
    target.ivUnread = Utils.findRequiredViewAsType(source, R.id.iv_unread, "field 'ivUnread'", ImageView.class);
  }

  @Override
  public void unbind() {
    CirculationAdapter.CirculationViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.tvName = null;
    target.tvType = null;
    target.tvContent = null;
    target.tvDate = null;
    target.ivAttachment = null;
    target.cbCheck = null;
    target.ivUnread = null;
  }
}
