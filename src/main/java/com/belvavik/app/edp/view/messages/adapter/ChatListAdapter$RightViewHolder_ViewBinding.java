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
 * Binds RightViewHolder fields the same way, with nine views and no unread indicator.
 * item_chat_right must contain each id with a matching type.
 */
public class ChatListAdapter$RightViewHolder_ViewBinding implements Unbinder {
  private ChatListAdapter.RightViewHolder target;

  public ChatListAdapter$RightViewHolder_ViewBinding(ChatListAdapter.RightViewHolder target,
      View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", PortraitView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_chat_text, "field 'tvText'", TextView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_audio_duration, "field 'tvDuration'", TextView.class);
    target.btnAudio = Utils.findRequiredViewAsType(source, R.id.btn_audio_play, "field 'btnAudio'", AudioPlayButton.class);
    target.layoutLocation = Utils.findRequiredViewAsType(source, R.id.layout_map_view, "field 'layoutLocation'", LinearLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatListAdapter.RightViewHolder target = this.target;
    // A second unbind throws, as in the left binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.ivAvatar = null;
    target.tvText = null;
    target.ivPhoto = null;
    target.tvDuration = null;
    target.btnAudio = null;
    target.layoutLocation = null;
    target.tvLocation = null;
    target.ivLocation = null;
  }
}
