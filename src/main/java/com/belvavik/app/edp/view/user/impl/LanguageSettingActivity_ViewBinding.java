/*
 * Connects LanguageSettingActivity to its layout. It finds both language rows, stores them in the
 * activity and gives them click listeners that call setmSimpleChinese and setmEnglish. The title
 * view is stored without a listener; the activity adds its own in initData. unbind clears the
 * three fields and the two row listeners and can run only once.
 */
package com.belvavik.app.edp.view.user.impl;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.HorizontalItemsView;
import com.belvavik.app.edp.view.customerview.TitleView;

public class LanguageSettingActivity_ViewBinding implements Unbinder {
  private LanguageSettingActivity target;

  private View simpleChineseView;
  private View englishView;

  @UiThread
  public LanguageSettingActivity_ViewBinding(LanguageSettingActivity target) {
    // Searches the whole window from its decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LanguageSettingActivity_ViewBinding(final LanguageSettingActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a HorizontalItemsView, naming the field and
    // method in the message.
    view = Utils.findRequiredView(source, R.id.horzitems_simple_chinese, "field 'mSimpleChinese' and method 'setmSimpleChinese'");
    target.mSimpleChinese = Utils.castView(view, R.id.horzitems_simple_chinese, "field 'mSimpleChinese'", HorizontalItemsView.class);
    simpleChineseView = view;
    // Debouncing ignores a repeat click that comes before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setmSimpleChinese(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.horzitems_english, "field 'mEnglish' and method 'setmEnglish'");
    target.mEnglish = Utils.castView(view, R.id.horzitems_english, "field 'mEnglish'", HorizontalItemsView.class);
    englishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setmEnglish(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_language_setting, "field 'mTitle'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageSettingActivity target = this.target;
    // Target is set to null on the first call, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSimpleChinese = null;
    target.mEnglish = null;
    target.mTitle = null;

    // The row listeners capture the activity, so they are removed to release it. The title has no
    // listener from this class to remove.
    simpleChineseView.setOnClickListener(null);
    simpleChineseView = null;
    englishView.setOnClickListener(null);
    englishView = null;
  }
}
