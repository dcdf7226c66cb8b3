/*
 * Keeps the conversation rows in mList and re-sorts them after each full load or live merge. Each
 * row binds avatar, name, summary, time and an unread badge. Checks are kept as userIds in
 * mChecked rather than positions, so they survive re-sorting; edit mode shows the boxes and
 * leaving it clears them. readAll and deleteDatas act on the checked rows through MessageDao and
 * then clear the checks. Clicks reach the listener with the row's current position.
 */
package com.belvavik.app.edp.view.messages.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvavik.app.common.utils.GsonUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.DocumentMessage;
import com.belvavik.app.edp.beans.MessageListItem;
import com.belvavik.app.edp.dao.impl.MessageDao;
import com.belvavik.app.edp.presenter.MainPresenter;
import com.belvavik.app.edp.utils.CustomizeTimeUtils;
import com.belvavik.app.edp.view.customerview.PortraitView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 消息列表: one row per conversation with its latest message and unread count; pinned conversations
 * first, then the newest. In edit mode rows are checked for mark-read or delete.
 */
public class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.MessageViewHolder> {

    private final Context mContext;
    private final List<MessageListItem> mList = new ArrayList<>();
    /**
     * userIds of the checked conversations.
     */
    private final Set<String> mChecked = new HashSet<>();
    /**
     * The local message store that readAll and deleteDatas write to.
     */
    private final MessageDao mMessageDao = new MessageDao();
    private boolean mShowCheckbox;
    private OnItemClickListener mListener;

    public MessagesAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnItemClickLister(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Replaces the rows with the given items (null means none) and re-sorts them; checks are kept.
     */
    public void setDatas(List<MessageListItem> items) {
        mList.clear();
        if (items != null) {
            mList.addAll(items);
        }
        sort();
        notifyDataSetChanged();
    }

    /**
     * Empties the rows and the checks; no change is notified here.
     */
    public void clearDatas() {
        mList.clear();
        mChecked.clear();
    }

    /**
     * A live message: merged into its conversation (unread counts add up) or a new conversation.
     */
    public void addData(MessageListItem item) {
        // Matched by userId. An item whose userId is null never matches, so it is always added as
        // a new row.
        MessageListItem old = find(item.getUserId());
        if (old == null) {
            mList.add(item);
        } else {
            old.setContent(item.getContent());
            old.setContentType(item.getContentType());
            old.setDate(item.getDate());
            // Example: 3 unread plus a new item carrying 1 gives 4.
            old.setUnreadNum(old.getUnreadNum() + item.getUnreadNum());
        }
        // The new date can move the conversation up, so the list is sorted again.
        sort();
        notifyDataSetChanged();
    }

    /**
     * The conversation as the chat screen left it.
     */
    public void upDateData(MessageListItem item) {
        // Unknown conversations are ignored. The date and the order stay as they were, and the
        // unread count is replaced rather than added to.
        MessageListItem old = find(item.getUserId());
        if (old == null) {
            return;
        }
        old.setContent(item.getContent());
        old.setContentType(item.getContentType());
        old.setUnreadNum(item.getUnreadNum());
        notifyDataSetChanged();
    }

    public void showOrHideCheckbox(boolean show) {
        mShowCheckbox = show;
        // Leaving edit mode drops all checks, so a later readAll or deleteDatas touches nothing.
        if (!show) {
            mChecked.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Checks every row or none; duplicate userIds collapse into one entry in the set.
     */
    public void chooseAllCheckbox(boolean choose) {
        mChecked.clear();
        if (choose) {
            for (MessageListItem item : mList) {
                mChecked.add(item.getUserId());
            }
        }
        notifyDataSetChanged();
    }

    public void chooseOneCheckbox(int position) {
        String id = mList.get(position).getUserId();
        // remove returns false when the id was not checked, so one click toggles the check.
        if (!mChecked.remove(id)) {
            mChecked.add(id);
        }
        notifyItemChanged(position);
    }

    public boolean hasChooseOne() {
        return !mChecked.isEmpty();
    }

    /**
     * Marks the checked conversations read in the local store and refreshes the unread badge.
     */
    public void readAll() {
        // Each checked conversation is marked read in the store and set to zero unread in its row.
        for (MessageListItem item : mList) {
            if (mChecked.contains(item.getUserId())) {
                mMessageDao.messageRead(item.getUserId());
                item.setUnreadNum(0);
            }
        }
        mChecked.clear();
        notifyDataSetChanged();
        // Counts unread again so the main screen's badge follows.
        MainPresenter.queryUnread();
    }

    /**
     * Removes the checked conversations and their messages from the local store.
     */
    public void deleteDatas() {
        // Rows are collected first and removed after the loop, because removing from mList while
        // iterating over it would throw.
        List<MessageListItem> removed = new ArrayList<>();
        for (MessageListItem item : mList) {
            if (mChecked.contains(item.getUserId())) {
                mMessageDao.deleteContact(item.getUserId());
                removed.add(item);
            }
        }
        mList.removeAll(removed);
        mChecked.clear();
        notifyDataSetChanged();
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewholder_messages, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        MessageListItem item = mList.get(position);
        holder.avatar.loadPortrait(item.getIcon(), R.mipmap.default_portrait);
        holder.name.setText(item.getName());
        holder.content.setText(summary(item));
        // A date of 0 or less shows no time.
        holder.time.setText(item.getDate() > 0
                ? CustomizeTimeUtils.displayTime(mContext, new Date(), new Date(item.getDate())) : "");
        int unread = item.getUnreadNum();
        holder.count.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        // Same cap as the main badge: 150 shows 99+.
        holder.count.setText(unread > 99 ? "99+" : String.valueOf(unread));
        holder.checkBox.setVisibility(mShowCheckbox ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(mChecked.contains(item.getUserId()));
        // The position is read at click time, because it can change through sorting or removal
        // without this row being bound again.
        holder.checkBox.setOnClickListener(v -> chooseOneCheckbox(holder.getAdapterPosition()));
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.shortClick(item, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (mListener != null) {
                mListener.longClick(item, holder.getAdapterPosition());
            }
            // Returning true consumes the long press, so no short click follows it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Text of the latest message: system conversations (type other than 1) carry a JSON notice,
     * chats name non-text messages by their kind (2 picture, 3 voice, 6 location, -2 draft).
     */
    private String summary(MessageListItem item) {
        String content = item.getContent() == null ? "" : item.getContent();
        // For non-chat conversations the JSON's message field is shown. The raw text is shown
        // instead when it is not valid JSON or has no message.
        if (item.getType() != 1) {
            DocumentMessage notice = GsonUtils.isGoodJson(content) ? GsonUtils.Json2Java(content, DocumentMessage.class) : null;
            return notice != null && !TextUtils.isEmpty(notice.getMessage()) ? notice.getMessage() : content;
        }
        switch (item.getContentType()) {
            case 2:
                return mContext.getString(R.string.message_type_picture);
            case 3:
                return mContext.getString(R.string.message_type_voice);
            case 6:
                return mContext.getString(R.string.message_type_location);
            case -2:
                // Example: a draft "hi" shows as the draft label in brackets followed by "hi".
                return "[" + mContext.getString(R.string.string_draft) + "] " + content;
            default:
                return content;
        }
    }

    private MessageListItem find(String userId) {
        for (MessageListItem item : mList) {
            if (item.getUserId() != null && item.getUserId().equals(userId)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Pinned rows come first (higher getTop first), then the newest. For example, top 1 dated 100
     * comes before top 0 dated 200, and of two rows with top 0 the one dated 200 comes first.
     */
    private void sort() {
        Collections.sort(mList, (a, b) -> a.getTop() != b.getTop()
                ? Integer.compare(b.getTop(), a.getTop()) : Long.compare(b.getDate(), a.getDate()));
    }

    static class MessageViewHolder extends RecyclerView.ViewHolder {
        PortraitView avatar;
        TextView name;
        TextView content;
        TextView time;
        TextView count;
        CheckBox checkBox;

        MessageViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            name = itemView.findViewById(R.id.name_tv);
            content = itemView.findViewById(R.id.content_tv);
            time = itemView.findViewById(R.id.time_tv);
            count = itemView.findViewById(R.id.msg_count);
            checkBox = itemView.findViewById(R.id.cb_check);
        }
    }

    /**
     * Implemented by the host to react to taps and long presses on a row.
     */
    public interface OnItemClickListener {
        void shortClick(MessageListItem item, int position);

        void longClick(MessageListItem item, int position);
    }
}
