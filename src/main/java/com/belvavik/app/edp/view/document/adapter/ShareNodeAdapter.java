/*
 * Lists shares as document rows, using the list, selection picker, edit-mode flag, current check
 * position and listener held by the DocumentBaseAdapter base. onBindViewHolder fills each row and
 * wires the row click, long press, checkbox and dropdown arrow, each of which updates the picker
 * or reports to the listener when one is set. addDatas merges incoming shares into the list,
 * removeItems drops shares by a comma-separated id string, and getUrlById looks up one share's
 * link. The Rx chains set no scheduler, so they run synchronously on the calling thread and the
 * list is final when each method returns.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.belvavik.app.edp.beans.BaseNode;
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

public class ShareNodeAdapter extends DocumentBaseAdapter<Share> {

    /**
     * Used both to inflate rows and to format the date text.
     */
    private Context mContext;

    public ShareNodeAdapter(Context ctx) {
        this.mContext = ctx;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_main_documents, viewGroup, false);
        return new ShareNodeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final ShareNodeViewHolder holder = (ShareNodeViewHolder) viewHolder;
        // Captured as final so every listener below acts on the share bound here, while positions
        // are read at click time.
        final Share share = getList().get(i);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != getDocumentCheckListener()) {
                    // getAdapterPosition is read when clicked, not i, so the reported position
                    // follows later inserts and removals.
                    getDocumentCheckListener().onItemClick(share, holder.getAdapterPosition());
                }
            }
        });

        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != getDocumentCheckListener()) {
                    getDocumentCheckListener().onLongClick(share, holder.getAdapterPosition());
                }
                // Returning true consumes the long press so no ordinary click follows it.
                return true;
            }
        });

        // A type-0 share with a suffix shows name plus suffix, e.g. name "report" and suffix "pdf"
        // give "report.pdf"; other types or an empty suffix show the name alone.
        if (share.getType() == 0 && !TextUtils.isEmpty(share.getSuffix())) {
            holder.tvName.setText(share.getName() + "." + share.getSuffix());
        } else {
            holder.tvName.setText(share.getName());
        }

        holder.tvDate.setText(mContext.getString(R.string.share_at_date, share.getOpertTime()));
        holder.tvSize.setVisibility(View.GONE);//共享列表暂不显示size
        if (TextUtils.isEmpty(share.getShareUrl())) {
            holder.ivDocument.setImageResource(R.mipmap.icon_share_user);
        } else {
            holder.ivDocument.setImageResource(R.mipmap.icon_share_link);
        }

        // Edit mode shows the checkbox and hides the arrow, otherwise the reverse, so only one
        // selection control is visible per row.
        if (ismEditModel()) {
            holder.cbCheck.setVisibility(View.VISIBLE);
            holder.ivDownOpt.setVisibility(View.GONE);
        } else {
            holder.cbCheck.setVisibility(View.GONE);
            holder.ivDownOpt.setVisibility(View.VISIBLE);
        }

        // Set in both branches because recycled holders would otherwise keep another row's checked
        // state.
        if (getPicker().containKey(share.getId())) {
            holder.cbCheck.setChecked(true);
        } else {
            holder.cbCheck.setChecked(false);
        }

        // isChecked is read after the toggle, so true means the share was just selected; it is
        // added in its BaseNode form but removed by share id.
        holder.cbCheck.setOnClickListener(v -> {
            CheckBox checkBox = (CheckBox) v;
            if (checkBox.isChecked()) {
                getPicker().addData(share.switchToBaseNode());
                if (null != getDocumentCheckListener()) {
                    getDocumentCheckListener().onDocumentCheck(getPicker());
                }
            } else {
                getPicker().removeByKey(share.getId());
                if (null != getDocumentCheckListener()) {
                    getDocumentCheckListener().onDocumentUnCheck(getPicker());
                }
            }
        });

        // Only the row at the current check position shows the up arrow; all others show the down
        // arrow.
        if (getCurrentCheckPosition() == i) {
            holder.ivDownOpt.setImageResource(R.mipmap.up_3x);
        } else {
            holder.ivDownOpt.setImageResource(R.mipmap.icon_down_grey);
        }

        // Nothing happens without a listener. Tapping a new row's arrow, e.g. position 3 while the
        // current position is -1, leaves the picker holding only that share, reports true with 3,
        // and makes 3 current. Tapping row 3 again keeps the picker, reports false with 3, and
        // resets the position to -1.
        holder.ivDownOpt.setOnClickListener(v -> {
            if (null != getDocumentCheckListener()) {
                //清空已经选中的对象，将当前对象添加进list中
                if (getCurrentCheckPosition() != holder.getAdapterPosition()) {
                    getPicker().getBaseNodeList().clear();
                    getPicker().addData(share.switchToBaseNode());
                }
                getDocumentCheckListener().onSingleDocumentCheck(getPicker(), getCurrentCheckPosition() != holder.getAdapterPosition(),
                        holder.getAdapterPosition());

                // The position is compared again here before it changes, so the listener above
                // sees the same comparison.
                if (getCurrentCheckPosition() != holder.getAdapterPosition()) {
                    setCurrentCheckPosition(holder.getAdapterPosition());
                } else {
                    setCurrentCheckPosition(-1);
                }
                // A full refresh redraws both the previously open and the newly open arrow.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Converts every share to a BaseNode and adds them to the picker in one call, without
     * refreshing rows; errors are only logged.
     */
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
                    public void call(List<BaseNode> list) {
                        getPicker().addDatas(list);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.e("ShareNodeAdapter##setDataAllPicked##" + throwable.getMessage());
                    }
                });
    }

    /**
     * With a null list, only an empty list is ensured and nothing else changes.
     */
    public void addDatas(final List<Share> list, final String deleteIds) {
        if (getList() == null) {
            setList(new LinkedList<Share>());
        }
        if (list == null) {
            return;
        }
        // Incoming shares go to the front so the distinct step keeps the incoming copy of any id
        // already present.
        getList().addAll(0, list);

        // Example: existing [A(1), B(2)], incoming [B'(2), C(3)], deleteIds "3": the chain sees
        // B', C, A, B, distinct keeps B', C, A, the filter removes C, and [B', A] is then sorted.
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
                        // Each id is compared whole against the comma-separated entries of
                        // deleteIds, so "12" does not match "112".
                        return !IdListUtils.containsId(deleteIds, share.getId());
                    }
                })
                .toList()
                .map(new Func1<List<Share>, List<Share>>() {
                    @Override
                    public List<Share> call(List<Share> list) {
                        // The final order is whatever Share.compareTo defines, not insertion
                        // order.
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
                        // toList built a separate list, so clearing the adapter's list first does
                        // not empty the result.
                        getList().clear();
                        getList().addAll(list);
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
     * Empty or null ids do nothing. Otherwise the string is split on commas, empty pieces such as
     * the middle of "1,,3" are skipped, and for each remaining id the first share with that id is
     * removed.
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
                    public Boolean call(String s) {
                        return !TextUtils.isEmpty(s);
                    }
                })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        for (Share share : getList()) {
                            if (share.getId().equals(s)) {
                                // Breaking right after the removal stops the for-each loop before
                                // its iterator would detect the change.
                                getList().remove(share);
                                break;
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.e("DocumentsAdapter##removeItems##" + throwable.getMessage());
                    }
                });

        // Safe to refresh here because the chain above has already finished on this thread.
        notifyDataSetChanged();
    }

    /**
     * Returns the first matching share's URL, or null when no share has this id; a match may
     * itself return an empty URL, as user shares do.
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
        @BindView(R.id.iv_document_icon)
        ImageView ivDocument;
        @BindView(R.id.tv_document_name)
        TextView tvName;
        @BindView(R.id.tv_document_date)
        TextView tvDate;
        @BindView(R.id.tv_document_size)
        TextView tvSize;
        @BindView(R.id.iv_down_option)
        ImageView ivDownOpt;
        @BindView(R.id.cb_check)
        CheckBox cbCheck;

        ShareNodeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
