/*
 * Renders feedback entries in a RecyclerView, with a portrait, name, submit time, content,
 * optional attachment thumbnails and a status badge. The reply section is shown only for entries
 * that are not pending. Rows come from an in-memory list that addData and removeData change, each
 * calling notifyDataSetChanged so the whole list redraws. Attachment taps are forwarded as raw
 * strings to the OnItemClickListener the owner sets.
 */
package com.belvavik.app.edp.view.feedback.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.WorkOrderListBean;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.view.customerview.MultiImageView;
import com.belvavik.app.edp.view.customerview.PortraitView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class FeedbackListAdapter extends RecyclerView.Adapter<FeedbackListAdapter.FeedbackViewHolder> {
    private Context mContext;
    /**
     * Read once in the constructor, so every row shows the portrait built from this same key.
     */
    private String icon;
    private List<WorkOrderListBean.DataMapBean.DataBean> mList;

    /**
     * Formats both submit and reply times in one pattern.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private OnItemClickListener onItemClickListener;

    /**
     * Receives one entry of the comma-separated attachments, which is either a full URL or an id
     * the listener must resolve.
     */
    public interface OnItemClickListener {
        void onImageItemClick(String url);
    }

    public FeedbackListAdapter(Context context) {
        mContext = context;
        mList = new LinkedList<>();
        icon = GlobalInfoEDP.getInstance().getIconKey();
    }

    @Override
    public FeedbackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_feedback_list, parent, false);
        return new FeedbackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FeedbackViewHolder holder, int position) {
        final WorkOrderListBean.DataMapBean.DataBean dataBean = mList.get(position);
        // 发起人
        holder.pvUserIcon.loadPortrait(UrlConstants.genUrlByKey(icon), R.mipmap.default_portrait);
        // The launcher icon is loaded into pvIcon for every row, with all disk caching enabled.
        Glide.with(mContext)
                .asBitmap()
                .load(R.mipmap.ic_launcher_round)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.pvIcon);
        holder.tvName.setText(dataBean.getName());

        // 发起时间
        if (TextUtils.isEmpty(dataBean.getSubmitDate())) {
            // Text is set explicitly even when empty, so a recycled holder never keeps a previous
            // row's time.
            holder.tvTime.setText("");
        } else {
            // The stored value is seconds and is multiplied into milliseconds for Date. For
            // example, "1500" becomes 1500000 ms.
            holder.tvTime.setText(simpleDateFormat.format(new Date(Long.parseLong(dataBean.getSubmitDate()) * 1000L)));
        }

        // 反馈内容
        holder.tvContent.setText(dataBean.getContent());
        // 反馈图片信息
        if (!TextUtils.isEmpty(dataBean.getAttachments())) {
            // Splits on commas, so "a.png,b.png" gives two entries, and position1 later picks one
            // of them.
            final List<String> interviewPicList = Arrays.asList(dataBean.getAttachments().split(","));
            holder.attachment.setList(interviewPicList);
            holder.attachment.setVisibility(View.VISIBLE);
            // The listener is replaced on each bind and captures this row's list, so a reused
            // holder indexes the current row's attachments.
            holder.attachment.setOnItemClickListener((view, position1) -> {
                onItemClickListener.onImageItemClick(interviewPicList.get(position1));
            });
        } else {
            // Hiding the view here keeps a recycled holder from showing another row's thumbnails.
            holder.attachment.setVisibility(View.GONE);
        }

        // 回复状态标题
        if (dataBean.getOperateStatus() == 1) {
            holder.status_tv.setBackground(mContext.getDrawable(R.drawable.bg_gray));
            holder.status_tv.setText(mContext.getString(R.string.pending_reply));
            holder.reply_rl.setVisibility(View.GONE);
        } else {
            holder.status_tv.setBackground(mContext.getDrawable(R.drawable.bg_main_color));
            holder.status_tv.setText(mContext.getString(R.string.replied));
            holder.reply_rl.setVisibility(View.VISIBLE);
            // 回复时间
            if (TextUtils.isEmpty(dataBean.getHandleDate())) {
                holder.reply_time_tv.setText("");
            } else {
                holder.reply_time_tv.setText(simpleDateFormat.format(new Date(Long.parseLong(dataBean.getHandleDate()) * 1000L)));
            }

            // 回复内容
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//API 24及之后使用新API
                // The reply is treated as HTML. API 24 and newer use the mode-taking overload, and
                // older versions use the single-argument form.
                holder.reply_content_tv.setText(Html.fromHtml(dataBean.getResult(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                holder.reply_content_tv.setText(Html.fromHtml(dataBean.getResult()));
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void removeData(WorkOrderListBean.DataMapBean.DataBean dataBean) {
        // Removes the first element equal to dataBean, then redraws everything.
        mList.remove(dataBean);
        notifyDataSetChanged();
    }

    public void removeData(List<WorkOrderListBean.DataMapBean.DataBean> list) {
        if (mList != null) {
            // Removes every element equal to any entry of list.
            mList.removeAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * With append false the list is cleared first, so a null list empties the adapter. With append
     * true a null list changes nothing, but the adapter still redraws.
     */
    public void addData(List<WorkOrderListBean.DataMapBean.DataBean> list, boolean append) {
        if (mList == null) {
            mList = new LinkedList<>();
        }
        if (append) {
            if (list != null) {
                mList.addAll(list);
            }
        } else {
            mList.clear();
            if (list != null) {
                mList.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * A plain holder rather than a RecyclerView.ViewHolder; it keeps its root view and binds a
     * thumbnail and a mask from it.
     */
    static class ImageViewHolder {
        @BindView(R.id.iv_thumb)
        ImageView ivThumb;
        @BindView(R.id.mask)
        View mask;
        View rootView;

        public ImageViewHolder(View rootView) {
            this.rootView = rootView;
            ButterKnife.bind(this, rootView);
        }
    }

    static class FeedbackViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pv_user_icon)
        PortraitView pvUserIcon;

        @BindView(R.id.pv_icon)
        CircleImageView pvIcon;

        @BindView(R.id.name_tv)
        TextView tvName;

        @BindView(R.id.time_tv)
        TextView tvTime;

        @BindView(R.id.reply_rl)
        RelativeLayout reply_rl;

        @BindView(R.id.content_tv)
        TextView tvContent;

        @BindView(R.id.reply_time_tv)
        TextView reply_time_tv;

        @BindView(R.id.reply_content_tv)
        TextView reply_content_tv;

        @BindView(R.id.status_tv)
        TextView status_tv;

        @BindView(R.id.attachment)
        MultiImageView attachment;

        FeedbackViewHolder(View view) {
            super(view);
            // Fills the @BindView fields above from this row's view.
            ButterKnife.bind(this, view);
        }
    }
}
