/*
 * Fills SelectImageFolderActivity's title and folder list fields from a view tree and clears them
 * again on unbind. The one-argument constructor searches the activity's whole window.
 * findRequiredViewAsType fails when an id is missing or the view has another type.
 */
package com.belvavik.app.edp.view.document.impl;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.TitleView;

/**
 * Binds the title and the image folder list.
 */
public class SelectImageFolderActivity_ViewBinding implements Unbinder {
  private SelectImageFolderActivity target;

  public SelectImageFolderActivity_ViewBinding(SelectImageFolderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectImageFolderActivity_ViewBinding(final SelectImageFolderActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_select_image_folders, "field 'mTitle'", TitleView.class);
    target.mRvImageFolders = Utils.findRequiredViewAsType(source, R.id.rv_image_folders, "field 'mRvImageFolders'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectImageFolderActivity target = this.target;
    // unbind works once: target is nulled, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRvImageFolders = null;
  }
}
