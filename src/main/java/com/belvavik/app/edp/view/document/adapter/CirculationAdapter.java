/*
 * Renders PassRead items as rows with the sender's avatar, name, theme, content and date, an
 * attachment mark, an unread mark and an edit-mode checkbox. The list, the picker of selected
 * items, the edit-mode flag and the check listener all come from DocumentBaseAdapter. This adapter
 * fills them and forwards taps, long taps and checkbox changes to that listener. addDatas rebuilds
 * the list from a batch through an RxJava chain, and modifyOpenStatus marks one row as opened.
 * Selection is keyed by item id, and items are converted to BaseNode when added to the picker.
 */
package com.belvavik.app.edp.view.document.adapter;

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

import com.belvavik.app.common.utils.DateUtils;
import com.belvavik.app.common.utils.EmojiUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.beans.PassRead;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.utils.IdListUtils;
import com.belvavik.app.edp.utils.LogUtils;
import com.belvavik.app.edp.view.customerview.PortraitView;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * <p>传阅Adapter</p>
 */

public class CirculationAdapter extends DocumentBaseAdapter<PassRead> {


    /**
     * Setting ifOpen to 1 hides the row's unread mark when it is redrawn; a null list or a
     * position past the end is ignored.
     */
    public void modifyOpenStatus(int position){
        if(getList()==null){
            return;
        }
        if(position>getList().size()-1){
            return;
        }
        PassRead item=getList().get(position);
        item.setIfOpen(1);
        notifyItemChanged(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circulation, parent, false);
        return new CirculationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CirculationViewHolder viewHolder = (CirculationViewHolder) holder;
        final PassRead passRead = getList().get(position);
        // The avatar key is turned into a URL before loading, with the default portrait as
        // fallback.
        viewHolder.avatar.loadPortrait(UrlConstants.genUrlByKey(passRead.getPersonIcon()), R.mipmap.default_portrait);
        viewHolder.tvName.setText(passRead.getCreateUserStr());
        viewHolder.tvType.setText(passRead.getTheme());
        viewHolder.tvContent.setText(EmojiUtils.unicode2Str(passRead.getContent()));
        viewHolder.tvDate.setText(passRead.getUpdateDateString());
        // An isAttach of 0 hides the attachment mark; any other value shows it.
        if (passRead.getIsAttach() == 0) {
            viewHolder.ivAttachment.setVisibility(View.GONE);
        } else {
            viewHolder.ivAttachment.setVisibility(View.VISIBLE);
        }

        // The unread mark shows for every ifOpen value except 1 and -1.
        if(passRead.getIfOpen()==1 || passRead.getIfOpen() == -1){
            viewHolder.ivUnread.setVisibility(View.GONE);
        } else{
            viewHolder.ivUnread.setVisibility(View.VISIBLE);
        }

        if (ismEditModel()) {
            viewHolder.cbCheck.setVisibility(View.VISIBLE);
        } else {
            viewHolder.cbCheck.setVisibility(View.GONE);
        }
        // Checked state comes from whether the picker holds this item's id, and is reapplied on
        // each bind because holders are reused.
        if (getPicker().containKey(passRead.getId())) {
            viewHolder.cbCheck.setChecked(true);
        } else {
            viewHolder.cbCheck.setChecked(false);
        }

        viewHolder.cbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An OnClickListener runs after the checkbox has toggled, so isChecked is the new
                // state. Checking adds the item as a BaseNode and unchecking removes it by id, and
                // either way the listener receives the whole picker.
                boolean checked = ((CheckBox) v).isChecked();
                if (checked) {
                    getPicker().addData(passRead.switchToBaseNode());
                    if (getDocumentCheckListener() != null) {
                        getDocumentCheckListener().onDocumentCheck(getPicker());
                    }
                } else {
                    getPicker().removeByKey(passRead.getId());
                    if (getDocumentCheckListener() != null) {
                        getDocumentCheckListener().onDocumentUnCheck(getPicker());
                    }
                }
            }
        });
        viewHolder.itemView.setOnClickListener(view -> {
            if (getDocumentCheckListener() != null) {
                getDocumentCheckListener().onItemClick(getList().get(position), position);
            }
        });
        // Returning true consumes the long tap, so no ordinary click follows it.
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (getDocumentCheckListener() != null) {
                    getDocumentCheckListener().onLongClick(getList().get(position), position);
                }
                return true;
            }
        });
    }

    @Override
    public void setDataAllPicked() {
        // Converts every item to a BaseNode and adds the whole list to the picker in one call, on
        // the calling thread since no scheduler is set. Rows are not redrawn and the check
        // listener is not told, so on-screen checkboxes change only on the next bind.
        Observable.from(getList())
                .map(new Func1<PassRead, BaseNode>() {
                    @Override
                    public BaseNode call(PassRead passRead) {
                        return passRead.switchToBaseNode();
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
                        LogUtils.e("CirculationAdapter##setDataAllPicked##" + throwable.toString());
                    }
                });
    }

    /**
     * Replaces the list with the given data: duplicates by id and ids contained in deleteIds are dropped,
     * the rest is sorted by update date, newest first.
     *
     * @param addList new data
     * @param deleteIds ids to leave out
     */
    public void addDatas(List<PassRead> addList, final String deleteIds) {
        // A missing list is replaced by an empty LinkedList before addList is checked, so a null
        // batch still leaves a usable list and keeps the current items.
        if (getList() == null) {
            setList(new LinkedList<>());
        }
        if (addList == null) {
            return;
        }

        // distinct keeps the first item seen for each id. With no scheduler the chain runs
        // synchronously, so the list is already replaced when this method returns.
        Observable.from(addList)
                .distinct(new Func1<PassRead, String>() {
                    @Override
                    public String call(PassRead passRead) {
                        return passRead.getId();
                    }
                })
                .filter(new Func1<PassRead, Boolean>() {
                    @Override
                    public Boolean call(PassRead passRead) {


                        // deleteIds is a comma-separated list, and only whole ids in it are
                        // excluded.
                        if (TextUtils.isEmpty(deleteIds)) {
                            return Boolean.TRUE;
                        } else {
                            // For example with deleteIds "12,34", ids "12" and "34" are dropped,
                            // while "2" and "3" are kept.
                            return !IdListUtils.containsId(deleteIds, passRead.getId());
                        }
                    }
                })
                .toList()
                .map(new Func1<List<PassRead>, List<PassRead>>() {
                    @Override
                    public List<PassRead> call(List<PassRead> passReads) {
                        Collections.sort(passReads, new Comparator<PassRead>() {
                            @Override
                            public int compare(PassRead oLeft, PassRead oRight) {
                                // Both dates are parsed with the same pattern; comparing right to
                                // left puts the later date first.
                                Date sLeft = DateUtils.parse(oLeft.getUpdateDateString(), "yyyy-MM-dd HH:mm:ss");
                                Date sRight = DateUtils.parse(oRight.getUpdateDateString(), "yyyy-MM-dd HH:mm:ss");
                                return sRight.compareTo(sLeft);
                            }
                        });
                        return passReads;
                    }
                })
                .subscribe(new Action1<List<PassRead>>() {
                    @Override
                    public void call(List<PassRead> passReads) {
                        // Items are replaced, not merged: anything missing from this batch
                        // disappears from the list.
                        getList().clear();
                        getList().addAll(passReads);
                        notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An exception thrown anywhere before the final step, such as while
                        // sorting, is only logged, and the list keeps its previous items.
                        LogUtils.e("DocumentAdapter##addDatas##" + throwable.getMessage());
                    }
                });
    }

    /**
     * get Data by id
     *
     * @param id data id
     * @return the PassRead or null if not found
     */
    public PassRead getDataById(String id) {
        // Linear scan by id; the first match wins.
        for (PassRead pr : getList()) {
            if (pr.getId().equals(id)) {
                return pr;
            }
        }
        return null;
    }

    public int getPositionById(String id) {
        // index starts at -1 and is raised before each check, so the first item is 0; -1 is
        // returned when no id matches.
        int index = -1;
        for (PassRead pr : getList()) {
            ++index;
            if (pr.getId().equals(id)) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Static holder: it reaches no adapter state, and all of its click handling is wired in
     * onBindViewHolder.
     */
    static class CirculationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pv_avatar)
        PortraitView avatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.iv_exist_attachment)
        ImageView ivAttachment;
        @BindView(R.id.cb_check)
        CheckBox cbCheck;
        @BindView(R.id.iv_unread)
        ImageView ivUnread;


        CirculationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
