/*
 * Binds WorkmateActivity's title bar, search field and index list by id, and clears them on
 * unbind. The single-argument constructor searches the activity window's decor view, so it needs
 * the content layout set first. Missing views throw at bind time, and unbind works only once
 * because it nulls the target first.
 */
package com.belvavik.app.edp.view.messages.impl;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.TitleView;

public class WorkmateActivity_ViewBinding implements Unbinder {
  private WorkmateActivity target;

  public WorkmateActivity_ViewBinding(WorkmateActivity target) {
    // The decor view covers the whole window, so all three views are found wherever they sit in
    // the layout.
    this(target, target.getWindow().getDecorView());
  }

  public WorkmateActivity_ViewBinding(WorkmateActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_workmate, "field 'mTitle'", TitleView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_search_person, "field 'mEditText'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_index, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WorkmateActivity target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mEditText = null;
    target.mRecyclerView = null;
  }
}
