/*
 * Shows shared documents in a RecyclerView, one row each with the sharer's avatar, the name and
 * the share time, plus a checkbox in edit mode whose state comes from the base adapter's picker,
 * keyed by share id. Taps and long presses go to the base adapter's document listener, and the
 * flag given to the constructor hides checkboxes and suppresses long-press callbacks. addDatas
 * merges new shares ahead of existing ones, drops duplicates and deleted ids, sorts and refreshes,
 * while removeItems and getUrlById look shares up by id.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.beans.Share;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.utils.IdListUtils;
import com.belvavik.app.edp.utils.LogUtils;
import com.belvavik.app.edp.view.customerview.PortraitView;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class OtherShareNodeAdapter extends DocumentBaseAdapter<Share> {

    private Context mContext;
    /**
     * When true, rows never show a checkbox and long presses are consumed without a callback; the
     * one-argument constructor leaves it false.
     */
    private boolean mWithoutEditFlag;

    public OtherShareNodeAdapter(Context context) {
        this.mContext = context;
    }

    public OtherShareNodeAdapter(Context context, boolean mWithoutEditFlag) {
        this.mContext = context;
        this.mWithoutEditFlag = mWithoutEditFlag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one row layout, so viewType is ignored.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_share_documents,
                parent, false);
        return new ShareNodeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShareNodeViewHolder mHolder = (ShareNodeViewHolder) holder;
        final Share share = getList().get(position);
        // Listeners are set on every bind so a recycled row reports its current share, and
        // getAdapterPosition gives the position at click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getDocumentCheckListener() != null) {
                    getDocumentCheckListener().onItemClick(share, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (getDocumentCheckListener() != null && !mWithoutEditFlag) {
                    getDocumentCheckListener().onLongClick(share, holder.getAdapterPosition());
                }
                // Returning true consumes the long press even when no callback runs, so no click
                // follows it.
                return true;
            }
        });
        // Only type 0 with a non-empty suffix gets an extension: name "report" with suffix "pdf"
        // shows "report.pdf".
        if (share.getType() == 0 && !TextUtils.isEmpty(share.getSuffix())) {
            mHolder.tvName.setText(share.getName() + "." + share.getSuffix());
        } else {
            mHolder.tvName.setText(share.getName());
        }
        mHolder.tvDate.setText(mContext.getString(R.string.string_share_at_date,
                share.getUserName(), share.getOpertTime()));
        mHolder.avatar.loadPortrait(UrlConstants.genUrlByKey(share.getPersonIcon()),
                R.mipmap.default_portrait);
        // Returning here skips the checked state and the listener, since the box stays hidden.
        if (mWithoutEditFlag) {
            mHolder.cbCheck.setVisibility(View.GONE);
            return;
        }
        if (ismEditModel()) {
            mHolder.cbCheck.setVisibility(View.VISIBLE);
        } else {
            mHolder.cbCheck.setVisibility(View.GONE);
        }
        // The tick comes from the picker on each bind, so recycled rows do not keep another
        // share's state.
        if (getPicker().containKey(share.getId())) {
            mHolder.cbCheck.setChecked(true);
        } else {
            mHolder.cbCheck.setChecked(false);
        }
        // A tap toggles the box before this runs, so isChecked is already the new state; the
        // picker changes first and the listener then receives the whole picker.
        mHolder.cbCheck.setOnClickListener(view -> {
            CheckBox checkBox = (CheckBox) view;
            if (checkBox.isChecked()) {
                getPicker().addData(share.switchToBaseNode());
                if (getDocumentCheckListener() != null) {
                    getDocumentCheckListener().onDocumentCheck(getPicker());
                }
            } else {
                getPicker().removeByKey(share.getId());
                if (getDocumentCheckListener() != null) {
                    getDocumentCheckListener().onDocumentUnCheck(getPicker());
                }
            }
        });
    }

    @Override
    public void setDataAllPicked() {
        Observable.from(getList())
                .map(new Func1<Share, BaseNode>() {
                    @Override
                    public BaseNode call(Share share) {
                        return share.switchToBaseNode();
                    }
                })
                .toList()
                .subscribe(new Action1<List<BaseNode>>() {
                    @Override
                    public void call(List<BaseNode> baseNodes) {
                        getPicker().addDatas(baseNodes);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.e("ShareNodeAdapter##setDataAllPicked##" + throwable.getMessage());
                    }
                });
    }

    /**
     * Merges datas into the list; the list is created if absent, even when datas is null.
     */
    public void addDatas(List<Share> datas, final String deleteIds) {
        if (getList() == null) {
            setList(new LinkedList<Share>());
        }
        if (datas == null) {
            return;
        }
        // Prepending makes distinct below keep the incoming copy of any id already listed.
        // Example: list A1,B2, datas A1',C3, deleteIds "2": combined A1',C3,A1,B2, distinct
        // A1',C3,B2, filtered A1',C3, then sorted by Share's own ordering.
        getList().addAll(0, datas);
        Observable.from(getList())
                .distinct(new Func1<Share, String>() {
                    @Override
                    public String call(Share share) {
                        return share.getId();
                    }
                })
                .filter(new Func1<Share, Boolean>() {
                    @Override
                    public Boolean call(Share share) {
                        // deleteIds must not be null, and only shares whose id is a whole id in
                        // that comma-separated list are removed.
                        return !IdListUtils.containsId(deleteIds, share.getId());
                    }
                })
                .toList()
                .map(new Func1<List<Share>, List<Share>>() {
                    @Override
                    public List<Share> call(List<Share> shares) {
                        Collections.sort(shares, new Comparator<Share>() {
                            @Override
                            public int compare(Share share, Share t1) {
                                return share.compareTo(t1);
                            }
                        });
                        return shares;
                    }
                })
                .subscribe(new Action1<List<Share>>() {
                    @Override
                    public void call(List<Share> shares) {
                        // toList built a separate list, so clearing the adapter's list does not
                        // empty shares before it is copied back.
                        getList().clear();
                        getList().addAll(shares);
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
     * Removes shares whose ids appear in a comma-separated string; empty pieces, as in "1,,2" or
     * after a trailing comma, are skipped, and an empty string returns without a refresh.
     */
    public void removeItems(String ids) {
        if (TextUtils.isEmpty(ids)) {
            return;
        }
        Observable.just(ids)
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String s) {
                        return Observable.from(s.split(","));
                    }
                })
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String id) {
                        return !TextUtils.isEmpty(id);
                    }
                })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String id) {
                        // Only the first share with a given id is removed, and returning right
                        // after the removal stops iteration over the list just changed.
                        for (Share share : getList()) {
                            if (share.getId().equals(id)) {
                                getList().remove(share);
                                return;
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.e("DocumentsAdapter##removeItems##" + throwable.getMessage());
                    }
                });
        // The chain has no scheduler, so all removals are done before this refresh.
        notifyDataSetChanged();
    }

    /**
     * Returns the share URL of the first share with this id, or null when none matches.
     */
    public String getUrlById(String id) {
        for (Share share : getList()) {
            if (share.getId().equals(id)) {
                return share.getShareUrl();
            }
        }
        return null;
    }

    static class ShareNodeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pv_avatar)
        PortraitView avatar;

        @BindView(R.id.tv_document_name)
        TextView tvName;

        @BindView(R.id.tv_document_date)
        TextView tvDate;

        @BindView(R.id.cb_check)
        CheckBox cbCheck;

        ShareNodeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
