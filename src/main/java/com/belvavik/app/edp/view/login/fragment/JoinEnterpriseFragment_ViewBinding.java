/*
 * Binds JoinEnterpriseFragment's button and enterprise input under the given root and routes
 * debounced button clicks to onClick. unbind clears both fields and the listener, and throws if it
 * is called twice.
 */
package com.belvavik.app.edp.view.login.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.InputBlankView;

public class JoinEnterpriseFragment_ViewBinding implements Unbinder {
  private JoinEnterpriseFragment target;

  private View view2131296415;

  public JoinEnterpriseFragment_ViewBinding(final JoinEnterpriseFragment target, View source) {
    this.target = target;

    View view;
    // The same view serves as the mBtn field and as the click source, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtn' and method 'onClick'");
    target.mBtn = Utils.castView(view, R.id.btn_login, "field 'mBtn'", Button.class);
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIns = Utils.findRequiredViewAsType(source, R.id.ibv_ins_join_ent, "field 'mIns'", InputBlankView.class);
  }

  @Override
  public void unbind() {
    JoinEnterpriseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtn = null;
    target.mIns = null;

    view2131296415.setOnClickListener(null);
    view2131296415 = null;
  }
}
