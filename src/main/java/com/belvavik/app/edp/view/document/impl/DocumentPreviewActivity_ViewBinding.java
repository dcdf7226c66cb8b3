/*
 * Binds the title, title bar and WebView fields of DocumentPreviewActivity to layout views by id,
 * and routes clicks on the back image to backClick. unbind clears them and throws if called twice.
 */
package com.belvavik.app.edp.view.document.impl;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.TitleView;

public class DocumentPreviewActivity_ViewBinding implements Unbinder {
  private DocumentPreviewActivity target;

  private View backImgView;

  /**
   * Uses the decor view as the source, so the content view must already be set.
   */
  public DocumentPreviewActivity_ViewBinding(DocumentPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DocumentPreviewActivity_ViewBinding(final DocumentPreviewActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_pdf_preview, "field 'mTitle'", TitleView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", ConstraintLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebview'", WebView.class);
    // The back image is bound only for its click, not to a field, so it is kept in backImgView for
    // unbind to detach.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'backClick'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  @Override
  public void unbind() {
    DocumentPreviewActivity target = this.target;
    // Nulling target first marks the binding as cleared, so a later call throws above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.titleView = null;
    target.title = null;
    target.mWebview = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
