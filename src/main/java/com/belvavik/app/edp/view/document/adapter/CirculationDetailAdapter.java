/*
 * Shows one circulated document's detail as a single list. Row 0 is a header with title, author,
 * date, target counts and content, row 1 holds a horizontal attachment list, row 2 is a reply
 * label, and rows from 3 on are replies, paged ten at a time. The host screen supplies data
 * through the constructor, merges later results with setData and shows more replies with
 * loadMoreReply. Taps in the rows call the presenter or open other screens for a result. Row
 * positions and view types share the same constant values.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvavik.app.common.core.GlobalInfo;
import com.belvavik.app.common.utils.EmojiUtils;
import com.belvavik.app.common.utils.SystemUtils;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.beans.PassRead;
import com.belvavik.app.edp.beans.PassReadFile;
import com.belvavik.app.edp.beans.PassReadInfo;
import com.belvavik.app.edp.beans.PassReadObject;
import com.belvavik.app.edp.beans.PassReadReply;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.presenter.CirculationDetailPresenter;
import com.belvavik.app.edp.utils.GlideImageLoader;
import com.belvavik.app.edp.utils.IdListUtils;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.view.customerview.PopupWindows;
import com.belvavik.app.edp.view.customerview.iosstyledialog.AlertView;
import com.belvavik.app.edp.view.customerview.iosstyledialog.OnItemClickListener;
import com.belvavik.app.edp.view.document.impl.CircularizeObjectsActivity;
import com.belvavik.app.edp.view.document.impl.SelectTargetFileActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class CirculationDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept as a field so the action-sheet callback created in the same expression can dismiss that
     * sheet.
     */
    AlertView alertView;
    private List<PassReadFile> mFileList = new LinkedList<>();
    private List<PassReadReply> replyList = new LinkedList<>();
    private List<PassReadObject> mObjectList = new LinkedList<>();
    /**
     * Reassigned on every bind of row 1; deleteAttachment pushes the shortened file list into
     * whichever instance was stored last.
     */
    private FileListAdapter fileListAdapter;


    /**
     * Replies shown per page; index is the last page made visible, starting at 0, and getItemCount
     * combines the two.
     */
    private int DISPLAY_SIZE = 10;
    private int index = 0;
    private CirculationDetailPresenter mPresenter;
    private PassRead mPassRead;
    private Context context;

    /**
     * Distinct reply authors for the header's replier count, so one person who replied three times
     * counts once.
     */
    private HashSet<String> replyUserCount = new HashSet<String>();

    /**
     * Values 0 to 2 are both a view type and that type's fixed row; 3 is also the first reply row
     * and the number of fixed rows added to the reply count.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ATTACHMENT = 1;
    private static final int TYPE_REPLY_TEXTVIEW = 2;
    private static final int TYPE_REPLY = 3;

    /**
     * With null info all lists stay empty, so only rows 0 and 1 appear. Otherwise the info's lists
     * are used, replies are sorted by PassReadReply's own order, and the author set is filled.
     */
    public CirculationDetailAdapter(Context context, CirculationDetailPresenter presenter, PassRead passRead, PassReadInfo passReadInfo) {
        this.context = context;
        this.mPresenter = presenter;
        mPassRead = passRead;
        if (passReadInfo != null) {
            this.mFileList = passReadInfo.getPassReadFile();
            this.mObjectList = passReadInfo.getPassReadObject();
            Collections.sort(passReadInfo.getPassReadReply());
            this.replyList = passReadInfo.getPassReadReply();
            List<String> list = new ArrayList<String>();
            for (PassReadReply reply : passReadInfo.getPassReadReply()) {
                list.add(reply.getReplyUser());
            }
            replyUserCount.addAll(list);
            Collections.sort(replyList);
        }
    }

    /**
     * Hands the file to the presenter, removes it locally, refreshes the inner list and then the
     * whole list so the header count also drops, and returns its node id. The index must be valid
     * for mFileList.
     */
    public String deleteAttachment(int position) {
        String nodeId = mFileList.get(position).getNodeId();
        mPresenter.deletePassReadFile(mFileList.get(position));
        mFileList.remove(position);
        fileListAdapter.updateItem(mFileList);
        notifyDataSetChanged();
        return nodeId;
    }

    /**
     * Null or empty input keeps the current targets. Otherwise a new list of the given targets
     * replaces them, and only row 0 is redrawn to recompute the counts.
     */
    public void resetObjects(List<PassReadObject> objects) {
        if (objects == null || objects.isEmpty()) {
            return;
        }
        mObjectList = new ArrayList<>();
        mObjectList.clear();
        mObjectList.addAll(objects);
        notifyItemChanged(TYPE_HEADER);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            HeaderViewHolder holder = new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header_circulation_detail
                    , parent, false), parent.getContext());
            return holder;
        } else if (viewType == TYPE_ATTACHMENT) {   //附件的type
            AttachmentViewHolder holder = new AttachmentViewHolder(LayoutInflater
                    .from(parent.getContext()).inflate(R.layout.recyclerview, parent, false));
            return holder;
        } else if (viewType == TYPE_REPLY_TEXTVIEW) {   //回复：只显示textview
            ReplyTextViewHolder holder = new ReplyTextViewHolder(LayoutInflater
                    .from(parent.getContext()).inflate(R.layout.item_circulation_detail_reply_textview, parent, false));
            return holder;
        } else {    //回复的Type
            ReplyViewHolder holder = new ReplyViewHolder(LayoutInflater
                    .from(parent.getContext()).inflate(R.layout.item_circulation_detail_reply, parent, false));
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (position == TYPE_HEADER) {
            HeaderViewHolder holder1 = (HeaderViewHolder) holder;
            holder1.tvTitle.setText(mPassRead.getTheme());
            holder1.tvTargetName.setText(mPassRead.getCreateUserStr());
            holder1.tvNoticeDate.setText(mPassRead.getUpdateDateString());
            // A getIfOpen() of 0 counts as unread, any other value as read: targets reporting 0,
            // 1, 0 give read 1, unread 2.
            int readCount = 0;
            int unReadCount = 0;
            for (PassReadObject object : mObjectList) {
                if (object.getIfOpen() == 0) {
                    unReadCount++;
                } else {
                    readCount++;
                }
            }
            // Arguments in order are targets, read, distinct repliers, unread; with 3 targets, 1
            // read and 2 repliers the string gets 3, 1, 2, 2.
            holder1.tvTargetCount.setText(context.getString(R.string.string_circulation_target_count, mObjectList.size(), readCount, replyUserCount.size(), unReadCount));
            String contentStr = EmojiUtils.unicode2Str(mPassRead.getContent());
            holder1.tvContent.setText(contentStr);
            holder1.tvAttachmentCount.setText(String.valueOf(mFileList.size()));
            // Replaces the empty placeholder listener from the holder constructor, and is set
            // again on every bind of row 0.
            holder1.ivAddAttachment.setOnClickListener((v) -> {
                //隐藏软键盘
                InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                (alertView = new AlertView(null, null, context.getString(R.string.common_cancel), null,
                        new String[]{context.getString(R.string.filemanageractivity_title)},
                        v.getContext(), AlertView.Style.ActionSheet, new OnItemClickListener() {

                    @Override
                    public void onItemClick(Object o, int position) {
                        // The sheet has a single item, so index 0 is the only action; it opens
                        // file selection with request code 23.
                        if (position == 0) {
                            alertView.dismissImmediately();
                            //选择目标文件
                            IntentUtils.startActivityForResult((Activity) v.getContext(), SelectTargetFileActivity.class, 23);
                        }
                    }
                })).setCancelable(true);
                alertView.show();
            });

        } else if (position == TYPE_ATTACHMENT) {
            AttachmentViewHolder holder1 = (AttachmentViewHolder) holder;
            // A fresh inner adapter per bind, kept in fileListAdapter so deleteAttachment updates
            // the one on screen.
            fileListAdapter = new FileListAdapter(context, mFileList);
            holder1.recyclerView.setAdapter(fileListAdapter);
            fileListAdapter.setOnItemClickListener(new FileListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The tapped index is captured here, and each choice reads mFileList at that
                    // index only when it is chosen.
                    new AlertView(null, null, context.getString(R.string.common_cancel),
                            null, new String[]{context.getString(R.string.string_download), context.getString(R.string.string_preview), context.getString(R.string.common_delete)},
                            view.getContext(), AlertView.Style.ActionSheet, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position2) {
                            switch (position2) {
                                case 0:
                                    AbstractBaseActivity.sendActionEvent("文档传阅", "传阅详情-下载附件");
                                    // Off Wi-Fi the dialog's first button passes 1 to
                                    // getDownloadPath and the second passes 0; on Wi-Fi it passes
                                    // 0 when getWifiOnly() is 1 and 1 otherwise.
                                    if (!SystemUtils.isWifi(GlobalInfo.getInstance().getGlobalContext())) {
                                        PopupWindows.showDownloadDialog((Activity) context, context.getString(R.string.tips_network_not_wifi_download), null, new String[]{context.getString(R.string.wifi_download), context.getString(R.string.mobile_data_download)}, (v) -> {
                                            mPresenter.getDownloadPath(mFileList.get(position), 1);
                                            ToastUtils.showToast(context, context.getString(R.string.string_already_add_to_download_list));
                                        }, (v) -> {
                                            mPresenter.getDownloadPath(mFileList.get(position), 0);
                                            ToastUtils.showToast(context, context.getString(R.string.string_already_add_to_download_list));
                                        });
                                    } else {
                                        if (GlobalInfoEDP.getWifiOnly() == 1) {
                                            mPresenter.getDownloadPath(mFileList.get(position), 0);
                                        } else {
                                            mPresenter.getDownloadPath(mFileList.get(position), 1);
                                        }
                                        ToastUtils.showToast(context, context.getString(R.string.string_already_add_to_download_list));
                                    }
                                    break;
                                case 1:
                                    AbstractBaseActivity.sendActionEvent("文档传阅", "传阅详情-预览附件");
                                    PassReadFile file = mFileList.get(position);
                                    BaseNode node = new BaseNode();
                                    node.setPid(file.getNodePid());
                                    node.setVid(file.getVid());
                                    node.setSize(file.getNodeSize());
                                    node.setFullName(file.getFullName());
                                    // The name is cut at the first dot, so "report.v2.pdf" gives
                                    // "report", and a name without a dot is used whole; the suffix
                                    // comes from the file record.
                                    int dotIndex = file.getFullName().indexOf('.');
                                    node.setName(dotIndex >= 0 ? file.getFullName().substring(0, dotIndex) : file.getFullName());
                                    node.setSuffix(file.getSuffix());
                                    node.setId(file.getId());
                                    node.setType(file.getNodeType());
                                    mPresenter.previewDocument(node);
                                    break;
                                case 2:
                                    AbstractBaseActivity.sendActionEvent("文档传阅", "传阅详情-删除附件");
                                    // This branch only calls the presenter with index, node id and
                                    // circulation id; it does not change mFileList itself.
                                    mPresenter.deleteAttachment(position, mFileList.get(position).getNodeId(), mPassRead.getId());
                                    break;
                            }
                        }
                    }).setCancelable(true).show();
                }
            });
        } else if (position > TYPE_REPLY_TEXTVIEW && replyList.size() > 0 && position < replyList.size() + TYPE_REPLY) {
            //位置2是回复标题，之后是回复列表
            ReplyViewHolder holder1 = (ReplyViewHolder) holder;
            // Subtracting the three fixed rows maps a position to a reply index, so position 5
            // shows replyList.get(2); the icon load casts context to Activity.
            int thePostion = 3;   //除了 [ 0,1,2 ]之外，其余的都是动态的
            holder1.tvReplyContent.setText(EmojiUtils.unicode2Str(replyList.get(position - thePostion).getContent()));
            holder1.tvReplyDate.setText(replyList.get(position - thePostion).getCreateDateString());
            holder1.tvReplyName.setText(replyList.get(position - thePostion).getReplyUserStr());
            GlideImageLoader.loadImage((Activity) context, replyList.get(position - thePostion).getPersonIcon(), holder1.ivReplyIcon);
        }
    }

    /**
     * With no replies only rows 0 and 1 exist, so the label stays hidden. For 25 replies, index 0
     * gives 13 rows and index 1 gives 23. Index 2 reaches the last page because 25 - 20 = 5 <= 10,
     * giving all 28 rows.
     */
    @Override
    public int getItemCount() {
        if (replyList.size() > 0) {
            if (replyList.size() - DISPLAY_SIZE * index <= DISPLAY_SIZE) {    //最后一页
                return replyList.size() + TYPE_REPLY;
            } else if (index == 0) {    //第一页
                return DISPLAY_SIZE + TYPE_REPLY;
            } else {    //中间的
                return DISPLAY_SIZE * index + DISPLAY_SIZE + TYPE_REPLY;
            }
        } else {
            return TYPE_REPLY_TEXTVIEW;
        }
    }

    /**
     * Stores the page index even for null info. Then it puts new files and targets in front of the
     * old ones, keeps the first record per key and drops any key named in the matching delete-ID
     * string, whether old or new.
     */
    public void setData(PassReadInfo passReadInfo, int position, int pageSize) {
        index = position;
        if (passReadInfo == null) {
            return;
        }
        if (passReadInfo.getPassReadFile() != null) {
            // Old [A, B] plus new [B2, C], where B2 shares B's id, with deleted ids "A": the
            // merged [B2, C, A, B] becomes [B2, C, A] after distinct and [B2, C] after the filter.
            mFileList.addAll(0, passReadInfo.getPassReadFile());
            Observable.from(mFileList)
                    .distinct(new Func1<PassReadFile, String>() {
                        @Override
                        public String call(PassReadFile s) {
                            return s.getId();
                        }
                    })
                    .filter(new Func1<PassReadFile, Boolean>() {
                        @Override
                        public Boolean call(PassReadFile passReadFile) {
                            // Only whole IDs in the comma-separated deleted-ID string are matched,
                            // so an ID contained inside another listed ID is kept.
                            return TextUtils.isEmpty(passReadInfo.getDeleteFileIds()) || !IdListUtils.containsId(passReadInfo.getDeleteFileIds(), passReadFile.getId());
                        }
                    }).toList().subscribe(new Action1<List<PassReadFile>>() {
                @Override
                public void call(List<PassReadFile> passReadFiles) {
                    // No scheduler is set, so this runs before subscribe returns and before the
                    // refresh below; toList has already collected the result, so clearing its
                    // source is fine.
                    mFileList.clear();
                    mFileList.addAll(passReadFiles);
                }
            });

        }
        if (passReadInfo.getPassReadObject() != null) {
            mObjectList.addAll(0, passReadInfo.getPassReadObject());
            Observable.from(mObjectList)
                    .distinct(new Func1<PassReadObject, String>() {
                        @Override
                        public String call(PassReadObject s) {
                            // Targets are keyed by user, so a person listed twice keeps the first
                            // entry, and the delete string is matched against users.
                            return s.getPassReadUser();
                        }
                    })
                    .filter(new Func1<PassReadObject, Boolean>() {
                        @Override
                        public Boolean call(PassReadObject passReadObject) {
                            return TextUtils.isEmpty(passReadInfo.getDeleteObjectIds()) || !IdListUtils.containsId(passReadInfo.getDeleteObjectIds(), passReadObject.getPassReadUser());
                        }
                    }).toList().subscribe(new Action1<List<PassReadObject>>() {
                @Override
                public void call(List<PassReadObject> passReadObjects) {
                    mObjectList.clear();
                    mObjectList.addAll(passReadObjects);
                }
            });

        }
        // Replies are not merged with earlier ones: both the author set and the reply list are
        // rebuilt from the new replies alone.
        if (passReadInfo.getPassReadReply() != null) {
            List<String> list = new ArrayList<String>();
            for (PassReadReply reply : passReadInfo.getPassReadReply()) {
                list.add(reply.getReplyUser());
            }
            replyUserCount = new HashSet<String>(list);
            Observable.from(passReadInfo.getPassReadReply())
                    .distinct(new Func1<PassReadReply, String>() {
                        @Override
                        public String call(PassReadReply s) {
                            return s.getReplyId();
                        }
                    })
                    .filter(new Func1<PassReadReply, Boolean>() {
                        @Override
                        public Boolean call(PassReadReply passReadReply) {
                            return TextUtils.isEmpty(passReadInfo.getDeleteReplyIds()) || !IdListUtils.containsId(passReadInfo.getDeleteReplyIds(), passReadReply.getReplyId());
                        }
                    }).toList().subscribe(new Action1<List<PassReadReply>>() {
                @Override
                public void call(List<PassReadReply> passReadReplies) {
                    // An empty result keeps the earlier replies, so filtering out every new reply
                    // does not clear the list.
                    if (passReadReplies.size() > 0) {
                        replyList.clear();
                        replyList.addAll(passReadReplies);
                        Collections.sort(replyList);
                    }
                }
            });
        }
        // One full refresh covers all three lists, the header counts and the row count.
        notifyDataSetChanged();
    }

    /**
     * Returns true, leaving index as it was, when the page would start at or past the last reply.
     * Otherwise it shows that page and returns false. With 25 replies, page 2 starts at 20 and is
     * shown; page 3 starts at 30 and returns true.
     */
    public boolean loadMoreReply(int position) {
        if (replyList.size() - DISPLAY_SIZE * position > 0) {
            index = position;
            notifyDataSetChanged();
            return false;
        }
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == TYPE_HEADER) {
            return TYPE_HEADER;
        } else if (position == TYPE_ATTACHMENT) {
            return TYPE_ATTACHMENT;
        } else if (position == TYPE_REPLY_TEXTVIEW) {
            return TYPE_REPLY_TEXTVIEW;
        } else {
            return TYPE_REPLY;
        }
    }


    /**
     * Not static, so its listener reads the adapter's current target list and circulation record
     * when tapped.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_notice_title)
        TextView tvTitle;
        @BindView(R.id.tv_notice_person_name)
        TextView tvTargetName;
        @BindView(R.id.tv_notice_date)
        TextView tvNoticeDate;
        @BindView(R.id.tv_target_count)
        TextView tvTargetCount;
        @BindView(R.id.tv_circulation_content)
        TextView tvContent;
        @BindView(R.id.iv_attachment)
        ImageView ivAttachment;
        @BindView(R.id.tv_attachment_count)
        TextView tvAttachmentCount;
        @BindView(R.id.iv_add_attachment)
        LinearLayout ivAddAttachment;
        @BindView(R.id.layout_circulation_target)
        LinearLayout layout_circulation_target;

        HeaderViewHolder(View view, Context context) {
            super(view);
            ButterKnife.bind(this, view);

            //占位监听，实际的监听在onBindViewHolder中设置
            ivAddAttachment.setOnClickListener((v) -> {

            });

            // Opens the target screen with request code 11, passing the targets, fromDetail and
            // the circulation id; the list must be serializable and the context an Activity.
            layout_circulation_target.setOnClickListener((v) -> {
                Bundle bundle = new Bundle();
                bundle.putSerializable("objects", (Serializable) mObjectList);
                bundle.putBoolean("fromDetail", true);
                bundle.putString("passReadId", mPassRead.getId());
                IntentUtils.startActivityForResult((Activity) context, CircularizeObjectsActivity.class, 11, bundle);
            });

        }
    }

    /**
     * Not static because it builds its layout manager from the adapter's context; attachments
     * scroll horizontally inside row 1.
     */
    class AttachmentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.recyclerview)
        RecyclerView recyclerView;

        AttachmentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // The inner list's size does not change with its contents, so item changes need no
            // re-measure.
            recyclerView.setHasFixedSize(true);
        }
    }


    /**
     * Row 2's label; binding never sets its text, so it shows what the layout provides.
     */
    static class ReplyTextViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_reply)
        TextView tvReply;

        ReplyTextViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Filled in onBindViewHolder from the reply at position minus 3.
     */
    static class ReplyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_reply_icon)
        CircleImageView ivReplyIcon;
        @BindView(R.id.tv_reply_name)
        TextView tvReplyName;
        @BindView(R.id.tv_reply_content)
        TextView tvReplyContent;
        @BindView(R.id.tv_reply_date)
        TextView tvReplyDate;

        ReplyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
