package com.belvavik.app.edp.view.messages.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belvavik.app.common.beans.JcsMessage;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.common.view.keyboard.widget.AudioPlayButton;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.LocalMessage;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.utils.CustomizeTimeUtils;
import com.belvavik.app.edp.utils.LogUtils;
import com.belvavik.app.edp.view.customerview.PortraitView;
import com.belvavik.app.edp.view.customerview.keyboard.EmojiUtils;

import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面
 *
 */
public class ChatListAdapter extends RecyclerView.Adapter {

    /**
     * Messages whose sender id differs from the logged-in user's id use this type; getItemViewType
     * picks it.
     */
    private static final int TYPE_LEFT = 0;

    /**
     * Messages whose sender id equals the logged-in user's id use this type and the right-hand
     * layout.
     */
    private static final int TYPE_RIGHT = 1;

    private final Context mContext;

    private List<JcsMessage> msgList;

    private RecyclerView mRecyclerView;

    /**
     * Adapter position of the clip most recently started, so that tapping the same row again stops
     * playback instead of restarting it.
     */
    private int lastPlayPosition;

    /**
     * Set by addData(JcsMessage) and cleared by playAudio; while true, a bound outgoing voice row
     * restarts its animation if its message is the one playing (playAudioId).
     */
    private boolean newComes = false;

    /**
     * playAudioId holds the id of the message now playing, and is null after completion; mIcon is
     * the portrait key shown for the other party.
     */
    private String playAudioId, mIcon;

    private OnAudioMsgClickListener mOnAudioMsgClickListener;
    private ClickOnPictureListener mOnPictureClickListener;
    private ClickOnLocationListener mOnLocationClickListener;
    private MediaPlayer mediaPlayer;
    private AudioPlayButton lastPlayBtn;
    /**
     * Once stopPlayAudio sets this it is never cleared, so later completions neither reset the
     * player nor advance to the next clip.
     */
    private boolean isStopPlayAudio = false;

    /**
     * The RecyclerView is kept so playback can find the on-screen holder for a position without
     * rebinding it.
     */
    public ChatListAdapter(Context mContext, RecyclerView recyclerView) {
        this.mContext = mContext;

        msgList = new ArrayList<>();
        this.mRecyclerView = recyclerView;
    }

    public void addTargetIcon(String iconKey) {
        this.mIcon = iconKey;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the two constants yields null, so getItemViewType must only
        // ever return TYPE_LEFT or TYPE_RIGHT.
        if (viewType == TYPE_LEFT) {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_left,
                    parent, false);
            LeftViewHolder leftViewHolder = new LeftViewHolder(layout);
            return leftViewHolder;
        } else if (viewType == TYPE_RIGHT) {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_right,
                    parent, false);
            RightViewHolder rightViewHolder = new RightViewHolder(layout);
            return rightViewHolder;
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        JcsMessage message = msgList.get(position);
        if (holder instanceof LeftViewHolder) {
            final LeftViewHolder leftViewHolder = (LeftViewHolder) holder;

            long currentStamp = message.getStamp();
            // The first row always shows its time; later rows show it only when isShowTime judges
            // the gap from the previous message large enough.
            if (position == 0) {
                leftViewHolder.tvDate.setVisibility(View.VISIBLE);
                leftViewHolder.tvDate.setText(CustomizeTimeUtils.getChatTimeString(mContext,
                        new Timestamp(currentStamp)));
            } else {
                long previousStamp = msgList.get(position - 1).getStamp();
                boolean isShowTime = CustomizeTimeUtils.isShowTime(new Timestamp(currentStamp),
                        new Timestamp(previousStamp));
                if (isShowTime) {
                    leftViewHolder.tvDate.setVisibility(View.VISIBLE);
                    leftViewHolder.tvDate.setText(CustomizeTimeUtils.getChatTimeString(mContext, new Timestamp(currentStamp)));
                } else {
                    leftViewHolder.tvDate.setVisibility(View.GONE);
                }
            }

            // This fixed sender id gets a built-in icon instead of the loaded portrait.
            if (message.getFromId().equals("100001")) {
                leftViewHolder.ivAvatar.setImageResource(R.mipmap.icon_message_secretary);
            } else {
                leftViewHolder.ivAvatar.loadPortrait(mIcon, R.mipmap.default_portrait);
            }
            // Every content view is hidden first because holders are recycled; each case then
            // shows only what it needs, and unknown content types show nothing.
            leftViewHolder.tvDuration.setVisibility(View.GONE);
            leftViewHolder.ivPhoto.setVisibility(View.GONE);
            leftViewHolder.tvText.setVisibility(View.GONE);
            leftViewHolder.ivUnreadAudio.setVisibility(View.GONE);
            leftViewHolder.tvDuration.setVisibility(View.GONE);
            leftViewHolder.btnAudio.setVisibility(View.GONE);
            leftViewHolder.layoutLocation.setVisibility(View.GONE);
            // Content types used here: 1 text, 2 picture, 3 voice, 6 location.
            switch (message.getContentType()) {
                case 1:
                    leftViewHolder.tvText.setVisibility(View.VISIBLE);
                    EmojiUtils.spannableEmoticonFilter(leftViewHolder.tvText, message.getContent());
                    break;

                case 2:
                    leftViewHolder.ivPhoto.setVisibility(View.VISIBLE);
                    String thumbUrl = message.getThumbUrl();
                    if (!TextUtils.isEmpty(thumbUrl)) {
                        Glide.with(mContext)
                                .asBitmap()
                                .load(thumbUrl)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.mipmap.icon_image_3x)
                                .error(R.mipmap.no_img_3x)
                                .into(leftViewHolder.ivPhoto);
                    }
                    leftViewHolder.ivPhoto.setOnClickListener((view) -> {
                        if (mOnPictureClickListener != null) {
                            // The position is read at click time from the holder, unlike the other
                            // listeners, which capture the bind-time position.
                            mOnPictureClickListener.clickOnOthers(message, holder.getAdapterPosition());
                        }
                    });
                    break;

                case 3:
                    // Any read status other than 1 counts as unread and shows the dot.
                    if (message.getReadStatus() != 1) {
                        leftViewHolder.ivUnreadAudio.setVisibility(View.VISIBLE);
                    } else {
                        leftViewHolder.ivUnreadAudio.setVisibility(View.GONE);
                    }

                    leftViewHolder.tvDuration.setVisibility(View.VISIBLE);
                    leftViewHolder.btnAudio.setVisibility(View.VISIBLE);
                    // Voice content is underscore-separated with the duration in milliseconds
                    // second, so "a.amr_4500" shows 4 seconds; a missing or non-numeric part gives
                    // 0.
                    long audioDuration = parseAudioDuration(message.getContent());
                    leftViewHolder.tvDuration.setText((int) (audioDuration / 1000) + " \"");
                    leftViewHolder.btnAudio.setAudioDuration(audioDuration);
                    // Playing first, then hiding the dot, then reporting only still-unread
                    // messages, so a message is reported at most once per bind.
                    leftViewHolder.btnAudio.setBtnClickListener((view) -> {
                        playAudio(position, leftViewHolder.btnAudio);
                        leftViewHolder.ivUnreadAudio.setVisibility(View.GONE);
                        if (message.getReadStatus() != 1) {
                            if (mOnAudioMsgClickListener != null) {
                                mOnAudioMsgClickListener.onAudioMsgClick(message);
                            }
                        }
                    });
                    setOnLongClickListener(message, 0, leftViewHolder.btnAudio.getBtnAudio());
                    break;
                case 6:
                    leftViewHolder.layoutLocation.setVisibility(View.VISIBLE);
                    String mapContent = message.getContent();
                    // Location content is split on underscores; part 0 is the address text, and
                    // parts 1 and 2 feed the map coordinates.
                    String[] address = splitContent(mapContent);
                    leftViewHolder.tvLocation.setText(partAt(address, 0));

                    // Null when the content has fewer than three parts; Glide then shows the error
                    // image.
                    String imageUrl = getBaiduMapUrl(mapContent);

                    Glide.with(mContext)
                            .asBitmap()
                            .load(imageUrl)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.icon_image_3x)
                            .error(R.mipmap.no_img_3x)
                            .into(leftViewHolder.ivLocation);
                    leftViewHolder.layoutLocation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnLocationClickListener != null) {
                                mOnLocationClickListener.clickOnLocation(message, position);
                            }
                        }
                    });
                    break;
            }
        } else if (holder instanceof RightViewHolder) {
            final RightViewHolder rightViewHolder = (RightViewHolder) holder;

            // This fills the text before the content type is known; for non-text types the view is
            // hidden just below.
            EmojiUtils.spannableEmoticonFilter(rightViewHolder.tvText, message.getContent());
            long currentStamp = message.getStamp();
            if (position == 0) {
                rightViewHolder.tvDate.setVisibility(View.VISIBLE);
                rightViewHolder.tvDate.setText(CustomizeTimeUtils.getChatTimeString(mContext,
                        new Timestamp(currentStamp)));
            } else {
                long previousStamp = msgList.get(position - 1).getStamp();
                boolean isShowTime = CustomizeTimeUtils.isShowTime(new Timestamp(currentStamp),
                        new Timestamp(previousStamp));
                if (isShowTime) {
                    rightViewHolder.tvDate.setVisibility(View.VISIBLE);
                    rightViewHolder.tvDate.setText(CustomizeTimeUtils.getChatTimeString(mContext, new Timestamp(currentStamp)));
                } else {
                    rightViewHolder.tvDate.setVisibility(View.GONE);
                }
            }

            rightViewHolder.ivAvatar.loadPortrait(GlobalInfoEDP.getInstance().getIconKey(), R.mipmap.default_portrait);
            rightViewHolder.tvDuration.setVisibility(View.GONE);
            rightViewHolder.ivPhoto.setVisibility(View.GONE);
            rightViewHolder.tvText.setVisibility(View.GONE);
            rightViewHolder.tvDuration.setVisibility(View.GONE);
            rightViewHolder.btnAudio.setVisibility(View.GONE);
            rightViewHolder.layoutLocation.setVisibility(View.GONE);
            switch (message.getContentType()) {
                case 1:
                    rightViewHolder.tvText.setVisibility(View.VISIBLE);
                    EmojiUtils.spannableEmoticonFilter(rightViewHolder.tvText, message.getContent());
                    setOnLongClickListener(message, 1, rightViewHolder.tvText);
                    break;

                case 2:
                    rightViewHolder.ivPhoto.setVisibility(View.VISIBLE);
                    // Outgoing pictures use the inline Base64 thumbnail, not the thumbnail URL
                    // that incoming pictures load.
                    String thumbUrl = message.getThumb();
                    if (!TextUtils.isEmpty(thumbUrl)) {
                        showBitmapByThumb(rightViewHolder.ivPhoto, thumbUrl, message.getSendStatus());
                    }
                    rightViewHolder.ivPhoto.setOnClickListener((view) -> {
                        if (mOnPictureClickListener != null) {
                            mOnPictureClickListener.clickOnMine(message, position);
                        }
                    });
                    break;
                case 3:
                    // Restores the playing animation after addData rebinds the list, only on the
                    // row whose message is the one playing.
                    if (newComes && !TextUtils.isEmpty(playAudioId) && playAudioId.equals(message.getId())) {
                        rightViewHolder.btnAudio.playAudioAnimation();
                    }
                    rightViewHolder.tvDuration.setVisibility(View.VISIBLE);
                    rightViewHolder.btnAudio.setVisibility(View.VISIBLE);
                    long audioDuration = parseAudioDuration(message.getContent());
                    rightViewHolder.btnAudio.setAudioDuration(audioDuration);
                    rightViewHolder.tvDuration.setText(((int) (audioDuration / 1000) + "\""));
                    setOnLongClickListener(message, 1, rightViewHolder.btnAudio.getBtnAudio());

                    rightViewHolder.btnAudio.setVisibility(View.VISIBLE);
                    rightViewHolder.btnAudio.setBtnClickListener((view) -> {
                        playAudio(position, rightViewHolder.btnAudio);
                    });
                    break;
                case 6:
                    rightViewHolder.layoutLocation.setVisibility(View.VISIBLE);
                    String mapContent = message.getContent();
                    String[] address = splitContent(mapContent);
                    rightViewHolder.tvLocation.setText(partAt(address, 0));
                    String imageUrl = getBaiduMapUrl(mapContent);
                    Glide.with(mContext)
                            .asBitmap()
                            .load(imageUrl)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.icon_image_3x)
                            .error(R.mipmap.no_img_3x)
                            .into(rightViewHolder.ivLocation);
                    rightViewHolder.layoutLocation.setOnClickListener((view) -> {
                        if (mOnLocationClickListener != null) {
                            mOnLocationClickListener.clickOnLocation(message, position);
                        }
                    });
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return msgList.size();
    }

    /**
     * 展示缩略图
     */
    private void showBitmapByThumb(ImageView view, String thumb, int sendStatus) {
        // Assumes the thumb is valid Base64 image data; if decoding yields no bitmap, the size log
        // throws.
        byte[] bib = Base64.decode(thumb, Base64.NO_WRAP);
        Bitmap bmp = BitmapFactory.decodeByteArray(bib, 0, bib.length);
        Log.e("tree", "show the picture thumb##" + bmp.getWidth() + "," + bmp.getHeight());
        view.setImageBitmap(bmp);
        // Zero clears any earlier filter so a recycled view loses the mask once sending succeeds.
        int transcolor = 0;
        // 未发送成功时加半透明遮罩
        if (sendStatus != 1) {
            // Semi-transparent black, with alpha 0x88, roughly 53 percent.
            transcolor = 0x88000000;
        }
        view.setColorFilter(transcolor);
    }

    /**
     * Returns null on an empty list; getFirstItem below has no such guard and throws on an empty
     * list.
     */
    public JcsMessage getLastItem() {
        if (msgList != null && !msgList.isEmpty()) {
            return msgList.get(msgList.size() - 1);
        }
        return null;
    }

    /**
     * 获取第一条消息数据
     */
    public JcsMessage getFirstItem() {
        return msgList.get(0);
    }


    @Override
    public int getItemViewType(int position) {
        if (msgList.get(position).getFromId().equals(GlobalInfoEDP.getInstance().getUserId())) {
            return TYPE_RIGHT;
        } else {
            return TYPE_LEFT;
        }
    }

    /**
     * Appends one message; newComes lets a playing outgoing voice row keep its animation through
     * the full rebind.
     */
    public synchronized void addData(JcsMessage message) {
        newComes = true;
        msgList.add(message);
        notifyDataSetChanged();
    }

    /**
     * Matches by id. Pictures only take the new send status so the existing thumbnail and URLs
     * stay; other types replace the whole entry. Unknown ids are ignored.
     */
    public synchronized void refreshData(JcsMessage message) {
        String msgID = message.getId();
        for (int i = 0; i < msgList.size(); i++) {
            String existID = msgList.get(i).getId();
            if (msgID.equals(existID)) {
                if (message.getContentType() == 2) {
                    msgList.get(i).setSendStatus(message.getSendStatus());
                } else {
                    msgList.set(i, message);
                }
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * 加载历史消息
     *
     * @param messageList
     */
    public void addData(List<LocalMessage> messageList) {
        if (messageList != null) {
            List<JcsMessage> msgList = new ArrayList<>();
            for (LocalMessage msg : messageList) {
                JcsMessage jcsMessage = new JcsMessage();
                jcsMessage.setId(msg.getId());
                jcsMessage.setStamp(msg.getStamp());
                jcsMessage.setFromId(msg.getFromId());
                jcsMessage.setFromName(msg.getFromName());
                jcsMessage.setToId(msg.getToId());
                jcsMessage.setToName(msg.getToName());
                jcsMessage.setContent(msg.getData());
                jcsMessage.setContentType(msg.getContentType());
                jcsMessage.setType(msg.getFromType());
                jcsMessage.setReadStatus(msg.getStatus());
                jcsMessage.setThumb(msg.getThumb());
                jcsMessage.setThumbUrl(msg.getThumbUrl());
                jcsMessage.setSendStatus(msg.getSendStatus());
                msgList.add(jcsMessage);
            }
            this.msgList.addAll(0, msgList);
            notifyDataSetChanged();
        }
    }


    /**
     * Replaces the list contents in place; a null list leaves the current data alone.
     */
    public void setData(List<JcsMessage> messageList) {
        if (messageList != null) {
            this.msgList.clear();
            this.msgList.addAll(messageList);
            notifyDataSetChanged();
        }
    }


    public void clearAllDatas() {
        if (msgList != null) {
            msgList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 更新图片原图地址
     *
     * @param position
     * @param url
     */
    public void updateOriginalUrl(int position, String url) {
        // Negative positions are not rejected and would throw.
        if (msgList != null && position <= msgList.size() - 1) {
            msgList.get(position).setOriginalUrl(url);
        }
    }

    /**
     * 设置数据
     *
     * @param localMessageList
     */
    public void setDatas(List<LocalMessage> localMessageList) {
        if (localMessageList != null) {
            List<JcsMessage> jcsMessageList = new ArrayList<>();
            for (LocalMessage msg : localMessageList) {
                JcsMessage jcsMessage = new JcsMessage();
                jcsMessage.setId(msg.getId());
                jcsMessage.setStamp(msg.getStamp());
                jcsMessage.setFromId(msg.getFromId());
                jcsMessage.setFromName(msg.getFromName());
                jcsMessage.setToId(msg.getToId());
                jcsMessage.setToName(msg.getToName());
                jcsMessage.setContentType(msg.getContentType());
                jcsMessage.setContent(msg.getData());
                jcsMessage.setReadStatus(msg.getStatus());
                jcsMessage.setThumb(msg.getThumb());
                jcsMessage.setThumbUrl(msg.getThumbUrl());
                jcsMessage.setSendStatus(msg.getSendStatus());
                jcsMessageList.add(jcsMessage);
            }
            setData(jcsMessageList);
        }
    }

    static class LeftViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.iv_avatar)
        PortraitView ivAvatar;
        @BindView(R.id.tv_chat_text)
        TextView tvText;
        @BindView(R.id.iv_photo)
        ImageView ivPhoto;
        @BindView(R.id.tv_audio_duration)
        TextView tvDuration;
        @BindView(R.id.btn_audio_play)
        AudioPlayButton btnAudio;
        @BindView(R.id.iv_unread_audio_icon)
        ImageView ivUnreadAudio;
        @BindView(R.id.layout_map_view)
        LinearLayout layoutLocation;
        @BindView(R.id.tv_location)
        TextView tvLocation;
        @BindView(R.id.iv_location)
        ImageView ivLocation;

        LeftViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class RightViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.iv_avatar)
        PortraitView ivAvatar;
        @BindView(R.id.tv_chat_text)
        TextView tvText;
        @BindView(R.id.iv_photo)
        ImageView ivPhoto;
        @BindView(R.id.tv_audio_duration)
        TextView tvDuration;
        @BindView(R.id.btn_audio_play)
        AudioPlayButton btnAudio;
        @BindView(R.id.layout_map_view)
        LinearLayout layoutLocation;
        @BindView(R.id.tv_location)
        TextView tvLocation;
        @BindView(R.id.iv_location)
        ImageView ivLocation;

        RightViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private void setOnLongClickListener(JcsMessage message, int type, View view) {
        // Returns false so the long press is not consumed and normal click handling continues.
        view.setOnLongClickListener(v -> false);
    }

    /**
     * 播放语音消息
     *
     * @param position 消息的位置
     */
    private void playAudio(int position, AudioPlayButton palyBtn) {
        // Any tap on audio clears newComes, so rebinding no longer restarts an outgoing row's
        // animation.
        newComes = false;
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                // A tap on the clip already playing only stops it, acting as a toggle.
                if (position == lastPlayPosition) {
                    palyBtn.stopPlayAnimation();
                    return;
                } else {
                    // Stops the previous row's animation; this view may since have been recycled
                    // for another row.
                    lastPlayBtn.stopPlayAnimation();
                }
            }
        } catch (Exception e) {
            LogUtils.e("IllegalStateException", "MediaPlayer has not been initialized or has been released");
            // A player in a bad state is dropped and recreated below.
            mediaPlayer = null;
        }
        lastPlayPosition = position;
        playAudioId = msgList.get(position).getId();
        lastPlayBtn = palyBtn;
        String[] audioMsg = splitContent(msgList.get(position).getContent());
        // Audio content's first underscore part is a local file path; an empty path fails the
        // exists check.
        String audioPath = partAt(audioMsg, 0);
        File file = new File(audioPath);
        if (!file.exists()) {
            ToastUtils.showToast(mContext, mContext.getString(R.string.string_audio_file_not_exist));
            return;
        }
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.reset();
        }

        try {
            mediaPlayer.setDataSource(mContext, Uri.fromFile(file));
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Once playback has been stopped by the page, completion neither cleans up nor
                    // chains to the next clip.
                    if (isStopPlayAudio) {
                        return;
                    }
                    mp.reset();
                    if (newComes && !TextUtils.isEmpty(playAudioId)) {
                        int k = 0;
                        for (JcsMessage jcsMessage : msgList) {
                            if (playAudioId.equals(jcsMessage.getId())) {
                                // Child views are indexed from the first visible item, so list
                                // position k maps to child k minus firstPos. For example, k = 12
                                // with firstPos = 9 gives child 3.
                                int firstPos = ((LinearLayoutManager) mRecyclerView.getLayoutManager())
                                        .findFirstVisibleItemPosition();
                                View view = mRecyclerView.getChildAt(k - firstPos);
                                if (view != null) {
                                    RecyclerView.ViewHolder viewHolder =
                                            mRecyclerView.getChildViewHolder(view);
                                    if (viewHolder instanceof RightViewHolder) {
                                        ((RightViewHolder) viewHolder).btnAudio.stopPlayAnimation();
                                    } else if (viewHolder instanceof LeftViewHolder) {
                                        ((LeftViewHolder) viewHolder).btnAudio.stopPlayAnimation();
                                    }
                                    break;
                                }
                            }
                            k++;
                        }
                    } else {
                        // This also cancels the animation of the bound button, whose row may have
                        // been recycled since.
                        palyBtn.stopPlayAnimation();
                    }
                    playAudioId = null;
                    // Automatically moves on to the next unread incoming voice message after this
                    // position.
                    playNextAudio(position);
                }
            });
            // Synchronous prepare; an IOException leaves the player reset and nothing starts.
            mediaPlayer.prepare();
        } catch (IOException e) {
            LogUtils.e("tree", "playAudio: 读取语音文件错误" + e.toString());
            ToastUtils.showToast(mContext, "");
            mediaPlayer.reset();
            return;
        }
        mediaPlayer.start();
        palyBtn.playAudioAnimation();
    }

    /**
     * 播放下一条语音消息
     */
    private void playNextAudio(int position) {
        // Only unread incoming voice messages qualify, and only when their row is currently on
        // screen; the loop stops after the first message on screen.
        int count = getItemCount();
        for (int i = position + 1; i < count; i++) {
            JcsMessage message = msgList.get(i);
            if (message.getContentType() == 3 && message.getReadStatus() != 1
                    && !message.getFromId().equals(GlobalInfoEDP.getInstance().getUserId())) {
                int firstPos = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                View view = mRecyclerView.getChildAt(i - firstPos);
                if (view != null) {
                    LeftViewHolder leftViewHolder = (LeftViewHolder) mRecyclerView.getChildViewHolder(view);
                    if (leftViewHolder != null) {
                        leftViewHolder.ivUnreadAudio.setVisibility(View.GONE);
                        playAudio(i, leftViewHolder.btnAudio);
                    }
                    if (message.getReadStatus() != 1) {
                        if (mOnAudioMsgClickListener != null) {
                            mOnAudioMsgClickListener.onAudioMsgClick(message);
                        }
                    }
                    return;
                }
            }
        }
    }

    /**
     * 停止播放
     */
    public void stopPlayAudio() {
        // Sets the flag before stopping so the completion callback cannot start the next clip.
        isStopPlayAudio = true;
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                int firstPos = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // Uses the same first-visible offset as playback; if the row is off screen nothing
                // is updated.
                View view = mRecyclerView.getChildAt(lastPlayPosition - firstPos);
                if (view != null) {
                    RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(view);
                    if (viewHolder != null) {
                        if (viewHolder instanceof LeftViewHolder) {
                            LeftViewHolder leftViewHolder = (LeftViewHolder) viewHolder;
                            if (leftViewHolder != null) {
                                leftViewHolder.btnAudio.stopPlayAnimation();
                            }
                        } else {
                            RightViewHolder rightViewHolder = (RightViewHolder) viewHolder;
                            if (rightViewHolder != null) {
                                rightViewHolder.btnAudio.stopPlayAnimation();
                            }
                        }
                    }
                }
            }
        } catch (IllegalStateException e) {
            LogUtils.e("IllegalStateException", "MediaPlayer has not been initialized or has been released");
            mediaPlayer = null;
        }
    }

    private static String[] splitContent(String content) {
        // Null content gives an empty array, so partAt returns "" instead of throwing.
        return content == null ? new String[0] : content.split("_");
    }

    private static String partAt(String[] parts, int index) {
        // Out-of-range indexes return "" instead of throwing.
        return index >= 0 && index < parts.length ? parts[index] : "";
    }

    private static long parseAudioDuration(String content) {
        try {
            return Long.parseLong(partAt(splitContent(content), 1));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Builds a static map image URL. Part 2 comes before part 1 in both center and markers. With
     * fewer than three parts it returns null.
     */
    private String getBaiduMapUrl(String mapContent) {
        String[] address = splitContent(mapContent);
        if (address.length < 3) {
            return null;
        }

        StringBuilder url = new StringBuilder();
        url.append(("http://api.map.baidu.com/staticimage/v2?"));
        url.append(("ak=YOUR_BAIDU_MAP_AK"));
        url.append(("&mcode=YOUR_BAIDU_MAP_MCODE"));
        url.append("&center=");
        url.append(address[2]).append(",").append(address[1]);
        url.append("&width=640&height=280&zoom=17&");
        url.append("markers=");
        url.append(address[2]).append(",").append(address[1]);

        return url.toString();
    }

    public void setOnAudioMsgClickListener(OnAudioMsgClickListener audioMsgClickListener) {
        mOnAudioMsgClickListener = audioMsgClickListener;
    }

    public interface OnAudioMsgClickListener {
        void onAudioMsgClick(JcsMessage jcsMessage);
    }

    public void setOnClickOnPictureListener(ClickOnPictureListener clickOnPictureListener) {
        mOnPictureClickListener = clickOnPictureListener;
    }

    public interface ClickOnPictureListener {
        void clickOnOthers(JcsMessage jcsMessage, int position);

        void clickOnMine(JcsMessage jcsMessage, int position);
    }

    public void setOnLocationClickListener(ClickOnLocationListener clickOnLocationListener) {
        mOnLocationClickListener = clickOnLocationListener;
    }

    public interface ClickOnLocationListener {
        void clickOnLocation(JcsMessage jcsMessage, int position);
    }

}
