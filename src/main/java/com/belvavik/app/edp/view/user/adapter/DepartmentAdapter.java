/*
 * RecyclerView adapter that shows one row per PositionInfo entry, putting its department and
 * position into the right-hand text of two HorizontalItemsView widgets. setDatas replaces the
 * entries in one step, and each row is inflated from one layout, with its widgets bound in the
 * holder by ButterKnife.
 */
package com.belvavik.app.edp.view.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.PositionInfo;
import com.belvavik.app.edp.view.customerview.HorizontalItemsView;

import java.util.ArrayList;
import java.util.List;

public class DepartmentAdapter extends RecyclerView.Adapter {
    private List<PositionInfo> mDatas;

    public DepartmentAdapter() {
        mDatas = new ArrayList<>();
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen here; no notify call is made.
     */
    public void setDatas(List<PositionInfo> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to the RecyclerView itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewholder_department,
                        parent, false);
        return new DepartmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only ever creates DepartmentViewHolder.
        DepartmentViewHolder itemViewHolder = (DepartmentViewHolder) holder;
        PositionInfo positionInfo = mDatas.get(position);
        itemViewHolder.department.setRightText(positionInfo.getDepartment());
        itemViewHolder.position.setRightText(positionInfo.getPosition());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class DepartmentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.department)
        HorizontalItemsView department;
        @BindView(R.id.position)
        HorizontalItemsView position;

        public DepartmentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
