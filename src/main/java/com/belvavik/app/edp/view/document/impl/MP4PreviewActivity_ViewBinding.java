/*
 * Finds the video player view in the activity's window and assigns it to the activity's field.
 * unbind clears that field and may be called only once.
 */
package com.belvavik.app.edp.view.document.impl;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.belvavik.app.edp.R;

public class MP4PreviewActivity_ViewBinding implements Unbinder {
  private MP4PreviewActivity target;

  public MP4PreviewActivity_ViewBinding(MP4PreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MP4PreviewActivity_ViewBinding(MP4PreviewActivity target, View source) {
    this.target = target;

    // A missing view, or one of another type, makes this lookup throw with the field name in the
    // message.
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mVideoPlayer'", JzvdStd.class);
  }

  @Override
  public void unbind() {
    MP4PreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoPlayer = null;
  }
}
