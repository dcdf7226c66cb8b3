/*
 * Wires UploadingFragment to its inflated layout. The constructor looks up four views by id,
 * stores them in the fragment's fields, and routes the two button clicks to clickLeftBtn and
 * clickRightBtn. unbind undoes this exactly once: it nulls the fragment's fields and detaches both
 * listeners, and a second call throws IllegalStateException.
 */
package com.belvavik.app.edp.view.user.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.EmptyRecyclerView;

public class UploadingFragment_ViewBinding implements Unbinder {
  private UploadingFragment target;

  private View btnLeftClickView;
  private View btnRightClickView;

  public UploadingFragment_ViewBinding(final UploadingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, so the layout must contain all
    // four ids.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_downloading, "field 'mRecyclerView'", EmptyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_left_download, "field 'btn_left' and method 'clickLeftBtn'");
    target.btn_left = Utils.castView(view, R.id.btn_left_download, "field 'btn_left'", Button.class);
    // Kept so unbind can remove the listener without looking the view up again.
    btnLeftClickView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // dispatched, so a double tap does not run clickLeftBtn twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLeftBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right_download, "field 'btn_right' and method 'clickRightBtn'");
    target.btn_right = Utils.castView(view, R.id.btn_right_download, "field 'btn_right'", Button.class);
    btnRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRightBtn(p0);
      }
    });
    target.mEmptyView = Utils.findRequiredView(source, R.id.layout_empty_view, "field 'mEmptyView'");
  }

  @Override
  public void unbind() {
    UploadingFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.btn_left = null;
    target.btn_right = null;
    target.mEmptyView = null;

    btnLeftClickView.setOnClickListener(null);
    btnLeftClickView = null;
    btnRightClickView.setOnClickListener(null);
    btnRightClickView = null;
  }
}
