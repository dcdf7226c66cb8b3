/*
 * Shows one share's detail in a RecyclerView: position 0 is a header with the share's deadline,
 * preview count and download count, and each later position is one visit record. setData replaces
 * the header source and the record list and then refreshes. addDatas only appends records and does
 * not notify, so the caller must refresh. Because the header occupies position 0, record k is
 * shown at position k + 1.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.ShareVisitRecord;
import com.belvavik.app.edp.beans.vo.ShareDetailVo;

import java.util.ArrayList;
import java.util.List;

public class ShareDetailAdapter extends RecyclerView.Adapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_DETAIL = 1;

    /**
     * Header source; while null the header row is not filled and keeps its inflated text.
     */
    private ShareDetailVo mShareInfo;

    /**
     * Visit records; index k is displayed at adapter position k + 1.
     */
    private List<ShareVisitRecord> mList = new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // getItemViewType returns TYPE_HEADER only for position 0, so exactly one header holder is
        // requested per list.
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_header_share_detail, viewGroup, false);
            return new ShareDetailHeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_share_operate_detail, viewGroup, false);
            return new OperateDetailViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        if (viewHolder instanceof OperateDetailViewHolder) {
            final OperateDetailViewHolder operateViewHolder = (OperateDetailViewHolder) viewHolder;
            // Shifts past the header, e.g. position 1 shows mList.get(0) and position 3 shows
            // mList.get(2).
            ShareVisitRecord record = mList.get(i - 1);

            operateViewHolder.tvContent.setText(record.getContent());
            operateViewHolder.tvDate.setText(record.getOpertTime());
            operateViewHolder.tvEquipment.setText(record.getEquipment());
            operateViewHolder.tvIP.setText(record.getIp());
        } else if (viewHolder instanceof ShareDetailHeaderViewHolder) {
            if (mShareInfo != null) {
                ShareDetailHeaderViewHolder holder = (ShareDetailHeaderViewHolder) viewHolder;
                if (!TextUtils.isEmpty(mShareInfo.getDeadline())) {
                    // Only the first 10 characters of a non-empty deadline are shown, so the value
                    // is expected to be at least that long.
                    holder.tvEffectDate.setText(mShareInfo.getDeadline().substring(0, 10));
                } else {
                    // Set explicitly so a recycled header does not keep an older deadline.
                    holder.tvEffectDate.setText("");
                }

                holder.tvDownloadTimes.setText(String.valueOf(mShareInfo.getDownloadTimes()));
                holder.tvPreviewTimes.setText(String.valueOf(mShareInfo.getViewTimes()));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header, so an empty record list still yields a count of 1.
        return mList.size() + 1;
    }

    /**
     * Appends without notifying the RecyclerView; a null list makes addAll throw.
     */
    public void addDatas(List<ShareVisitRecord> list) {
        mList.addAll(list);
    }

    /**
     * A null argument is ignored and leaves the current data; otherwise records are replaced, not
     * merged, and a null inner list leaves only the header row.
     */
    public void setData(ShareDetailVo shareInfo) {
        if (shareInfo != null) {
            mShareInfo = shareInfo;
            mList.clear();
            if (shareInfo.getList() != null) {
                mList.addAll(shareInfo.getList());
            }

            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row is the header; every other position is a record.
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_DETAIL;
        }
    }

    static class OperateDetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_equipment)
        TextView tvEquipment;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_ip)
        TextView tvIP;

        public OperateDetailViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    static class ShareDetailHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_preview_times)
        TextView tvPreviewTimes;
        @BindView(R.id.tv_download_times)
        TextView tvDownloadTimes;
        @BindView(R.id.tv_effective_date)
        TextView tvEffectDate;


        public ShareDetailHeaderViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
