/*
 * Attaches the fragment's recycler view field to the required view in its layout and detaches it
 * in unbind. Calling unbind a second time throws, because the first call clears the target.
 */
package com.belvavik.app.edp.view.document.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class AddUserToSendFragment_ViewBinding implements Unbinder {
  private AddUserToSendFragment target;

  @UiThread
  public AddUserToSendFragment_ViewBinding(AddUserToSendFragment target, View source) {
    this.target = target;

    // Fails if the id is absent or the view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_add_user_to_send, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddUserToSendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
