/*
 * Binds the three TextView fields of ShareDetailAdapter.ShareDetailHeaderViewHolder to the header
 * row's views by id, and clears them on unbind. Construction fills the fields, and unbind is
 * allowed once per binding.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;

public class ShareDetailAdapter$ShareDetailHeaderViewHolder_ViewBinding implements Unbinder {
  private ShareDetailAdapter.ShareDetailHeaderViewHolder target;

  @UiThread
  public ShareDetailAdapter$ShareDetailHeaderViewHolder_ViewBinding(
      ShareDetailAdapter.ShareDetailHeaderViewHolder target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent from source or the view is not a TextView, and the
    // quoted field name is put in the failure message.
    target.tvEffectDate = Utils.findRequiredViewAsType(source, R.id.tv_effective_date, "field 'tvEffectDate'", TextView.class);
    target.tvPreviewTimes = Utils.findRequiredViewAsType(source, R.id.tv_preview_times, "field 'tvPreviewTimes'", TextView.class);
    target.tvDownloadTimes = Utils.findRequiredViewAsType(source, R.id.tv_download_times, "field 'tvDownloadTimes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDetailAdapter.ShareDetailHeaderViewHolder target = this.target;
    // The target is nulled right after this check, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEffectDate = null;
    target.tvPreviewTimes = null;
    target.tvDownloadTimes = null;
  }
}
