/*
 * Shows one invitation row with a logo, a name, a text and a button. It holds no data, so those
 * views keep whatever the layout gives them. Tapping the button shows a fixed toast, and a long
 * press on the row opens a one-item popup whose choice also shows a toast. mContext is used both
 * for inflating and as the Activity for the popup, so it must be an Activity.
 */
package com.belvavik.app.edp.view.messages.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.customerview.PopupWindows;

public class InviteEnterpriseAdapter extends RecyclerView.Adapter {
    private Context mContext;

    public InviteEnterpriseAdapter(Context context) {
        mContext = context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.viewholder_invite_ent, parent,
                false);
        return new InviteEntViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        InviteEntViewHolder inviteEntViewHolder = (InviteEntViewHolder) holder;
        // The listener is set again on each bind, replacing the one from an earlier bind of the
        // same holder.
        inviteEntViewHolder.btn.setOnClickListener(view -> ToastUtils.showToast(mContext,  "加入成功！"));
    }

    @Override
    public int getItemCount() {
        // There is always exactly one row, whatever the data.
        return 1;
    }

    class InviteEntViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {

        @BindView(R.id.logol_invite_ent_vh)
        ImageView logol;

        @BindView(R.id.name_invite_ent_vh)
        TextView name;

        @BindView(R.id.content_invite_ent_vh)
        TextView content;

        @BindView(R.id.btn_invite_ent_vh)
        Button btn;


        InviteEntViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The holder itself handles long presses, set once when the holder is created.
            itemView.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            PopupWindows.showPopWindow((Activity) mContext, 1, new String[]{"删除"},
                    v1 -> ToastUtils.showToast(mContext, "删除"));
            // Returning false reports the long press as not consumed. No click listener is set on
            // itemView, so nothing further runs.
            return false;
        }
    }

}
