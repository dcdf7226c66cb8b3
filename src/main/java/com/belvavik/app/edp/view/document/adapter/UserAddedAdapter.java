/*
 * Shows a grid of picked users followed by two extra cells: an add button and a toggle for delete
 * mode. It also keeps the picked list, which callers read back as comma-joined ids or as JSON
 * share records. Positions below the list size are users, the index equal to size is the add cell
 * and size+1 is the toggle. getItemCount, getItemViewType and onBindViewHolder all depend on that
 * same layout. The toggle flips a shared flag that decides whether every user cell shows its
 * remove icon, and removing a user moves both button cells down by one.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvavik.app.common.utils.GsonUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.PickBean;
import com.belvavik.app.edp.beans.ShareUserInfo;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.view.customerview.PortraitView;

import java.util.ArrayList;
import java.util.List;

public class UserAddedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_USER = 0;
    private static final int TYPE_BUTTON = 1;

    /**
     * Drives both the user cells and the position arithmetic; getDatas returns this same list
     * object, so edits made through it skip the adapter's notify calls.
     */
    private List<PickBean> mList;
    private Context mContext;
    /**
     * True while user cells show their remove icon; only the toggle cell flips it.
     */
    private boolean mDeleteFlag;
    /**
     * May stay null, in which case the add cell gets no click listener from this adapter.
     */
    private View.OnClickListener mOnAddClickListener;

    public UserAddedAdapter(Context context) {
        mList = new ArrayList<>();
        mContext = context;
    }

    public List<PickBean> getDatas() {
        return mList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // Any type other than TYPE_USER uses the shared button layout, which serves both the add
        // cell and the toggle cell.
        if (type == TYPE_USER) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_user_have_been_added, viewGroup, false);
            return new UserViewHolder(view);
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_add_or_delete_person, viewGroup, false);
        return new ButtonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // With 3 users, position 3 is the add cell and 4 the toggle; with an empty list they are 0
        // and 1.
        if (position == mList.size()) {
            ((ButtonViewHolder) holder).ivAddOrDelete.setImageResource(R.mipmap.add_rectangle_black_3x);
            if (mOnAddClickListener != null) {
                ((ButtonViewHolder) holder).ivAddOrDelete.setOnClickListener(mOnAddClickListener);
            }
        } else if (position == mList.size() + 1) {
            ((ButtonViewHolder) holder).ivAddOrDelete.setImageResource(R.mipmap.delete_rectangle_black_3x);
            ((ButtonViewHolder) holder).ivAddOrDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDeleteFlag = !mDeleteFlag;
                    // Only the user cells are rebound so each redraws its remove icon under the
                    // new flag; the two button cells are left as they are.
                    notifyItemRangeChanged(0, mList.size());
                }
            });
        } else {
            if (mDeleteFlag) {
                ((UserViewHolder) holder).ivDelete.setVisibility(View.VISIBLE);
                ((UserViewHolder) holder).ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at click time instead of captured at bind time,
                        // because earlier removals shift rows; NO_POSITION means the holder is no
                        // longer laid out, so the click is ignored.
                        int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) return;
                        mList.remove(adapterPosition);
                        notifyItemRemoved(adapterPosition);
                        // Rebinding the remaining users refreshes their click handlers and
                        // contents; removing index 1 of 4 users leaves 3 user cells, and the
                        // button cells move to 3 and 4.
                        notifyItemRangeChanged(0, mList.size());
                    }
                });
            } else {
                ((UserViewHolder) holder).ivDelete.setVisibility(View.GONE);
            }
            ((UserViewHolder) holder).tvName.setText(mList.get(position).getName());
            ((UserViewHolder) holder).ivAvatar.loadPortrait(UrlConstants.genUrlByKey(mList.get(position).getAvatar()), R.mipmap.default_portrait);

        }
    }

    @Override
    public int getItemCount() {
        // The two button cells are always counted, so the grid is never empty.
        return mList.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Both button indexes map to TYPE_BUTTON; onBindViewHolder tells add from toggle by
        // position.
        if (position < mList.size()) {
            return TYPE_USER;
        } else {
            return TYPE_BUTTON;
        }
    }

    public void clearDatas() {
        if (mList != null) {
            mList.clear();
            notifyDataSetChanged();
        }
    }

    public void addDatas(List<PickBean> datas) {
        // A null or empty input leaves the list untouched and triggers no redraw.
        if (datas != null && !datas.isEmpty()) {
            mList.addAll(datas);
            this.notifyDataSetChanged();
        }
    }

    /**
     * id使用逗号隔开
     */
    public String getSelectedIds() {
        StringBuilder sb = new StringBuilder();
        for (PickBean bean : mList) {
            sb.append(bean.getId());
            sb.append(',');
        }
        // Strips the trailing comma: for ids a and b the builder holds "a,b," and "a,b" is
        // returned. With no beans there is no comma, and the builder's text is returned unchanged.
        if (sb.toString().contains(",")) {
            return sb.toString().substring(0, sb.toString().lastIndexOf(','));
        } else {
            return sb.toString();
        }
    }

    /**
     * Builds one share record per picked bean, using the bean's id with user type 0, and
     * serializes the whole list through GsonUtils.
     */
    public String getShareUserInfo() {
        List<ShareUserInfo> shareUserInfos = new ArrayList<>();
        for (PickBean bean : mList) {
            ShareUserInfo shareUserInfo = new ShareUserInfo();
            shareUserInfo.setShareUser(bean.getId());
            shareUserInfo.setUserType(0);
            shareUserInfos.add(shareUserInfo);
        }
        return GsonUtils.Java2Json(shareUserInfos);
    }

    public void setOnAddedClickListener(View.OnClickListener listener) {
        this.mOnAddClickListener = listener;
    }

    static class UserViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_user_avatar)
        PortraitView ivAvatar;//头像
        @BindView(R.id.tv_user_name)
        TextView tvName;//用户名字
        @BindView(R.id.iv_delete_user)
        ImageView ivDelete;//删除按钮

        UserViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields of this row from its item view.
            ButterKnife.bind(this, itemView);
        }
    }

    static class ButtonViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_add_or_delete)
        ImageView ivAddOrDelete;//添加或删除按钮

        ButtonViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the single @BindView field from the button cell's view.
            ButterKnife.bind(this, itemView);
        }
    }
}
