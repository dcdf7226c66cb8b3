/*
 * Binds ShareUploadToEdpActivity's annotated views with ButterKnife and wires the folder-chooser
 * layout to chooseEnterpriseDocument through a debouncing click listener. The constructor fills
 * the activity's fields from the given root view. unbind is allowed only once; it nulls those
 * fields and removes that listener.
 */
package com.belvavik.app.edp.view.main.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.TitleView;

public class ShareUploadToEdpActivity_ViewBinding implements Unbinder {
  private ShareUploadToEdpActivity target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View chooseDocumentView;

  @UiThread
  public ShareUploadToEdpActivity_ViewBinding(ShareUploadToEdpActivity target) {
    // The window's decor view is the root, so ids are found anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareUploadToEdpActivity_ViewBinding(final ShareUploadToEdpActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_outer_share, "field 'mRecyclerView'", RecyclerView.class);
    // Fetched once and used both for the mEDocument field and as the click target, so a repeated
    // click is debounced before chooseEnterpriseDocument runs.
    view = Utils.findRequiredView(source, R.id.layout_enterprise_document, "field 'mEDocument' and method 'chooseEnterpriseDocument'");
    target.mEDocument = Utils.castView(view, R.id.layout_enterprise_document, "field 'mEDocument'", LinearLayout.class);
    chooseDocumentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseEnterpriseDocument(v);
      }
    });
    target.mFolderName = Utils.findRequiredViewAsType(source, R.id.tv_folder_name, "field 'mFolderName'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_upload_to_edp, "field 'mTitle'", TitleView.class);
    target.path_textView = Utils.findRequiredViewAsType(source, R.id.path_textView, "field 'path_textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareUploadToEdpActivity target = this.target;
    // A second unbind fails here rather than touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEDocument = null;
    target.mFolderName = null;
    target.mTitle = null;
    target.path_textView = null;

    // The anonymous listener holds the activity, so it is removed before the view reference is
    // dropped.
    chooseDocumentView.setOnClickListener(null);
    chooseDocumentView = null;
  }
}
