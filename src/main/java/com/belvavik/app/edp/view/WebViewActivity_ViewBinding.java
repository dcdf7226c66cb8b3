/*
 * Finds five required views in the given view, by default the activity's decor view, casts each to
 * its declared type and assigns it to the matching WebViewActivity field, with the field name used
 * in the lookup error message. unbind nulls all five fields and drops the activity reference,
 * throwing IllegalStateException if the bindings were already cleared.
 */
package com.belvavik.app.edp.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.ProgressWebView;
import com.belvavik.app.edp.view.customerview.TitleView;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.mWebviewForm = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebviewForm'", ProgressWebView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.ll_web_view_load_failed = Utils.findRequiredViewAsType(source, R.id.ll_web_view_load_failed, "field 'll_web_view_load_failed'", LinearLayout.class);
    target.ll_web_view_loading = Utils.findRequiredViewAsType(source, R.id.ll_web_view_loading, "field 'll_web_view_loading'", LinearLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copying target into a local and nulling the field first makes a second unbind call fail at
    // the null check instead of clearing again.
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebviewForm = null;
    target.titleView = null;
    target.ll_web_view_load_failed = null;
    target.ll_web_view_loading = null;
    target.img = null;
  }
}
