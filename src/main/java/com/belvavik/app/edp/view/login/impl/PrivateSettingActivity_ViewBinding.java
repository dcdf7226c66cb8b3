/*
 * Generated ButterKnife binder for PrivateSettingActivity. The constructor looks up the checkbox,
 * the six InputBlankView fields and the save button in the given view, assigns them straight into
 * the activity's package-private fields, and routes save clicks to saveClick. unbind reverses this
 * and may be called only once.
 */
package com.belvavik.app.edp.view.login.impl;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.InputBlankView;

public class PrivateSettingActivity_ViewBinding implements Unbinder {
  private PrivateSettingActivity target;

  private View btnSaveView;

  /**
   * This form searches the whole decor view, so it can run only after setContentView has installed
   * the layout.
   */
  public PrivateSettingActivity_ViewBinding(PrivateSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrivateSettingActivity_ViewBinding(final PrivateSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name when an id is missing or has the
    // wrong type, so a layout change shows up here rather than as a null later.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.userServer = Utils.findRequiredViewAsType(source, R.id.user_server, "field 'userServer'", InputBlankView.class);
    target.certificationServer = Utils.findRequiredViewAsType(source, R.id.certification_server, "field 'certificationServer'", InputBlankView.class);
    target.apiServer = Utils.findRequiredViewAsType(source, R.id.api_server, "field 'apiServer'", InputBlankView.class);
    target.fileServer = Utils.findRequiredViewAsType(source, R.id.file_server, "field 'fileServer'", InputBlankView.class);
    target.messageHost = Utils.findRequiredViewAsType(source, R.id.message_server, "field 'messageHost'", InputBlankView.class);
    target.messagePort = Utils.findRequiredViewAsType(source, R.id.message_port, "field 'messagePort'", InputBlankView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'saveClick'");
    btnSaveView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // triggers a single save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PrivateSettingActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkbox = null;
    target.userServer = null;
    target.certificationServer = null;
    target.apiServer = null;
    target.fileServer = null;
    target.messageHost = null;
    target.messagePort = null;

    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
