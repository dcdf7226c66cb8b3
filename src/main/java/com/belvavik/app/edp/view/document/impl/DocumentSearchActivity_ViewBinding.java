/*
 * Connects DocumentSearchActivity's view fields and its arrow-image click handler to views found
 * under a source view, and unbind clears them again. The one-argument constructor uses the
 * activity window's decor view as the source, so the content view must already be set.
 */
package com.belvavik.app.edp.view.document.impl;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.EmptyRecyclerView;
import com.belvavik.app.edp.view.customerview.smartrefresh.SmartRefreshLayout;

public class DocumentSearchActivity_ViewBinding implements Unbinder {
  private DocumentSearchActivity target;

  private View downImgView;

  @UiThread
  public DocumentSearchActivity_ViewBinding(DocumentSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentSearchActivity_ViewBinding(final DocumentSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search_file, "field 'mEtSearch'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search_file_result, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.layout_empty_view = Utils.findRequiredView(source, R.id.layout_empty_view, "field 'layout_empty_view'");
    target.spinner_range = Utils.findRequiredViewAsType(source, R.id.spinner_range, "field 'spinner_range'", AppCompatSpinner.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_documents, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.down_img, "method 'spinnerClick'");
    downImgView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so one quick double tap opens the
    // dropdown once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.spinnerClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentSearchActivity target = this.target;
    // unbind works once: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mRecyclerView = null;
    target.layout_empty_view = null;
    target.spinner_range = null;
    target.mRefreshLayout = null;

    // Removing the listener drops its reference to the activity held through target.
    downImgView.setOnClickListener(null);
    downImgView = null;
  }
}
