/*
 * Shows recycle-bin entries in a RecyclerView and keeps each row's selection in step with the
 * picker inherited from DocumentBaseAdapter. Each bind re-attaches listeners that capture the
 * current entry. It also redraws the checkbox, option arrow and icon from the picker, the
 * edit-mode flag and the current check position. Taps in edit mode, checkbox clicks and the option
 * arrow add or remove the entry's BaseNode form in the picker, then tell the document check
 * listener when one is set. addDatas merges, filters and sorts new entries into the list,
 * removeItems drops entries by id, and setDataAllPicked selects every entry.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belvavik.app.common.utils.DateUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.beans.RecycleBin;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.utils.FileIconUtils;
import com.belvavik.app.edp.utils.IdListUtils;
import com.belvavik.app.edp.utils.LogUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class RecycleBinAdapter extends DocumentBaseAdapter<RecycleBin> {

    /**
     * Context used to inflate rows, read strings, format sizes and start Glide loads.
     */
    private Context mContext;

    public RecycleBinAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself. Passing parent still
        // lets the row layout's layout params apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_main_documents, parent, false);
        return new ShareNodeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder here only creates ShareNodeViewHolder.
        final ShareNodeViewHolder viewHolder = (ShareNodeViewHolder) holder;
        final RecycleBin node = getList().get(position);
        // Listeners are set again on every bind, so a recycled holder acts on its current entry
        // and not the one it showed before.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (getDocumentCheckListener() != null) {
                    // getAdapterPosition is read at click time, since the bound position may have
                    // shifted after inserts or removals.
                    getDocumentCheckListener().onLongClick(node, holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so the plain click listener does not
                // also run for it.
                return true;
            }
        });
        holder.itemView.setOnClickListener(v -> {
            // Outside edit mode a plain tap on the row does nothing.
            if (ismEditModel()) {
                // The tap flips the checkbox in code. setChecked does not fire the checkbox's
                // click listener, so the picker is updated only once, here.
                if (viewHolder.cbCheck.isChecked()) {
                    viewHolder.cbCheck.setChecked(false);
                    getPicker().removeData(node.switchToBaseNode());
                    if (getDocumentCheckListener() != null) {
                        getDocumentCheckListener().onDocumentUnCheck(getPicker());
                    }
                } else {
                    viewHolder.cbCheck.setChecked(true);
                    getPicker().addData(node.switchToBaseNode());
                    if (getDocumentCheckListener() != null) {
                        getDocumentCheckListener().onDocumentCheck(getPicker());
                    }
                }
            }
        });
        // Type 0 entries show the suffix joined to the name: name report with suffix pdf gives
        // report.pdf. Other types show the name alone.
        if (node.getType() == 0) {
            viewHolder.tvName.setText(node.getName() + "." + node.getSuffix());
        } else {
            viewHolder.tvName.setText(node.getName());
        }
        // getOpertTime is taken as epoch milliseconds for Date and is shown to the minute.
        String date = DateUtils.format(new Date(node.getOpertTime()), "yyyy/MM/dd HH:mm");
        viewHolder.tvDate.setText(mContext.getString(R.string.string_delete_at_date, date));
        // formatFileSize turns the byte count into a short readable size with a unit.
        viewHolder.tvSize.setText(Formatter.formatFileSize(mContext, node.getSize()));

        // A server thumbnail is requested only when the entry has a non-empty vid and an image
        // suffix. Otherwise the icon for its kind is loaded from a resource id.
        if (!TextUtils.isEmpty(node.getVid()) && FileIconUtils.isImageFileWithSuffix(node.getSuffix())) {
            // The URL template is filled with the access token, the vid and 0, in that order.
            String imageUri = String.format(UrlConstants.getInstance().getURL_THUMBNAIL_IMAGE(), GlobalInfoEDP.getInstance().getUrlAccessToken(), node.getVid(), 0);
            // The file-type icon shows until the thumbnail arrives, and DiskCacheStrategy.ALL
            // keeps results on disk for later binds.
            Glide.with(mContext).load(imageUri)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(FileIconUtils.getInstance().getFileIcon(node.getSuffix()))
                    .into(viewHolder.ivDocument);
        } else {
            Glide.with(mContext).load(FileIconUtils.getInstance().getResId(node.switchToBaseNode())).into(viewHolder.ivDocument);
        }
        // Edit mode swaps the option arrow for the checkbox, so the two are never visible
        // together.
        if (ismEditModel()) {
            viewHolder.cbCheck.setVisibility(View.VISIBLE);
            viewHolder.ivDownOpt.setVisibility(View.GONE);
        } else {
            viewHolder.cbCheck.setVisibility(View.GONE);
            viewHolder.ivDownOpt.setVisibility(View.VISIBLE);
        }
        // Checked state is restored from the picker on every bind, because a recycled holder still
        // carries the previous entry's check.
        if (getPicker().containKey(node.getNodeId())) {
            viewHolder.cbCheck.setChecked(true);
        } else {
            viewHolder.cbCheck.setChecked(false);
        }
        // This is a click listener rather than a checked-change listener, so the setChecked calls
        // during binding and in the row tap never reach the picker. isChecked here already reads
        // the state after the user's toggle.
        viewHolder.cbCheck.setOnClickListener(v -> {
            if (((CheckBox) v).isChecked()) {
                getPicker().addData(node.switchToBaseNode());
                if (getDocumentCheckListener() != null) {
                    getDocumentCheckListener().onDocumentCheck(getPicker());
                }
            } else {
                getPicker().removeData(node.switchToBaseNode());
                if (getDocumentCheckListener() != null) {
                    getDocumentCheckListener().onDocumentUnCheck(getPicker());
                }
            }
        });
        // Only the row at the current check position shows the up arrow; every other row shows the
        // down arrow.
        if (getCurrentCheckPosition() == position) {
            viewHolder.ivDownOpt.setImageResource(R.mipmap.up_3x);
        } else {
            viewHolder.ivDownOpt.setImageResource(R.mipmap.icon_down_grey);
        }
        // The arrow acts only when a check listener is set. Tapping another row replaces the
        // picker's contents with this single entry and makes that row current. Tapping the current
        // row again resets the position to -1: with current 2, tapping row 2 gives -1 and tapping
        // row 5 gives 5.
        viewHolder.ivDownOpt.setOnClickListener(v -> {
            if (getDocumentCheckListener() != null) {
                if (getCurrentCheckPosition() != holder.getAdapterPosition()) {
                    getPicker().getBaseNodeList().clear();
                    getPicker().addData(node.switchToBaseNode());
                }
                // The second argument is true when the tap opens a new row and false when it
                // closes the current one. It is computed before the position changes.
                getDocumentCheckListener().onSingleDocumentCheck(getPicker(), getCurrentCheckPosition() != holder.getAdapterPosition(), holder.getAdapterPosition());
                if (getCurrentCheckPosition() != holder.getAdapterPosition()) {
                    setCurrentCheckPosition(holder.getAdapterPosition());
                } else {
                    setCurrentCheckPosition(-1);
                }
                // A full refresh is needed because the previously current row must also get its
                // arrow image changed.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void setDataAllPicked() {
        // Each entry is converted to its BaseNode form and given to the picker in one addDatas
        // call. With no scheduler the chain runs synchronously, so the picker is filled before
        // notifyDataSetChanged redraws the checkboxes.
        Observable.from(getList()).map(new Func1<RecycleBin, BaseNode>() {
            @Override
            public BaseNode call(RecycleBin recycleBin) {
                return recycleBin.switchToBaseNode();
            }
        }).toList()
                .subscribe(new Action1<List<BaseNode>>() {
                    @Override
                    public void call(List<BaseNode> baseNodes) {
                        getPicker().addDatas(baseNodes);
                    }
                }, e -> LogUtils.e("RecycleBinAdapter##setDataAllPicked##" + e.getMessage()));
        notifyDataSetChanged();
    }

    /**
     * Merges new entries in front of the list, keeps the first of any repeated node id, drops ids
     * listed in removeDocumentIds and sorts the rest with RecycleBin's compareTo. For example,
     * list [A, B'] onto [B, C] with removeDocumentIds C gives [A, B', B, C], then [A, B', C], then
     * [A, B'], which is then sorted.
     */
    public void addDatas(List<RecycleBin> list, String removeDocumentIds) {
        // The backing list is created even when list is null, so getList is non-null after any
        // call.
        if (getList() == null) {
            setList(new LinkedList<RecycleBin>());
        }
        if (list == null) {
            return;
        }
        // Prepending puts the new entries first, so distinct keeps them over older entries with
        // the same id.
        getList().addAll(0, list);
        Observable.from(getList()).distinct(new Func1<RecycleBin, String>() {
            @Override
            public String call(RecycleBin document) {
                return document.getNodeId();
            }
        }).filter(new Func1<RecycleBin, Boolean>() {
            @Override
            public Boolean call(RecycleBin document) {
                if (TextUtils.isEmpty(removeDocumentIds)) {
                    return true;
                } else {
                    // The joined id string is split on commas and each id is matched exactly.
                    return !IdListUtils.containsId(removeDocumentIds, document.getNodeId());
                }
            }
        }).toList().map(new Func1<List<RecycleBin>, List<RecycleBin>>() {
            @Override
            public List<RecycleBin> call(List<RecycleBin> documents) {
                Collections.sort(documents, new Comparator<RecycleBin>() {
                    @Override
                    public int compare(RecycleBin o1, RecycleBin o2) {
                        return o1.compareTo(o2);
                    }
                });
                return documents;
            }
        }).subscribe(new Action1<List<RecycleBin>>() {
            @Override
            public void call(List<RecycleBin> recycleBins) {
                // toList has already collected the filtered entries into a separate list, so
                // clearing the backing list here loses nothing.
                getList().clear();
                getList().addAll(recycleBins);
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
     * Removes entries whose node id appears in the comma-separated opreIds, skipping empty pieces:
     * n1,,n2 removes n1 and n2. For each id only the first matching entry is removed, and the loop
     * breaks right after, so iteration does not continue over the changed list.
     */
    public void removeItems(String opreIds) {
        if (TextUtils.isEmpty(opreIds)) return;
        Observable.just(opreIds)
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String s) {
                        return Observable.from(s.split(","));
                    }
                }).filter(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                return !TextUtils.isEmpty(s);
            }
        }).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                for (RecycleBin document : getList()) {
                    if (document.getNodeId().equals(s)) {
                        getList().remove(document);
                        break;
                    }
                }
            }
        }, e -> LogUtils.e("DocumentsAdapter##removeItems##" + e.getMessage()));
        // The chain runs synchronously, so every removal is done before this refresh.
        notifyDataSetChanged();
    }

    /**
     * Holds one row's views. ButterKnife.bind fills the annotated fields through the matching
     * ViewBinding class.
     */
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

        ShareNodeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
