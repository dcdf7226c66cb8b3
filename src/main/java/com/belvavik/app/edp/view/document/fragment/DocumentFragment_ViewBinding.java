/*
 * Connects DocumentFragment's title, selection, sort, upload, share, security and bottom-bar views
 * from the inflated layout, and routes every clickable control to target.onBottomButtonClick. The
 * constructor fills the fragment's fields and keeps its own reference to each view that got a
 * click listener. That lets unbind both null the fragment's fields and detach those listeners. The
 * constructor must run before unbind, and unbind can run only once per instance.
 */
package com.belvavik.app.edp.view.document.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.DocumentOptView;
import com.belvavik.app.edp.view.customerview.SecurityView;
import com.belvavik.app.edp.view.customerview.SelectView;
import com.belvavik.app.edp.view.customerview.ShareView;
import com.belvavik.app.edp.view.customerview.TitleView;

public class DocumentFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the bindings; unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private DocumentFragment target;

  /**
   * The views below are held only so unbind can remove the click listeners the constructor
   * attached, one per clickable control, twelve in all.
   */
  private View tvRecoverView;
  private View tvDeleteView;
  private View tvCirculationDeleteView;
  private View layoutSearchView;
  private View tvRevokeView;
  private View tvShareViewLogView;
  private View tvCopyUrlView;
  private View tvSharePreviewView;
  private View tvShareCopyView;
  private View tvShareDownloadView;
  private View sortImageButtonView;
  private View tvCommunicateView;

  /**
   * target is final because each anonymous click listener below captures it and calls into it
   * after the constructor returns. Any id missing from source, or of the wrong type, makes the
   * Utils lookups throw with the quoted field name in the message.
   */
  public DocumentFragment_ViewBinding(final DocumentFragment target, View source) {
    this.target = target;

    // Plain field bindings first: these views get no listener from this class, so unbind only
    // nulls them.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_document_fragment, "field 'mTitle'", TitleView.class);
    target.mSelectView = Utils.findRequiredViewAsType(source, R.id.select_view, "field 'mSelectView'", SelectView.class);
    target.mLayoutAddFiles = Utils.findRequiredViewAsType(source, R.id.layout_add_files, "field 'mLayoutAddFiles'", LinearLayout.class);
    // layout_sort is cast to SelectView, the same type as mSelectView, so the layout must use that
    // view class under this id.
    target.layout_sort = Utils.findRequiredViewAsType(source, R.id.layout_sort, "field 'layout_sort'", SelectView.class);
    target.sort_tv = Utils.findRequiredViewAsType(source, R.id.sort_tv, "field 'sort_tv'", TextView.class);
    target.mTVNewFolder = Utils.findRequiredViewAsType(source, R.id.tv_new_folder, "field 'mTVNewFolder'", TextView.class);
    target.mTVUploadPicture = Utils.findRequiredViewAsType(source, R.id.tv_upload_picture, "field 'mTVUploadPicture'", TextView.class);
    target.mTVTakePhoto = Utils.findRequiredViewAsType(source, R.id.tv_take_photo, "field 'mTVTakePhoto'", TextView.class);
    target.mTVUploadFile = Utils.findRequiredViewAsType(source, R.id.tv_upload_file, "field 'mTVUploadFile'", TextView.class);
    target.mDocumentOption = Utils.findRequiredViewAsType(source, R.id.document_options, "field 'mDocumentOption'", DocumentOptView.class);
    target.shareView = Utils.findRequiredViewAsType(source, R.id.document_share, "field 'shareView'", ShareView.class);
    target.documentSecurity = Utils.findRequiredViewAsType(source, R.id.document_security, "field 'documentSecurity'", SecurityView.class);
    target.mLayoutRecycleBin = Utils.findRequiredViewAsType(source, R.id.layout_recycle_bin, "field 'mLayoutRecycleBin'", LinearLayout.class);
    // Scratch variable reused for each clickable control: it is fetched as a plain View, cast into
    // the fragment's field, remembered in this binding's own field, then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_recover, "field 'mTvRecover' and method 'onBottomButtonClick'");
    target.mTvRecover = Utils.castView(view, R.id.tv_recover, "field 'mTvRecover'", TextView.class);
    tvRecoverView = view;
    // The debouncing listener drops a click that arrives right after another one, so a fast double
    // tap reaches onBottomButtonClick once. Every control here shares that handler and passes the
    // tapped View, the only thing that tells the controls apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onBottomButtonClick'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_circulation_delete, "field 'mTvCirculationDelete' and method 'onBottomButtonClick'");
    target.mTvCirculationDelete = Utils.castView(view, R.id.tv_circulation_delete, "field 'mTvCirculationDelete'", TextView.class);
    tvCirculationDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomButtonClick(p0);
      }
    });
    // mLayoutCirculation, like mLayoutMyShare and mLayoutOtherShares below, is a container with no
    // listener, so unbind only nulls it.
    target.mLayoutCirculation = Utils.findRequiredViewAsType(source, R.id.layout_circulation, "field 'mLayoutCirculation'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_search, "field 'mLayoutSearch' and method 'onBottomButtonClick'");
    target.mLayoutSearch = Utils.castView(view, R.id.layout_search, "field 'mLayoutSearch'", LinearLayout.class);
    layoutSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomButtonClick(p0);
      }
    });
    target.mLayoutMyShare = Utils.findRequiredViewAsType(source, R.id.layout_my_share, "field 'mLayoutMyShare'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_revoke, "field 'mTvRevoke' and method 'onBottomButtonClick'");
    target.mTvRevoke = Utils.castView(view, R.id.tv_revoke, "field 'mTvRevoke'", TextView.class);
    tvRevokeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomButtonClick(p0);
      }
    });
    // The field name mTvViewDetail differs from the id tv_share_view_log; only the id has to match
    // the layout.
    view = Utils.findRequiredView(source, R.id.tv_share_view_log, "field 'mTvViewDetail' and method 'onBottomButtonClick'");
    target.mTvViewDetail = Utils.castView(view, R.id.tv_share_view_log, "field 'mTvViewDetail'", TextView.class);
    tvShareViewLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy_url, "field 'mTvCopyLink' and method 'onBottomButtonClick'");
    target.mTvCopyLink = Utils.castView(view, R.id.tv_copy_url, "field 'mTvCopyLink'", TextView.class);
    tvCopyUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomButtonClick(p0);
      }
    });
    target.mLayoutOtherShares = Utils.findRequiredViewAsType(source, R.id.layout_others_share, "field 'mLayoutOtherShares'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_share_preview, "field 'mSharePreview' and method 'onBottomButtonClick'");
    target.mSharePreview = Utils.castView(view, R.id.tv_share_preview, "field 'mSharePreview'", TextView.class);
    tvSharePreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_copy, "field 'mShareCopy' and method 'onBottomButtonClick'");
    target.mShareCopy = Utils.castView(view, R.id.tv_share_copy, "field 'mShareCopy'", TextView.class);
    tvShareCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_download, "field 'mShareDownload' and method 'onBottomButtonClick'");
    target.mShareDownload = Utils.castView(view, R.id.tv_share_download, "field 'mShareDownload'", TextView.class);
    tvShareDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomButtonClick(p0);
      }
    });
    // sort_ImageButton is cast to ImageButton, unlike the TextView controls around it, but it
    // reports to the same click handler.
    view = Utils.findRequiredView(source, R.id.sort_ImageButton, "field 'sort_ImageButton' and method 'onBottomButtonClick'");
    target.sort_ImageButton = Utils.castView(view, R.id.sort_ImageButton, "field 'sort_ImageButton'", ImageButton.class);
    sortImageButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomButtonClick(p0);
      }
    });
    // mask_layout is the overlay that DocumentFragmentListener hides when its onComplete fires.
    target.mask_layout = Utils.findRequiredViewAsType(source, R.id.mask_layout, "field 'mask_layout'", FrameLayout.class);
    // tv_communicate gets a click listener but no fragment field, so the fragment sees it only
    // through onBottomButtonClick, and unbind has only its listener to remove.
    view = Utils.findRequiredView(source, R.id.tv_communicate, "method 'onBottomButtonClick'");
    tvCommunicateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomButtonClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DocumentFragment target = this.target;
    // Called twice, unbind throws here before touching anything, because the first call cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references into the view tree; the order of these
    // assignments does not matter.
    target.mTitle = null;
    target.mSelectView = null;
    target.mLayoutAddFiles = null;
    target.layout_sort = null;
    target.sort_tv = null;
    target.mTVNewFolder = null;
    target.mTVUploadPicture = null;
    target.mTVTakePhoto = null;
    target.mTVUploadFile = null;
    target.mDocumentOption = null;
    target.shareView = null;
    target.documentSecurity = null;
    target.mLayoutRecycleBin = null;
    target.mTvRecover = null;
    target.mTvDelete = null;
    target.mTvCirculationDelete = null;
    target.mLayoutCirculation = null;
    target.mLayoutSearch = null;
    target.mLayoutMyShare = null;
    target.mTvRevoke = null;
    target.mTvViewDetail = null;
    target.mTvCopyLink = null;
    target.mLayoutOtherShares = null;
    target.mSharePreview = null;
    target.mShareCopy = null;
    target.mShareDownload = null;
    target.sort_ImageButton = null;
    target.mask_layout = null;

    // The listeners are removed too, because each anonymous listener holds target and would
    // otherwise keep the fragment reachable from the views. Each saved view is dereferenced
    // without a null check, so this needs a completed constructor.
    tvRecoverView.setOnClickListener(null);
    tvRecoverView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvCirculationDeleteView.setOnClickListener(null);
    tvCirculationDeleteView = null;
    layoutSearchView.setOnClickListener(null);
    layoutSearchView = null;
    tvRevokeView.setOnClickListener(null);
    tvRevokeView = null;
    tvShareViewLogView.setOnClickListener(null);
    tvShareViewLogView = null;
    tvCopyUrlView.setOnClickListener(null);
    tvCopyUrlView = null;
    tvSharePreviewView.setOnClickListener(null);
    tvSharePreviewView = null;
    tvShareCopyView.setOnClickListener(null);
    tvShareCopyView = null;
    tvShareDownloadView.setOnClickListener(null);
    tvShareDownloadView = null;
    sortImageButtonView.setOnClickListener(null);
    sortImageButtonView = null;
    tvCommunicateView.setOnClickListener(null);
    tvCommunicateView = null;
  }
}
