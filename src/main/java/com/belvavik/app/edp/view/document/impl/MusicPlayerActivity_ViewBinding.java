/*
 * Binds eight views of the music player to the activity's fields and routes taps on the back and
 * play views to goBack and onPlayClick through debouncing listeners. It keeps those two clickable
 * views so unbind can detach their listeners after nulling the fields.
 */
package com.belvavik.app.edp.view.document.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class MusicPlayerActivity_ViewBinding implements Unbinder {
  private MusicPlayerActivity target;

  /**
   * Held only so unbind can remove the click listeners; the other views need no reference here.
   */
  private View mBackView;
  private View mPlayView;

  public MusicPlayerActivity_ViewBinding(MusicPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MusicPlayerActivity_ViewBinding(MusicPlayerActivity target, View source) {
    this.target = target;

    View view;
    // Fetched as a plain view first because it serves both as the typed field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'goBack'");
    target.mBack = Utils.castView(view, R.id.iv_back, "field 'mBack'", ImageView.class);
    mBackView = view;
    // The debouncing listener filters out rapid repeated taps before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // goBack receives the tapped view, unlike onPlayClick, which takes no argument.
        target.goBack(clicked);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mNeedle = Utils.findRequiredViewAsType(source, R.id.needle, "field 'mNeedle'", ImageView.class);
    target.mPlayedTime = Utils.findRequiredViewAsType(source, R.id.music_duration_played, "field 'mPlayedTime'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.play_seek, "field 'mSeekBar'", SeekBar.class);
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.music_duration, "field 'mDuration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.playing_play, "field 'mBtnPlay' and method 'onPlayClick'");
    target.mBtnPlay = Utils.castView(view, R.id.playing_play, "field 'mBtnPlay'", ImageView.class);
    mPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPlayClick();
      }
    });
    target.mDisk = Utils.findRequiredViewAsType(source, R.id.iv_disk, "field 'mDisk'", ImageView.class);
  }

  @Override
  public void unbind() {
    MusicPlayerActivity target = this.target;
    // Unbinding twice throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mNeedle = null;
    target.mPlayedTime = null;
    target.mSeekBar = null;
    target.mDuration = null;
    target.mBtnPlay = null;
    target.mDisk = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // anonymous callbacks.
    mBackView.setOnClickListener(null);
    mBackView = null;
    mPlayView.setOnClickListener(null);
    mPlayView = null;
  }
}
