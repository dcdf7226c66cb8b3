/*
 * Attaches the folder row holder of SelectTargetFolderAdapter to its icon, name, option icon and
 * checkbox views, found by id in the row. unbind releases all four, and a second unbind throws
 * because target is cleared first.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class SelectTargetFolderAdapter$FolderViewHolder_ViewBinding implements Unbinder {
  private SelectTargetFolderAdapter.FolderViewHolder target;

  public SelectTargetFolderAdapter$FolderViewHolder_ViewBinding(
      SelectTargetFolderAdapter.FolderViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another type makes this throw with the field name in its message,
    // so the layout must contain all four views.
    target.ivBaseNode = Utils.findRequiredViewAsType(source, R.id.iv_document_icon, "field 'ivBaseNode'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_document_name, "field 'tvName'", TextView.class);
    target.ivDownOpt = Utils.findRequiredViewAsType(source, R.id.iv_down_option, "field 'ivDownOpt'", ImageView.class);
    target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cbCheck'", CheckBox.class);
  }

  @Override
  public void unbind() {
    SelectTargetFolderAdapter.FolderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBaseNode = null;
    target.tvName = null;
    target.ivDownOpt = null;
    target.cbCheck = null;
  }
}
