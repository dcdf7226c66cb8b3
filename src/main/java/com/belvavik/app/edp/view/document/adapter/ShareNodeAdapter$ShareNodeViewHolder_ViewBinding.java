/*
 * Binds the six row views of ShareNodeAdapter.ShareNodeViewHolder, an icon, name, date, size text,
 * a dropdown arrow and a checkbox, to views found by id, and clears them on unbind. The
 * constructor must run first; unbind is allowed only once because it nulls the target before
 * clearing the fields.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class ShareNodeAdapter$ShareNodeViewHolder_ViewBinding implements Unbinder {
  private ShareNodeAdapter.ShareNodeViewHolder target;

  @UiThread
  public ShareNodeAdapter$ShareNodeViewHolder_ViewBinding(
      ShareNodeAdapter.ShareNodeViewHolder target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view has another type than the one passed, and
    // the quoted field name is used in that failure message.
    target.ivDocument = Utils.findRequiredViewAsType(source, R.id.iv_document_icon, "field 'ivDocument'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_document_name, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_document_date, "field 'tvDate'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_document_size, "field 'tvSize'", TextView.class);
    target.ivDownOpt = Utils.findRequiredViewAsType(source, R.id.iv_down_option, "field 'ivDownOpt'", ImageView.class);
    target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cbCheck'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareNodeAdapter.ShareNodeViewHolder target = this.target;
    // Nulling the target after this check makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDocument = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvSize = null;
    target.ivDownOpt = null;
    target.cbCheck = null;
  }
}
