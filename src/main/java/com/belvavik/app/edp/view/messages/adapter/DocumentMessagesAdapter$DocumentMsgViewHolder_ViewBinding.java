/*
 * Wires the views of a document message row onto the holder's fields, and releases them. The row
 * includes four attachment slots, each made of a container, an icon and a name. The constructor
 * runs on the UI thread with the inflated row as source. Every field is required, so a layout
 * lacking any id fails when the holder is bound. unbind clears all eighteen fields and the holder
 * reference, and a second call throws.
 */
package com.belvavik.app.edp.view.messages.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.PortraitView;

public class DocumentMessagesAdapter$DocumentMsgViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; unbind treats null here as its
   * already-cleared marker.
   */
  private DocumentMessagesAdapter.DocumentMsgViewHolder target;

  @UiThread
  public DocumentMessagesAdapter$DocumentMsgViewHolder_ViewBinding(
      DocumentMessagesAdapter.DocumentMsgViewHolder target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType looks up the id under source and casts the view to the given
    // class. The quoted field name appears only in the exception raised when the view is absent or
    // of the wrong type.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", PortraitView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.subject_tv = Utils.findRequiredViewAsType(source, R.id.subject_tv, "field 'subject_tv'", TextView.class);
    target.attachment1 = Utils.findRequiredViewAsType(source, R.id.attachment1, "field 'attachment1'", LinearLayout.class);
    target.iv_attachment1_icon = Utils.findRequiredViewAsType(source, R.id.iv_attachment1_icon, "field 'iv_attachment1_icon'", ImageView.class);
    target.tv_attachment1_name = Utils.findRequiredViewAsType(source, R.id.tv_attachment1_name, "field 'tv_attachment1_name'", TextView.class);
    target.attachment2 = Utils.findRequiredViewAsType(source, R.id.attachment2, "field 'attachment2'", LinearLayout.class);
    target.iv_attachment2_icon = Utils.findRequiredViewAsType(source, R.id.iv_attachment2_icon, "field 'iv_attachment2_icon'", ImageView.class);
    target.tv_attachment2_name = Utils.findRequiredViewAsType(source, R.id.tv_attachment2_name, "field 'tv_attachment2_name'", TextView.class);
    target.attachment3 = Utils.findRequiredViewAsType(source, R.id.attachment3, "field 'attachment3'", LinearLayout.class);
    target.iv_attachment3_icon = Utils.findRequiredViewAsType(source, R.id.iv_attachment3_icon, "field 'iv_attachment3_icon'", ImageView.class);
    target.tv_attachment3_name = Utils.findRequiredViewAsType(source, R.id.tv_attachment3_name, "field 'tv_attachment3_name'", TextView.class);
    target.attachment4 = Utils.findRequiredViewAsType(source, R.id.attachment4, "field 'attachment4'", LinearLayout.class);
    target.iv_attachment4_icon = Utils.findRequiredViewAsType(source, R.id.iv_attachment4_icon, "field 'iv_attachment4_icon'", ImageView.class);
    target.tv_attachment4_name = Utils.findRequiredViewAsType(source, R.id.tv_attachment4_name, "field 'tv_attachment4_name'", TextView.class);
    target.point = Utils.findRequiredViewAsType(source, R.id.point, "field 'point'", TextView.class);
    target.attachment = Utils.findRequiredViewAsType(source, R.id.attachment, "field 'attachment'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is read into a local before the field is nulled. The clearing below still has a
    // target, while any later call sees null and throws.
    DocumentMessagesAdapter.DocumentMsgViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbinding, the holder no longer references the row's views.
    target.avatar = null;
    target.title_tv = null;
    target.time_tv = null;
    target.subject_tv = null;
    target.attachment1 = null;
    target.iv_attachment1_icon = null;
    target.tv_attachment1_name = null;
    target.attachment2 = null;
    target.iv_attachment2_icon = null;
    target.tv_attachment2_name = null;
    target.attachment3 = null;
    target.iv_attachment3_icon = null;
    target.tv_attachment3_name = null;
    target.attachment4 = null;
    target.iv_attachment4_icon = null;
    target.tv_attachment4_name = null;
    target.point = null;
    target.attachment = null;
  }
}
