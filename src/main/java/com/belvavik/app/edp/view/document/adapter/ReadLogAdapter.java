/*
 * Lists operation-log records, one row per OperateLog showing who acted, when, the operation type,
 * the catalogue, the object, the device and the IP address. Records accumulate through addDatas,
 * which appends to the existing list rather than replacing it. addDatas calls no notify method, so
 * whoever appends must tell the RecyclerView about the new rows.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.OperateLog;

import java.util.ArrayList;
import java.util.List;

/**
 * desc : 阅读日志适配器
 *
 */
public class ReadLogAdapter extends RecyclerView.Adapter {

    /**
     * Starts as an empty list, so getItemCount returns 0 before any data arrives.
     */
    private List<OperateLog> mDatas = new ArrayList<>();

    public void addDatas(List<OperateLog> datas) {
        // Recreates the list if it is ever null. Null or empty input leaves existing rows
        // untouched, so 10 rows plus a page of 5 gives 15, and a later null page keeps 15.
        if (mDatas == null) mDatas = new ArrayList<>();
        if (datas == null || datas.isEmpty()) return;
        mDatas.addAll(datas);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewholder_read_log, parent, false);

        return new ReadLogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OperateLog log = mDatas.get(position);
        // The cast holds because onCreateViewHolder only creates ReadLogViewHolder instances for
        // this adapter.
        ReadLogViewHolder rl = (ReadLogViewHolder) holder;

        // Each getter's value goes straight into setText with no formatting, and the date already
        // arrives as a string from getCreateDateString.
        rl.tv_operator.setText(log.getCreateUser());
        rl.tv_date.setText(log.getCreateDateString());
        rl.tv_operateType.setText(log.getOperateType());
        rl.tv_catalog.setText(log.getCatalogue());
        rl.tv_object.setText(log.getOperateObject());
        rl.tv_device.setText(log.getEquipment());
        rl.tv_ip.setText(log.getOperateIp());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ReadLogViewHolder extends RecyclerView.ViewHolder {
        // 操作人
        @BindView(R.id.person_read_log_vh)
        TextView tv_operator;
        // 日期
        @BindView(R.id.date_read_log_vh)
        TextView tv_date;
        // 操作类型
        @BindView(R.id.type_read_log_vh)
        TextView tv_operateType;
        // 目录
        @BindView(R.id.catalog_read_log_vh)
        TextView tv_catalog;
        // 操作对象
        @BindView(R.id.object_read_log_vh)
        TextView tv_object;
        // 操作设备
        @BindView(R.id.device_read_log_vh)
        TextView tv_device;
        // IP
        @BindView(R.id.ip_read_log_vh)
        TextView tv_ip;

        public ReadLogViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
