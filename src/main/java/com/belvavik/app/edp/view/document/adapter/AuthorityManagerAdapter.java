/*
 * Shows a checkable list of rights. The constructor seeds one entry per AuthorityRight value, and
 * setData appends entries linked by pid, deriving each parent's checked state from its children.
 * setCheckedData checks entries by id from an underscore-separated string, and getCheckedRightIds
 * writes the checked ids back in that same form. Tapping a row flips its flag and check mark in
 * place, which needs setRecyclerView to have been called first.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.Authority;
import com.belvavik.app.edp.common.AuthorityRight;
import com.belvavik.app.edp.view.customerview.HorizontalDividerLineView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 权限管理的适配器
 */

public class AuthorityManagerAdapter extends RecyclerView.Adapter{
    private List<Authority> mDatas = new ArrayList<>();
    private RecyclerView mRecyclerView;
    /**
     * Id of the first element passed to setData; getChildType compares pids against it.
     */
    private String mParentId;

    private final int PARENT = 0;
    private final int CHILD = 1;
    private final int GRANDCHILD = 2;

    public void setRecyclerView(RecyclerView recyclerView){
        mRecyclerView = recyclerView;
    }

    public AuthorityManagerAdapter(){
        for (AuthorityRight right : AuthorityRight.values()){
            Authority authority = new Authority();
            authority.setId(right.getRightCode());
            authority.setName(right.getRight());
            mDatas.add(authority);
        }
    }

    public void clear(){
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends after the AuthorityRight entries. originData must be non-empty, because its first
     * element's id becomes mParentId. The loop walks from the last entry down to the entry after
     * originData's first element; each
     * parent is marked checked only when every child met before it is checked.
     */
    public void setData(List<Authority> originData){
        if (originData == null || mDatas == null){
            return;
        }
        mDatas.addAll(originData);
        // 自底向上遍历,确定各父节点的全选状态

        mParentId = originData.get(0).getId();
        String parentId = mDatas.get(mDatas.size() - 1).getPid();
        boolean isChecked = true;
        // Example: originData R, A(pid R), a1(pid A, checked), a2(pid A, unchecked), B(pid R),
        // b1(pid B, checked). parentId starts as B, and b1 keeps isChecked true, so B is checked.
        // a2 falls to the last branch, setting parentId to A and isChecked to false; a1 keeps it
        // false, so A is unchecked. R itself is never visited.
        for (int i = mDatas.size() - 1; i > mDatas.size() - originData.size(); i--){
            if (parentId.equals(mDatas.get(i).getPid())){//判断该节点是否是当前节点的子节点,如果是,则进行逻辑运算,确定当前节点的状态
                isChecked = isChecked && mDatas.get(i).getChecked();
            }else if (parentId.equals(mDatas.get(i).getId())){//如果某个节点等于当前节点的id,那么确定该节点的状态,并重置状态
                mDatas.get(i).setChecked(isChecked);
                isChecked = true;
            }else if (mParentId.equals(mDatas.get(i).getPid())){//当前节点为上层节点时候,需要将当前节点的id赋给待比较的parentId
                parentId = mDatas.get(i).getId();
            }else{
                parentId = mDatas.get(i).getPid();
                isChecked = mDatas.get(i).getChecked();
            }
        }

        notifyDataSetChanged();
    }

    /**
     * With an underscore the string is split into ids and each entry is checked exactly when its
     * id is listed, so A_B_ checks A and B and unchecks the rest, since split drops the trailing
     * empty piece. Without one, only the entry whose id equals the whole string is checked. Null
     * or empty leaves every flag as it is.
     */
    public void setCheckedData(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        if (data.contains("_")) {
            List<String> strList = Arrays.asList(data.split("_"));
            for (Authority authority : mDatas) {
                if (strList.contains(authority.getId())) {
                    authority.setChecked(true);
                } else {
                    authority.setChecked(false);
                }
            }
        } else {
            for (Authority authority : mDatas) {
                authority.setChecked(authority.getId().equals(data));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * parent is the last entry whose id equals pid, and isChecked is ANDed with each entry whose
     * pid is pid, so one unchecked child unchecks the parent. If no entry has that id, nothing
     * changes except the refresh.
     */
    private void changeParent(String pid,boolean isChecked){
        Authority parent = null;
        for (Authority authority : mDatas){
            if (pid.equals(authority.getId())){
                parent = authority;
            }
            if (pid.equals(authority.getPid())) {
                isChecked = isChecked && authority.getChecked();
            }
        }
        if (isChecked){
            if (parent != null){
                parent.setChecked(true);
            }
        }else{
            if (parent != null){
                parent.setChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * mParentId is null until setData runs, so before that any non-empty pid gives GRANDCHILD.
     */
    private int getChildType(String pid){
        if (TextUtils.isEmpty(pid)){
            return PARENT;
        }
        if (pid.equals(mParentId)){//当前节点为一级父节点的子节点
            return CHILD;
        }
        return GRANDCHILD;//当前节点为一级父节点的孙子节点
    }

    /**
     * Each checked id is followed by an underscore, so checked A and B give A_B_ and nothing
     * checked gives an empty string, the form setCheckedData reads.
     */
    public String getCheckedRightIds(){
        String ids = "";
        if (mDatas != null){
            for (Authority authority : mDatas){
                if (authority.getChecked()){
                    ids = ids.concat(authority.getId() + "_");
                }
            }
        }
        return ids;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_auth_mag,parent,false);
        return new AuthViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AuthViewHolder viewHolder = (AuthViewHolder) holder;
        Authority authority = mDatas.get(position);
        viewHolder.tv_parent.setText(authority.getName());
        // Only the name and the check mark are set here; the child and grandchild texts and the
        // dividers are not touched.
        viewHolder.iv_choose.setVisibility(authority.getChecked() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class AuthViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.parent_auth)
        TextView tv_parent;
        @BindView(R.id.child_auth)
        TextView tv_child;
        @BindView(R.id.grandchild_auth)
        TextView tv_grandchild;
        @BindView(R.id.iv_choose_auth)
        ImageView iv_choose;
        @BindView(R.id.divider_parent)
        HorizontalDividerLineView divider_parent;
        @BindView(R.id.divider_child)
        HorizontalDividerLineView divider_child;
        @BindView(R.id.divider_grandchild)
        HorizontalDividerLineView divider_grandchild;

        public AuthViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // The toggle updates the model and the check mark in place without notifying the
            // adapter. checked is read before the flip, so the new visibility is its opposite.
            // mRecyclerView must be set, or the holder lookup fails.
            itemView.setOnClickListener(v -> {
                Authority authority = mDatas.get(getAdapterPosition());
                Boolean checked = authority.getChecked();
                AuthViewHolder viewHolder = (AuthViewHolder) mRecyclerView.getChildViewHolder(v);
                authority.setChecked(!checked);
                viewHolder.iv_choose.setVisibility(checked ? View.INVISIBLE : View.VISIBLE);
            });
        }
    }
}
