/*
 * Adapter for a RecyclerView that lists approval forms, with a check box on each row. It keeps the
 * checked forms across rebinds. setData fills or extends the row list and can drop forms whose ids
 * are in a given list. onBindViewHolder fills each row from its ApprovalForm and attaches a
 * listener that reports check changes and updates the selected list. getSelectedList returns that
 * list to the caller. The selection holds form objects, so a row shows as checked when the
 * selected list contains an equal form.
 */
package com.belvavik.app.edp.view.approval.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvavik.app.common.utils.DateUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.ApprovalForm;
import com.belvavik.app.edp.view.customerview.PortraitView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ApprovalFormSelectAdapter extends RecyclerView.Adapter<ApprovalFormSelectAdapter.ApprovalFormSelectViewHolder> {

    private Context mContext;

    private List<ApprovalForm> mList;

    private OnItemCheckedListener mOnItemCheckedListener;
    /**
     * Checked forms are kept apart from mList so that a check survives view recycling;
     * getSelectedList returns this same list object.
     */
    private ArrayList<ApprovalForm> mSelectedForm;

    public ApprovalFormSelectAdapter(Context context){
        this.mContext = context;
        this.mList = new ArrayList<>();
        if(mSelectedForm == null){
            mSelectedForm = new ArrayList<>();
        }
    }

    @NonNull
    @Override
    public ApprovalFormSelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_approval_form_select, parent, false);
        return new ApprovalFormSelectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ApprovalFormSelectViewHolder holder, int position) {
        final ApprovalForm form = mList.get(position);
        // The listener is replaced on each bind so that it captures this row's form. Because it is
        // attached before setChecked below, restoring a recycled box's state also runs it whenever
        // that state flips. isCheck then matches the stored selection, so the list is unchanged
        // but the outer listener is still called.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                // A selection is recorded only while a listener is set; with none, checking a box
                // leaves mSelectedForm unchanged.
                if(mOnItemCheckedListener != null){
                    mOnItemCheckedListener.onItemChecked(isCheck, form);
                    if(isCheck && !mSelectedForm.contains(form)){
                        mSelectedForm.add(form);
                    }else if(!isCheck && mSelectedForm.contains(form)){
                        mSelectedForm.remove(form);
                    }
                }
            }
        });
        // The box state comes from mSelectedForm on every bind, since holders are reused for other
        // rows.
        holder.checkBox.setChecked(mSelectedForm.contains(form));
        // The form's type number is used directly as the drawable level of the status image.
        holder.ivStatus.setImageLevel(form.getType());

        // The short workflow name is preferred for the logo text; when it is null or empty, the
        // full workflow name is used instead.
        String showText = TextUtils.isEmpty(form.getWorkflowSimpleName()) ? form.getWorkflowName() : form.getWorkflowSimpleName();
        //logo
        holder.ivLogo.loadImage(form.getWorkflowIcon(), showText);
        holder.tvApprovalName.setText(form.getWorkflowName());
        holder.tvUserName.setText(form.getCreatorName());
        holder.tvTitle.setText(mContext.getString(R.string.string_title_append, form.getApplName()));
        // Status label plus task name: status 2 with task T gives the pass string, then "-T"; an
        // unknown status gives an empty label, so just "-T".
        holder.tvStatus.setText(getTextByStatus(form.getStatus()) + "-" + form.getActivityTaskName());
        // getApplTime goes to Date(long), which reads it as milliseconds since the epoch.
        holder.tvDate.setText(DateUtils.format(new Date(form.getApplTime())));
    }

    /**
     * With isPullUp true a page is appended; with false all rows are replaced. In both cases,
     * forms whose id appears in selectedIds are skipped, and a null selectedIds keeps every form.
     * Null or empty data adds nothing, so a replace then leaves an empty list.
     */
    public void setData(List<ApprovalForm> data, ArrayList<String> selectedIds, boolean isPullUp) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (isPullUp) {//加载更多
            if (data != null && data.size() > 0) {
                if (selectedIds == null) {
                    mList.addAll(data);
                } else {
                    for (ApprovalForm form : data) {
                        if (!selectedIds.contains(form.getId())) {
                            mList.add(form);
                        }
                    }
                }

            }
        } else {
            mList.clear();
            if (data != null && data.size() > 0) {
                if (selectedIds == null) {
                    mList.addAll(data);
                } else {
                    for (ApprovalForm form : data) {
                        if (!selectedIds.contains(form.getId())) {
                            mList.add(form);
                        }
                    }
                }

            }
        }

        // Redraws the whole list even when no rows were added.
        notifyDataSetChanged();
    }

    /**
     * Status codes -1 and 4 both give the fail string; 0, 1, 2 and 3 give draft, approving, pass
     * and close-file. Any other code falls through to an empty string.
     */
    private String getTextByStatus(int applState) {
        switch (applState) {
            case -1:
                return mContext.getString(R.string.string_approve_fail);
            case 0:
                return mContext.getString(R.string.string_draft);
            case 1:
                return mContext.getString(R.string.string_approving);
            case 2:
                return mContext.getString(R.string.string_approve_pass);
            case 3:
                return mContext.getString(R.string.string_close_file);
            case 4:
                return mContext.getString(R.string.string_approve_fail);
        }
        return "";
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemCheckedListener(OnItemCheckedListener onItemCheckedListener) {
        this.mOnItemCheckedListener = onItemCheckedListener;
    }

    /**
     * Returns the live list, not a copy, so later check changes show in it.
     */
    public ArrayList<ApprovalForm> getSelectedList(){
        return mSelectedForm;
    }

    /**
     * Holds one row's views; ButterKnife.bind fills the annotated fields from the inflated item
     * view.
     */
    static class ApprovalFormSelectViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.iv_status)
        ImageView ivStatus;
        @BindView(R.id.cb_check)
        CheckBox checkBox;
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

        ApprovalFormSelectViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Called for every check change on a bound row, including changes made by setChecked while
     * binding.
     */
    public interface OnItemCheckedListener{
        /**
         * isCheck=true为选中
         * @param isCheck
         */
        void onItemChecked(boolean isCheck,ApprovalForm form);
    }
}
