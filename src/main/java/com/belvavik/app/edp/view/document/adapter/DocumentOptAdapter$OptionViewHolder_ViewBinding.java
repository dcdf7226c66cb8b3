/*
 * Wires an OptionViewHolder to its row: the constructor finds the option icon, option label and
 * grid layout by id in the source view and stores them in the holder. unbind clears those three
 * fields and the held reference.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class DocumentOptAdapter$OptionViewHolder_ViewBinding implements Unbinder {
  private DocumentOptAdapter.OptionViewHolder target;

  @UiThread
  public DocumentOptAdapter$OptionViewHolder_ViewBinding(DocumentOptAdapter.OptionViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the view with that id is missing or has another type; the quoted field
    // name goes into that error.
    target.ivOpt = Utils.findRequiredViewAsType(source, R.id.iv_opt, "field 'ivOpt'", ImageView.class);
    target.tvOpt = Utils.findRequiredViewAsType(source, R.id.tv_opt, "field 'tvOpt'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout_grid, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentOptAdapter.OptionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivOpt = null;
    target.tvOpt = null;
    target.layout = null;
  }
}
