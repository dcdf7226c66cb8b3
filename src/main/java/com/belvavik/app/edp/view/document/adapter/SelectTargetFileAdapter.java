/*
 * Lists document nodes for picking target files, with a checkbox on each node of type 0. The
 * choice state lives on each BaseNode and is mirrored into FileCache on every toggle, under
 * whatever key setKey last stored. Row taps are also passed to the OnItemClickListener together
 * with the node.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.utils.FileCache;
import com.belvavik.app.edp.utils.FileIconUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectTargetFileAdapter extends RecyclerView.Adapter<SelectTargetFileAdapter.FolderViewHolder> {

    private List<BaseNode> mList = new ArrayList<>();

    private String mKey;

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * 设置文档选择缓存所用的key
     *
     * @param key 缓存的key
     */
    public void setKey(String key) {
        mKey = key;
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_main_documents, parent, false);
        return new FolderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FolderViewHolder holder, int position) {
        final BaseNode baseNode = mList.get(position);
        holder.ivBaseNode.setImageResource(FileIconUtils.getInstance().getResId(baseNode));
        // This is hidden with GONE on every bind, which overrides the INVISIBLE state set in the
        // holder constructor.
        holder.ivDownOpt.setVisibility(View.GONE);
        // Only nodes of type 0 show a checkbox; the box is synced from the node on each bind
        // because holders are recycled.
        holder.cbCheck.setVisibility(baseNode.getType() == 0 ? View.VISIBLE : View.GONE);
        holder.cbCheck.setChecked(baseNode.isHasChoosen());
        holder.cbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles from the node's stored flag, not from the box's new checked state, then
                // records the change in the cache.
                if (baseNode.isHasChoosen()) {
                    baseNode.setHasChoosen(false);
                    FileCache.getInstance().updateChoose(mKey, baseNode, false);
                } else {
                    baseNode.setHasChoosen(true);
                    FileCache.getInstance().updateChoose(mKey, baseNode, true);
                }
            }
        });
        holder.tvName.setText(baseNode.getFullName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A row tap toggles the choice even for nodes whose checkbox is hidden. It syncs
                // the box, updates the cache, and then calls mListener, which must already be set.
                baseNode.setHasChoosen(!baseNode.isHasChoosen());
                holder.cbCheck.setChecked(baseNode.isHasChoosen());
                FileCache.getInstance().updateChoose(mKey, baseNode, baseNode.isHasChoosen());
                mListener.onItemClick(view, holder.getAdapterPosition(), baseNode);
            }
        });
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
     * 设置整个集合数据
     *
     * @param nodes 需要设置的数据集合
     */
    public void setDatas(List<BaseNode> nodes) {
        // A null list is ignored and keeps the current rows; otherwise the nodes are copied into
        // the adapter's own list.
        if (nodes == null) {
            return;
        }
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.clear();
        mList.addAll(nodes);
        notifyDataSetChanged();
    }

    /**
     * 获取数据集合
     *
     * @return 数据集合
     */
    public List<BaseNode> getDatas() {
        // Returns the live list, not a copy.
        return mList;
    }

    static class FolderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_document_icon)
        ImageView ivBaseNode;
        @BindView(R.id.tv_document_name)
        TextView tvName;
        @BindView(R.id.layout_document_des)
        LinearLayout layoutDes;
        @BindView(R.id.iv_down_option)
        ImageView ivDownOpt;
        @BindView(R.id.cb_check)
        CheckBox cbCheck;

        FolderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The description layout is hidden once per holder, since binding never fills it.
            layoutDes.setVisibility(View.GONE);
            ivDownOpt.setVisibility(View.INVISIBLE);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position, BaseNode node);
    }


}
