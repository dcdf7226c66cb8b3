/*
 * Wires the six views of a recycle-bin row to the holder's fields and clears them again on unbind.
 * The constructor looks up each view by id in the inflated row and casts it to the field's type. A
 * missing view or a wrong type makes the lookup fail, and the quoted field name appears in the
 * message.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class RecycleBinAdapter$ShareNodeViewHolder_ViewBinding implements Unbinder {
  private RecycleBinAdapter.ShareNodeViewHolder target;

  public RecycleBinAdapter$ShareNodeViewHolder_ViewBinding(RecycleBinAdapter.ShareNodeViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches the source row, so every id must exist in the layout the holder was
    // inflated from.
    target.ivDocument = Utils.findRequiredViewAsType(source, R.id.iv_document_icon, "field 'ivDocument'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_document_name, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_document_date, "field 'tvDate'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_document_size, "field 'tvSize'", TextView.class);
    target.ivDownOpt = Utils.findRequiredViewAsType(source, R.id.iv_down_option, "field 'ivDownOpt'", ImageView.class);
    target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cbCheck'", CheckBox.class);
  }

  @Override
  public void unbind() {
    RecycleBinAdapter.ShareNodeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before nulling its fields makes any later unbind throw instead of
    // clearing again.
    this.target = null;

    target.ivDocument = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvSize = null;
    target.ivDownOpt = null;
    target.cbCheck = null;
  }
}
