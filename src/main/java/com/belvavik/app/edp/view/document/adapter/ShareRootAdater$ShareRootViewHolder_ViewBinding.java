/*
 * Binds the name text, icon and date text fields of ShareRootAdater.ShareRootViewHolder to views
 * found by id, and clears them on unbind. Construction fills the fields, and unbind may run once
 * before it throws.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class ShareRootAdater$ShareRootViewHolder_ViewBinding implements Unbinder {
  private ShareRootAdater.ShareRootViewHolder target;

  @UiThread
  public ShareRootAdater$ShareRootViewHolder_ViewBinding(ShareRootAdater.ShareRootViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type, and the quoted field
    // name appears in that failure message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_share_name, "field 'tvName'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_share_icon, "field 'ivIcon'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_share_date, "field 'tvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareRootAdater.ShareRootViewHolder target = this.target;
    // The target is nulled right after this check, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivIcon = null;
    target.tvDate = null;
  }
}
