/*
 * Looks up the five views of a download row inside the row view and assigns them to the matching
 * fields of the given holder, failing when any view is missing or has another type. unbind
 * releases them and can run only once per binding.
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

public class DownloadListAdapter$DownloadViewHolder_ViewBinding implements Unbinder {
  private DownloadListAdapter.DownloadViewHolder target;

  public DownloadListAdapter$DownloadViewHolder_ViewBinding(
      DownloadListAdapter.DownloadViewHolder target, View source) {
    this.target = target;

    target.cb = Utils.findRequiredViewAsType(source, R.id.cb_vh, "field 'cb'", CheckBox.class);
    target.doc_name = Utils.findRequiredViewAsType(source, R.id.document_name_vh, "field 'doc_name'", TextView.class);
    target.doc_rate = Utils.findRequiredViewAsType(source, R.id.document_rate_vh, "field 'doc_rate'", TextView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.progressBar_vh, "field 'pb'", RoundProgressBarView.class);
    target.doc_logo = Utils.findRequiredViewAsType(source, R.id.task_logol_vh, "field 'doc_logo'", ImageView.class);
  }

  @Override
  public void unbind() {
    DownloadListAdapter.DownloadViewHolder target = this.target;
    // Clearing target first means a second unbind call reaches this check and throws instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb = null;
    target.doc_name = null;
    target.doc_rate = null;
    target.pb = null;
    target.doc_logo = null;
  }
}
