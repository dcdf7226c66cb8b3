/*
 * Connects UploadFinishedFragment's annotated fields to the inflated layout by id: the list, both
 * buttons, the button row and the empty view. It routes button clicks to clickLeftBtn and
 * clickRightBtn. unbind nulls every bound field and detaches both listeners. A second unbind
 * throws because the first has already cleared the target.
 */
package com.belvavik.app.edp.view.user.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.EmptyRecyclerView;

public class UploadFinishedFragment_ViewBinding implements Unbinder {
  private UploadFinishedFragment target;

  /**
   * Button references are held apart from the fragment's fields so their listeners can be removed
   * during unbind.
   */
  private View btnLeftView;
  private View btnRightView;

  public UploadFinishedFragment_ViewBinding(final UploadFinishedFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_downloading, "field 'mRecyclerView'", EmptyRecyclerView.class);
    // Both required lookups throw, naming the field and method, if the layout lacks the id. That
    // reports a layout mismatch immediately.
    view = Utils.findRequiredView(source, R.id.btn_left_download_f, "field 'btn_left' and method 'clickLeftBtn'");
    target.btn_left = Utils.castView(view, R.id.btn_left_download_f, "field 'btn_left'", Button.class);
    btnLeftView = view;
    // Debouncing ignores a second tap that arrives too quickly, so a delete is not issued twice
    // from one gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLeftBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right_download_f, "field 'btn_right' and method 'clickRightBtn'");
    target.btn_right = Utils.castView(view, R.id.btn_right_download_f, "field 'btn_right'", Button.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRightBtn(p0);
      }
    });
    // This is the container the fragment shows on entering edit mode and hides in exitEditModel.
    target.mBtnsLayout = Utils.findRequiredViewAsType(source, R.id.layout_btns_download, "field 'mBtnsLayout'", LinearLayout.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.layout_empty_view, "field 'mEmptyView'");
  }

  @Override
  public void unbind() {
    UploadFinishedFragment target = this.target;
    // Guard against double unbinding: target is cleared on the next line, so any later call stops
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.btn_left = null;
    target.btn_right = null;
    target.mBtnsLayout = null;
    target.mEmptyView = null;

    // Listeners are detached before the references are dropped, so the buttons no longer call into
    // the fragment.
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
  }
}
