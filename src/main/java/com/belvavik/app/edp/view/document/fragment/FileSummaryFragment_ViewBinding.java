/*
 * Wires FileSummaryFragment's ten annotated view fields to their views by id, and nulls them again
 * on unbind.
 */
package com.belvavik.app.edp.view.document.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class FileSummaryFragment_ViewBinding implements Unbinder {
  private FileSummaryFragment target;

  /**
   * Both section layouts and every text field are required. If any id is absent from the inflated
   * layout, the lookup fails with a message naming the field.
   */
  public FileSummaryFragment_ViewBinding(FileSummaryFragment target, View source) {
    this.target = target;

    target.tv_title = 
        Utils.findRequiredViewAsType(source, R.id.file_title, "field 'tv_title'", TextView.class);
    target.tv_theme = 
        Utils.findRequiredViewAsType(source, R.id.file_theme, "field 'tv_theme'", TextView.class);
    target.tv_author = 
        Utils.findRequiredViewAsType(source, R.id.file_author, "field 'tv_author'", TextView.class);
    target.tv_category = 
        Utils.findRequiredViewAsType(source, R.id.file_category, "field 'tv_category'", TextView.class);
    target.tv_keyword = 
        Utils.findRequiredViewAsType(source, R.id.file_keyword, "field 'tv_keyword'", TextView.class);
    target.tv_source = 
        Utils.findRequiredViewAsType(source, R.id.file_source, "field 'tv_source'", TextView.class);
    target.file_layout = 
        Utils.findRequiredViewAsType(source, R.id.file_file_layout, "field 'file_layout'", LinearLayout.class);
    target.folder_layout = 
        Utils.findRequiredViewAsType(source, R.id.file_folder_layout, "field 'folder_layout'", LinearLayout.class);
    target.tv_file_max_size = 
        Utils.findRequiredViewAsType(source, R.id.file_folder_file_max_size, "field 'tv_file_max_size'", TextView.class);
    target.tv_file_max_capacity = 
        Utils.findRequiredViewAsType(source, R.id.file_max_capacity, "field 'tv_file_max_capacity'", TextView.class);
  }

  /**
   * Releases the view references so the fragment no longer points at views from a destroyed
   * layout.
   */
  @Override
  public void unbind() {
    FileSummaryFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_theme = null;
    target.tv_author = null;
    target.tv_category = null;
    target.tv_keyword = null;
    target.tv_source = null;
    target.file_layout = null;
    target.folder_layout = null;
    target.tv_file_max_size = null;
    target.tv_file_max_capacity = null;
  }
}
