/*
 * Wires the document row holder used by SelectTargetFileAdapter: the constructor looks up the
 * icon, name, description layout, option icon and checkbox by id in the row and assigns them to
 * the holder. unbind nulls all five again, along with its own target.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class SelectTargetFileAdapter$FolderViewHolder_ViewBinding implements Unbinder {
  private SelectTargetFileAdapter.FolderViewHolder target;

  public SelectTargetFileAdapter$FolderViewHolder_ViewBinding(
      SelectTargetFileAdapter.FolderViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an error naming the field if its id is missing from the inflated layout
    // or belongs to a different view type.
    target.ivBaseNode = Utils.findRequiredViewAsType(source, R.id.iv_document_icon, "field 'ivBaseNode'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_document_name, "field 'tvName'", TextView.class);
    target.layoutDes = Utils.findRequiredViewAsType(source, R.id.layout_document_des, "field 'layoutDes'", LinearLayout.class);
    target.ivDownOpt = Utils.findRequiredViewAsType(source, R.id.iv_down_option, "field 'ivDownOpt'", ImageView.class);
    target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cbCheck'", CheckBox.class);
  }

  @Override
  public void unbind() {
    SelectTargetFileAdapter.FolderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw.
    this.target = null;

    target.ivBaseNode = null;
    target.tvName = null;
    target.layoutDes = null;
    target.ivDownOpt = null;
    target.cbCheck = null;
  }
}
