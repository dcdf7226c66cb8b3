/*
 * Shows a trail of levels, each a ListBean of id and text. The last entry is the current level,
 * and earlier entries are links back. The constructor seeds the root entry. addData pushes a
 * level, removeData() pops the last one, and removeData(id) cuts the trail back to the entry with
 * that id, or to the root when the id is empty. Styling depends on which entry is last, so each
 * change redraws the whole list rather than a single item.
 */
package com.belvavik.app.edp.view.messages.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.ListBean;

import java.util.ArrayList;
import java.util.List;

public class IndexAdapter extends RecyclerView.Adapter<IndexAdapter.IndexViewHolder> {

    private List<ListBean> mList;
    private Context mContext;
    private OnIndexItemClickListener mOnIndexItemClickListener;

    public IndexAdapter(Context context, String id, String name) {
        mContext = context;
        mList = new ArrayList<>();
        mList.add(new ListBean(id, name));
    }

    public void addData(String id, String name) {
        if (mList != null) {
            mList.add(new ListBean(id, name));
            notifyDataSetChanged();
        }
    }

    public void removeData() {
        if (mList != null) {
            // This pops the last level: a trail root, A, B becomes root, A. It throws on an empty
            // list.
            mList.remove(mList.size() - 1);
            notifyDataSetChanged();
        }
    }

    public void removeData(String id) {
        if (!TextUtils.isEmpty(id)) {
            for (int i = 0; i < mList.size(); i++) {
                if (id.equals(mList.get(i).getId())) {
                    // The trail is cut after the matching entry: root, A, B, C with A's id becomes
                    // root, A. mList now refers to a subList view of the old list. An id that is
                    // not in the trail changes nothing.
                    mList = mList.subList(0, i + 1);
                    break;
                }
            }
        } else {
            // An empty id keeps only the first entry, the root.
            ListBean listBean = mList.get(0);
            mList.clear();
            mList.add(listBean);
        }
        notifyDataSetChanged();
    }

    @Override
    public IndexViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_index, parent,
                false);
        return new IndexViewHolder(view);
    }

    @Override
    public void onBindViewHolder(IndexViewHolder holder, int position) {
        ListBean listBean = mList.get(position);
        // The last entry is the current level and is shown in content_color with no arrow. Earlier
        // entries get main_color, a trailing arrow and a click listener.
        if (position == mList.size() - 1) {
            holder.tvName.setTextColor(mContext.getColor(R.color.content_color));
            holder.tvName.setText(listBean.getText());
            // Disabling the view is what stops clicks on the last entry. A recycled holder may
            // still carry a listener from when it showed an earlier entry.
            holder.tvName.setEnabled(false);
        } else {
            holder.tvName.setTextColor(mContext.getColor(R.color.main_color));
            holder.tvName.setText(listBean.getText() + "  >  ");
            holder.tvName.setEnabled(true);
            // The lambda captures this position's bean, so a click reports the entry that was
            // bound, and the listener can jump back to that level.
            holder.tvName.setOnClickListener(v -> {
                if (mOnIndexItemClickListener != null) {
                    mOnIndexItemClickListener.onIndexItemClick(listBean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void addData(ListBean listBean) {
        mList.add(listBean);
        notifyDataSetChanged();
    }

    static class IndexViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_index_name)
        TextView tvName;

        IndexViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setOnIndexItemClickListener(OnIndexItemClickListener onIndexItemClickListener) {
        mOnIndexItemClickListener = onIndexItemClickListener;
    }

    public interface OnIndexItemClickListener {
        void onIndexItemClick(ListBean listBean);
    }
}
