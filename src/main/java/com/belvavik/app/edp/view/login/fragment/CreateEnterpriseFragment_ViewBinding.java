/*
 * Wires CreateEnterpriseFragment's annotated fields and click handlers to views under the given
 * root, and tears them down again in unbind. The constructor looks up each view by id, casts it to
 * the field's type and installs debouncing click listeners that call setTv_skip and nextStep. The
 * two clickable views are kept in fields so that unbind can remove their listeners.
 */
package com.belvavik.app.edp.view.login.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.InputBlankView;

public class CreateEnterpriseFragment_ViewBinding implements Unbinder {
  private CreateEnterpriseFragment target;

  private View view2131297453;

  private View view2131296415;

  public CreateEnterpriseFragment_ViewBinding(final CreateEnterpriseFragment target, View
      source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field or method when the id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.tv_create_ep_skip, "field 'tv_skip' and method 'setTv_skip'");
    target.tv_skip = Utils.castView(view, R.id.tv_create_ep_skip, "field 'tv_skip'", TextView.class);
    view2131297453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTv_skip(p0);
      }
    });
    target.mName = Utils.findRequiredViewAsType(source, R.id.ibv_name_create_ent, "field 'mName'", InputBlankView.class);
    target.mIns = Utils.findRequiredViewAsType(source, R.id.ibv_ins_create_ent, "field 'mIns'", InputBlankView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'nextStep'");
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextStep(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreateEnterpriseFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_skip = null;
    target.mName = null;
    target.mIns = null;

    view2131297453.setOnClickListener(null);
    view2131297453 = null;
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
  }
}
