/*
 * Binds the single add-or-delete image view of the adapter's button holder. The constructor finds
 * that required view in the row layout and stores it in the holder's field, and unbind clears the
 * holder reference and then the field.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class UserAddedAdapter$ButtonViewHolder_ViewBinding implements Unbinder {
  private UserAddedAdapter.ButtonViewHolder target;

  @UiThread
  public UserAddedAdapter$ButtonViewHolder_ViewBinding(UserAddedAdapter.ButtonViewHolder target,
      View source) {
    this.target = target;

    target.ivAddOrDelete = Utils.findRequiredViewAsType(source, R.id.iv_add_or_delete, "field 'ivAddOrDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAddedAdapter.ButtonViewHolder target = this.target;
    // Because target is nulled on the first call, a second unbind finds it null and throws, so
    // each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAddOrDelete = null;
  }
}
