/*
 * Shows LocalMessage records in a RecyclerView and picks one of three row layouts per item by
 * parsing the record's JSON payload into a DocumentMessage. Rows whose payload fails to parse or
 * has no operation content get a layout with day headers, and those headers depend on the
 * neighbouring items' timestamps. Approval payloads get a status row, and other operation payloads
 * get a row with an avatar and up to four attachment tiles. Clicks go to three optional listeners;
 * each lambda reads its listener field at click time, so listeners may be set after binding.
 * Callers replace, prepend to or append to the list, and every change redraws the whole list.
 */
package com.belvavik.app.edp.view.messages.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonSyntaxException;
import com.belvavik.app.common.utils.DateUtils;
import com.belvavik.app.common.utils.GsonUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.beans.DocumentMessage;
import com.belvavik.app.edp.beans.LocalMessage;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.utils.CustomizeTimeUtils;
import com.belvavik.app.edp.utils.FileIconUtils;
import com.belvavik.app.edp.utils.LogUtils;
import com.belvavik.app.edp.view.customerview.PortraitView;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DocumentMessagesAdapter extends RecyclerView.Adapter {

    /**
     * Supplies the context for relative-time strings and the "more" label in the attachment row.
     */
    private Activity activity;

    private OnItemClickListener mListener;
    private OnItemLongClickListener longClickListener;
    private PreviewOnClickListener previewOnClickListener;
    /**
     * Adapter-owned list. setDatas copies references into it, so later changes to the caller's
     * list do not reach the adapter. addNewDatas inserts at the front, and addOldDatas appends at
     * the end.
     */
    private List<LocalMessage> mList = new ArrayList<>();

    /**
     * View types returned by getItemViewType and matched in onCreateViewHolder. OLD_TYPE is also
     * the fallback for any unparsable payload.
     */
    private static final int NEW_TYPE = 1;
    private static final int OLD_TYPE = 0;
    private static final int APPROVAL_TYPE = 2;

    public DocumentMessagesAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setPreviewOnClickListener(PreviewOnClickListener listener) {
        previewOnClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    /**
     * Replaces the contents; a null list just empties the adapter.
     */
    public void setDatas(List<LocalMessage> list) {
        if (mList != null) {
            mList.clear();
            if (list != null) {
                mList.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    public void addNewDatas(List<LocalMessage> list) {
        if (null == mList) {
            return;
        }
        // Inserts the batch at the front in its own order. For example, [c, d] added to [a, b]
        // gives [c, d, a, b].
        mList.addAll(0, list);
        notifyDataSetChanged();
    }

    public void addOldDatas(List<LocalMessage> list) {
        if (null == mList) {
            return;
        }
        // Appends after the current last item, so getLastItemStamp then returns the batch's last
        // stamp.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than NEW_TYPE or APPROVAL_TYPE, including OLD_TYPE, gets the
        // day-header layout. attachToRoot is false because RecyclerView adds the row itself.
        if (viewType == NEW_TYPE) {
            return new DocumentMsgViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_document_msg, parent, false));
        } else if (viewType == APPROVAL_TYPE) {
            return new ApprovalListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_approval_list, parent, false));
        } else {
            return new DocumentMsgsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_document_msgs, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Parses the payload on every call, separately from onBindViewHolder. Only
        // JsonSyntaxException is caught, which leaves message null. Example: type "3" with content
        // "approved" gives APPROVAL_TYPE, type "3" with empty content gives OLD_TYPE, and type "1"
        // with content gives NEW_TYPE.
        DocumentMessage message = null;
        try {
            message = GsonUtils.Json2Java(mList.get(position).getData(), DocumentMessage.class);
        } catch (JsonSyntaxException e) {
            LogUtils.i("eee", e.getMessage());
        }

        if (message == null || TextUtils.isEmpty(message.getOperationContent())) {
            return OLD_TYPE;
        } else if ("3".equals(message.getType())) {
            return APPROVAL_TYPE;
        }

        return NEW_TYPE;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        final LocalMessage m = mList.get(position);
        DocumentMessage detail = null;
        try {
            detail = GsonUtils.Json2Java(m.getData(), DocumentMessage.class);
        } catch (JsonSyntaxException e) {
            LogUtils.i("eee", e.getMessage());
        }

        // When the payload cannot be parsed, the row is not bound at all.
        if (detail == null) {
            return;
        }

        if (holder instanceof DocumentMsgsViewHolder) {
            final DocumentMsgsViewHolder viewHolder = (DocumentMsgsViewHolder) holder;

            viewHolder.tv_content.setText(detail.getMessage());
            // The row's own time shows hours and minutes from the record's stamp, while the header
            // shows the full date.
            viewHolder.tv_vice_date.setText(DateUtils.format(new Date(m.getStamp()), "HH:mm"));
            // The first row always shows a day header; a later row shows one only when its date
            // differs from the previous row's. The divider shows only when the next row falls on
            // the same date. Example with stamps on days D, D, D+1: row 0 has header and divider,
            // row 1 has neither, and row 2 has a header but no divider because it is last.
            if (position == 0) {
                viewHolder.layout_date.setVisibility(View.VISIBLE);
                viewHolder.tv_title_date.setText(DateUtils.format(new Date(m.getStamp()), "yyyy年MM月dd日"));
                if (position < mList.size() - 1) {
                    if (!CustomizeTimeUtils.isSameDate(m.getStamp(), mList.get(position + 1).getStamp())) {
                        viewHolder.view_divider.setVisibility(View.GONE);
                    } else {
                        viewHolder.view_divider.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewHolder.view_divider.setVisibility(View.GONE);
                }
            } else {
                if (!CustomizeTimeUtils.isSameDate(mList.get(position - 1).getStamp(), m.getStamp())) {
                    viewHolder.layout_date.setVisibility(View.VISIBLE);
                    viewHolder.tv_title_date.setText(DateUtils.format(new Date(m.getStamp()), "yyyy年MM月dd日"));
                } else {
                    viewHolder.layout_date.setVisibility(View.GONE);
                }
                if (position < mList.size() - 1) {
                    if (!CustomizeTimeUtils.isSameDate(m.getStamp(), mList.get(position + 1).getStamp())) {
                        viewHolder.view_divider.setVisibility(View.GONE);
                    } else {
                        viewHolder.view_divider.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewHolder.view_divider.setVisibility(View.GONE);
                }
            }

            // Click listeners are only set for types "0" (with an id), "1" and "2". Other types
            // get no listener.
            viewHolder.itemView.setOnClickListener(null);
            if (!TextUtils.isEmpty(detail.getType())) {
                switch (detail.getType()) {
                    case "0":
                        if (TextUtils.isEmpty(detail.getId())) {
                            viewHolder.tv_view_now.setVisibility(View.GONE);
                        } else {
                            viewHolder.tv_view_now.setVisibility(View.VISIBLE);
                            // A copy is needed because detail is assigned twice, so the lambda
                            // cannot capture it directly.
                            DocumentMessage finalDetail = detail;
                            // Passes the LocalMessage id with the parsed detail. mListener is
                            // checked when clicked, so a listener set after binding still applies.
                            viewHolder.itemView.setOnClickListener(view -> {
                                if (mListener != null) {
                                    mListener.shortClick(view, m.getId(), finalDetail);
                                }
                            });
                        }
                        break;
                    case "1":
                    case "2":
                        viewHolder.tv_view_now.setVisibility(View.VISIBLE);
                        DocumentMessage finalDetail = detail;
                        viewHolder.itemView.setOnClickListener(view -> {
                            if (mListener != null) {
                                mListener.shortClick(view, m.getId(), finalDetail);
                            }
                        });
                        break;
                }
            }

            // The counterpart id is the recipient when the current user sent the message, and the
            // sender otherwise. The long press is consumed when a long-click listener handled it.
            viewHolder.itemView.setOnLongClickListener(view ->  {
                if (longClickListener != null) {
                    String opeId = "";
                    if (m.getFromId().equals(GlobalInfoEDP.getInstance().getUserId())) {
                        opeId = m.getToId();
                    } else {
                        opeId = m.getFromId();
                    }

                    // getAdapterPosition is read at press time, so the position reflects removals
                    // made after this row was bound.
                    longClickListener.longClick(view, holder.getAdapterPosition(), m.getId(), opeId);
                }
                return longClickListener != null;
            });
        } else if (holder instanceof ApprovalListViewHolder) {
            final ApprovalListViewHolder viewHolder = (ApprovalListViewHolder) holder;

            // Status 0 shows the unread badge; any other value hides it.
            viewHolder.unread.setVisibility(m.getStatus() == 0 ? View.VISIBLE : View.GONE);
            // The icon value is passed to loadPortrait as is here, while the attachment-row branch
            // first turns it into a URL with UrlConstants.genUrlByKey.
            viewHolder.icon.loadPortrait(detail.getFromIcon(), R.mipmap.default_portrait);

            if (TextUtils.isEmpty(detail.getOperation())) {
                viewHolder.tvStatus.setVisibility(View.GONE);
            } else {
                viewHolder.tvStatus.setVisibility(View.VISIBLE);
                viewHolder.tvStatus.setText(detail.getOperation());
            }

            if (TextUtils.isEmpty(detail.getFromEmpName())) {
                viewHolder.tvCreator.setVisibility(View.GONE);
            } else {
                viewHolder.tvCreator.setText(detail.getFromEmpName());
                viewHolder.tvCreator.setVisibility(View.VISIBLE);
            }

            viewHolder.tvTypeTitle.setText(detail.getName());
            viewHolder.tvContent.setText(detail.getOperationContent());
            // The time comes from the payload's creation date, not from the record's stamp that
            // the other two layouts use.
            viewHolder.tvTime.setText(CustomizeTimeUtils.getChatTimeString(activity, new Timestamp(detail.getCreateDate())));

            DocumentMessage finalDetail1 = detail;
            // The listener is always set, replacing any left from a recycled row. The badge is
            // hidden only when a listener is there to handle the click.
            viewHolder.itemView.setOnClickListener(view -> {
                if (mListener != null) {
                    viewHolder.unread.setVisibility(View.GONE);
                    mListener.shortClick(view, m.getId(), finalDetail1);
                }
            });
        }else {
            final DocumentMsgViewHolder viewHolder = (DocumentMsgViewHolder) holder;
            viewHolder.avatar.loadPortrait(UrlConstants.genUrlByKey(detail.getFromIcon()),
                    R.mipmap.default_portrait);

            // The time is relative to the moment of binding, and the text is not refreshed until
            // the row is bound again.
            viewHolder.time_tv.setText(CustomizeTimeUtils.displayTime(activity,
                    new Date(), new Date(m.getStamp())));
            viewHolder.title_tv.setText(detail.getOperationObjName());
            viewHolder.point.setVisibility(m.getStatus() == 0
                    ? View.VISIBLE : View.GONE);

            // The sender name and the operation content are joined with no separator.
            String message = detail.getFromEmpName()
                    + detail.getOperationContent();
            viewHolder.subject_tv.setText(message);
            // Slot 1 always shows when there are files, and later slots show by list size. Unused
            // slots are INVISIBLE rather than GONE, so they keep their space. Example: three files
            // make slots 1 to 3 visible and slot 4 invisible; six files show slots 1 to 3 plus a
            // "more" tile in slot 4.
            if (detail.getFileInfo() != null && !detail.getFileInfo().isEmpty()) {
                viewHolder.attachment.setVisibility(View.VISIBLE);
                viewHolder.attachment1.setVisibility(View.VISIBLE);
                // The type and message id are captured once, and every slot's listener passes them
                // to previewClick as pageType and groupId.
                final String type = detail.getType();
                DocumentMessage.FileInfoBean info1 = detail.getFileInfo().get(0);
                viewHolder.tv_attachment1_name.setText(info1.getFullName());
                // Node type 1 gets the folder icon; otherwise the icon is chosen by the text after
                // the last dot. Names with no dot, or whose first dot is at index 0 such as
                // ".profile", get the icon for an empty extension.
                if (info1.getNodeType() == 1) {
                    viewHolder.iv_attachment1_icon.setImageResource(R.mipmap.ordinary_folder);
                } else {
                    if (info1.getFullName().indexOf('.') > 0) {
                        viewHolder.iv_attachment1_icon.setImageResource(FileIconUtils.getInstance().getFileIcon(info1.getFullName().substring(info1.getFullName().lastIndexOf('.') + 1)));
                    } else {
                        viewHolder.iv_attachment1_icon.setImageResource(FileIconUtils.getInstance().getFileIcon(""));
                    }
                }
                final String id = detail.getId();
                viewHolder.attachment1.setOnClickListener(view -> {
                    if (previewOnClickListener != null) {
                        // Builds a fresh BaseNode from the file entry on each click.
                        // "report.v2.pdf" becomes name "report.v2" and suffix "pdf"; a name
                        // without a usable dot keeps the whole name and gets no suffix.
                        BaseNode baseNode = new BaseNode();
                        baseNode.setVid(info1.getVersionId());
                        baseNode.setFullName(info1.getFullName());
                        if (info1.getFullName().indexOf('.') > 0) {
                            baseNode.setName(info1.getFullName().substring(0, info1.getFullName().lastIndexOf('.')));
                            baseNode.setSuffix(info1.getFullName().substring(info1.getFullName().lastIndexOf('.') + 1));
                        } else {
                            baseNode.setName(info1.getFullName());
                        }
                        baseNode.setId(info1.getNodeId());
                        baseNode.setType(info1.getNodeType());
                        previewOnClickListener.previewClick(type, baseNode, id);
                    }

                });

                if (detail.getFileInfo().size() > 1) {
                    DocumentMessage.FileInfoBean info2 = detail.getFileInfo().get(1);
                    viewHolder.tv_attachment2_name.setText(info2.getFullName());
                    if (info2.getNodeType() == 1) {
                        viewHolder.iv_attachment2_icon.setImageResource(R.mipmap.ordinary_folder);

                    } else {
                        if (info2.getFullName().indexOf('.') > 0) {
                            viewHolder.iv_attachment2_icon.setImageResource(FileIconUtils.getInstance().getFileIcon(info2.getFullName().substring(info2.getFullName().lastIndexOf('.') + 1)));
                        } else {
                            viewHolder.iv_attachment2_icon.setImageResource(FileIconUtils.getInstance().getFileIcon(""));
                        }
                    }
                    viewHolder.attachment2.setOnClickListener(view -> {
                        if (previewOnClickListener != null) {
                            BaseNode baseNode = new BaseNode();
                            baseNode.setVid(info2.getVersionId());
                            baseNode.setFullName(info2.getFullName());
                            if (info2.getFullName().indexOf('.') > 0) {
                                baseNode.setName(info2.getFullName().substring(0, info2.getFullName().lastIndexOf('.')));
                                baseNode.setSuffix(info2.getFullName().substring(info2.getFullName().lastIndexOf('.') + 1));
                            } else {
                                baseNode.setName(info2.getFullName());
                            }
                            baseNode.setId(info2.getNodeId());
                            baseNode.setType(info2.getNodeType());
                            previewOnClickListener.previewClick(type, baseNode, id);
                        }

                    });
                    viewHolder.attachment2.setVisibility(View.VISIBLE);
                    // Slots 3 and 4 are hidden here and shown again below only if the list is long
                    // enough.
                    viewHolder.attachment3.setVisibility(View.INVISIBLE);
                    viewHolder.attachment4.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.attachment2.setVisibility(View.INVISIBLE);
                    viewHolder.attachment3.setVisibility(View.INVISIBLE);
                    viewHolder.attachment4.setVisibility(View.INVISIBLE);
                }

                if (detail.getFileInfo().size() > 2) {
                    DocumentMessage.FileInfoBean info3 = detail.getFileInfo().get(2);
                    viewHolder.tv_attachment3_name.setText(info3.getFullName());
                    if (info3.getNodeType() == 1) {
                        viewHolder.iv_attachment3_icon.setImageResource(R.mipmap.ordinary_folder);
                    } else {
                        if (info3.getFullName().indexOf('.') > 0) {
                            viewHolder.iv_attachment3_icon.setImageResource(FileIconUtils.getInstance().getFileIcon(info3.getFullName().substring(info3.getFullName().lastIndexOf('.') + 1)));
                        } else {
                            viewHolder.iv_attachment3_icon.setImageResource(FileIconUtils.getInstance().getFileIcon(""));
                        }
                    }
                    viewHolder.attachment3.setOnClickListener(view -> {
                        if (previewOnClickListener != null) {
                            BaseNode baseNode = new BaseNode();
                            baseNode.setVid(info3.getVersionId());
                            baseNode.setFullName(info3.getFullName());
                            if (info3.getFullName().indexOf('.') > 0) {
                                baseNode.setName(info3.getFullName().substring(0, info3.getFullName().lastIndexOf('.')));
                                baseNode.setSuffix(info3.getFullName().substring(info3.getFullName().lastIndexOf('.') + 1));
                            } else {
                                baseNode.setName(info3.getFullName());
                            }
                            baseNode.setId(info3.getNodeId());
                            baseNode.setType(info3.getNodeType());
                            previewOnClickListener.previewClick(type, baseNode, id);
                        }
                    });
                    viewHolder.attachment3.setVisibility(View.VISIBLE);
                    viewHolder.attachment4.setVisibility(View.INVISIBLE);
                }

                if (detail.getFileInfo().size() == 4) {
                    DocumentMessage.FileInfoBean info4 = detail.getFileInfo().get(3);
                    viewHolder.tv_attachment4_name.setText(info4.getFullName());
                    if (info4.getNodeType() == 1) {
                        viewHolder.iv_attachment4_icon.setImageResource(R.mipmap.ordinary_folder);
                    } else {
                        if (info4.getFullName().indexOf('.') > 0) {
                            viewHolder.iv_attachment4_icon.setImageResource(FileIconUtils.getInstance().getFileIcon(info4.getFullName().substring(info4.getFullName().lastIndexOf('.') + 1)));
                        } else {
                            viewHolder.iv_attachment4_icon.setImageResource(FileIconUtils.getInstance().getFileIcon(""));
                        }
                    }
                    viewHolder.attachment4.setOnClickListener(view -> {
                        if (previewOnClickListener != null) {
                            BaseNode baseNode = new BaseNode();
                            baseNode.setVid(info4.getVersionId());
                            baseNode.setFullName(info4.getFullName());
                            if (info4.getFullName().indexOf('.') > 0) {
                                baseNode.setName(info4.getFullName().substring(0, info4.getFullName().lastIndexOf('.')));
                                baseNode.setSuffix(info4.getFullName().substring(info4.getFullName().lastIndexOf('.') + 1));
                            } else {
                                baseNode.setName(info4.getFullName());
                            }
                            baseNode.setId(info4.getNodeId());
                            baseNode.setType(info4.getNodeType());
                            previewOnClickListener.previewClick(type, baseNode, id);
                        }
                    });
                    // Padding is reset to zero because a recycled holder may still carry the
                    // padding of the "more" tile.
                    viewHolder.iv_attachment4_icon.setPadding(0, 0, 0, 0);
                    viewHolder.attachment4.setVisibility(View.VISIBLE);
                }

                // The "more" tile overwrites the fourth slot's icon and name. Its click listener
                // is cleared, so no file from an earlier bind is previewed.
                if (detail.getFileInfo().size() > 4) {
                    viewHolder.attachment4.setOnClickListener(null);
                    viewHolder.iv_attachment4_icon.setImageResource(R.mipmap.icon_more);
                    viewHolder.iv_attachment4_icon.setPadding(10, 10, 10, 10);
                    viewHolder.tv_attachment4_name.setText(activity.getString(R.string.string_more));
                    viewHolder.attachment4.setVisibility(View.VISIBLE);
                }
            } else {
                // With a null or empty file list the whole attachment area is GONE, so no space is
                // kept.
                viewHolder.attachment.setVisibility(View.GONE);
            }

            // Clears any listener left from a recycled row before the type decides whether to set
            // a new one. Type "0" needs a non-empty id, while "1", "2" and "3" always get a
            // listener; other or empty types leave the row unclickable. A click hides the unread
            // point only when mListener is set.
            viewHolder.itemView.setOnClickListener(null);
            String type = detail.getType();
            if (!TextUtils.isEmpty(type)){
                switch (type) {
                    case "0":
                        if (!TextUtils.isEmpty(detail.getId())) {
                            DocumentMessage finalDetail = detail;
                            viewHolder.itemView.setOnClickListener(view -> {
                                if (mListener != null) {
                                    viewHolder.point.setVisibility(View.GONE);
                                    mListener.shortClick(view, m.getId(), finalDetail);
                                }
                            });
                        }
                        break;
                    case "1":
                    case "2":
                    case "3":
                        DocumentMessage finalDetail = detail;
                        viewHolder.itemView.setOnClickListener(view -> {
                            if (mListener != null) {
                                viewHolder.point.setVisibility(View.GONE);
                                mListener.shortClick(view, m.getId(), finalDetail);
                            }
                        });
                        break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 取最后一个 item 的 stamp
     */
    public long getLastItemStamp() {
        // Returns 0 when the list is empty; otherwise returns the stamp of the last element, which
        // addOldDatas extends.
        if (null != mList && !mList.isEmpty()) {
            LocalMessage m = mList.get(mList.size() - 1);
            return m.getStamp();
        }
        return 0;
    }

    /**
     * 取第一个 item 的 stamp
     */
    public long getFirstItemStamp() {
        // Returns 0 when the list is empty; otherwise returns the stamp of the element at index 0,
        // where addNewDatas inserts.
        if (null != mList && !mList.isEmpty()) {
            LocalMessage m = mList.get(0);
            return m.getStamp();
        }
        return 0;
    }

    public void remove(int position) {
        // An out-of-range position makes the list throw IndexOutOfBoundsException. The full
        // refresh also rebinds the neighbours, whose date header and divider depend on adjacent
        // items.
        mList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Row with avatar, title, relative time, unread point and four attachment slots.
     * ButterKnife.bind fills the annotated fields by id when the holder is created.
     */
    static class DocumentMsgViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar)
        PortraitView avatar;
        @BindView(R.id.title_tv)
        TextView title_tv;
        @BindView(R.id.time_tv)
        TextView time_tv;
        @BindView(R.id.subject_tv)
        TextView subject_tv;
        @BindView(R.id.attachment1)
        LinearLayout attachment1;
        @BindView(R.id.iv_attachment1_icon)
        ImageView iv_attachment1_icon;
        @BindView(R.id.tv_attachment1_name)
        TextView tv_attachment1_name;
        @BindView(R.id.attachment2)
        LinearLayout attachment2;
        @BindView(R.id.iv_attachment2_icon)
        ImageView iv_attachment2_icon;
        @BindView(R.id.tv_attachment2_name)
        TextView tv_attachment2_name;
        @BindView(R.id.attachment3)
        LinearLayout attachment3;
        @BindView(R.id.iv_attachment3_icon)
        ImageView iv_attachment3_icon;
        @BindView(R.id.tv_attachment3_name)
        TextView tv_attachment3_name;
        @BindView(R.id.attachment4)
        LinearLayout attachment4;
        @BindView(R.id.iv_attachment4_icon)
        ImageView iv_attachment4_icon;
        @BindView(R.id.tv_attachment4_name)
        TextView tv_attachment4_name;
        @BindView(R.id.point)
        TextView point;
        @BindView(R.id.attachment)
        LinearLayout attachment;

        DocumentMsgViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Approval row; ButterKnife.bind fills its fields from the annotated ids.
     */
    static class ApprovalListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_type_title)
        TextView tvTypeTitle;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_detail_title)
        TextView tvDetailTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_person_name)
        TextView tvCreator;
        @BindView(R.id.iv_unread)
        TextView unread;
        @BindView(R.id.iv_icon)
        PortraitView icon;

        ApprovalListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row with an optional day header, body text, time and divider. Its view-now label is made
     * visible for the clickable types.
     */
    static class DocumentMsgsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.date_layout)
        RelativeLayout layout_date;
        @BindView(R.id.date_tv)
        TextView tv_title_date;
        @BindView(R.id.content_tv)
        TextView tv_content;
        @BindView(R.id.date_tv_vice)
        TextView tv_vice_date;
        @BindView(R.id.divider_space)
        View view_divider;
        @BindView(R.id.view_now_tv)
        TextView tv_view_now;

        DocumentMsgsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * previewClick gets the message's type as pageType, one file as a BaseNode, and the payload's
     * id as groupId.
     */
    public interface PreviewOnClickListener {
        /**
         * 参数baseNode（单个可预览文件）
         */
        void previewClick(String pageType, BaseNode baseNode, String groupId);
    }

    /**
     * shortClick receives the LocalMessage id, not the id inside the payload, together with the
     * parsed payload.
     */
    public interface OnItemClickListener {
        /**
         * 监听到 item 点击后的接口
         *
         * @param view 被点击的 View
         * @param id   被点击的消息 id
         */
        void shortClick(View view, String id, DocumentMessage detail);
    }

    /**
     * pos is read with getAdapterPosition at the moment of the press, not at bind time.
     */
    public interface OnItemLongClickListener {
        /**
         * 监听到 item 长按后的接口
         *
         * @param view    被长按的 View
         * @param pos     所处位置
         * @param id      被点击的消息 id
         * @param toEmpId 消息对方 id
         */
        void longClick(View view, int pos, String id, String toEmpId);
    }
}
