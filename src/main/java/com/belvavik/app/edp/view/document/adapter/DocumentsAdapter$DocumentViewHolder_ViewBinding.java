/*
 * Looks up each of the eight views of a document list row by id and stores it in the matching
 * field of a DocumentsAdapter.DocumentViewHolder, then sets those fields back to null on unbind.
 * Construction does all the binding at once, and unbind can succeed only once per instance.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class DocumentsAdapter$DocumentViewHolder_ViewBinding implements Unbinder {
  private DocumentsAdapter.DocumentViewHolder target;

  public DocumentsAdapter$DocumentViewHolder_ViewBinding(DocumentsAdapter.DocumentViewHolder target,
      View source) {
    this.target = target;

    // Utils.findRequiredViewAsType fails with an exception if the id is missing from the row or
    // the view has another type; the quoted field name is used in that error message.
    target.ivDocument = Utils.findRequiredViewAsType(source, R.id.iv_document_icon, "field 'ivDocument'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_document_name, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_document_date, "field 'tvDate'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_document_size, "field 'tvSize'", TextView.class);
    target.ivDownOpt = Utils.findRequiredViewAsType(source, R.id.iv_down_option, "field 'ivDownOpt'", ImageView.class);
    target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cbCheck'", CheckBox.class);
    target.ivLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'ivLock'", ImageView.class);
    target.ivCollected = Utils.findRequiredViewAsType(source, R.id.iv_collected, "field 'ivCollected'", ImageView.class);
  }

  @Override
  public void unbind() {
    DocumentsAdapter.DocumentViewHolder target = this.target;
    // The first unbind clears target, so a second call fails here instead of silently nulling the
    // holder's fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDocument = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvSize = null;
    target.ivDownOpt = null;
    target.cbCheck = null;
    target.ivLock = null;
    target.ivCollected = null;
  }
}
