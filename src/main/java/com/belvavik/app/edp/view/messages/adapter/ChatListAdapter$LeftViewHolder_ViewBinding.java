package com.belvavik.app.edp.view.messages.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.common.view.keyboard.widget.AudioPlayButton;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.PortraitView;

/**
 * Binds each LeftViewHolder field to its view by resource id. Every view is required, so
 * item_chat_left must contain all ten ids with matching types.
 */
public class ChatListAdapter$LeftViewHolder_ViewBinding implements Unbinder {
  private ChatListAdapter.LeftViewHolder target;

  public ChatListAdapter$LeftViewHolder_ViewBinding(ChatListAdapter.LeftViewHolder target,
      View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", PortraitView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_chat_text, "field 'tvText'", TextView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_audio_duration, "field 'tvDuration'", TextView.class);
    target.btnAudio = Utils.findRequiredViewAsType(source, R.id.btn_audio_play, "field 'btnAudio'", AudioPlayButton.class);
    target.ivUnreadAudio = Utils.findRequiredViewAsType(source, R.id.iv_unread_audio_icon, "field 'ivUnreadAudio'", ImageView.class);
    target.layoutLocation = Utils.findRequiredViewAsType(source, R.id.layout_map_view, "field 'layoutLocation'", LinearLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatListAdapter.LeftViewHolder target = this.target;
    // Unbinding twice throws; the target is dropped first so this binding no longer holds a
    // reference to the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field bound in the constructor, including the unread-dot view that exists only
    // on the left layout.
    target.tvDate = null;
    target.ivAvatar = null;
    target.tvText = null;
    target.ivPhoto = null;
    target.tvDuration = null;
    target.btnAudio = null;
    target.ivUnreadAudio = null;
    target.layoutLocation = null;
    target.tvLocation = null;
    target.ivLocation = null;
  }
}
