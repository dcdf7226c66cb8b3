/*
 * Binds the authority row holder's six views, the portrait, the name and description texts, the
 * row layout, the swipe menu layout and its delete button, from an item view by id. Every lookup
 * is required and typed, so a missing id or a view of another class fails in the constructor.
 * unbind nulls all six fields and may run only once; a second call throws IllegalStateException.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.PortraitView;
import com.belvavik.app.edp.view.customerview.swipemenurecyclerview.SwipeHorizontalMenuLayout;

public class AuthorityAdapter$AuthorityViewHolder_ViewBinding implements Unbinder {
  private AuthorityAdapter.AuthorityViewHolder target;

  public AuthorityAdapter$AuthorityViewHolder_ViewBinding(AuthorityAdapter.AuthorityViewHolder target,
      View source) {
    this.target = target;

    target.iv_logol = Utils.findRequiredViewAsType(source, R.id.logol_authority_vh, "field 'iv_logol'", PortraitView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.name_authority_vh, "field 'tv_name'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.content_authority_vh, "field 'tv_content'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout_authority_vh, "field 'layout'", LinearLayout.class);
    target.swipe_layout = Utils.findRequiredViewAsType(source, R.id.sml, "field 'swipe_layout'", SwipeHorizontalMenuLayout.class);
    target.del = Utils.findRequiredViewAsType(source, R.id.del_btn_auth_menu, "field 'del'", Button.class);
  }

  @Override
  public void unbind() {
    AuthorityAdapter.AuthorityViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call stops at the null check above.
    this.target = null;

    target.iv_logol = null;
    target.tv_name = null;
    target.tv_content = null;
    target.layout = null;
    target.swipe_layout = null;
    target.del = null;
  }
}
