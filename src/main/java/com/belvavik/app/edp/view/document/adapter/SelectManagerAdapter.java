/*
 * Lists users as tappable rows showing an avatar and a name, and passes the tapped user to a
 * registered listener. Rows are built from mList. setDatas replaces mList in place after merging
 * new users in front, dropping repeated ids and removing excluded ids, then refreshes the whole
 * list. Taps are ignored while no listener is set.
 */
package com.belvavik.app.edp.view.document.adapter;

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
import com.belvavik.app.edp.beans.SimpleUerInfo;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.utils.IdListUtils;
import com.belvavik.app.edp.utils.LogUtils;
import com.belvavik.app.edp.view.customerview.PortraitView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class SelectManagerAdapter extends RecyclerView.Adapter<SelectManagerAdapter.PersonViewHolder> {
    private Context mContext;
    /**
     * Null until setOnItemClickListener is called; a later call replaces the earlier listener.
     */
    private OnItemClickListener mOnItemClickListener;
    private List<SimpleUerInfo> mList;

    public SelectManagerAdapter(Context context) {
        this.mContext = context;
        // mList starts out non-null, so the null check in setDatas never triggers for lists
        // created by this constructor.
        this.mList = new ArrayList<>();
    }

    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_select_person, parent, false);
        return new PersonViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PersonViewHolder holder, int position) {
        // The user is captured on each bind, so a recycled holder reports the user it now shows.
        final SimpleUerInfo user = mList.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(user);
                }
            }
        });
        holder.tvName.setText(user.getName());
        // The avatar key is turned into a full URL by genUrlByKey before loading, with
        // default_portrait as the fallback.
        holder.ivAvatar.loadPortrait(UrlConstants.genUrlByKey(user.getAvatar()), R.mipmap.default_portrait);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Prepends the new users and drops duplicate ids, keeping the first occurrence (the new user).
     * Users whose id is a whole id in the comma-separated removeIds are then removed. Unlike
     * RecycleBinAdapter.addDatas, the result is not sorted.
     */
    public void setDatas(List<SimpleUerInfo> list, String removeIds) {
        if (mList == null) {
            mList = new LinkedList<>();
        }
        // A null list leaves mList and the display unchanged, and no refresh happens.
        if (list == null) return;
        // For example, mList [u2, u3] and list [u1, u2'] with removeIds u3: prepending gives [u1,
        // u2', u2, u3], distinct gives [u1, u2', u3], and the filter gives [u1, u2'].
        mList.addAll(0, list);
        Observable.from(mList).distinct(new Func1<SimpleUerInfo, String>() {
            @Override
            public String call(SimpleUerInfo simpleUerInfo) {
                return simpleUerInfo.getId();
            }
        }).filter(new Func1<SimpleUerInfo, Boolean>() {
            @Override
            public Boolean call(SimpleUerInfo simpleUerInfo) {
                // An empty or null removeIds keeps every user.
                return TextUtils.isEmpty(removeIds) || !IdListUtils.containsId(removeIds, simpleUerInfo.getId());
            }
        }).toList()
                .subscribe(new Action1<List<SimpleUerInfo>>() {
                    @Override
                    public void call(List<SimpleUerInfo> simpleUerInfos) {
                        // toList has collected the users into a separate list, and with no
                        // scheduler it completes before this runs. Clearing mList here therefore
                        // does not lose the collected users.
                        mList.clear();
                        mList.addAll(simpleUerInfos);
                        notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.e("SelectPersonAdapter##addDatas##" + throwable.getMessage());
                    }
                });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    static class PersonViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_person_avatar)
        PortraitView ivAvatar;
        @BindView(R.id.tv_person_name)
        TextView tvName;

        PersonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(SimpleUerInfo user);
    }
}
