/*
 * Settings screen with three switches stored in GlobalInfoEDP (Wi-Fi-only transfer, preview and
 * notification), a language row, and links to the privacy and security screens. initData loads the
 * stored switch states and language, then attaches one CbChangedLister per switch. When its switch
 * reports a change, a listener writes the new 0/1 value to GlobalInfoEDP and passes it to
 * UserSettingPresenter.updateLocalSetting. The language row opens LanguageSettingActivity with the
 * current language code.
 */
package com.belvavik.app.edp.view.user.impl;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvavik.app.common.utils.SecuritySPUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.presenter.UserSettingPresenter;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.view.customerview.HorizontalItemsView;

import java.util.Locale;

/**
 * Description : 设置
 */

public class SettingsActivity extends AbstractBaseActivity {
	@BindView(R.id.horzitems_wifi_only) HorizontalItemsView mWifiOnly;
	@BindView(R.id.horzitems_preview) HorizontalItemsView mPreview;
	@BindView(R.id.horzitems_notification) HorizontalItemsView mNotification;
	@BindView(R.id.horzitems_privacy) HorizontalItemsView mPrivacy;
	@BindView(R.id.horzitems_safety) HorizontalItemsView mSafety;
	@BindView(R.id.horzitems_language) HorizontalItemsView mLanguage;
	private UserSettingPresenter mPresenter;

	private CbChangedLister mWifiOnlyListener;
	private CbChangedLister mPreviewListener;
	private CbChangedLister mNotificationListener;

	private String language;

	@Override public void initView() {
		setContentView(R.layout.activity_settings);
	}

	@Override public void initData() {
		mPresenter = new UserSettingPresenter(this);

		// Stored flags are ints where 1 means on; any other value shows the switch off.
		mWifiOnly.setCbChecked(GlobalInfoEDP.getWifiOnly() == 1);
		mPreview.setCbChecked(GlobalInfoEDP.getPreview() == 1);
		mNotification.setCbChecked(GlobalInfoEDP.getNotification() == 1);
		// Falls back to the simplified-Chinese language code "zh" when nothing is stored.
		language = SecuritySPUtils.getString(this, "language", Locale.SIMPLIFIED_CHINESE.getLanguage());

		int item = 0;
		// Maps the code to an index into R.array.languages: "en" gives 1, while "zh" and any
		// unknown code give 0. That array must therefore hold these languages at indexes 0 and 1.
		switch (language) {
		case "en":
			item = 1;
			break;
		case "zh":
		default:
			item = 0;
			break;
		}
		mLanguage.setRightText(getResources().getStringArray(R.array.languages)[item]);

		// Listeners are attached after the initial setCbChecked calls, so loading the stored
		// values does not write them back or reach the presenter.
		mWifiOnlyListener = new CbChangedLister("wifi_only");
		mPreviewListener = new CbChangedLister("preview");
		mNotificationListener = new CbChangedLister("notification");

		mWifiOnly.addCbChangedListener(mWifiOnlyListener);
		mPreview.addCbChangedListener(mPreviewListener);
		mNotification.addCbChangedListener(mNotificationListener);
	}

	/**
	 * The logged label carries the new state, the negation of the current one, before the switch
	 * flips; for example, "仅在wifi下上传/下载true" when turning it on.
	 */
	@OnClick(R.id.horzitems_wifi_only) public void setWifiOnly(View view){
		sendActionEvent("设置","仅在wifi下上传/下载"+!mWifiOnly.isCbChecked());
		mWifiOnly.setCbChecked(!mWifiOnly.isCbChecked());
	}

	@OnClick(R.id.horzitems_preview) public void setPreview(View view){
		sendActionEvent("设置","横屏预览"+!mPreview.isCbChecked());
		mPreview.setCbChecked(!mPreview.isCbChecked());
	}

	@OnClick(R.id.horzitems_notification) public void setNotification(View view){
		sendActionEvent("设置","消息提醒"+!mNotification.isCbChecked());
		mNotification.setCbChecked(!mNotification.isCbChecked());
	}

	@OnClick(R.id.horzitems_privacy) public void setPrivacy(View view){
		IntentUtils.startActivity(SettingsActivity.this, PrivacyActivity.class);
	}

	@OnClick(R.id.horzitems_safety) public void setSafety(View view){
		IntentUtils.startActivity(SettingsActivity.this, SafetyActivity.class);
	}

	/**
	 * Passes the code read in initData under the key "language".
	 */
	@OnClick(R.id.horzitems_language) public void setLanguage(View view){
		Bundle bundle = new Bundle();
		bundle.putString("language", language);
		IntentUtils.startActivity(SettingsActivity.this, LanguageSettingActivity.class, bundle);
	}

	/**
	 * Dispatches on the tag given at construction, and the tag is also the key sent to
	 * updateLocalSetting. A null or unknown tag does nothing.
	 */
	class CbChangedLister implements HorizontalItemsView.OnCbChangedListener{
		private String tag;
		CbChangedLister(String tag){
			this.tag = tag;
		}

		@Override public void onCbChanged(boolean isCbChecked) {
			if (tag == null)
				return;

			switch (tag) {
			case "wifi_only":
				// true becomes 1 and false becomes 0, the same encoding initData reads back.
				GlobalInfoEDP.setWifiOnly(isCbChecked?1:0);
				mPresenter.updateLocalSetting("wifi_only", isCbChecked?1:0);
				break;
			case "preview":
				GlobalInfoEDP.setPreview(isCbChecked?1:0);
				mPresenter.updateLocalSetting("preview", isCbChecked?1:0);
				break;
			case "notification":
				GlobalInfoEDP.setNotification(isCbChecked?1:0);
				mPresenter.updateLocalSetting("notification", isCbChecked?1:0);
				break;
			default:
				break;
			}
		}
	}


	@Override
	protected void onResume() {
		sendActionPage("设置","进入页面");
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		sendActionPage("设置","退出页面");
		super.onDestroy();
	}
}
