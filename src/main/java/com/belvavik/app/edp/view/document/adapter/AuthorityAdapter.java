/*
 * Lists the authority objects set on one node, for individuals or for teams, as swipeable rows.
 * setDatas replaces the list and addDatas appends to it, both followed by a full refresh. Tapping
 * a row opens AuthorityManagementActivity with that object's rights, right type and ids plus the
 * list type and node id, and the swipe menu's delete button hands the object's id to an
 * OnClickDelListener.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.AuthorityObject;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.view.customerview.PortraitView;
import com.belvavik.app.edp.view.customerview.swipemenurecyclerview.SwipeHorizontalMenuLayout;
import com.belvavik.app.edp.view.document.impl.AuthorityManagementActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限配置适配器
 */

public class AuthorityAdapter extends RecyclerView.Adapter{
    public static final int SINGLE = 0; // 个体
    public static final int TEAM = 1;   // 团队

    /**
     * Cast to Activity when a row is tapped, so it must be an Activity.
     */
    private Context mContext;
    private List<AuthorityObject> mDatas = new ArrayList<>();
    /**
     * Set only by the constructor; it is sent on to the next screen as obj_type_key.
     */
    private int mType = SINGLE;
    private String mNodeId;

    public AuthorityAdapter(Context context,int type,String nodeId){
        this.mContext = context;
        this.mType = type;
        this.mNodeId = nodeId;
    }

    private OnClickDelListener mDelListener;

    public void addDelListener(OnClickDelListener delListener) {
        this.mDelListener = delListener;
    }

    /**
     * The field keeps its own list instance and copies the elements in, so later changes to the
     * argument are not seen; the argument must not be null.
     */
    public void setDatas(List<AuthorityObject> mDatas){
        this.mDatas.clear();
        this.mDatas.addAll(mDatas);
        notifyDataSetChanged();

    }

    public void addDatas(List<AuthorityObject> mDatas){
        if (this.mDatas == null)
            return;
        this.mDatas.addAll(mDatas);
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself, so callers see every later setDatas or addDatas.
     */
    public List<AuthorityObject> getDatas(){
        return this.mDatas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.viewholder_authrity,parent,false);
        return new AuthorityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AuthorityViewHolder viewHolder = (AuthorityViewHolder) holder;
        AuthorityObject item = mDatas.get(position);
        viewHolder.tv_name.setText(item.getName());
        // Both type branches make the same loadImage call, so the portrait depends only on the
        // name.
        if(mType == TEAM){
            viewHolder.iv_logol.loadImage(null,item.getName());
        }else{
            viewHolder.iv_logol.loadImage(null, item.getName()
                   );
        }
        // The literal string null is treated like a missing description and leaves the text view
        // untouched.
        if(item.getDes()!=null&&!item.getDes().equals("null")){
            viewHolder.tv_content.setText(item.getDes());
        }

        // The id is looked up at click time through getAdapterPosition, so it follows the row
        // after inserts or removals; addDelListener must have been called before the first click.
        viewHolder.del.setOnClickListener(view -> {
            viewHolder.swipe_layout.smoothCloseMenu();
            mDelListener.clickDel(view,mDatas.get(holder.getAdapterPosition()).getId());
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class AuthorityViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.logol_authority_vh)
        PortraitView iv_logol;
        @BindView(R.id.name_authority_vh)
        TextView tv_name;
        @BindView(R.id.content_authority_vh)
        TextView tv_content;
        @BindView(R.id.layout_authority_vh)
        LinearLayout layout;
        @BindView(R.id.sml)
        SwipeHorizontalMenuLayout swipe_layout;
        @BindView(R.id.del_btn_auth_menu)
        Button del;

        public AuthorityViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // Set once per holder, this listener reads the bound object through getAdapterPosition
            // at click time, because the holder is reused for other positions.
            itemView.setOnClickListener(view -> {
                Bundle bundle = new Bundle();
                bundle.putString("checkedRight",
                        mDatas.get(getAdapterPosition()).getRights());
                bundle.putString("rightType",mDatas.get(getAdapterPosition()).getRightType());
                bundle.putString("nodeRightsId",mDatas.get(getAdapterPosition()).getNodeRightsId());
                bundle.putString("operate_object_key", mDatas.get(getAdapterPosition()).getId());
                bundle.putInt("obj_type_key",mType);
                bundle.putString("node_id_key", mNodeId);
                IntentUtils.startActivity((Activity) mContext, AuthorityManagementActivity.class,bundle);
            });
        }
    }

    public interface OnClickDelListener{
        void clickDel(View view,String objId);
    }
}
