/*
 * Lets the user choose between two interface languages, Simplified Chinese at position 0 and
 * English at position 1, and passes a changed choice to UserSettingPresenter. initData turns the
 * incoming language code into a position and saves it as the original. It then wires the two rows
 * so that checking one unchecks the other, and creates the presenter last. Tapping the title
 * closes the screen if nothing changed, or asks the presenter to apply the new position. The
 * presenter replies through showSettingResult, which restarts MainActivity on success.
 */
package com.belvavik.app.edp.view.user.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.presenter.UserSettingPresenter;
import com.belvavik.app.edp.view.customerview.HorizontalItemsView;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.main.impl.MainActivity;
import com.belvavik.app.edp.view.user.iview.IUserSettingView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageSettingActivity extends AbstractBaseActivity implements IUserSettingView {

  @BindView(R.id.horzitems_simple_chinese)
  HorizontalItemsView mSimpleChinese;
  @BindView(R.id.horzitems_english)
  HorizontalItemsView mEnglish;
  @BindView(R.id.title_language_setting)
  TitleView mTitle;

  /**
   * Position currently shown as checked: 0 for Chinese, 1 for English. Every selection path writes
   * it.
   */
  private int mSelectedPosition;
  /**
   * Position at entry. The confirm handler compares it with mSelectedPosition so an unchanged
   * choice just closes the screen.
   */
  private int mOriginalPosition;
  private List<HorizontalItemsView> mViewArray = new ArrayList<>();
  private UserSettingPresenter mPresenter;
  private Bundle mBundle;
  private Bundle mSaveBundle;

  @Override
  public void initView() {
    setContentView(R.layout.activity_language_setting);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.mSaveBundle = savedInstanceState;
  }


  @Override
  public void initData() {
    mBundle = getIntent().getExtras();

    if (mBundle != null) {
      // Any code other than "zh" or "en" falls through to position 0, so "fr" shows Chinese
      // selected. With no extras at all, both positions keep their default of 0.
      String language = mBundle.getString("language", Locale.SIMPLIFIED_CHINESE.getLanguage());
      int selectedPosition = 0;
      switch (language) {
        case "zh":
          selectedPosition = 0;
          break;
        case "en":
          selectedPosition = 1;
          break;
        default:
          break;
      }

      mSelectedPosition = selectedPosition;
      mOriginalPosition = selectedPosition;
    }

    // The presenter is assigned at the end of initData, after this listener is set. It is
    // therefore only read on a later click, never during setup.
    mTitle.setOnClickListener(view -> {
      sendActionEvent("设置", "语言设置-确定");
      if (mSelectedPosition == mOriginalPosition) {
        finish();
      } else {
        // The presenter receives the row position, not a language code, so reordering the rows
        // changes what this value means to it.
        mPresenter.updateLanguageSetting(getApplicationContext(), mSelectedPosition);
      }
    });

    mViewArray.add(mSimpleChinese);
    mViewArray.add(mEnglish);
    setSelectedState(mSelectedPosition);
    // Unchecking one row checks the other, so the pair never ends up with both or neither checked.
    // For example, unchecking Chinese sets position 1 and gives English the main_color text.
    mSimpleChinese.addCbChangedListener(new HorizontalItemsView.OnCbChangedListener() {
      @Override
      public void onCbChanged(boolean isChecked) {
        if (!isChecked) {
          mSelectedPosition = 1;
          mSimpleChinese.setCbChecked(false);
          mEnglish.setCbChecked(true);
          mSimpleChinese.setLeftTextColor(getColor(R.color.main_title_color));
          mEnglish.setLeftTextColor(getColor(R.color.main_color));

        } else {
          mSelectedPosition = 0;
          mEnglish.setCbChecked(false);
          mSimpleChinese.setCbChecked(true);
          mEnglish.setLeftTextColor(getColor(R.color.main_title_color));
          mSimpleChinese.setLeftTextColor(getColor(R.color.main_color));
        }
      }
    });

    mEnglish.addCbChangedListener(new HorizontalItemsView.OnCbChangedListener() {
      @Override
      public void onCbChanged(boolean isChecked) {
        if (!isChecked) {
          mSelectedPosition = 0;
          mEnglish.setCbChecked(false);
          mSimpleChinese.setCbChecked(true);
          mEnglish.setLeftTextColor(getColor(R.color.main_title_color));
          mSimpleChinese.setLeftTextColor(getColor(R.color.main_color));
        } else {
          mSelectedPosition = 1;
          mSimpleChinese.setCbChecked(false);
          mEnglish.setCbChecked(true);
          mSimpleChinese.setLeftTextColor(getColor(R.color.main_title_color));
          mEnglish.setLeftTextColor(getColor(R.color.main_color));

        }
      }
    });
    mPresenter = new UserSettingPresenter(this);
  }

  /**
   * Any non-zero position is treated as English. The selected row gets main_color text and the
   * other gets main_title_color.
   */
  private void setSelectedState(int position) {
    this.mSelectedPosition = position;
    if (position == 0) {
      mSimpleChinese.setCbChecked(true);
      mEnglish.setCbChecked(false);
      mEnglish.setLeftTextColor(getColor(R.color.main_title_color));
      mSimpleChinese.setLeftTextColor(getColor(R.color.main_color));
    } else {
      mSimpleChinese.setCbChecked(false);
      mEnglish.setCbChecked(true);
      mSimpleChinese.setLeftTextColor(getColor(R.color.main_title_color));
      mEnglish.setLeftTextColor(getColor(R.color.main_color));
    }
  }

  /**
   * Row clicks select directly instead of toggling, so tapping a row that is already checked
   * leaves it checked.
   */
  @OnClick(R.id.horzitems_simple_chinese)
  public void setmSimpleChinese(View v) {
    setSelectedState(0);
  }

  @OnClick(R.id.horzitems_english)
  public void setmEnglish(View v) {
    setSelectedState(1);
  }

  @Override
  public void showSettingResult(int result) {
    // Result 1 is success. The clear-task and new-task flags start MainActivity as a fresh task,
    // so no earlier screen of the old task is left to return to.
    if (result == 1) {
      Intent intent = new Intent(this, MainActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
          | Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(intent);
      finish();
    } else {
      // Any other result shows a failure toast and closes the screen without restarting anything.
      ToastUtils.showToast(this, getString(R.string.string_language_setting_fail));
      finish();
    }
  }

  @Override
  protected void onResume() {
    // Page events are sent from onResume and onDestroy. An enter event goes out each time the
    // screen resumes, but an exit event only once.
    sendActionPage("语言设置", "进入页面");
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    sendActionPage("语言设置", "退出页面");
    super.onDestroy();
  }
}
