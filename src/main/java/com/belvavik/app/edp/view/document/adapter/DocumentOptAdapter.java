/*
 * Lists document actions as icon-and-label rows in a RecyclerView. Each ListBean supplies the
 * text, and when isRights is true it also supplies the icon, shown with dark text. Without the
 * right the text turns grey, and a grey icon is picked by the row's position rather than taken
 * from the bean. setData replaces the whole list and redraws every row.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.ListBean;
import com.belvavik.app.edp.common.TApplication;

import java.util.List;

/**
 * description:document option list.
 */
public class DocumentOptAdapter extends RecyclerView.Adapter<DocumentOptAdapter.OptionViewHolder> {

    /**
     * Replaced wholesale by setData and not copied, so outside changes show only after a notify.
     */
    private List<ListBean> mList;

    public DocumentOptAdapter(List<ListBean> list) {
        this.mList = list;

    }

    @NonNull
    @Override
    public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_document_option, viewGroup, false);
        return new OptionViewHolder(view);
    }

    /**
     * Context.getColor(int) exists only from API 23; the annotation turns off lint's API-level
     * check for this method.
     */
    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(@NonNull OptionViewHolder optionViewHolder, int i) {
        ListBean bean = mList.get(i);
        optionViewHolder.tvOpt.setText(bean.getText());
        if (bean.isRights()) {//has permission option, icon color normal.
            optionViewHolder.ivOpt.setImageResource(bean.getResId());
            optionViewHolder.tvOpt.setTextColor(TApplication.getApplication().getColor(R.color.textColor_black_333333));
        } else {
            optionViewHolder.tvOpt.setTextColor(TApplication.getApplication().getColor(R.color.textColor_grey_999999));
            // The grey icon depends on position alone, so the list order must stay fixed: 0 share,
            // 1 download, 2 move, 3 delete, 4 rename, 5 collection, 6 circulation, 7 locking, 8
            // remarks, 9 attribute, 10 view log, 11 handover administrator, 12 apply, 13 security,
            // 14 auth. For example, a bean at position 3 without rights shows delete_grey whatever
            // its own resId is.
            switch (i) {
                case 0:
                    optionViewHolder.ivOpt.setImageResource(R.mipmap.share_grey);
                    break;
                case 1:
                    optionViewHolder.ivOpt.setImageResource(R.mipmap.download_grey);
                    break;
                case 2:
                    optionViewHolder.ivOpt.setImageResource(R.mipmap.move_grey);
                    break;
                case 3:
                    optionViewHolder.ivOpt.setImageResource(R.mipmap.delete_grey);
                    break;
                case 4:
                    optionViewHolder.ivOpt.setImageResource(R.mipmap.rename_grey);
                    break;
                case 5:
                    optionViewHolder.ivOpt.setImageResource(R.mipmap.collection_grey);
                    break;
                case 6:
                    optionViewHolder.ivOpt.setImageResource(R.mipmap.circulation_grey);
                    break;
                case 7:
                    optionViewHolder.ivOpt.setImageResource(R.mipmap.locking_grey);
                    break;
                case 8:
                    optionViewHolder.ivOpt.setImageResource(R.mipmap.remarks_grey);
                    break;
                case 9:
                    optionViewHolder.ivOpt.setImageResource(R.mipmap.attribute_grey);
                    break;
                case 10:
                    optionViewHolder.ivOpt.setImageResource(R.mipmap.view_log_grey);
                    break;
                case 11:
                    optionViewHolder.ivOpt.setImageResource(R.mipmap.handover_administrator_grey);
                    break;
                case 12:
                    optionViewHolder.ivOpt.setImageResource(R.mipmap.icon_apply_grey);
                    break;
                case 13:
                    optionViewHolder.ivOpt.setImageResource(R.mipmap.security_grey);
                    break;
                case 14:
                    optionViewHolder.ivOpt.setImageResource(R.mipmap.auth_grey);
                    break;
                // Positions past 14 set no icon here, so ivOpt keeps whatever image the view
                // already had.
                default:
                    break;
            }
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Every row is rebound rather than diffed, so labels, colours and the position-based grey
     * icons are all recomputed for the new list.
     */
    public void setData(List<ListBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    static class OptionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_opt)
        ImageView ivOpt;
        @BindView(R.id.tv_opt)
        TextView tvOpt;
        @BindView(R.id.layout_grid)
        LinearLayout layout;

        OptionViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
