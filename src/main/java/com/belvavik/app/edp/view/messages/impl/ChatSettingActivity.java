/*
 * Runs the settings screen for one chat, opened from ChatActivity with userId, icon and userName
 * extras. It shows the peer's avatar and loads the stored pin setting through
 * ChatSettingPresenter, then writes the pin flag whenever its checkbox changes. Clearing history
 * asks for confirmation first; once confirmed it calls the presenter and sets a flag so that back
 * returns result 31 with "clear" true, which ChatActivity uses to empty its list.
 */
package com.belvavik.app.edp.view.messages.impl;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.FreqContact;
import com.belvavik.app.edp.presenter.ChatSettingPresenter;
import com.belvavik.app.edp.view.customerview.HorizontalItemsView;
import com.belvavik.app.edp.view.customerview.PopupWindows;
import com.belvavik.app.edp.view.customerview.PortraitView;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.messages.iview.IChatSettingView;

public class ChatSettingActivity extends AbstractBaseActivity implements IChatSettingView{
  @BindView(R.id.title_chat) TitleView mTitle;
  @BindView(R.id.iv_avatar) PortraitView mAvatar;
  @BindView(R.id.iv_add) ImageView mAdd;
  @BindView(R.id.horzitems_top) HorizontalItemsView mTop;
  @BindView(R.id.horzitems_query) HorizontalItemsView mQuery;
  @BindView(R.id.horzitems_quite) HorizontalItemsView mQuite;
  @BindView(R.id.horzitems_clear)HorizontalItemsView mClear;
  private ChatSettingPresenter mPresenter;
  private String mUserId;
  private String mIcon;
  private String mUserName;
  /**
   * Set to true only by the confirm listener, and never reset, so one confirmed clear decides the
   * back result.
   */
  private boolean isClear = false;

  @Override public void initView() {
    setContentView(R.layout.activity_chat_setting);
  }

  @Override public void initData() {
    getBundleValues();
    mTitle.setBackClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onBackPressed();
      }
    });
    mTop.addCbChangedListener(new CbChangedLister("top"));
    mQuite.addCbChangedListener(new CbChangedLister("quite"));
    mPresenter = new ChatSettingPresenter(this);
    // The result arrives in showFreqContactSetting, which sets the pin checkbox.
    mPresenter.loadLocalSetting(mUserId);

    // 加载头像
    mAvatar.loadPortrait(mIcon,R.mipmap.default_portrait);
  }

  private void getBundleValues() {
    if (getIntent().getExtras() != null) {
      mUserId = getIntent().getStringExtra("userId");
      mIcon = getIntent().getStringExtra("icon");
      mUserName = getIntent().getStringExtra("userName");
    }
  }

  @Override public void showFreqContactSetting(FreqContact setting) {
    if (setting != null) {
      int isTop = setting.getTop();
      // A stored top value of 1 checks the box and any other value unchecks it. A null setting
      // leaves the box as it is.
      mTop.setCbChecked(isTop == 1);
    }
  }


  @OnClick(R.id.horzitems_top) public void clickOnTop(View v){
    // Clicking anywhere on the row flips the pin checkbox.
    mTop.setCbChecked(!mTop.isCbChecked());
  }

  @OnClick(R.id.horzitems_quite) public void clickOnQuite(View v){
    mQuite.setCbChecked(!mQuite.isCbChecked());
  }

  @OnClick(R.id.horzitems_query) public void clickOnQuery(View v){

  }

  @OnClick(R.id.horzitems_clear) public void clickOnClear(View v){
    String title = "清空消息";
    String warning = "你确定清空消息吗";
    String[] quickLabels = new String[]{
        getString(R.string.common_cancel),
        getString(R.string.common_confirm)
    };
    View.OnClickListener listener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // 清空数据
        isClear = true;
        mPresenter.clearMessages(mUserId);
      }
    };
    // Shows a popup with cancel and confirm labels. The listener holds the clear action.
    PopupWindows.showSimplePopWindow(ChatSettingActivity.this,title,warning,quickLabels,listener);
  }

  @Override public void onBackPressed() {
    // Without a confirmed clear, back finishes with no result, so ChatActivity keeps its list.
    if(!isClear){
      super.onBackPressed();
    }else{
      Intent intent = new Intent();
      intent.putExtra("clear",isClear);
      setResult(31,intent);
      finish();
    }
  }

  /**
   * Routes checkbox changes by tag. "top" stores 1 or 0 from the pin checkbox's current state,
   * while "quite" and any other tag do nothing.
   */
  class CbChangedLister implements HorizontalItemsView.OnCbChangedListener {
    private String tag;
    public CbChangedLister(String tag) {
      this.tag = tag;
    }

    @Override
    public void onCbChanged(boolean isChecked) {
      if(tag!=null){
        switch (tag){
          case "top":
           mPresenter.top(mUserId,mTop.isCbChecked()?1:0);
            break;

          case "quite":

            break;
          default:
            break;
        }
      }
    }
  }
}
