/*
 * Lists top-level shares with a name, an owner-and-time line and an icon chosen by share kind, and
 * hands a tapped share to an optional OnShareItemClickListener. Unlike ShareNodeAdapter it keeps
 * its own LinkedList instead of the base class list, so binding, item count and addDatas all work
 * only on that field. setDataAllPicked is empty, so select-all has no effect on this adapter.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.Share;
import com.belvavik.app.edp.utils.IdListUtils;
import com.belvavik.app.edp.utils.LogUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ShareRootAdater extends DocumentBaseAdapter<Share> {
    private Context mContext;

    public ShareRootAdater(Context mContext) {
        this.mContext = mContext;
        // Created here so getItemCount returns 0 before any data arrives.
        this.mList = new LinkedList<>();
    }

    /**
     * Declared after the constructor but assigned in it, so it is never null once construction
     * ends.
     */
    private LinkedList<Share> mList;

    /**
     * Optional; row taps are ignored while it is null.
     */
    private OnShareItemClickListener mOnShareItemClickListener;

    @NonNull
    @Override
    public ShareRootViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_share_root, viewGroup, false);
        return new ShareRootViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ShareRootViewHolder holder = (ShareRootViewHolder) viewHolder;
        final Share share = mList.get(i);

        holder.tvName.setText(share.getName());
        // The format string receives two values in order: the sharing user's name, then the share
        // time.
        holder.tvDate.setText(mContext.getString(R.string.string_share_at_date,
                share.getUserName(), share.getOpertTime()));

        // An empty share URL selects the user-share icon, and any URL selects the link icon.
        if (TextUtils.isEmpty(share.getShareUrl())) {
            holder.ivIcon.setImageResource(R.mipmap.icon_share_user);
        } else {
            holder.ivIcon.setImageResource(R.mipmap.icon_share_link);
        }

        holder.itemView.setOnClickListener(
                v -> {
                    // The listener field is read at tap time, so setting it after rows are bound
                    // still takes effect.
                    if (null != mOnShareItemClickListener) {
                        mOnShareItemClickListener.onShareItemClick(share);
                    }
                }
        );
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnShareItemClickListener(OnShareItemClickListener listener) {
        this.mOnShareItemClickListener = listener;
    }

    @Override
    public void setDataAllPicked() {
    }

    /**
     * Same merge as ShareNodeAdapter.addDatas: new items first, then deduplicated by id, deleteIds
     * removed by whole id, and sorted. A null deleteIds throws.
     */
    public void addDatas(final List<Share> list, final String deleteIds) {
        if (mList == null) {
            mList = new LinkedList<>();
        }
        if (list == null) {
            return;
        }

        // Incoming shares are prepended so distinct keeps the incoming copy when an id already
        // exists.
        mList.addAll(0, list);

        Observable.from(mList)
                .distinct(new Func1<Share, String>() {
                    @Override
                    public String call(Share share) {
                        return share.getId();
                    }
                })
                .filter(new Func1<Share, Boolean>() {
                    @Override
                    public Boolean call(Share share) {
                        return !IdListUtils.containsId(deleteIds, share.getId());
                    }
                })
                .toList()
                .map(new Func1<List<Share>, List<Share>>() {
                    @Override
                    public List<Share> call(List<Share> list) {
                        // The resulting order is defined by Share.compareTo, not by arrival order.
                        Collections.sort(list, new Comparator<Share>() {
                            @Override
                            public int compare(Share o1, Share o2) {

                                return o1.compareTo(o2);
                            }
                        });
                        return list;
                    }
                })
                .subscribe(new Action1<List<Share>>() {
                    @Override
                    public void call(List<Share> list) {
                        // The sorted list from toList is a separate list, so clearing mList first
                        // leaves it intact.
                        mList.clear();
                        mList.addAll(list);
                        notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.e("DocumentAdapter##addDatas##" + throwable.getMessage());
                    }
                });
    }


    /**
     * Receives the share captured when its row was bound.
     */
    public interface OnShareItemClickListener {
        void onShareItemClick(Share share);
    }

    static class ShareRootViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_share_name)
        TextView tvName;
        @BindView(R.id.iv_share_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_share_date)
        TextView tvDate;

        ShareRootViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
