/*
 * Binds the three views of PersonSelectFragment: the constructor looks each one up in the source
 * view by id and assigns it to the fragment's field. unbind clears those fields, and a second call
 * throws because the target is already gone.
 */
package com.belvavik.app.edp.view.document.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

public class PersonSelectFragment_ViewBinding implements Unbinder {
  private PersonSelectFragment target;

  public PersonSelectFragment_ViewBinding(PersonSelectFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the view is missing or has the
    // wrong type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_person_select, "field 'mRecyclerView'", RecyclerView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.index_bar, "field 'mIndexBar'", IndexBar.class);
    target.mHint = Utils.findRequiredViewAsType(source, R.id.tv_index_bar_hint, "field 'mHint'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonSelectFragment target = this.target;
    // Unbinding twice is rejected, since the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mIndexBar = null;
    target.mHint = null;
  }
}
