/*
 * Connects a SettingsActivity to its six settings rows. Each row is looked up as a required view,
 * cast to HorizontalItemsView and stored in the activity's field. Each row also gets a debouncing
 * click listener that calls the activity's matching handler with the clicked view. The row views
 * are kept here as well, so that unbind can detach those listeners and clear the activity's
 * fields; after that the binding cannot be used again.
 */
package com.belvavik.app.edp.view.user.impl;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.HorizontalItemsView;

/**
 * Binds the settings rows and routes each row's click to its handler.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * This is held only until unbind; a null value marks the binding as already cleared.
   */
  private SettingsActivity target;

  /**
   * Kept only so unbind can remove the click listener installed on this row; the other five row
   * fields serve the same purpose.
   */
  private View horzitemsWifiOnlyView;
  private View horzitemsPreviewView;
  private View horzitemsNotificationView;
  private View horzitemsPrivacyView;
  private View horzitemsSafetyView;
  private View horzitemsLanguageView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set when
   * this constructor runs.
   */
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, naming the field and method from
    // the description. castView throws likewise when the found view is not a HorizontalItemsView.
    view = Utils.findRequiredView(source, R.id.horzitems_wifi_only, "field 'mWifiOnly' and method 'setWifiOnly'");
    target.mWifiOnly = Utils.castView(view, R.id.horzitems_wifi_only, "field 'mWifiOnly'", HorizontalItemsView.class);
    horzitemsWifiOnlyView = view;
    // DebouncingOnClickListener drops a tap on any such listener that arrives before the previous
    // click has been handled, so a quick double tap calls setWifiOnly once. The same holds for the
    // rows below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setWifiOnly(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.horzitems_preview, "field 'mPreview' and method 'setPreview'");
    target.mPreview = Utils.castView(view, R.id.horzitems_preview, "field 'mPreview'", HorizontalItemsView.class);
    horzitemsPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPreview(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.horzitems_notification, "field 'mNotification' and method 'setNotification'");
    target.mNotification = Utils.castView(view, R.id.horzitems_notification, "field 'mNotification'", HorizontalItemsView.class);
    horzitemsNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setNotification(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.horzitems_privacy, "field 'mPrivacy' and method 'setPrivacy'");
    target.mPrivacy = Utils.castView(view, R.id.horzitems_privacy, "field 'mPrivacy'", HorizontalItemsView.class);
    horzitemsPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPrivacy(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.horzitems_safety, "field 'mSafety' and method 'setSafety'");
    target.mSafety = Utils.castView(view, R.id.horzitems_safety, "field 'mSafety'", HorizontalItemsView.class);
    horzitemsSafetyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSafety(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.horzitems_language, "field 'mLanguage' and method 'setLanguage'");
    target.mLanguage = Utils.castView(view, R.id.horzitems_language, "field 'mLanguage'", HorizontalItemsView.class);
    horzitemsLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLanguage(p0);
      }
    });
  }

  /**
   * A second call throws. The target reference is cleared first, then the six fields are nulled
   * and each stored row loses its listener, so the rows no longer reach the activity through the
   * anonymous listeners.
   */
  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWifiOnly = null;
    target.mPreview = null;
    target.mNotification = null;
    target.mPrivacy = null;
    target.mSafety = null;
    target.mLanguage = null;

    horzitemsWifiOnlyView.setOnClickListener(null);
    horzitemsWifiOnlyView = null;
    horzitemsPreviewView.setOnClickListener(null);
    horzitemsPreviewView = null;
    horzitemsNotificationView.setOnClickListener(null);
    horzitemsNotificationView = null;
    horzitemsPrivacyView.setOnClickListener(null);
    horzitemsPrivacyView = null;
    horzitemsSafetyView.setOnClickListener(null);
    horzitemsSafetyView = null;
    horzitemsLanguageView.setOnClickListener(null);
    horzitemsLanguageView = null;
  }
}
