/*
 * Shows and edits who holds rights on one document node. The node's access objects are requested
 * on every resume, split into individual (type "0") and team lists, and shown in two swipe lists
 * with count headers. Deleting from either list, or adding people picked in PersonSelectActivity,
 * goes through AuthorityPresenter, and a successful result triggers a reload. Picked people are
 * checked against the comma-joined ids of the loaded individuals before the update is sent.
 */
package com.belvavik.app.edp.view.document.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.Authority;
import com.belvavik.app.edp.beans.AuthorityObject;
import com.belvavik.app.edp.beans.PickBean;
import com.belvavik.app.edp.common.AuthorityRight;
import com.belvavik.app.edp.presenter.AuthorityPresenter;
import com.belvavik.app.edp.utils.IdListUtils;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.view.customerview.DividerItemDecoration;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.customerview.swipemenurecyclerview.SwipeMenuRecyclerView;
import com.belvavik.app.edp.view.document.adapter.AuthorityAdapter;
import com.belvavik.app.edp.view.document.iview.IAuthorityView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文档权限管理
 */
public class AuthorityActivity extends AbstractBaseActivity implements IAuthorityView {

    @BindView(R.id.title)
    TitleView mTitle;
    @BindView(R.id.rv_single_authoriry)
    SwipeMenuRecyclerView mRecyclerViewS;
    @BindView(R.id.rv_team_authoriry)
    SwipeMenuRecyclerView mRecyclerViewT;
    @BindView(R.id.team_authorty)
    TextView tv_team;
    @BindView(R.id.single_authorty)
    TextView tv_single;
    /**
     * Intent extras; if absent, mNodeId stays null and is passed to the presenter as null.
     */
    private Bundle mBundle;
    private AuthorityAdapter mAdapterT, mAdapterS;
    private AuthorityPresenter mPresenter;
    private String mNodeId;
    /**
     * Comma-joined ids of the individual objects from the last successful load, used to skip
     * people already present; it stays null until a load succeeds.
     */
    private StringBuilder objects;

    //团队 个人
    private List<AuthorityObject> mTeamList = new ArrayList<>();
    private List<AuthorityObject> mSingleList = new ArrayList<>();

    //节点ID
    public static final String KEY_NODE_ID = "node_id_key";
    public static final String KEY_OBJ_TYPE = "obj_type_key";
    public static final String KEY_NODE_RIGHT_ID = "node_right_id_key";
    public static final String KEY_OPERATE_OBJECT = "operate_object_key";


    @Override
    public void initView() {
        mBundle = getIntent().getExtras();
        setContentView(R.layout.activity_authority);
    }

    @Override
    public void initData() {
        mTitle.setIVRightClickListener(new AddObjectsListener());
        if (mBundle != null) {
            mNodeId = mBundle.getString(KEY_NODE_ID);
        }

        mAdapterT = new AuthorityAdapter(this, 1, mNodeId);
        // Both delete listeners send the same node id and object id to the presenter, and the
        // outcome arrives in showDeleteObjResult.
        mAdapterT.addDelListener(new AuthorityAdapter.OnClickDelListener() {
            @Override
            public void clickDel(View v, String objectId) {
                //删除处理
                mPresenter.deleteObject(mNodeId, objectId);
            }
        });
        mRecyclerViewT.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewT.setVerticalScrollbarPosition(0);
        mRecyclerViewT.setAdapter(mAdapterT);
        mRecyclerViewT.addItemDecoration(new DividerItemDecoration(this, 1));

        mAdapterS = new AuthorityAdapter(this, 0, mNodeId);
        mAdapterS.addDelListener(new AuthorityAdapter.OnClickDelListener() {
            @Override
            public void clickDel(View v, String objectId) {
                //删除处理
                mPresenter.deleteObject(mNodeId, objectId);
            }
        });
        mRecyclerViewS.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewS.setVerticalScrollbarPosition(0);
        mRecyclerViewS.setAdapter(mAdapterS);
        mRecyclerViewS.addItemDecoration(new DividerItemDecoration(this, 1));

        // Created after the listeners because they only read mPresenter when clicked.
        mPresenter = new AuthorityPresenter(this);
    }

    @Override
    public void showObjectList(List<AuthorityObject> data, String msg) {
        //注意刷新添加列表 避免数据重复
        mTeamList.clear();
        mSingleList.clear();
        // Null or empty data, or any message, shows the message as a toast and closes the
        // activity, so an empty rights list also ends the screen.
        if (data == null || data.isEmpty() || !TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(getApplicationContext(), msg);
            finish();
        } else {
            objects = new StringBuilder();
            for (AuthorityObject object : data) {
                // A rights string such as "x_y" is split into ["x", "y"] and translated into a
                // description; strings without an underscore are left without a new description.
                if (!TextUtils.isEmpty(object.getRights()) && object.getRights().contains("_")) {
                    object.setDes(AuthorityRight.transfer(object.getRights().split("_")));
                }
                // Only individuals feed objects, each followed by a comma: ids 7 and 9 give
                // "7,9,".
                if (object.getType().equals("0")) {
                    mSingleList.add(object);
                    objects.append(object.getId()).append(",");
                } else {
                    mTeamList.add(object);
                }
            }
            // Each header shows its list size, for example "团队(3个)", and is hidden when that list
            // is empty.
            if (!mTeamList.isEmpty()) {
                tv_team.setVisibility(View.VISIBLE);
                tv_team.setText("团队(" + mTeamList.size() + "个)");
            } else {
                tv_team.setVisibility(View.GONE);
            }
            if (!mSingleList.isEmpty()) {
                tv_single.setVisibility(View.VISIBLE);
                tv_single.setText("个人(" + mSingleList.size() + "个)");
            } else {
                tv_single.setVisibility(View.GONE);
            }
            mAdapterT.setDatas(mTeamList);
            mAdapterS.setDatas(mSingleList);
        }
    }

    @Override
    public void showAuthorityList(List<Authority> data) {

    }

    @Override
    public void showUpdateResult(ResponseObject result) {
        String defaultMgs = "添加人员失败";
        // A null or failed result shows the server message, or the default text when the message
        // is empty, and skips the reload.
        if (result == null) {
            ToastUtils.showToast(this, defaultMgs);
            return;
        }
        if (!result.isSuccessfully()) {
            ToastUtils.showToast(this, TextUtils.isEmpty(result.getMsg()) ? defaultMgs : result.getMsg());
            return;
        }
        // On success the list reloads, which also rebuilds objects for the next duplicate check.
        mPresenter.getObject(mNodeId);
        ToastUtils.showToast(this, result.getMsg());
    }

    @Override
    public void showDeleteObjResult(int result, String msg) {
        // Only a result of 1 counts as success and reloads the list; any other value shows the
        // message or "删除失败".
        if (result == 1) {
            ToastUtils.showToast(this, "删除成功");
            mPresenter.getObject(mNodeId);
        } else
            ToastUtils.showToast(this, TextUtils.isEmpty(msg) ? "删除失败" : msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the return from PersonSelectActivity.
        mPresenter.getObject(mNodeId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 is the one used by AddObjectsListener.
        if (requestCode == 10) {
            if (data != null) {
                List<PickBean> list = (List<PickBean>) data.getSerializableExtra("select_person_key");
                if (list != null) {
                    // Builds an underscore-joined id list with a trailing separator that is cut
                    // afterwards: new picks 3 and 5 give "3_5_" and then "3_5". If every pick is
                    // already present, id stays empty and a toast is shown instead of an update.
                    String id = "";
                    for (AuthorityObject obj : PickBean.convertToAuthorityObject(list)) {
                        // Duplicates are found by whole id over the joined ids. If objects has
                        // not loaded yet, nothing is skipped.
                        if (objects != null && IdListUtils.containsId(objects.toString(), obj.getId())) {
                            //重复处理
                            continue;
                        }
                        id += obj.getId() + "_";
                    }
                    if (!TextUtils.isEmpty(id)) {
                        id = id.substring(0, id.length() - 1);
                        mPresenter.updateAuthority(null, mNodeId, null, "0", id, 0);
                    } else {
                        ToastUtils.showToast(this,getString(R.string.person_already_exists));
                    }
                }

            }
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        super.showErrorMsg(msg);
        ToastUtils.showToast(this, msg);
    }

    class AddObjectsListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            IntentUtils.startActivityForResult(AuthorityActivity.this, PersonSelectActivity.class, 10);
        }
    }
}
