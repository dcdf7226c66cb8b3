/*
 * Shows the conversation list, merges live incoming messages into it, and switches between a
 * normal mode and an edit mode with checkboxes for bulk mark-read and delete. onViewCreated builds
 * the list, registers a listener with MessageAccessManager and asks ChatPresenter for locally
 * stored items, which arrive through showLocalData. Incoming messages pass from the listener to
 * the presenter's filterMessageToAdater and then to addMessageToAdapter, which adds them only
 * while the user-visible hint is true. onPause, onHiddenChanged and queryLocalData keep that flag
 * in step with visibility. A tapped row opens a screen chosen by its type and user id.
 */
package com.belvavik.app.edp.view.messages.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvavik.app.common.beans.JcsMessage;
import com.belvavik.app.common.im.aidl.MessageAccessManager;
import com.belvavik.app.common.utils.SystemUtils;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseFragment;
import com.belvavik.app.edp.beans.LocalMessage;
import com.belvavik.app.edp.beans.MessageListItem;
import com.belvavik.app.edp.presenter.ChatPresenter;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.view.customerview.DividerItemDecoration;
import com.belvavik.app.edp.view.customerview.swipemenurecyclerview.SwipeMenuRecyclerView;
import com.belvavik.app.edp.view.main.impl.MainActivity;
import com.belvavik.app.edp.view.messages.adapter.MessagesAdapter;
import com.belvavik.app.edp.view.messages.iview.IChatView;

import java.util.ArrayList;
import java.util.List;

public class MessagesFragment extends AbstractBaseFragment implements MessagesAdapter.OnItemClickListener, IChatView {

    private MessagesAdapter mAdapter;
    @BindView(R.id.swipe_rv_msgs)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.tv_right)
    TextView tv_allpick;

    @BindView(R.id.title_back)
    TextView tv_back;
    @BindView(R.id.title_only)
    TextView tv_title;
    @BindView(R.id.layout_btns_msgs)
    LinearLayout layout_btns;
    @BindView(R.id.layout_empty_view)
    View mEmptyView;

    private ChatPresenter mPresenter;

    /**
     * Kept so that onDetach can unregister the same instance that onViewCreated registered.
     */
    private MessageAccessManager.MessageListener mMessageListener;


    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_messages;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new MessagesAdapter(getContext());
        mAdapter.setOnItemClickLister(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setEmptyView(mEmptyView);
        mRecyclerView.scrollToPosition(0);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, 1));
        mMessageListener = getMessageListener();
        // Registered here and unregistered in onDetach.
        MessageAccessManager.getInstance().registerListener(mMessageListener);
        mPresenter = new ChatPresenter(this);
        // mPresenter must be assigned before this call, because queryLocalData returns early while
        // it is null.
        queryLocalData();
    }

    /**
     * Holds the ids of messages already forwarded to the presenter, so a repeated id is ignored.
     * Messages with no id are not recorded.
     */
    private  List<String> idList=new ArrayList<>();

    private MessageAccessManager.MessageListener getMessageListener() {
        return new MessageAccessManager.MessageListener() {
            @Override
            public void onAcceptMessage(JcsMessage message) {
                Log.i("MessagesFragment", "MessagesFragment receive a new message: " + message.getContent());
                // For example, two deliveries with the same id: the first is recorded and
                // forwarded, and the second is dropped. A message with an empty id is forwarded
                // every time.
                if (!TextUtils.isEmpty(message.getId())) {
                    if (!idList.contains(message.getId())) {
                        idList.add(message.getId());
                        mPresenter.filterMessageToAdater(null, message, mActivity);
                    }
                }else{
                    mPresenter.filterMessageToAdater(null, message, mActivity);
                }
            }

            @Override
            public void onMessageStatusChange(JcsMessage message) {

            }
        };
    }


    @Override
    public void addMessageToAdapter(JcsMessage jcsMessage) {
        Log.i("MessagesFragment", "addMessageToAdapter  " + getUserVisibleHint());
        // Messages that arrive while the hint is false are skipped here, and only a later
        // queryLocalData reload can show them.
        if (getUserVisibleHint()) {
            mAdapter.addData(new MessageListItem(jcsMessage, getContext()));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("MessagesFragment", "onHiddenChanged  " + hidden);
        // Maps hide and show to the user-visible hint that gates addMessageToAdapter.
        setUserVisibleHint(!hidden);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The null check covers a detach that happens before onViewCreated ran.
        if (mMessageListener != null)
            MessageAccessManager.getInstance().unRegisterListener(mMessageListener);
    }

    /**
     * Either NORMAL_MODE or EDIT_MODE; showCheckbox enters edit mode and clickCancel leaves it.
     */
    private int mode = 0;
    private final int NORMAL_MODE = 0;
    private final int EDIT_MODE = 1;

    /**
     * In normal mode the back button opens ContactActivity. In edit mode it leaves edit mode: it
     * hides and unchecks the checkboxes, restores the title, hides the select-all button and the
     * action buttons, and shows the host's bottom bar again. The cast requires the host activity
     * to be MainActivity.
     */
    @OnClick(R.id.title_back)
    public void clickCancel() {
        switch (mode) {
            case NORMAL_MODE:
                IntentUtils.startActivity(getActivity(), ContactActivity.class);
                break;
            case EDIT_MODE:
                mAdapter.showOrHideCheckbox(false);
                tv_title.setText(getResources().getString(R.string.messagefragment_all_message));
                tv_allpick.setVisibility(View.GONE);
                mAdapter.chooseAllCheckbox(false);
                ((MainActivity) mActivity).showOrHideBottomBar(true);
                layout_btns.setVisibility(View.GONE);
                mode = NORMAL_MODE;
                break;
        }
    }

    @OnClick(R.id.mark_read_msgs)
    public void clickMarkRead() {
        // Both bulk actions need at least one checked row; with none checked, a toast asks the
        // user to choose one.
        if (mAdapter.hasChooseOne()) {
            mAdapter.readAll();
        } else {
            ToastUtils.showToast(getContext(), getString(R.string.string_at_least_choose_one));
        }
    }

    @OnClick(R.id.tv_right)
    public void clickAllPick() {
        mAdapter.chooseAllCheckbox(true);

    }

    @OnClick(R.id.delete_msgs)
    public void clickDelete() {
        if (mAdapter.hasChooseOne()) {
            mAdapter.deleteDatas();
        } else {
            ToastUtils.showToast(getContext(), getString(R.string.string_at_least_choose_one));
        }
    }

    @Override
    public void shortClick(MessageListItem item, int position) {
        // This check runs before the edit-mode branch, so it also gates checkbox toggling.
        if (!SystemUtils.isFastAction(700))
            return;
        // In edit mode a tap acts on the row's checkbox instead of opening a screen.
        if (mode == EDIT_MODE) {
            mAdapter.chooseOneCheckbox(position);
            return;
        }
        // Type 1 opens ChatActivity with request code 10. Other types are routed by user id:
        // "100000" and "100002" to "100004" open DocumentMessagesActivity, "100005" opens
        // AbnormalMessageActivity, "100001" opens ChatActivity with request code 12, and any other
        // id does nothing.
        int type = item.getType();
        Bundle bundle = new Bundle();
        if (type != 1) {
            switch (item.getUserId()) {
                case "100002":
                case "100003":
                case "100004":
                case "100000":
                    // Both branches put the same value, so each id in this group is passed
                    // unchanged as "userId".
                    if (item.getUserId().equals("100000")){
                        bundle.putString("userId","100000");
                    }else{
                        bundle.putString("userId", item.getUserId());
                    }
                    bundle.putString("userName", item.getName());
                    IntentUtils.startActivity(mActivity, DocumentMessagesActivity.class, bundle);
                    break;
                case "100005":
                    bundle.putString("userId", item.getUserId());
                    bundle.putString("userName", item.getName());
                    IntentUtils.startActivity(mActivity, AbnormalMessageActivity.class, bundle);
                    break;
                case "100001":
                    bundle.putString("userId", item.getUserId());
                    bundle.putString("userName", item.getName());
                    bundle.putSerializable("messageListItem", item);
                    IntentUtils.startActivityForResult(mActivity, ChatActivity.class, 12, bundle);
                    break;
                default:
                    break;
            }
        } else {
            bundle.putString("userId", item.getUserId());
            bundle.putString("userName", item.getName());
            bundle.putSerializable("messageListItem", item);
            // Request code 10 is the only one that onActivityResult acts on.
            IntentUtils.startActivityForResult(mActivity, ChatActivity.class, 10, bundle);
        }
    }


    @Override
    public void longClick(MessageListItem item, int position) {
    }


    /**
     * Only turns on the checkboxes and sets the mode; it leaves the title, select-all button and
     * action buttons as they are, unlike clickCancel, which resets them.
     */
    public void showCheckbox() {
        mAdapter.showOrHideCheckbox(true);
        mode = EDIT_MODE;
    }

    public void chooseAllCheckbox() {
        mAdapter.chooseAllCheckbox(true);
    }

    @Override
    public void onSendMessage(JcsMessage message) {
    }

    /**
     * Turns the visible hint back on before reloading, so live messages are accepted again. It
     * does nothing before onViewCreated has created the presenter.
     */
    public void queryLocalData() {
        if (mPresenter == null)
            return;
        setUserVisibleHint(true);
        Log.i("MessagesFragment", "MessagesFragment queryLocalData()");
        mPresenter.queryLocalData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10 with result code 11 and a non-null Intent updates a row, using its
        // "messageListItem" extra; results for request code 12 are ignored.
        if (requestCode == 10 && resultCode == 11) {
            if (data == null)
                return;
            MessageListItem messageListItem = (MessageListItem) data.getSerializableExtra("messageListItem");
            mAdapter.upDateData(messageListItem);
        }
    }

    @Override
    public void onPause() {
        Log.i("MessagesFragment", "MessagesFragment onPause()");
        super.onPause();
        // Clearing the hint stops addMessageToAdapter from inserting rows while the fragment is
        // paused.
        setUserVisibleHint(false);

    }

    @Override
    public void showLocalData(List<MessageListItem> localMessages) {
        // A null or empty result keeps the current rows instead of clearing them.
        if (localMessages == null || localMessages.isEmpty()) {
            Log.i("消息服务", "本地查询消息数：" + 0);
            return;
        }
        Log.i("消息服务", "本地查询消息数：" + localMessages.size());
        // The old rows are cleared and the change is signalled before the new list is set, so the
        // two lists are replaced rather than merged.
        mAdapter.clearDatas();
        mAdapter.notifyDataSetChanged();
        mAdapter.setDatas(localMessages);
    }

    @Override
    public void showLocalMessageList(List<LocalMessage> localMessages) {

    }

    @Override
    public void showMoreLocalMessageList(List<LocalMessage> localMessages) {

    }

}
