/*
 * Shows a list of BaseNode documents in a RecyclerView and keeps that list merged, filtered,
 * sorted and updated. refreshDatas puts new nodes first, removes duplicates and excluded ids, then
 * calls sort, which places folders before files in the chosen mode. removeItems and the collect
 * and lock state methods change the shared list by comma-separated ids, then redraw everything.
 * onBindViewHolder connects each row to the inherited picker and current check position: the
 * checkbox supports multi-select in edit mode, and the arrow button expands one row at a time.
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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.utils.FileIconUtils;
import com.belvavik.app.edp.utils.IdListUtils;
import com.belvavik.app.edp.utils.LogUtils;
import com.belvavik.app.edp.utils.SpellUtils;
import com.belvavik.app.edp.view.document.fragment.EDRootFragment;
import com.belvavik.app.edp.view.document.iview.IRootFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Description: 列表形式显示文件
 */
public class DocumentsAdapter extends DocumentBaseAdapter<BaseNode> {
    private Context mContext;
    /**
     * When true, rows outside edit mode show neither the checkbox nor the option arrow, and long
     * clicks are ignored.
     */
    private boolean mWithoutEditFlag;
    private boolean mShowCollectFlag;
    /**
     * Stored by refreshDatas and sort, so a later refreshDatas that passes the same mode
     * re-applies the same ordering.
     */
    private int sortMode;
    /**
     * Used only to check whether the page is an EDRootFragment; the first constructor leaves it
     * null, so the root-page rights filter in refreshDatas never applies.
     */
    private IRootFragment fragment;

    public DocumentsAdapter(Context context, boolean withoutEdit,boolean showCollectFlag, int mode) {
        mContext = context;
        mWithoutEditFlag = withoutEdit;
        mShowCollectFlag = showCollectFlag;
        sortMode = mode;
    }

    public DocumentsAdapter(Context context, boolean withoutEdit, boolean showCollectFlag, int mode, IRootFragment fragment){
        mContext = context;
        mWithoutEditFlag = withoutEdit;
        mShowCollectFlag = showCollectFlag;
        sortMode = mode;
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_documents,parent,false);
        return new DocumentViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // baseNode is captured at bind time, while the listeners read the live
        // holder.getAdapterPosition(), so both reflect the row that is shown when it is tapped.
        DocumentViewHolder documentViewHolder = (DocumentViewHolder)holder;
        final BaseNode baseNode = getList().get(position);
        holder.itemView.setOnClickListener(v -> {
            if (null != getDocumentCheckListener()) {
                // In edit mode, a tap on the row toggles its checkbox and keeps the picker in
                // step, just as a tap on the checkbox itself does.
                if (ismEditModel()) {
                    if (documentViewHolder.cbCheck.isChecked()) {
                        documentViewHolder.cbCheck.setChecked(false);
                        getPicker().removeData(baseNode);
                        getDocumentCheckListener().onDocumentUnCheck(getPicker());
                    } else {
                        documentViewHolder.cbCheck.setChecked(true);
                        getPicker().addData(baseNode);
                        getDocumentCheckListener().onDocumentCheck(getPicker());
                    }
                } else {
                    // Normal taps are ignored while any row is expanded through its option arrow.
                    if(getCurrentCheckPosition() != -1)return;
                    getDocumentCheckListener().onItemClick(getList().get(holder.getAdapterPosition()),holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (null != getDocumentCheckListener() && !mWithoutEditFlag) {
                // An expanded row is collapsed first: its node leaves the picker, the listener
                // hears about it, and the row is redrawn before the long click is reported.
                if(getCurrentCheckPosition() != -1){
                    getPicker().removeData(getList().get(getCurrentCheckPosition()));
                    getDocumentCheckListener().onSingleDocumentCheck(getPicker(),false,getCurrentCheckPosition());
                    notifyItemChanged(getCurrentCheckPosition());
                    setCurrentCheckPosition(-1);
                }
                getDocumentCheckListener().onLongClick(getList().get(holder.getAdapterPosition()),holder.getAdapterPosition());
            }
            return true;
        });
        documentViewHolder.tvName.setText(baseNode.getFullName());
        documentViewHolder.tvDate.setText(baseNode.getOpertTime());
        // A size of zero or less hides the size text entirely instead of showing a formatted "0".
        if (baseNode.getSize() <= 0) {
            documentViewHolder.tvSize.setVisibility(View.GONE);
        } else {
            documentViewHolder.tvSize.setVisibility(View.VISIBLE);
            documentViewHolder.tvSize.setText(Formatter.formatFileSize(mContext, baseNode.getSize()));
        }
        if (baseNode.getIsLock() == 1) {
            documentViewHolder.ivLock.setVisibility(View.VISIBLE);
        } else {
            documentViewHolder.ivLock.setVisibility(View.GONE);
        }

        // A server thumbnail is used only when the node has a non-empty vid and an image suffix.
        // The URL template is filled with the access token, the vid and the version code. The
        // file-type icon is shown until the image loads.
        if (!TextUtils.isEmpty(baseNode.getVid()) &&
                FileIconUtils.isImageFileWithSuffix(baseNode.getSuffix())) {
            // 缩略图
            String url = String.format(UrlConstants.getInstance().getURL_THUMBNAIL_IMAGE(), GlobalInfoEDP.getInstance().getUrlAccessToken(), baseNode.getVid(), baseNode.getVersionCode());
            Glide.with(mContext).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(FileIconUtils.getInstance().getFileIcon(baseNode.getSuffix()))
                    .into(documentViewHolder.ivDocument);
        } else {
            Glide.with(mContext).load(FileIconUtils.getInstance().getResId(baseNode)).into(documentViewHolder.ivDocument);
        }
        // The collected mark is shown only when the adapter was created with showCollectFlag and
        // the node's collected value is 1.
        if (mShowCollectFlag && baseNode.getCollected() == 1) {
            documentViewHolder.ivCollected.setVisibility(View.VISIBLE);
        } else {
            documentViewHolder.ivCollected.setVisibility(View.GONE);
        }
        if (ismEditModel()) {
            documentViewHolder.cbCheck.setVisibility(View.VISIBLE);
            documentViewHolder.ivDownOpt.setVisibility(View.GONE);
        } else {
            if(mWithoutEditFlag){
                documentViewHolder.cbCheck.setVisibility(View.GONE);
                documentViewHolder.ivDownOpt.setVisibility(View.GONE);
                // This early return skips the checked state, the checkbox listener, the expand
                // highlight and the arrow listener for these rows.
                return;
            }
            documentViewHolder.cbCheck.setVisibility(View.GONE);
            documentViewHolder.ivDownOpt.setVisibility(View.VISIBLE);
        }
        // The checked state comes from the picker rather than from the recycled view, so a reused
        // holder does not keep the previous row's tick.
        if (getPicker().containKey(baseNode.getId())) {
            documentViewHolder.cbCheck.setChecked(true);
        } else {
            documentViewHolder.cbCheck.setChecked(false);
        }
        documentViewHolder.cbCheck.setOnClickListener((v) -> {
            if(((CheckBox)v).isChecked()){
                getPicker().addData(baseNode);
                if(null != getDocumentCheckListener()){
                    getDocumentCheckListener().onDocumentCheck(getPicker());
                }
            }else {
                getPicker().removeData(baseNode);
                if(null != getDocumentCheckListener()){
                    getDocumentCheckListener().onDocumentUnCheck(getPicker());
                }
            }
        });

        // The expanded row gets the up arrow and a gray background; every other row is reset to
        // the down arrow and a white background.
        if(getCurrentCheckPosition() == position){
            documentViewHolder.ivDownOpt.setImageResource(R.mipmap.up_3x);
            documentViewHolder.itemView.setBackgroundResource(R.color.base_middle_gray);
        }else {
            documentViewHolder.ivDownOpt.setImageResource(R.mipmap.icon_down_grey);
            documentViewHolder.itemView.setBackgroundResource(R.color.white);
        }

        documentViewHolder.ivDownOpt.setOnClickListener((v) -> {
            // The old position is kept so that both the previously expanded row and this row are
            // redrawn.
            int tempPosition = getCurrentCheckPosition();
            if (null != getDocumentCheckListener()) {
                // The arrow always leaves at most this one node in the picker. For example, with
                // row 2 expanded, a tap on row 5 sets position 5, the picker holds node 5, and
                // rows 2 and 5 are redrawn. Tapping row 5 again sets -1 and empties the picker.
                getPicker().getBaseNodeList().clear();
                boolean checked = getCurrentCheckPosition() != holder.getAdapterPosition();
                if(checked){
                    setCurrentCheckPosition(holder.getAdapterPosition());
                    getPicker().addData(baseNode);
                }else{
                    setCurrentCheckPosition(-1);
                    getPicker().removeData(baseNode);
                }
                getDocumentCheckListener().onSingleDocumentCheck(getPicker(),checked,holder.getAdapterPosition());
                notifyItemChanged(tempPosition);
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public void setDataAllPicked() {
        // Adds every node currently in the list to the picker, whatever is already checked.
        getPicker().addDatas(getList());
    }

    /**
     * 增加新的数据到list
     * 根目录页面只保留有权限的节点
     */
    public void refreshDatas(List<BaseNode> list, String ids,int mode) {
        // New nodes are inserted at the front. distinct keeps the first occurrence of each id, so
        // a fresh copy replaces an older entry with the same id. For example, old [A1, B] plus new
        // [A2] becomes [A2, A1, B] and then [A2, B].
        sortMode = mode;
        if(null == getList()){
            this.setList(new LinkedList<BaseNode>());
        }
        if(null != list && !list.isEmpty()){
            getList().addAll(0,list);
        }
        // No scheduler is applied, so the chain runs on the calling thread, and the list has been
        // replaced by the time refreshDatas returns.
        Observable.from(getList())
                .distinct(new Func1<BaseNode, String>() {
                    @Override
                    public String call(BaseNode baseNode) {
                        return baseNode.getId();
                    }
                })
                .filter(new Func1<BaseNode, Boolean>() {
                    @Override
                    public Boolean call(BaseNode node) {
                        // 根目录页面只保留权限中含有110101的节点
                        if (fragment instanceof EDRootFragment){
                            // On the root page, only nodes whose rights list contains that exact
                            // id are kept; this applies even when ids is empty.
                            if (!IdListUtils.containsId(node.getRights(), "110101")){
                                return false;
                            }
                        }
                        if(TextUtils.isEmpty(ids)){
                            return true;
                        }
                        // Shortcuts are matched by original id. Only whole ids of the list are
                        // matched, so "2" does not drop on "12".
                        if(!TextUtils.isEmpty(node.getOriginalId())){
                            return !IdListUtils.containsId(ids, node.getOriginalId());
                        }
                        return !IdListUtils.containsId(ids, node.getId());
                    }
                })
                .toList()
                .map(new Func1<List<BaseNode>, List<BaseNode>>() {
                    @Override
                    public List<BaseNode> call(List<BaseNode> baseNodes) {
                        // The compareTo order is applied first. Because Collections.sort is
                        // stable, this order remains the tie-break inside the sort(sortMode) call
                        // below, and it is the full order for a mode outside 0 to 5.
                        Collections.sort(baseNodes, new Comparator<BaseNode>() {
                            @Override
                            public int compare(BaseNode o1, BaseNode o2) {
                                return o1.compareTo(o2);
                            }
                        });
                        return baseNodes;
                    }
                })
                .subscribe(new Action1<List<BaseNode>>() {
                    @Override
                    public void call(List<BaseNode> baseNodes) {
                        getList().clear();
                        getList().addAll(baseNodes);
                        sort(sortMode);
                        notifyDataSetChanged();
                    }
                },e -> LogUtils.e("DocumentAdapter##addDatas##"+e.getMessage()));
    }

    /**
     * Each non-empty entry of the comma-separated ids removes at most the first node with that id.
     * An empty or null string does nothing and skips the redraw.
     */
    public void removeItems(String ids){
        if(TextUtils.isEmpty(ids))return;
        Observable.just(ids).flatMap(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String s) {
                // split drops trailing empty entries, and the filter drops inner ones, so "a,,b,"
                // handles only a and b.
                return Observable.from(s.split(","));
            }
        }).filter(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                return !TextUtils.isEmpty(s);
            }
        }).subscribe(new Action1<String>() {
            @Override
            public void call(String id) {
                for (BaseNode baseNode : getList()) {
                    if(baseNode.getId().equals(id)){
                        getList().remove(baseNode);
                        break;
                    }
                }
            }
        },e -> LogUtils.e("DocumentsAdapter##removeItems##"+e.getMessage()));
        // The subscription runs synchronously on the same thread, so the removals are complete
        // before this redraw.
        notifyDataSetChanged();
    }

    /**
     *  排序方式:默认(文件夹优于文件,根据名称id模糊排序——稳固排序),按时间,按大小,按名称
     */
    public void sort(int mode){
        // Whatever the mode, nodes of type 1 or 5 go into the folder group and all others into the
        // file group, and folders come first in the result.
        sortMode = mode;
        List<BaseNode> folders = new ArrayList<>();
        List<BaseNode> files = new ArrayList<>();
        List<BaseNode> nonChineseFiles = new ArrayList<>();
        List<BaseNode> chineseFiles = new ArrayList<>();
        List<BaseNode> nonChineseFolders = new ArrayList<>();
        List<BaseNode> chineseFolders = new ArrayList<>();
        for(BaseNode baseNode :getList()){
            if(baseNode.getType() == 1 || baseNode.getType() == 5){
                folders.add(baseNode);
            }else {
                files.add(baseNode);
            }
        }
        // Mode 0 sorts by name ascending, 1 by name descending, 2 and 3 by operation time
        // ascending and descending, and 4 and 5 by size ascending and descending. Any other mode
        // keeps the existing order within each group.
        switch (mode){
            case 0:
                for(BaseNode node :folders){
                    // Names whose first character SpellUtils reports as Chinese are sorted by
                    // their getSpell form; all other names are compared as plain strings.
                    if(SpellUtils.isChinese(node.getName().substring(0,1))){
                        chineseFolders.add(node);
                    }else {
                        nonChineseFolders.add(node);
                    }
                }
                for(BaseNode node :files){
                    if(SpellUtils.isChinese(node.getName().substring(0,1))){
                        chineseFiles.add(node);
                    }else {
                        nonChineseFiles.add(node);
                    }
                }
                Collections.sort(nonChineseFolders, (o1, o2) -> o1.getName().compareTo(o2.getName()));
                Collections.sort(nonChineseFiles, (o1, o2) -> o1.getName().compareTo(o2.getName()));
                Collections.sort(chineseFolders, (o1, o2) -> SpellUtils.getSpell(o1.getName()).compareTo(SpellUtils.getSpell(o2.getName())));
                Collections.sort(chineseFiles, (o1, o2) -> SpellUtils.getSpell(o1.getName()).compareTo(SpellUtils.getSpell(o2.getName())));
                folders.clear();
                files.clear();
                // In ascending name order, non-Chinese names come before Chinese names within both
                // files and folders.
                files.addAll(nonChineseFiles);
                files.addAll(chineseFiles);
                folders.addAll(nonChineseFolders);
                folders.addAll(chineseFolders);
                break;
            case 2:
                // Times are compared as strings, so the order is correct only when all values
                // share one fixed-width format.
                Collections.sort(folders, (o1, o2) -> o1.getOpertTime().compareTo(o2.getOpertTime()));
                Collections.sort(files, new Comparator<BaseNode>() {
                    @Override
                    public int compare(BaseNode o1, BaseNode o2) {
                        return o1.getOpertTime().compareTo(o2.getOpertTime());
                    }
                });
                break;
            case 3:
                Collections.sort(folders, (o1, o2) -> o2.getOpertTime().compareTo(o1.getOpertTime()));
                Collections.sort(files, (o1, o2) -> o2.getOpertTime().compareTo(o1.getOpertTime()));
                break;
            case 4:
                Collections.sort(folders, (o1, o2) -> {
                    // The difference is tested only for its sign instead of being returned, which
                    // keeps large sizes from producing a wrong int result.
                    if(o1.getSize() - o2.getSize() > 0){
                        return 1;
                    }else if(o1.getSize() - o2.getSize() < 0){
                        return -1;
                    }
                    return 0;
                });
                Collections.sort(files, (o1, o2) -> {
                    if(o1.getSize() - o2.getSize() > 0){
                        return 1;
                    }else if(o1.getSize() - o2.getSize() < 0){
                        return -1;
                    }
                    return 0;
                });
                break;
            case 5:
                Collections.sort(folders, (o1, o2) -> {
                    if(o2.getSize() - o1.getSize() > 0){
                        return 1;
                    }else if(o2.getSize() - o1.getSize() < 0){
                        return -1;
                    }
                    return 0;
                });
                Collections.sort(files, (o1, o2) -> {
                    if(o2.getSize() - o1.getSize() > 0){
                        return 1;
                    }else if(o2.getSize() - o1.getSize() < 0){
                        return -1;
                    }
                    return 0;
                });
                break;
            case 1:
                for(BaseNode node :folders){
                    if(SpellUtils.isChinese(node.getName().substring(0,1))){
                        chineseFolders.add(node);
                    }else {
                        nonChineseFolders.add(node);
                    }
                }
                for(BaseNode node :files){
                    if(SpellUtils.isChinese(node.getName().substring(0,1))){
                        chineseFiles.add(node);
                    }else {
                        nonChineseFiles.add(node);
                    }
                }
                Collections.sort(nonChineseFolders, (o1, o2) -> o2.getName().compareTo(o1.getName()));
                Collections.sort(nonChineseFiles, (o1, o2) -> o2.getName().compareTo(o1.getName()));
                Collections.sort(chineseFolders, (o1, o2) -> SpellUtils.getSpell(o2.getName()).compareTo(SpellUtils.getSpell(o1.getName())));
                Collections.sort(chineseFiles, (o1, o2) -> SpellUtils.getSpell(o2.getName()).compareTo(SpellUtils.getSpell(o1.getName())));
                folders.clear();
                files.clear();
                // Descending name order also reverses the groups, putting Chinese names before
                // non-Chinese names, which mirrors mode 0.
                files.addAll(chineseFiles);
                files.addAll(nonChineseFiles);
                folders.addAll(chineseFolders);
                folders.addAll(nonChineseFolders);
                break;
        }
        // The same list object is refilled in place rather than replaced, so references that other
        // code holds to getList() see the new order.
        getList().clear();
        getList().addAll(folders);
        getList().addAll(files);
        notifyDataSetChanged();
    }

    /**
     * Sets the collected value on the first node that matches each non-empty comma-separated id;
     * the mark stays hidden unless showCollectFlag is set.
     */
    public void onDocumentCollectStateChange(String ids,int state){
        if(TextUtils.isEmpty(ids))return;
        Observable.from(ids.split(","))
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return !TextUtils.isEmpty(s);
                    }
                })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String id) {
                        for(BaseNode baseNode :getList()){
                            if(baseNode.getId().equals(id)){
                                baseNode.setCollected(state);
                                break;
                            }
                        }
                    }
                },e -> LogUtils.e("DocumentsAdapter##removeItems##"+e.getMessage()));
        notifyDataSetChanged();
    }

    /**
     * Works like onDocumentCollectStateChange but sets the lock value; a row shows the lock icon
     * only when that value is 1.
     */
    public void onDocumentLockStateChange(String ids, int state){
        if(TextUtils.isEmpty(ids))return;
        Observable.just(ids).flatMap(new Func1<String, Observable<String>>() {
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
            public void call(String id) {
                for (BaseNode baseNode : getList()) {
                    if(baseNode.getId().equals(id)){
                        baseNode.setIsLock(state);
                        break;
                    }
                }
            }
        },e -> LogUtils.e("DocumentsAdapter##removeItems##"+e.getMessage()));
        notifyDataSetChanged();
    }

    /**
     * The fields are package-private so that the matching _ViewBinding class can assign them when
     * ButterKnife.bind runs in the constructor.
     */
    static class DocumentViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_document_icon)ImageView ivDocument;
        @BindView(R.id.tv_document_name)TextView tvName;
        @BindView(R.id.tv_document_date)TextView tvDate;
        @BindView(R.id.tv_document_size)TextView tvSize;
        @BindView(R.id.iv_down_option)ImageView ivDownOpt;
        @BindView(R.id.cb_check)CheckBox cbCheck;
        @BindView(R.id.iv_lock)ImageView ivLock;
        @BindView(R.id.iv_collected)ImageView ivCollected;

        DocumentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
