/*
 * Connects each view field of a CircularizeObjectsAdapter.UnreadViewHolder to its view in the row
 * layout, found by resource id under the given source view, and clears those fields again on
 * unbind. Each lookup throws if the id is missing or the view has another type, and names the
 * field in the message. So the holder's layout must carry all eight ids. The binding keeps the
 * holder as its target between the two calls.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.PortraitView;
import com.belvavik.app.edp.view.customerview.swipemenurecyclerview.SwipeHorizontalMenuLayout;

public class CircularizeObjectsAdapter$UnreadViewHolder_ViewBinding implements Unbinder {
  private CircularizeObjectsAdapter.UnreadViewHolder target;

  public CircularizeObjectsAdapter$UnreadViewHolder_ViewBinding(
      CircularizeObjectsAdapter.UnreadViewHolder target, View source) {
    this.target = target;

    target.contentView = Utils.findRequiredViewAsType(source, R.id.smContentView, "field 'contentView'", LinearLayout.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb_unread_vh, "field 'cb'", CheckBox.class);
    target.logol = Utils.findRequiredViewAsType(source, R.id.logol_unread_vh, "field 'logol'", PortraitView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name_unread_vh, "field 'name'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state_unread_vh, "field 'state'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date_unread_vh, "field 'date'", TextView.class);
    target.delBtn = Utils.findRequiredViewAsType(source, R.id.del_btn_auth_menu, "field 'delBtn'", Button.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.sml, "field 'itemLayout'", SwipeHorizontalMenuLayout.class);
  }

  @Override
  public void unbind() {
    CircularizeObjectsAdapter.UnreadViewHolder target = this.target;
    // unbind works only once: the target is cleared before the fields, so a second call finds null
    // and throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.cb = null;
    target.logol = null;
    target.name = null;
    target.state = null;
    target.date = null;
    target.delBtn = null;
    target.itemLayout = null;
  }
}
