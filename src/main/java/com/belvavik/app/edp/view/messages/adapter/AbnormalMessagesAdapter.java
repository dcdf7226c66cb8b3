/*
 * Feeds a RecyclerView with stored messages whose data field holds JSON for an abnormal-message
 * record. Each row decodes that JSON when bound and shows a fixed avatar, a time relative to now,
 * the object name, and the sender followed by the content. setDatas replaces the rows, addOldDatas
 * appends after them, and remove deletes one; each of these redraws the whole list. Callers read
 * the first and last rows' stamps, which are 0 when the list is empty, and they receive taps and
 * long presses through optional listeners.
 */
package com.belvavik.app.edp.view.messages.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvavik.app.common.utils.GsonUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.AbnormalMessage;
import com.belvavik.app.edp.beans.LocalMessage;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.utils.CustomizeTimeUtils;
import com.belvavik.app.edp.view.customerview.PortraitView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AbnormalMessagesAdapter extends RecyclerView.Adapter<AbnormalMessagesAdapter.AbnormalMsgViewHolder> {

    /**
     * Rows in display order; getFirstItemStamp reads index 0 and getLastItemStamp reads the last
     * index.
     */
    private List<LocalMessage> mList = new ArrayList<>();
    private OnItemClickListener mListener;
    private OnItemLongClickListener longClickListener;
    /**
     * Used as the context for formatting relative times.
     */
    private Activity activity;

    public AbnormalMessagesAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.mListener = clickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener itemClickListener) {
        this.longClickListener = itemClickListener;
    }

    /**
     * The given messages are copied into this adapter's own list, so later changes to the caller's
     * list are not seen; null leaves the list empty.
     */
    public void setDatas(List<LocalMessage> messages) {
        if (this.mList != null) {
            this.mList.clear();
            if (messages != null) {
                this.mList.addAll(messages);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * oldData must not be null, because ArrayList.addAll throws on null. New rows go after the
     * existing ones.
     */
    public void addOldDatas(List<LocalMessage> oldData) {
        if (this.mList == null) {
            return;
        }
        this.mList.addAll(oldData);
        notifyDataSetChanged();
    }

    @Override
    public AbnormalMsgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AbnormalMsgViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewholder_abnormal_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(AbnormalMsgViewHolder holder, int position) {
        final LocalMessage message = mList.get(position);
        // The JSON is decoded again on every bind; a null result skips filling this row.
        final AbnormalMessage abnormalMessage = GsonUtils.Json2Java(message.getData(), AbnormalMessage.class);
        if (abnormalMessage == null) {
            return;
        }
        holder.avatar.setImageResource(R.mipmap.ic_launcher_round);
        // The stamp is taken as epoch milliseconds and shown relative to the current time.
        holder.time_tv.setText(CustomizeTimeUtils.displayTime(activity, new Date(), new Date(message.getStamp())));
        holder.title_tv.setText(abnormalMessage.getOperationObjName());
        // The two parts are joined with no separator, so "A" and "B" display as "AB".
        String subjectStr = abnormalMessage.getFromEmpName() + abnormalMessage.getOperationContent();
        holder.subject_tv.setText(subjectStr);
        // The click handlers capture this bind's message, and each rebind replaces them on the
        // recycled row.
        holder.itemView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.shortClick(view, message.getId(), abnormalMessage);
            }
        });
        holder.itemView.setOnLongClickListener(view -> {
            if (longClickListener != null) {
                String abnormalUserId;
                // Reports the other party: for a message from the current user to X this is X, and
                // for a message from X it is X as well.
                if (message.getFromId().equals(GlobalInfoEDP.getInstance().getUserId())) {
                    abnormalUserId = message.getToId();
                } else {
                    abnormalUserId = message.getFromId();
                }
                // getAdapterPosition is read at press time, so it reflects removals made since
                // this row was bound.
                longClickListener.longClick(view, holder.getAdapterPosition(), message.getId(), abnormalUserId);
            }
            // The long press is consumed when a long-click listener handled it.
            return longClickListener != null;
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public long getLastItemStamp() {
        if (mList == null || mList.isEmpty()) {
            return 0;
        }
        return mList.get(mList.size() - 1).getStamp();
    }

    public long getFirstItemStamp() {
        if (mList == null || mList.isEmpty()) {
            return 0;
        }
        return mList.get(0).getStamp();
    }

    /**
     * The position must be within 0 to size−1, or ArrayList throws IndexOutOfBoundsException.
     */
    public void remove(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, from the inflated row layout.
     */
    static class AbnormalMsgViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar)
        PortraitView avatar;
        @BindView(R.id.title_tv)
        TextView title_tv;
        @BindView(R.id.time_tv)
        TextView time_tv;
        @BindView(R.id.subject_tv)
        TextView subject_tv;

        AbnormalMsgViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the message ID and the decoded record of the row that was tapped.
     */
    public interface OnItemClickListener {
        void shortClick(View view, String id, AbnormalMessage abnormalMessage);
    }

    /**
     * Receives the row's current position, its message ID and the other party's user ID.
     */
    public interface OnItemLongClickListener {
        void longClick(View view, int position, String id, String abnormalUserId);
    }
}
