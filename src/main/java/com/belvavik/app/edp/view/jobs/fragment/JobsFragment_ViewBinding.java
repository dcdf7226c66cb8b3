package com.belvavik.app.edp.view.jobs.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.SelectView;
import com.belvavik.app.edp.view.customerview.TitleView;

/**
 * Binds the work page's title, counters, app entries and banner, and routes the entry and shortcut
 * clicks.
 */
public class JobsFragment_ViewBinding implements Unbinder {
  private JobsFragment target;

  private View appEnterpriseDocumentView;
  private View appMySkyDriverView;
  private View appMyShareView;
  private View appOthersShareView;
  private View appDocumentCirculationView;
  private View appFavoriteView;
  private View appRecycleBinView;
  private View view7f090267;
  private View view7f090266;
  private View view7f090265;
  private View view7f090264;

  public JobsFragment_ViewBinding(final JobsFragment target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_jobs_fragment, "field 'mTitle'", TitleView.class);
    target.unReadApprovalView = Utils.findRequiredViewAsType(source, R.id.tv_count_unread_approval, "field 'unReadApprovalView'", TextView.class);
    target.mUnreadCirculation = Utils.findRequiredViewAsType(source, R.id.tv_count_unread_circulation, "field 'mUnreadCirculation'", TextView.class);
    target.mOtherShareCount = Utils.findRequiredViewAsType(source, R.id.tv_count_others_share, "field 'mOtherShareCount'", TextView.class);
    target.mRecentReading = Utils.findRequiredViewAsType(source, R.id.tv_count_recent_reading, "field 'mRecentReading'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.app_enterprise_document, "field 'mDocument' and method 'schedule'");
    target.mDocument = Utils.castView(view, R.id.app_enterprise_document, "field 'mDocument'", TextView.class);
    appEnterpriseDocumentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.schedule(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_my_sky_driver, "field 'mSkyDriver' and method 'schedule'");
    target.mSkyDriver = Utils.castView(view, R.id.app_my_sky_driver, "field 'mSkyDriver'", TextView.class);
    appMySkyDriverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.schedule(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_my_share, "field 'mMyShare' and method 'schedule'");
    target.mMyShare = Utils.castView(view, R.id.app_my_share, "field 'mMyShare'", TextView.class);
    appMyShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.schedule(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_others_share, "field 'mOtherShare' and method 'schedule'");
    target.mOtherShare = Utils.castView(view, R.id.app_others_share, "field 'mOtherShare'", TextView.class);
    appOthersShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.schedule(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_document_circulation, "field 'mCirculation' and method 'schedule'");
    target.mCirculation = Utils.castView(view, R.id.app_document_circulation, "field 'mCirculation'", TextView.class);
    appDocumentCirculationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.schedule(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_favorite, "field 'mFavorite' and method 'schedule'");
    target.mFavorite = Utils.castView(view, R.id.app_favorite, "field 'mFavorite'", TextView.class);
    appFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.schedule(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_recycle_bin, "field 'mRecyclerBin' and method 'schedule'");
    target.mRecyclerBin = Utils.castView(view, R.id.app_recycle_bin, "field 'mRecyclerBin'", TextView.class);
    appRecycleBinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.schedule(p0);
      }
    });
    target.mMore = Utils.findRequiredViewAsType(source, R.id.app_more, "field 'mMore'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageView.class);
    target.mHello = Utils.findRequiredViewAsType(source, R.id.tv_welcome_text, "field 'mHello'", TextView.class);
    target.unreadTips = Utils.findRequiredViewAsType(source, R.id.unread_tips, "field 'unreadTips'", TextView.class);
    target.tv_announcement = Utils.findRequiredViewAsType(source, R.id.tv_announcement, "field 'tv_announcement'", TextView.class);
    target.mSelectView = Utils.findRequiredViewAsType(source, R.id.select_view, "field 'mSelectView'", SelectView.class);
    view = Utils.findRequiredView(source, 2131296871, "method 'clickUnread'");
    view7f090267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUnread(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296870, "method 'clickSchedule'");
    view7f090266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSchedule(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296869, "method 'clickRecentReading'");
    view7f090265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRecentReading(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296868, "method 'clickOtherShare'");
    view7f090264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOtherShare(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JobsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.unReadApprovalView = null;
    target.mUnreadCirculation = null;
    target.mOtherShareCount = null;
    target.mRecentReading = null;
    target.mDocument = null;
    target.mSkyDriver = null;
    target.mMyShare = null;
    target.mOtherShare = null;
    target.mCirculation = null;
    target.mFavorite = null;
    target.mRecyclerBin = null;
    target.mMore = null;
    target.banner = null;
    target.mHello = null;
    target.unreadTips = null;
    target.tv_announcement = null;
    target.mSelectView = null;

    appEnterpriseDocumentView.setOnClickListener(null);
    appEnterpriseDocumentView = null;
    appMySkyDriverView.setOnClickListener(null);
    appMySkyDriverView = null;
    appMyShareView.setOnClickListener(null);
    appMyShareView = null;
    appOthersShareView.setOnClickListener(null);
    appOthersShareView = null;
    appDocumentCirculationView.setOnClickListener(null);
    appDocumentCirculationView = null;
    appFavoriteView.setOnClickListener(null);
    appFavoriteView = null;
    appRecycleBinView.setOnClickListener(null);
    appRecycleBinView = null;
    view7f090267.setOnClickListener(null);
    view7f090267 = null;
    view7f090266.setOnClickListener(null);
    view7f090266 = null;
    view7f090265.setOnClickListener(null);
    view7f090265 = null;
    view7f090264.setOnClickListener(null);
    view7f090264 = null;
  }
}
