/*
 * Finds the four required views of an abnormal-message row by ID under the given row view and
 * stores them in the view holder's fields. A missing view, or one of the wrong type, makes the
 * constructor throw with the field named in the message. unbind nulls those fields and can run
 * only once; a second call throws IllegalStateException.
 */
package com.belvavik.app.edp.view.messages.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.PortraitView;

public class AbnormalMessagesAdapter$AbnormalMsgViewHolder_ViewBinding implements Unbinder {
  private AbnormalMessagesAdapter.AbnormalMsgViewHolder target;

  public AbnormalMessagesAdapter$AbnormalMsgViewHolder_ViewBinding(
      AbnormalMessagesAdapter.AbnormalMsgViewHolder target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", PortraitView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.subject_tv = Utils.findRequiredViewAsType(source, R.id.subject_tv, "field 'subject_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    AbnormalMessagesAdapter.AbnormalMsgViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind hit the guard above.
    this.target = null;

    target.avatar = null;
    target.title_tv = null;
    target.time_tv = null;
    target.subject_tv = null;
  }
}
