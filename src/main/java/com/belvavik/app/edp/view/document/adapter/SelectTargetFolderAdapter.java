/*
 * Shows folder nodes as plain name rows with the option icon and checkbox hidden. Rows are added
 * one at a time through addData, which posts an insert notification for each row. The inner
 * FolderViewHolder reads mList and mListener from its enclosing adapter to turn a row tap into an
 * onItemClick call with the node.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.FolderNode;

import java.util.ArrayList;
import java.util.List;

public class SelectTargetFolderAdapter extends RecyclerView.Adapter<SelectTargetFolderAdapter.FolderViewHolder> {

    private List<FolderNode> mList;

    private OnItemClickListenr mListener;

    public SelectTargetFolderAdapter() {
        mList = new ArrayList<>();
    }

    public SelectTargetFolderAdapter(List<FolderNode> list) {
        // Keeps the caller's list itself, so later adds and clears here change that list too.
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListenr listener) {
        mListener = listener;
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_main_documents2, parent, false);
        return new FolderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FolderViewHolder holder, int position) {
        FolderNode baseNode = mList.get(position);

        holder.ivDownOpt.setVisibility(View.GONE);
        holder.cbCheck.setVisibility(View.GONE);
        // Only the name is bound per row; the option icon and checkbox are hidden again on each
        // bind.
        holder.tvName.setText(baseNode.getName());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 清空集合 并刷新列表
     */
    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * 添加整个集合数据
     *
     * @param nodes 需要添加的数据集合
     */
    public void addDatas(List<FolderNode> nodes) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        // A null or empty list is a no-op; otherwise each node is appended through addData.
        if (nodes == null || nodes.isEmpty()) {
            return;
        }
        for (FolderNode node : nodes) {
            addData(node);
        }
    }

    public void setDatas(List<FolderNode> nodes) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        // The old rows are dropped before the null check, so setDatas(null) leaves the list empty;
        // otherwise nodes are appended one by one.
        mList.clear();
        if (nodes == null) {
            return;
        }
        for (FolderNode node : nodes) {
            addData(node);
        }
    }


    /**
     * 添加单条数据
     *
     * @param node 需要添加的数据
     */
    public void addData(FolderNode node) {

        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.add(node);
        // The new row's index is size - 1: adding to a list of 3 makes it 4 long and reports an
        // insert at index 3.
        notifyItemInserted(mList.size() - 1);
    }

    /**
     * 获取数据集合
     *
     * @return 数据集合
     */
    public List<FolderNode> getDatas() {
        return mList;
    }

    /**
     * Non-static so that the click handler can read the adapter's current list and listener.
     */
    class FolderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_document_icon)
        ImageView ivBaseNode;
        @BindView(R.id.tv_document_name)
        TextView tvName;
        @BindView(R.id.iv_down_option)
        ImageView ivDownOpt;
        @BindView(R.id.cb_check)
        CheckBox cbCheck;

        FolderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ivDownOpt.setVisibility(View.INVISIBLE);
            tvName.setGravity(Gravity.CENTER_VERTICAL);
            // Each holder registers itself as the row's click handler once at creation, rather
            // than on every bind.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // The position is NO_POSITION (-1) while a layout change is pending; such a tap is
            // dropped. A listener must be set before any tap.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            FolderNode node = mList.get(position);
            mListener.onItemClick(v, position, node);
        }
    }

    public interface OnItemClickListenr {
        void onItemClick(View v, int position, FolderNode node);
    }


}
