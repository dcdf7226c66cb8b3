/*
 * Binds a dated message row holder's six views and clears them on unbind, which throws if called
 * twice. The views are the header container, header date, body text, time, divider and view-now
 * label.
 */
package com.belvavik.app.edp.view.messages.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class DocumentMessagesAdapter$DocumentMsgsViewHolder_ViewBinding implements Unbinder {
  private DocumentMessagesAdapter.DocumentMsgsViewHolder target;

  @UiThread
  public DocumentMessagesAdapter$DocumentMsgsViewHolder_ViewBinding(
      DocumentMessagesAdapter.DocumentMsgsViewHolder target, View source) {
    this.target = target;

    // Every lookup is required: a missing id throws, with the field named in the message.
    target.layout_date = Utils.findRequiredViewAsType(source, R.id.date_layout, "field 'layout_date'", RelativeLayout.class);
    target.tv_title_date = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'tv_title_date'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'tv_content'", TextView.class);
    target.tv_vice_date = Utils.findRequiredViewAsType(source, R.id.date_tv_vice, "field 'tv_vice_date'", TextView.class);
    // The divider is fetched as a plain View with no cast, matching its untyped field.
    target.view_divider = Utils.findRequiredView(source, R.id.divider_space, "field 'view_divider'");
    target.tv_view_now = Utils.findRequiredViewAsType(source, R.id.view_now_tv, "field 'tv_view_now'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken first and then the field is cleared, so repeat calls fail fast.
    DocumentMessagesAdapter.DocumentMsgsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_date = null;
    target.tv_title_date = null;
    target.tv_content = null;
    target.tv_vice_date = null;
    target.view_divider = null;
    target.tv_view_now = null;
  }
}
