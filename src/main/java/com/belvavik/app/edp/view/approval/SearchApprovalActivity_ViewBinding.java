/*
 * Connects SearchApprovalActivity to its layout. The constructor looks up five views and stores
 * them in the activity's fields, then sends clicks on the cancel button and on the category
 * selector to the activity's onClick. unbind undoes this and may run only once per binding.
 */
package com.belvavik.app.edp.view.approval;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.ClearEditText;
import com.belvavik.app.edp.view.customerview.smartrefresh.SmartRefreshLayout;

public class SearchApprovalActivity_ViewBinding implements Unbinder {
  private SearchApprovalActivity target;

  private View view2131296404;

  private View view2131296938;

  public SearchApprovalActivity_ViewBinding(SearchApprovalActivity target) {
    // The window's decor view is the lookup root, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public SearchApprovalActivity_ViewBinding(final SearchApprovalActivity target, View source) {
    this.target = target;

    View view;
    // A view that is missing or of the wrong type makes the lookup throw with the quoted field
    // name, rather than leaving the field null.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'mRecyclerView'", RecyclerView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", ClearEditText.class);
    target.tvSearchType = Utils.findRequiredViewAsType(source, R.id.tv_search_type, "field 'tvSearchType'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.layout_empty_view, "field 'emptyView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    // The clickable view is kept so that unbind can remove its listener.
    view2131296404 = view;
    // The debouncing listener suppresses clicks that arrive in quick succession, so a double tap
    // does not finish or open the menu twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search_type, "method 'onClick'");
    view2131296938 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchApprovalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second call hits the guard above and throws.
    this.target = null;

    target.mRecyclerView = null;
    target.mEtSearch = null;
    target.tvSearchType = null;
    target.smartRefreshLayout = null;
    target.emptyView = null;

    // Detaching the listeners drops the references they capture to the activity.
    view2131296404.setOnClickListener(null);
    view2131296404 = null;
    view2131296938.setOnClickListener(null);
    view2131296938 = null;
  }
}
