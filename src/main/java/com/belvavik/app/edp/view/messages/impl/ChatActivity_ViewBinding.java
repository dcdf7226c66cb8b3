/*
 * Binds ChatActivity's four @BindView fields to views found by id under a source view. The
 * one-argument constructor uses the window's decor view as that source. findRequiredViewAsType
 * fails when a view is missing or has the wrong type. unbind nulls the fields and drops the
 * target.
 */
package com.belvavik.app.edp.view.messages.impl;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.common.view.keyboard.XhsEmoticonsKeyBoard;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.TitleView;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    target.ekBar = Utils.findRequiredViewAsType(source, R.id.ek_bar, "field 'ekBar'", XhsEmoticonsKeyBoard.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_chat, "field 'mTitle'", TitleView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_chat_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_chat_list, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    // The target is cleared after the first unbind, so a second call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ekBar = null;
    target.mTitle = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
