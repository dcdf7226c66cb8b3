package com.belvavik.app.edp.view.jobs.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.utils.DocumentPicker;
import com.belvavik.app.edp.utils.FileIconUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Recently read files. The arrow of a row picks that one file alone for the option panel; a
 * second tap on it, or clearCheck, drops the pick.
 */
public class RecentViewAdapter extends RecyclerView.Adapter<RecentViewAdapter.RecentViewHolder> {

    private final Context mContext;
    private final List<BaseNode> mList = new ArrayList<>();
    private final DocumentPicker mPicker = new DocumentPicker();
    private OnItemClickListener mListener;
    private int mCheckedPosition = -1;

    public RecentViewAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public List<BaseNode> getDataList() {
        return mList;
    }

    public DocumentPicker getPicker() {
        return mPicker;
    }

    public void setDataList(List<BaseNode> list) {
        mList.clear();
        addDataList(list);
    }

    public void addDataList(List<BaseNode> list) {
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearCheck() {
        mPicker.removeAllData();
        mCheckedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * ids is comma separated; every node with one of them is dropped.
     */
    public void removeItems(String ids) {
        if (TextUtils.isEmpty(ids)) {
            return;
        }
        List<String> idList = Arrays.asList(ids.split(","));
        mList.removeIf(node -> idList.contains(node.getId()));
        clearCheck();
    }

    public void onDocumentCollectStateChange(String id, int status) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getId().equals(id)) {
                mList.get(i).setCollected(status);
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public RecentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_main_documents, parent, false));
    }

    @Override
    public void onBindViewHolder(RecentViewHolder holder, int position) {
        BaseNode node = mList.get(position);
        holder.name.setText(node.getFullName());
        holder.date.setText(node.getOpertTime());
        holder.size.setVisibility(node.getSize() > 0 ? View.VISIBLE : View.GONE);
        holder.size.setText(Formatter.formatFileSize(mContext, node.getSize()));
        holder.lock.setVisibility(node.getIsLock() == 1 ? View.VISIBLE : View.GONE);
        holder.collected.setVisibility(node.getCollected() == 1 ? View.VISIBLE : View.GONE);
        holder.check.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(node.getVid()) && FileIconUtils.isImageFileWithSuffix(node.getSuffix())) {
            String url = String.format(UrlConstants.getInstance().getURL_THUMBNAIL_IMAGE(),
                    GlobalInfoEDP.getInstance().getUrlAccessToken(), node.getVid(), node.getVersionCode());
            Glide.with(mContext).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(FileIconUtils.getInstance().getFileIcon(node.getSuffix())).into(holder.icon);
        } else {
            Glide.with(mContext).load(FileIconUtils.getInstance().getResId(node)).into(holder.icon);
        }
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(v, holder.getAdapterPosition(), node);
            }
        });
        holder.downOption.setSelected(position == mCheckedPosition);
        holder.downOption.setOnClickListener(v -> {
            int current = holder.getAdapterPosition();
            boolean single = current != mCheckedPosition;
            mPicker.removeAllData();
            if (single) {
                mPicker.addData(node);
            }
            mCheckedPosition = single ? current : -1;
            notifyDataSetChanged();
            if (mListener != null) {
                mListener.onSingleDocumentCheck(mPicker, single, current);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class RecentViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView date;
        final TextView size;
        final ImageView downOption;
        final CheckBox check;
        final ImageView lock;
        final ImageView collected;

        RecentViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_document_icon);
            name = itemView.findViewById(R.id.tv_document_name);
            date = itemView.findViewById(R.id.tv_document_date);
            size = itemView.findViewById(R.id.tv_document_size);
            downOption = itemView.findViewById(R.id.iv_down_option);
            check = itemView.findViewById(R.id.cb_check);
            lock = itemView.findViewById(R.id.iv_lock);
            collected = itemView.findViewById(R.id.iv_collected);
        }
    }

    public interface OnItemClickListener {
        void onSingleDocumentCheck(DocumentPicker picker, boolean isSingle, int position);

        void onItemClick(View clickItem, int position, BaseNode baseNode);
    }
}
