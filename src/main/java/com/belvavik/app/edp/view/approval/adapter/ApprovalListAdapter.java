/*
 * Adapter that shows approval forms in a RecyclerView, with logo, names, status, time and flag
 * icons. It supports a batch mode in which row taps toggle selection. Rows live in a LinkedList
 * that is filled by setData from an ApprovalFormVo page or by setAppList. Selection is kept as
 * form ids in mSelectedList, so it survives rebinds. Mode changes and select-all state are
 * reported through OnApprovalItemClickListener. reMoveItem and updateSQLData write row changes to
 * the local GreenDao store. updateSQLData needs an earlier setData call with a non-null vo.
 */
package com.belvavik.app.edp.view.approval.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.ApprovalForm;
import com.belvavik.app.edp.beans.vo.ApprovalFormVo;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.GreenDaoHelper;
import com.belvavik.app.edp.greendao.ApprovalFormDao;
import com.belvavik.app.edp.utils.CustomizeTimeUtils;
import com.belvavik.app.edp.view.customerview.PortraitView;
import com.belvavik.app.edp.view.customerview.swipemenurecyclerview.SwipeHorizontalMenuLayout;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 审批列表的适配器
 */
public class ApprovalListAdapter extends RecyclerView.Adapter {

    private Context mContext;

    /**
     * The list kind given by the caller; in binding, values 1 and 2 hide the unread marker.
     */
    private int mType;

    private LinkedList<ApprovalForm> mList;

    private OnApprovalItemClickListener mOnApprovalItemClickListener;

    /**
     * The last page object passed to setData; it stays null until setData receives a non-null vo.
     */
    private ApprovalFormVo approvalFormVo;

    /**
     * When true, rows show check boxes and a tap toggles selection instead of reaching
     * onShortClickListener.
     */
    private boolean batchMode;

    /**
     * Stores ids rather than forms, so a selection still matches after rows are replaced by
     * objects with the same id.
     */
    private List<String> mSelectedList;

    public ApprovalListAdapter(Context context, int type) {
        this.mContext = context;
        this.mType = type;
        this.mList = new LinkedList<>();
        mSelectedList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_approval_list, parent, false);
        return new ApprovalListViewHolder(view);
    }

    /**
     * Returns the live list, so changes the caller makes alter the adapter's rows.
     */
    public LinkedList<ApprovalForm> getAppList() {
        return mList;
    }

    /**
     * Replaces the contents of mList with a copy of the argument; the caller's list is left intact.
     */
    public void setAppList(LinkedList<ApprovalForm> list) {
        // No notify call is made here, so the caller must refresh the view; a null list throws at
        // addAll.
        mList.clear();
        mList.addAll(list);
    }

    /**
     * Adds each row's id once, skipping ids already present; unlike setCheck, it does not call
     * onApprovalItemIsSelectAll.
     */
    public void setSelectAll() {
        for (ApprovalForm form : mList) {
            if (!mSelectedList.contains(form.getId())) {
                mSelectedList.add(form.getId());
            }
        }
        notifyDataSetChanged();
    }

    public void cancelSelectAll() {
        clearSelectedList();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ApprovalListViewHolder) {
            final ApprovalListViewHolder approvalHolder = (ApprovalListViewHolder) viewHolder;
            final ApprovalForm form = mList.get(i);
            // A long press is consumed only for forms of type 0 while a listener is set; returning
            // false otherwise lets the event continue.
            approvalHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if(form.getType() == 0 && mOnApprovalItemClickListener != null){
                       mOnApprovalItemClickListener.onLongClickListener(form);
                       return true;
                    }
                    return false;
                }
            });
            // The box ignores its own taps, so selection changes only through the row tap and
            // setCheck.
            approvalHolder.cbCheck.setClickable(false);
            // i is the position at bind time, and it is what the short-click listener receives.
            approvalHolder.itemView.setOnClickListener(view -> {
                if (isBatchMode()) {
                    setCheck(approvalHolder);
                } else {
                    if (mOnApprovalItemClickListener != null) {
                        if (!isBatchMode()) {
                            mOnApprovalItemClickListener.onShortClickListener(form, i);
                        }
                    }
                }
            });
            String showText = TextUtils.isEmpty(form.getWorkflowSimpleName()) ? form.getWorkflowName() : form.getWorkflowSimpleName();
            //logo
            approvalHolder.ivLogo.loadImage(form.getWorkflowIcon(), showText);
            approvalHolder.tvApprovalName.setText(form.getWorkflowName());
            approvalHolder.tvUserName.setText(form.getCreatorName());
            approvalHolder.tvTitle.setText(form.getApplName());
            // The task name is appended only when present: status S with task T shows "S-T",
            // otherwise just S.
            if (TextUtils.isEmpty(form.getActivityTaskName())) {
                approvalHolder.tvStatus.setText(form.getStatusString());
            } else {
                approvalHolder.tvStatus.setText(form.getStatusString() + "-" + form.getActivityTaskName());
            }
            // applTime is wrapped in a Timestamp, which reads it as epoch milliseconds.
            approvalHolder.tvDate.setText(CustomizeTimeUtils.getChatTimeString(mContext, new Timestamp(form.getApplTime())));
            // Each flag icon shows only when its flag is exactly 1; any other value hides it.
            if (form.getEntrust() == 1) {
                approvalHolder.ivEntrust.setVisibility(View.VISIBLE);
            } else {
                approvalHolder.ivEntrust.setVisibility(View.GONE);
            }
            // The focus and mark button labels switch with their flags, so each button offers the
            // opposite action.
            if (form.getIsFocus() == 1) {//关注了
                approvalHolder.ivFocus.setVisibility(View.VISIBLE);
                approvalHolder.btnFocus.setText(mContext.getString(R.string.string_cancel_focus));
            } else {
                approvalHolder.ivFocus.setVisibility(View.GONE);
                approvalHolder.btnFocus.setText(mContext.getString(R.string.string_add_focus));
            }
            if (form.getIsMark() == 1) {//有批注
                approvalHolder.ivMark.setVisibility(View.VISIBLE);
                approvalHolder.btnMark.setText(mContext.getString(R.string.string_cancel_mark));
            } else {
                approvalHolder.ivMark.setVisibility(View.GONE);
                approvalHolder.btnMark.setText(mContext.getString(R.string.string_add_mark));
            }
            //超时
            approvalHolder.ivTimeout.setVisibility(form.getIsTimeout() == 1 ? View.VISIBLE : View.GONE);
            //是否已读
            approvalHolder.ivUnread.setVisibility((form.getIsRead() == 0 && mType != 2) ? View.VISIBLE : View.GONE);
            // After the line above, only unread forms in lists whose type is neither 1 nor 2 show
            // the unread marker.
            if (mType == 1 || mType == 2) {
                approvalHolder.ivUnread.setVisibility(View.GONE);
            }


            // Visibility and checked state are reset on every bind, since holders are reused for
            // other rows.
            approvalHolder.cbCheck.setVisibility(batchMode ? View.VISIBLE : View.GONE);
            approvalHolder.cbCheck.setChecked(mSelectedList.contains(form.getId()));
        }
    }

    /**
     * A null vo changes nothing. A refresh replaces the rows, so an empty refresh leaves none.
     */
    public void setData(ApprovalFormVo approvalFormVo, boolean isRefresh) {
        if (approvalFormVo == null) {
            return;
        }
        if (mList == null) {
            mList = new LinkedList<>();
        }
        // The vo is kept even when appending, so updateSQLData saves the latest page object with
        // all accumulated rows.
        this.approvalFormVo = approvalFormVo;
        if (isRefresh) {
            mList.clear();
        }
        if (approvalFormVo.getRows() != null && approvalFormVo.getRows().size() > 0) {
            mList.addAll(approvalFormVo.getRows());
        }
        notifyDataSetChanged();
    }

    public void setLoadFinish() {

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Returns null when there are no rows, otherwise the id of the last row.
     */
    public String getLastLoadId() {
        if (mList == null || mList.isEmpty()) {
            return null;
        }
        return mList.getLast().getId();
    }

    /**
     * Returns the same live list as getAppList.
     */
    public List<ApprovalForm> getData() {
        return mList;
    }

    /**
     * 清除列表里的所有数据
     */
    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void setOnApprovalItemClickListener(OnApprovalItemClickListener onApprovalItemClickListener) {
        this.mOnApprovalItemClickListener = onApprovalItemClickListener;
    }

    /**
     * Repeated calls return early, without notifying the listener again or redrawing.
     */
    public void setBatchMode() {
        if (batchMode) return;
        batchMode = true;
        if (mOnApprovalItemClickListener != null) {
            mOnApprovalItemClickListener.onChangeEditModel(true);
        }
        notifyDataSetChanged();
    }

    /**
     * 退出批量处理
     *
     * @return 退出批量处理状态
     */
    public boolean exitBatchMode() {
        // Clears the selection on exit, so re-entering batch mode starts with nothing selected.
        if (!batchMode) return false;
        batchMode = false;
        clearSelectedList();
        if (mOnApprovalItemClickListener != null) {
            mOnApprovalItemClickListener.onChangeEditModel(false);
        }
        notifyDataSetChanged();
        return true;
    }

    public boolean isBatchMode() {
        return batchMode;
    }

    /**
     * Toggles this row's form id based on the box's state before the tap. The box itself is
     * redrawn by the notify call at the end.
     */
    public void setCheck(RecyclerView.ViewHolder holder) {
        final ApprovalListViewHolder approvalHolder = (ApprovalListViewHolder) holder;
        if (mList.size() < holder.getAdapterPosition()) return;
        ApprovalForm form = mList.get(holder.getAdapterPosition());
        // A checked box means the id is selected, so the tap removes it; remove on this list
        // matches by string equality.
        if (approvalHolder.cbCheck.isChecked()) {
            mSelectedList.remove(form.getId());
        } else {
            if (!mSelectedList.contains(form.getId())) {
                mSelectedList.add(form.getId());
            }
        }
        if (mOnApprovalItemClickListener != null) {
            // Select-all is judged by count: 3 selected ids with 3 rows reports true, and 2 of 3
            // reports false.
            if (mSelectedList.size() == mList.size()) {
                mOnApprovalItemClickListener.onApprovalItemIsSelectAll(true);
            } else {
                mOnApprovalItemClickListener.onApprovalItemIsSelectAll(false);
            }
        }
        notifyDataSetChanged();
    }

    public List<String> getSelectedList() {
        return mSelectedList;
    }

    private void clearSelectedList() {
        mSelectedList.clear();
    }

    /**
     * Finds the first row with this id and deletes its cached copy in GreenDao, matched on the
     * current company, the current user, type 2 and the id. It then drops the row and redraws. An
     * id that is not found changes nothing, and a null id throws at equals.
     */
    public void reMoveItem(String id) {
        for (int index = 0; index < mList.size(); index++) {
            if (id.equals(mList.get(index).getId())) {
                //删除本地缓存中的数据
                GreenDaoHelper.getDaoSession().getApprovalFormDao().queryBuilder().where(
                        ApprovalFormDao.Properties.CompanyId.eq(GlobalInfoEDP.getInstance().getCompanyId()),
                        ApprovalFormDao.Properties.UserId.eq(GlobalInfoEDP.getInstance().getUserId()),
                        ApprovalFormDao.Properties.Type.eq(2),
                        ApprovalFormDao.Properties.Id.eq(mList.get(index).getId())
                ).buildDelete().executeDeleteWithoutDetachingEntities();
                mList.remove(index);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void updateSQLData() {
        // The current rows replace the vo's own rows before saving. insertOrReplace overwrites any
        // stored record with the same key. This throws if setData never received a vo.
        approvalFormVo.setRows(mList);
        GreenDaoHelper.getDaoSession().getApprovalFormVoDao().insertOrReplace(approvalFormVo);
    }

    static class ApprovalListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_logo)
        PortraitView ivLogo;
        @BindView(R.id.tv_approval_name)
        TextView tvApprovalName;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.tv_approval_status)
        TextView tvStatus;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_approval_date)
        TextView tvDate;
        @BindView(R.id.add_focus)
        Button btnFocus;
        @BindView(R.id.add_remark)
        Button btnMark;
        @BindView(R.id.iv_focus)
        ImageView ivFocus;
        @BindView(R.id.iv_mark)
        ImageView ivMark;
        @BindView(R.id.iv_time_out)
        ImageView ivTimeout;
        @BindView(R.id.iv_unread)
        TextView ivUnread;
        @BindView(R.id.iv_entrust)
        ImageView ivEntrust;
        @BindView(R.id.cb_approval_item)
        CheckBox cbCheck;
        @BindView(R.id.sml)
        SwipeHorizontalMenuLayout sml;

        ApprovalListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Swiping is turned off once the views are bound, so the row's swipe menu does not
            // open on a drag.
            sml.setSwipeEnable(false);
        }
    }


    /**
     * Callbacks for long and short row clicks, entering and leaving batch mode, and whether all
     * rows are selected after a toggle.
     */
    public interface OnApprovalItemClickListener {
        void onLongClickListener(ApprovalForm form);

        void onShortClickListener(ApprovalForm form, int pos);

        void onChangeEditModel(boolean isEdit);

        void onApprovalItemIsSelectAll(boolean isSelectAll);
    }
}
