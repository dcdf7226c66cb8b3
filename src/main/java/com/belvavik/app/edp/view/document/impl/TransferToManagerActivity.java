/*
 * Hands a document node's management over to another user. initData reads the node from the intent
 * extras and arms the title's right button. selectManager opens SelectManagerActivity, and
 * onActivityResult stores the user chosen there. The right button then sends the handover request
 * through the presenter. showHandoverResult reports the reply and closes the screen on success. A
 * handover can be sent only after a user has been picked, because the button checks for
 * mSelectedUser.
 */
package com.belvavik.app.edp.view.document.impl;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.beans.SimpleUerInfo;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.presenter.EnterpriseDocumentPresenter;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.document.iview.IHandoverManagerView;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class TransferToManagerActivity extends AbstractBaseActivity implements IHandoverManagerView {
    //选中管理的对象Key
    public static final String KEY_SELECTED_USER = "selected_user_key";
    //传递的节点Key
    public static final String KEY_NODE_ID = "node_id_key";
    @BindView(R.id.title_handover_manager)
    TitleView mTitle;
    @BindView(R.id.tv_select_manager)
    TextView mSelectManager;
    /**
     * Node being handed over, read from the intent extras in initData.
     */
    private BaseNode mBaseNode;
    //跳转选择管理员Code
    public static final int REQUEST_CODE_SELECT_MANAGER = 1;
    private EnterpriseDocumentPresenter mPresenter;
    /**
     * Null until a user comes back from the picker, and the handover button refuses to send while
     * it is null.
     */
    private SimpleUerInfo mSelectedUser;

    @Override
    public void initView() {
        setContentView(R.layout.activity_transfer_to_manager);
    }

    @Override
    public void initData() {
        mPresenter = new EnterpriseDocumentPresenter(this);
        // requireNonNull throws if the intent has no extras at all. The node must be stored as a
        // Serializable BaseNode under KEY_NODE_ID, otherwise the cast fails.
        mBaseNode = (BaseNode) Objects.requireNonNull(getIntent().getExtras()).getSerializable(KEY_NODE_ID);
        // The request sends the node id as "ids", the picked user's id as "tarEmpId", and "type"
        // fixed to "0".
        mTitle.setTvRightClickListener(view -> {
            if (mSelectedUser == null) {
                ToastUtils.showToast(this, "请选择目标管理员");
                return;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("ids", mBaseNode.getId());
            params.put("tarEmpId", mSelectedUser.getId());
            params.put("type", "0");
            mPresenter.handoverManager(params);
        });
    }

    @OnClick(R.id.select_manager)
    public void selectManager(View view) {
        // The picker answers through onActivityResult under REQUEST_CODE_SELECT_MANAGER.
        IntentUtils.startActivityForResult(this, SelectManagerActivity.class, REQUEST_CODE_SELECT_MANAGER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and cancelled picks, leave the current selection untouched.
        if (requestCode == REQUEST_CODE_SELECT_MANAGER && resultCode == RESULT_OK) {
            if (data != null) {
                // If the extra is missing, mSelectedUser becomes null and the earlier pick is
                // dropped, while the label still shows the old name.
                mSelectedUser = (SimpleUerInfo) data.getSerializableExtra(KEY_SELECTED_USER);
                if (mSelectedUser != null) {
                    mSelectManager.setText(mSelectedUser.getName());
                }
            }
        }
    }

    @Override
    public void showHandoverResult(ResponseObject responseObject) {
        // The server message is shown whatever the outcome.
        ToastUtils.showToast(this, responseObject.getMsg());
        // Only the code "000000" counts as success; any other code keeps the screen open.
        if (responseObject.getCode().equals("000000")) {
            // If the node goes to someone other than the logged-in employee, the caller receives
            // RESULT_OK with the node id under "key_node_id". If the user hands the node to
            // themselves, the screen finishes without setting a result.
            if (!mSelectedUser.getId().equals(GlobalInfoEDP.getInstance().getEmpId())) {
                Intent intent = new Intent();
                intent.putExtra("key_node_id", mBaseNode.getId());
                setResult(RESULT_OK, intent);
            }
            finish();
        }
    }

}
