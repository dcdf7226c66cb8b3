/*
 * Fills an upload list row's view holder with its five child views, looked up by id in the row's
 * view, when the binding is constructed, and sets those holder fields back to null on unbind. The
 * holder is kept in target so that unbind clears the same object. Unbind works only once: it sets
 * target to null, so a second call throws IllegalStateException.
 */
package com.belvavik.app.edp.view.user.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.RoundProgressBarView;

public class UploadListAdapter$UploadViewHolder_ViewBinding implements Unbinder {
  private UploadListAdapter.UploadViewHolder target;

  public UploadListAdapter$UploadViewHolder_ViewBinding(UploadListAdapter.UploadViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row view or
    // the view found is not of the given class.
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb_upload_vh, "field 'cb'", CheckBox.class);
    target.doc_name = Utils.findRequiredViewAsType(source, R.id.document_name_upload_vh, "field 'doc_name'", TextView.class);
    target.doc_rate = Utils.findRequiredViewAsType(source, R.id.document_rate_upload_vh, "field 'doc_rate'", TextView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.progressBar_upload_vh, "field 'pb'", RoundProgressBarView.class);
    target.doc_logo = Utils.findRequiredViewAsType(source, R.id.task_logol_upload_vh, "field 'doc_logo'", ImageView.class);
  }

  @Override
  public void unbind() {
    UploadListAdapter.UploadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb = null;
    target.doc_name = null;
    target.doc_rate = null;
    target.pb = null;
    target.doc_logo = null;
  }
}
