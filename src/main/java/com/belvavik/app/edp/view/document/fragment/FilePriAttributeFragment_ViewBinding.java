/*
 * Wires FilePriAttributeFragment's annotated view fields to the views in its inflated layout and
 * later clears them. The constructor does all lookups at once, and unbind reverses them in the
 * same field order.
 */
package com.belvavik.app.edp.view.document.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class FilePriAttributeFragment_ViewBinding implements Unbinder {
  private FilePriAttributeFragment target;

  /**
   * Each lookup finds the view by id in source and casts it to the given class. The quoted field
   * name serves as the label in the failure message when the view is missing or of another type.
   */
  public FilePriAttributeFragment_ViewBinding(FilePriAttributeFragment target, View source) {
    this.target = target;

    target.iv_icon = 
        Utils.findRequiredViewAsType(source, R.id.file_icon, "field 'iv_icon'", ImageView.class);
    target.tv_name = 
        Utils.findRequiredViewAsType(source, R.id.file_name, "field 'tv_name'", TextView.class);
    target.tv_location = 
        Utils.findRequiredViewAsType(source, R.id.file_location, "field 'tv_location'", TextView.class);
    target.tv_size = 
        Utils.findRequiredViewAsType(source, R.id.file_size, "field 'tv_size'", TextView.class);
    target.tv_creator = 
        Utils.findRequiredViewAsType(source, R.id.file_creator, "field 'tv_creator'", TextView.class);
    target.tv_createDate = 
        Utils.findRequiredViewAsType(source, R.id.file_create_date, "field 'tv_createDate'", TextView.class);
    target.tv_updator = 
        Utils.findRequiredViewAsType(source, R.id.file_updator, "field 'tv_updator'", TextView.class);
    target.tv_updateDate = 
        Utils.findRequiredViewAsType(source, R.id.file_update_date, "field 'tv_updateDate'", TextView.class);
    target.tv_security = 
        Utils.findRequiredViewAsType(source, R.id.file_security, "field 'tv_security'", TextView.class);
    target.folder_layout = 
        Utils.findRequiredViewAsType(source, R.id.file_folder_layout, "field 'folder_layout'", LinearLayout.class);
    target.tv_folder_quantity = 
        Utils.findRequiredViewAsType(source, R.id.file_folder_quantity, "field 'tv_folder_quantity'", TextView.class);
    target.tv_file_quantity = 
        Utils.findRequiredViewAsType(source, R.id.file_file_quantity, "field 'tv_file_quantity'", TextView.class);
  }

  /**
   * Nulling the view references keeps the fragment from holding on to views after its layout is
   * released.
   */
  @Override
  public void unbind() {
    FilePriAttributeFragment target = this.target;
    // Clearing this.target first turns a second unbind call into an IllegalStateException rather
    // than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_icon = null;
    target.tv_name = null;
    target.tv_location = null;
    target.tv_size = null;
    target.tv_creator = null;
    target.tv_createDate = null;
    target.tv_updator = null;
    target.tv_updateDate = null;
    target.tv_security = null;
    target.folder_layout = null;
    target.tv_folder_quantity = null;
    target.tv_file_quantity = null;
  }
}
