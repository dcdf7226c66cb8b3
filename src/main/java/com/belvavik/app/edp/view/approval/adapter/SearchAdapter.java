/*
 * Shows approval-form search results in a RecyclerView, coloring the first match of the current
 * search keyword in each row's workflow name, creator name, applicant name and formatted date.
 * setData stores the keyword, appends to or replaces the list, and then rebinds every row.
 * onBindViewHolder reads both the list and the keyword, so the keyword must be set through setData
 * before any row binds. Row clicks go to the listener, if one is set, with that row's
 * ApprovalForm.
 */
package com.belvavik.app.edp.view.approval.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

public class SearchAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<ApprovalForm> mList;
    /**
     * Holds the search keyword last passed to setData; it is null until then, and the contains
     * checks in onBindViewHolder need it to be non-null.
     */
    private String heightLightText;

    public interface OnSearchItemClickListener{
        void onSearchItemClick(ApprovalForm approvalForm);
    }
    private OnSearchItemClickListener mOnSearchItemClickListener;
    public SearchAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but with attachToRoot false gives the row its layout params
        // from the RecyclerView while leaving the attaching to it.
        return new SearchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_search,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchViewHolder searchViewHolder = (SearchViewHolder)holder;
        final ApprovalForm approvalForm = mList.get(position);
        // The listener is set again on each bind so a recycled row reports its current item; the
        // field is read at click time, so a listener set later still works.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnSearchItemClickListener !=null){
                    mOnSearchItemClickListener.onSearchItemClick(approvalForm);
                }
            }
        });
        String titleText = approvalForm.getWorkflowName();
        // Only the first occurrence is colored, because indexOf returns the first match; an empty
        // keyword matches at index 0 and gives a zero-length span that colors nothing.
        if (!titleText.contains(heightLightText)) {
            searchViewHolder.tvApprovalName.setText(approvalForm.getWorkflowName());
        } else {
            // For example, the name "Leave request" with the keyword "req" gives start 6 and end
            // 9, so characters 6 to 8 turn orange.
            int end = titleText.indexOf(heightLightText) + heightLightText.length();
            SpannableStringBuilder ssb = new SpannableStringBuilder(titleText);
            ssb.setSpan(
                    new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_button_orange)),
                    titleText.indexOf(heightLightText), end,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            );

            searchViewHolder.tvApprovalName.setText(ssb);

        }

        titleText = approvalForm.getCreatorName();
        if (!titleText.contains(heightLightText)) {
            searchViewHolder.tvUserName.setText(approvalForm.getCreatorName());
        } else {
            int end = titleText.indexOf(heightLightText) + heightLightText.length();
            SpannableStringBuilder ssb = new SpannableStringBuilder(titleText);
            ssb.setSpan(
                    new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_button_orange)),
                    titleText.indexOf(heightLightText), end,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            );

            searchViewHolder.tvUserName.setText(ssb);

        }


        titleText = approvalForm.getApplName();
        if (!titleText.contains(heightLightText)) {
            searchViewHolder.tvTitle.setText(approvalForm.getApplName());
        } else {
            int end = titleText.indexOf(heightLightText) + heightLightText.length();
            SpannableStringBuilder ssb = new SpannableStringBuilder(titleText);
            ssb.setSpan(
                    new ForegroundColorSpan(mContext.getColor(R.color.color_button_orange)),
                    titleText.indexOf(heightLightText), end,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            );

            searchViewHolder.tvTitle.setText(ssb);

        }
        
        
        // Joins the status text and the task name with a hyphen; a status that getTextByStatus
        // does not handle yields an empty prefix, so only "-" and the task name show.
        searchViewHolder.tvStatus.setText(getTextByStatus(approvalForm.getStatus())+"-"+approvalForm.getActivityTaskName());

        // The keyword is also matched against the formatted date text, so it can highlight part of
        // the date.
        titleText = DateUtils.format(new Date(approvalForm.getApplTime()));
        if (!titleText.contains(heightLightText)) {
            searchViewHolder.tvDate.setText(titleText);
        }else{
            int end = titleText.indexOf(heightLightText) + heightLightText.length();
            SpannableStringBuilder ssb = new SpannableStringBuilder(titleText);
            ssb.setSpan(
                    new ForegroundColorSpan(mContext.getColor(R.color.color_button_orange)),
                    titleText.indexOf(heightLightText), end,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            );

            searchViewHolder.tvDate.setText(ssb);
        }



        // The portrait uses the short workflow name when it is present, otherwise the full name,
        // as the text passed along with the icon.
        String logoText = TextUtils.isEmpty(approvalForm.getWorkflowSimpleName()) ? approvalForm.getWorkflowName()
                : approvalForm.getWorkflowSimpleName();

        searchViewHolder.ivLogo.loadImage(approvalForm.getWorkflowIcon(), logoText);
    }

    /**
     * Maps a numeric status to a localized label; values other than -1 and 0 to 4 return an empty
     * string.
     */
    private String getTextByStatus(int status){
        String state = "";
        switch (status) {

            case 0:
                state = mContext.getString(R.string.string_draft);
                break;
            case 1:
                state = mContext.getString(R.string.string_approving);
                break;
            case 2:
                state = mContext.getString(R.string.string_approve_pass);
                break;

            case 3:
                state = mContext.getString(R.string.string_close_file);
                break;
            // both -1 and 4 are shown as rejected
            case 4:
            case -1:
                state = mContext.getString(R.string.string_approve_fail);
                break;
            default:
                break;

        }
        return state;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private String highLightString(String content, String replacement, String color) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        if (TextUtils.isEmpty(replacement)) {
            return content;
        }
        if (!content.contains(replacement)) {
            return content;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("<font color=\"").append(color).append("\">");
        sb.append(replacement).append("</font>");

        return content.replaceAll(replacement, sb.toString());
    }

    /**
     * Set approval form data
     *
     * @param data          approval list
     * @param keyword       search keyword
     * @param clearEverData whether clear ever data
     */
    public void setData(List<ApprovalForm> data, String keyword, boolean clearEverData) {
        // The keyword applies to every row, including rows kept from earlier calls, because
        // notifyDataSetChanged rebinds them all.
        heightLightText = keyword;
        // Passing false appends the new page to the rows already shown; null data leaves the list
        // unchanged but still triggers a refresh.
        if (clearEverData) {
            mList.clear();
        }
        if (data != null) {
            mList.addAll(data);
        }
        notifyDataSetChanged();
    }
    public void clearData(){
        // mList is created in the constructor, so the size check is the one that matters: an
        // already empty list skips the refresh.
        if(mList!=null&&mList.size()!=0){
            mList.clear();
            notifyDataSetChanged();
        }
    }

    public void setOnSearchItemClickListener(OnSearchItemClickListener listener){
        this.mOnSearchItemClickListener = listener;
    }

    static class SearchViewHolder extends RecyclerView.ViewHolder {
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


        SearchViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching view binding, which throws if any of
            // the six ids is missing from the layout.
            ButterKnife.bind(this, itemView);
        }
    }
}
