/*
 * Runs a one-to-one chat screen. It reads the peer's ids from the launching intent and hands
 * loading, sending and read-marking to ChatPresenter, which reports back through the IChatView
 * callbacks that fill ChatListAdapter. Pushed messages reach a listener registered with
 * MessageAccessManager in initData and unregistered in onDestroy, with duplicate ids dropped
 * before the presenter sees them. The emoticon keyboard sends text, stickers and voice, while
 * pictures, locations, image previews and history clearing return through onActivityResult request
 * codes. On back, a passed-in MessageListItem is updated with the draft or last message and
 * returned as result 11.
 */
package com.belvavik.app.edp.view.messages.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.belvavik.app.common.beans.JcsMessage;
import com.belvavik.app.common.im.aidl.MessageAccessManager;
import com.belvavik.app.common.view.keyboard.XhsEmoticonsKeyBoard;
import com.belvavik.app.common.view.keyboard.data.EmoticonEntity;
import com.belvavik.app.common.view.keyboard.interfaces.EmoticonClickListener;
import com.belvavik.app.common.view.keyboard.widget.EmoticonsEditText;
import com.belvavik.app.common.view.keyboard.widget.FuncLayout;
import com.belvavik.app.common.view.keyboard.widget.RecordButton;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.LocalMessage;
import com.belvavik.app.edp.beans.MessageListItem;
import com.belvavik.app.edp.common.Constants;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.presenter.ChatPresenter;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.customerview.keyboard.ChatGridAdapter;
import com.belvavik.app.edp.view.customerview.keyboard.EmojiBean;
import com.belvavik.app.edp.view.customerview.keyboard.EmojiUtils;
import com.belvavik.app.edp.view.customerview.keyboard.SimpleAppsGridView;
import com.belvavik.app.edp.view.document.impl.SelectImageFolderActivity;
import com.belvavik.app.edp.view.messages.adapter.ChatListAdapter;
import com.belvavik.app.edp.view.messages.iview.IChatView;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends AbstractBaseActivity
    implements SwipeRefreshLayout.OnRefreshListener, IChatView, ChatListAdapter.ClickOnPictureListener,
    ChatListAdapter.ClickOnLocationListener {
  /**
   * Filled by ChatActivity_ViewBinding from the activity_chat layout ids and set back to null on
   * unbind.
   */
  @BindView(R.id.ek_bar) XhsEmoticonsKeyBoard ekBar;
  @BindView(R.id.title_chat) TitleView mTitle;
  @BindView(R.id.rv_chat_list) RecyclerView mRecyclerView;
  @BindView(R.id.swipe_chat_list) SwipeRefreshLayout mSwipeRefreshLayout;

  /**
   * Taken from the MessageListItem icon when one was passed, otherwise from the "userIcon" extra;
   * given to the adapter and to the settings screen.
   */
  private String mIcon;
  private String mUserId;
  private String mEmpId;
  // 已接收消息ID，防止推送重复
  private List<String> idList = new ArrayList<>();

  /**
   * Kept in a field so that onDestroy can unregister the same instance it registered.
   */
  private MessageAccessManager.MessageListener mMessageListener;
  private ChatPresenter mPresenter;
  private ChatListAdapter mAdapter;
  private String mUserName;
  /**
   * Non-null only when the caller passed a "messageListItem" extra; onBackPressed uses it to
   * decide whether to return a result.
   */
  private MessageListItem mMessageListItem;

  @Override public void initView() {
    setContentView(R.layout.activity_chat);
  }

  @Override public void initData() {
    // Extras are read first so that mEmpId and mUserId are set before the presenter and the first
    // load use them.
    getBundleValues();
    mPresenter = new ChatPresenter(this);
    mPresenter.setEmpId(mEmpId);
    //注册获取消息监听
    mMessageListener = getMessageListener();
    MessageAccessManager.getInstance().registerListener(mMessageListener);
    mTitle.setIVRightClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        mAdapter.stopPlayAudio();
        Bundle bundle = new Bundle();
        bundle.putString("userId", mUserId);
        bundle.putString("icon", mIcon);
        bundle.putString("userName", mUserName);

        // Request code 30 is matched in onActivityResult with result 31, where a "clear" flag
        // empties the list.
        IntentUtils.startActivityForResult(ChatActivity.this, ChatSettingActivity.class,
            30, bundle);
      }
    });

    mTitle.setBackClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onBackPressed();
      }
    });

    mSwipeRefreshLayout.setOnRefreshListener(this);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Any change in scroll state collapses the keyboard and function panel.
        ekBar.reset();
      }
    });
    mAdapter = new ChatListAdapter(this, mRecyclerView);
    mAdapter.setOnClickOnPictureListener(this);
    mAdapter.setOnLocationClickListener(this);
    mAdapter.addTargetIcon(mIcon);
    mRecyclerView.setAdapter(mAdapter);
    mAdapter.setOnAudioMsgClickListener(new ChatListAdapter.OnAudioMsgClickListener() {
      @Override public void onAudioMsgClick(JcsMessage message) {
        // 更新已读状态
        message.setReadStatus(1);
        mPresenter.updateMessage(message,getApplicationContext());
      }
    });

    initEmoticonsKeyBoardBar();
    // 初始化加载本地消息记录
    mPresenter.loadLocalMessages(mUserId, true);
  }

  private MessageAccessManager.MessageListener getMessageListener() {
    return new MessageAccessManager.MessageListener() {
      @Override public void onAcceptMessage(JcsMessage message) {
        Log.i("消息", "onAcceptMessage#收到消息");
        // Messages with an id are passed on only once: a second push with the same id finds it in
        // idList and is dropped. Messages without an id can't be deduplicated, so each one is
        // passed on.
        if (!TextUtils.isEmpty(message.getId())) {
          if (!idList.contains(message.getId())) {
            idList.add(message.getId());
            mPresenter.filterMessageToAdater(null, message,ChatActivity.this);
          }
        } else {
          mPresenter.filterMessageToAdater(null, message,ChatActivity.this);
        }
      }

      @Override public void onMessageStatusChange(JcsMessage message) {
        // 判断是否是自己发送的消息
        if(GlobalInfoEDP.getInstance().getUserId().equals(message.getFromId())) {
          Log.i("消息", "onAcceptMessage#消息状态改变");
          mAdapter.refreshData(message);
        }
      }
    };
  }

  @Override public void addMessageToAdapter(JcsMessage message) {
    // Only messages sent by this chat's peer are shown, so a push from another contact doesn't
    // enter this conversation.
    if (mUserId.equals(message.getFromId())) {
      mAdapter.addData(message);
      scrollToBottom();
    }
  }

  /**
   * 获取传递过来的bundle值
   */
  private void getBundleValues() {
    // With no extras, every id, name and icon field stays null.
    if (getIntent().getExtras() != null) {
      mUserId = getIntent().getStringExtra("userId");
      mUserName = getIntent().getStringExtra("userName");
      mEmpId = getIntent().getStringExtra("empId");

      mMessageListItem = (MessageListItem) getIntent().getSerializableExtra("messageListItem");
      if (mMessageListItem != null) {
        mIcon = mMessageListItem.getIcon();
      } else {
        mIcon = getIntent().getStringExtra("userIcon");
      }
    }
    // The constant is compared first so a null mUserId falls to the else branch without throwing.
    // That id gets the edp_message string as its title, and every other peer gets its user name.
    if ("100001".equals(mUserId)) {
      mTitle.setTitleText(getString(R.string.edp_message));
    } else {
      mTitle.setTitleText(mUserName);
    }
  }

  private void initEmoticonsKeyBoardBar() {
    EmojiUtils.initEmoticonsEditText(ekBar.getEtChat());
    ekBar.addOnFuncKeyBoardListener(new FuncLayout.OnFuncKeyBoardListener() {
      // Opening a function panel shrinks the list, so it jumps to the last message.
      @Override public void OnFuncPop(int height) {
        // 当功能键盘切换时跳至最后一条
        scrollToBottom();
      }

      @Override public void OnFuncClose() {
      }
    });

    SimpleAppsGridView menuView = new SimpleAppsGridView(this);
    // Tapping any entry in the menu grid stops audio that is playing.
    ekBar.addFuncView(menuView.addListener(new ChatGridAdapter.OnClickMenuListener() {
      @Override public void onClick(View menuName) {
        mAdapter.stopPlayAudio();
      }
    }));

    // When the input box changes size, for example by growing to a second line, the last message
    // stays in view.
    ekBar.getEtChat().setOnSizeChangedListener(new EmoticonsEditText.OnSizeChangedListener() {
      @Override public void onSizeChanged(int w, int h, int oldw, int oldh) {
        scrollToBottom();
      }
    });

    ekBar.setAdapter(EmojiUtils.getCommonAdapter(this, new EmoticonClickListener() {

      @Override public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
        // The delete key removes text through EmojiUtils. A null item is ignored.
        if (isDelBtn) {
          EmojiUtils.delClick(ekBar.getEtChat());
        } else {
          if (o == null) {
            return;
          }
          // Action type 302 sends the sticker at once as a text message whose content is "[img]"
          // followed by its icon URI, and only if that URI is non-empty. Other types insert text
          // into the input box.
          if (actionType == 302) {
            if (o instanceof EmoticonEntity) {
              EmoticonEntity emoticonEntity = (EmoticonEntity) o;
              if (!TextUtils.isEmpty(emoticonEntity.getIconUri())) {
                mPresenter.sendTextMessage(mUserId, mUserName,
                    "[img]" + emoticonEntity.getIconUri(),getApplicationContext());
              }
            }
          } else {
            String content = null;
            if (o instanceof EmojiBean) {
              content = ((EmojiBean) o).getEmoji();
            } else if (o instanceof EmoticonEntity) {
              content = ((EmoticonEntity) o).getContent();
            }
            if (TextUtils.isEmpty(content)) {
              return;
            }
            // Text goes in at the cursor: with the cursor at 3 in "hello", inserting "X" gives
            // "helXlo".
            int index = ekBar.getEtChat().getSelectionStart();
            Editable editable = ekBar.getEtChat().getText();
            editable.insert(index, content);
          }
        }
      }
    }));

    ekBar.getBtnSend().setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

        // The current text is sent, then the box is cleared, so the draft does not also appear as
        // a draft on back.
        mPresenter.sendTextMessage(mUserId, mUserName, ekBar.getEtChat().getText().toString(),getApplicationContext());
        ekBar.getEtChat().setText("");
      }
    });

    ((RecordButton) ekBar.getBtnVoice()).setOnFinishedRecordListener(
        new RecordButton.OnFinishedRecordListener() {
          @Override public void onFinishedRecord(String audioPath, long audioTime) {

            // The recorded file path and its duration go to the presenter, which reports the sent
            // message back through onSendMessage.
            mPresenter.sendAudioMessage(mUserId, mUserName, audioPath, audioTime,getApplicationContext());
          }
        });

    ((RecordButton) ekBar.getBtnVoice()).addOnClickRecordListener(new RecordButton.OnClickRecordListener() {
      @Override public void onClick(View v) {
        // Pressing the record button stops playback so that recording and playback don't overlap.
        mAdapter.stopPlayAudio();
      }
    });
  }

  /**
   * 移动列表至最后一条
   */
  private void scrollToBottom() {
    // Index of the last row, e.g. 4 for a list of five messages.
    mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
  }

  @Override protected void onPause() {
    super.onPause();

    Log.i("消息服务管理：", "ChatActivity注销--Listener");
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    Log.i("wmg", "ChatActivity#onKeyDown");
    return super.onKeyDown(keyCode, event);
  }

  @Override public void onBackPressed() {
    Log.i("wmg", "ChatActivity#onBackPressed");
    // 停止音频的播放
    mAdapter.stopPlayAudio();

    // 没有消息列表项时直接返回
    if(mMessageListItem==null){
      super.onBackPressed();
    }else{
      Intent intent = new Intent();

      // 更新消息列表
      if (TextUtils.isEmpty(ekBar.getEtChat().getText().toString())) {
        JcsMessage last = mAdapter.getLastItem();
        if (last != null) {
          mMessageListItem.setContent(last.getContent());
          mMessageListItem.setContentType(last.getContentType());
        }
      } else {
        mMessageListItem.setContent(ekBar.getEtChat().getText().toString());
        mMessageListItem.setContentType(-2);
      }
      // Leaving the chat counts as reading it, so the unread count is reset to 0 before the item
      // is returned.
      mMessageListItem.setUnreadNum(0);
      intent.putExtra("messageListItem",mMessageListItem);
      setResult(11,intent);
      finish();
    }
  }

  @Override public void onRefresh() {
    // The first row's stamp is the cursor for loading older history. With an empty list no query
    // is made.
    if (mAdapter.getItemCount() != 0) {
      mPresenter.loadMoreLocalMessages(mUserId,mAdapter.getFirstItem().getStamp(), true);
    }
  }

  @Override public void showLocalMessageList(List<LocalMessage> datas) {
    if (datas != null && !datas.isEmpty()) {
      Log.i("消息服务", "本地查询消息数：" + datas.size());

      // The first load replaces the adapter contents rather than appending to them.
      mAdapter.setDatas(datas);
      scrollToBottom();
    }
  }

  @Override public void showLocalData(List<MessageListItem> datas) {
  }

  @Override public void showMoreLocalMessageList(List<LocalMessage> datas) {
    if (datas != null && !datas.isEmpty()) {
      Log.i("消息服务", "本地查询消息数：" + datas.size());

      mAdapter.addData(datas);
    }
    // The spinner is stopped even when the older page came back empty.
    if (mSwipeRefreshLayout.isRefreshing()) {
      mSwipeRefreshLayout.setRefreshing(false);
    }
  }

  @Override public void onSendMessage(JcsMessage message) {
    Log.i("消息", "onSendMessage#发送消息，添加到列表");
    // Messages the user sends are shown at once and the list scrolls to them.
    mAdapter.addData(message);
    scrollToBottom();
  }


  @Override protected void onDestroy() {
    super.onDestroy();
    if (mPresenter != null) {
      // Presenter subscriptions are released, all of this peer's messages are marked read, and
      // then the push listener is removed.
      mPresenter.unsubscrible();

      // 将此人的所有消息标记为已读
      mPresenter.messageRead(mUserId);
    }

    if (mMessageListener != null) {
      MessageAccessManager.getInstance().unRegisterListener(mMessageListener);
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 17/20 returns a list of chosen image paths under "data". 127/227 returns a location string.
    // 99/100 returns a preview's position and original URL. 30/31 returns the clear flag.
    if (requestCode == 17
        && resultCode == 20
        && data != null) {
      mPresenter.sendPictureMessage(this, mUserId, mUserName,
          data.getStringArrayListExtra("data"));
    } else if (requestCode == 127
        && resultCode == 227
        && data != null) {
      String locationInfo = data.getStringExtra("location");
      Log.i("地图信息", locationInfo);
      mPresenter.sendLocationMessage(locationInfo, mUserId, mUserName,getApplicationContext());
    } else if (requestCode == 99
        && resultCode == 100
        && data != null) {
      int position = data.getIntExtra("position", -1);
      String originalUrl = data.getStringExtra("originalUrl");
      // The URL is applied only for a real position and a non-empty URL containing "http". For
      // example, position 3 with an http URL updates row 3.
      if (position != -1 && !TextUtils.isEmpty(originalUrl) && originalUrl.contains("http")) {
        mAdapter.updateOriginalUrl(position, originalUrl);
      }
    } else if (requestCode == 30
        && resultCode == 31
        && data != null) {
      boolean isClear = data.getBooleanExtra("clear", false);
      if (isClear) {
        // 清空聊天记录
        mAdapter.clearAllDatas();
      }
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Request 1 opens the multi-select image picker. Its query keeps only images of positive size,
    // and the chosen paths come back under request code 17.
    if (requestCode == 1) {
      Bundle bundle = new Bundle();
      bundle.putBoolean("uploadOrNot", false);
      bundle.putBoolean("multiMode", true);
      bundle.putString("selection",
          "media_type=? AND _size>0");
      bundle.putStringArray("selectionArgs",
          Constants.LOADER_SELECTION_IMAGE_ARGS);
      IntentUtils.startActivityForResult(this, SelectImageFolderActivity.class,
          17, bundle);
    }
  }

  /**
   * The user's own pictures open from message content as a local resource (isNetRes false). The
   * row position comes back with request 99.
   */
  @Override public void clickOnMine(JcsMessage message, int position) {
    String url = message.getContent();
    Bundle bundle = new Bundle();
    bundle.putString("url", url);
    bundle.putBoolean("isNetRes", false);
    bundle.putInt("position", position);
    IntentUtils.startActivityForResult(this, OriginalImageActivity.class,
        99, bundle);
  }

  /**
   * Other people's pictures open as a network resource, using the original URL when there is one
   * and the message content otherwise. The message id is passed along too.
   */
  @Override public void clickOnOthers(JcsMessage message, int position) {
    String url = message.getContent();
    String originalUrl = message.getOriginalUrl();

    Bundle bundle = new Bundle();
    bundle.putString("url",
        !TextUtils.isEmpty(originalUrl) ? originalUrl : url);
    bundle.putBoolean("isNetRes", true);
    bundle.putString("msgId", message.getId());
    bundle.putInt("position", position);
    IntentUtils.startActivityForResult(this, OriginalImageActivity.class,
        99, bundle);
  }

  @Override public void clickOnLocation(JcsMessage message, int position) {
    Bundle bundle = new Bundle();
    String locationInfo = message.getContent();
    bundle.putString("locationInfo", locationInfo);
  }
}
