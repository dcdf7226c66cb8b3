/*
 * Finds the five views of a search-result row (name, size, description, path and file icon) in a
 * source view and writes them into a SearchViewHolder's fields, and unbind sets them back to null.
 * A second unbind throws because the held target is already cleared.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class DocumentSearchAdapter$SearchViewHolder_ViewBinding implements Unbinder {
  private DocumentSearchAdapter.SearchViewHolder target;

  public DocumentSearchAdapter$SearchViewHolder_ViewBinding(DocumentSearchAdapter.SearchViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field in its message, if the id is
    // absent from source or the view is not of the stated class.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_document_name, "field 'tvName'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_document_size, "field 'tvSize'", TextView.class);
    target.tvDescript = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescript'", TextView.class);
    target.tv_path = Utils.findRequiredViewAsType(source, R.id.tv_path, "field 'tv_path'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_search_icon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    DocumentSearchAdapter.SearchViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvSize = null;
    target.tvDescript = null;
    target.tv_path = null;
    target.ivIcon = null;
  }
}
