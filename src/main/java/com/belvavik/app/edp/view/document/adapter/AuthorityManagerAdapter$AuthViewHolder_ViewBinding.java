/*
 * Binds the authority-management row holder's views, the parent, child and grandchild texts, the
 * check mark image and the three matching divider lines, from an item view by id. Each lookup is
 * required and typed, so a layout lacking any of the seven ids, or with another view class there,
 * fails when the holder is created.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.HorizontalDividerLineView;

public class AuthorityManagerAdapter$AuthViewHolder_ViewBinding implements Unbinder {
  private AuthorityManagerAdapter.AuthViewHolder target;

  public AuthorityManagerAdapter$AuthViewHolder_ViewBinding(AuthorityManagerAdapter.AuthViewHolder target,
      View source) {
    this.target = target;

    target.tv_parent = Utils.findRequiredViewAsType(source, R.id.parent_auth, "field 'tv_parent'", TextView.class);
    target.tv_child = Utils.findRequiredViewAsType(source, R.id.child_auth, "field 'tv_child'", TextView.class);
    target.tv_grandchild = Utils.findRequiredViewAsType(source, R.id.grandchild_auth, "field 'tv_grandchild'", TextView.class);
    target.iv_choose = Utils.findRequiredViewAsType(source, R.id.iv_choose_auth, "field 'iv_choose'", ImageView.class);
    target.divider_parent = Utils.findRequiredViewAsType(source, R.id.divider_parent, "field 'divider_parent'", HorizontalDividerLineView.class);
    target.divider_child = Utils.findRequiredViewAsType(source, R.id.divider_child, "field 'divider_child'", HorizontalDividerLineView.class);
    target.divider_grandchild = Utils.findRequiredViewAsType(source, R.id.divider_grandchild, "field 'divider_grandchild'", HorizontalDividerLineView.class);
  }

  @Override
  public void unbind() {
    AuthorityManagerAdapter.AuthViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes unbind single-use: a second call meets the null check and throws
    // instead of touching fields that are already null.
    this.target = null;

    target.tv_parent = null;
    target.tv_child = null;
    target.tv_grandchild = null;
    target.iv_choose = null;
    target.divider_parent = null;
    target.divider_child = null;
    target.divider_grandchild = null;
  }
}
