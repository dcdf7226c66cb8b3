/*
 * Finds the search-history row's text and delete-icon views in a source view and stores them on a
 * HistoryViewHolder, then nulls those fields on unbind. The constructor does the lookups, and
 * unbind can succeed only once.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class DocumentSearchAdapter$HistoryViewHolder_ViewBinding implements Unbinder {
  private DocumentSearchAdapter.HistoryViewHolder target;

  public DocumentSearchAdapter$HistoryViewHolder_ViewBinding(DocumentSearchAdapter.HistoryViewHolder target,
      View source) {
    this.target = target;

    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
    target.ivDeleteHistory = Utils.findRequiredViewAsType(source, R.id.iv_delete_history, "field 'ivDeleteHistory'", ImageView.class);
  }

  @Override
  public void unbind() {
    DocumentSearchAdapter.HistoryViewHolder target = this.target;
    // Nulling the held target before clearing the views makes a second unbind throw rather than
    // pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHistory = null;
    target.ivDeleteHistory = null;
  }
}
