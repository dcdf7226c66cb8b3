/*
 * Collects a new enterprise's name and industry during registration and drives a two-step server
 * flow through RegisterAccountPresenter, which answers through the IRegisterEnterpriseView
 * callbacks below. Tapping the industry field's more control asks the presenter for industries,
 * and showDataForIndustry lists their names in a popup and remembers the chosen one's id in insId.
 * The next button validates both fields and sends the name, insId and the companyId read from the
 * host activity's intent. A successful registration triggers initBaseNode, and a successful
 * base-node result opens RegisterSuccessfullyActivity and finishes the host activity. The skip
 * link opens the same success screen after a confirmation popup.
 */
package com.belvavik.app.edp.view.login.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseFragment;
import com.belvavik.app.edp.beans.Industry;
import com.belvavik.app.edp.presenter.RegisterAccountPresenter;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.view.customerview.InputBlankView;
import com.belvavik.app.edp.view.customerview.LoadingDialogs;
import com.belvavik.app.edp.view.customerview.PopupWindows;
import com.belvavik.app.edp.view.login.impl.RegisterSuccessfullyActivity;
import com.belvavik.app.edp.view.login.iview.IRegisterEnterpriseView;

import java.util.List;

public class CreateEnterpriseFragment extends AbstractBaseFragment implements IRegisterEnterpriseView {

    @BindView(R.id.tv_create_ep_skip)
    TextView tv_skip;
    @BindView(R.id.ibv_name_create_ent)
    InputBlankView mName;
    @BindView(R.id.ibv_ins_create_ent)
    InputBlankView mIns;

    /**
     * Created in onViewCreated, so every click handler and callback here relies on the view having
     * been created first.
     */
    private RegisterAccountPresenter mPresenter;
    /**
     * Stays null when the host activity's intent has no extras, and is then passed as null to
     * onRegisterEnterprise.
     */
    private String mCompanyId;
    /**
     * The id of the industry picked from the list; stays "" when none was picked.
     */
    private String insId = "";

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_create_enterprise;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mPresenter = new RegisterAccountPresenter(this);
        // Extras are checked first; when extras exist but hold no companyId key, getStringExtra
        // still yields null.
        if (getActivity().getIntent().getExtras() != null) {
            mCompanyId = getActivity().getIntent().getStringExtra("companyId");
        }
        // The industry list is fetched on each click of the more control rather than once when the
        // view is created.
        mIns.setMoreModeListener(new InputBlankView.MoreModeListener() {
            @Override
            public void clickMore() {
                mPresenter.getIndustry();
            }
        });
    }

    @OnClick(R.id.btn_login)
    public void nextStep(View view) {
        // Name is checked before industry, so when both are empty only the name toast appears.
        if (TextUtils.isEmpty(mName.getInputText())) {
            ToastUtils.showToast(getContext(), "企业名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(mIns.getInputText())) {
            ToastUtils.showToast(getContext(), "行业不能为空");
            return;
        }
        // Sends insId, the picked industry's id, rather than the industry text; the industry field
        // is checked only for being non-empty.
        mPresenter.onRegisterEnterprise(mActivity, mName.getInputText(), insId, mCompanyId);
    }


    @Override
    public void showResultForJoinEnterprise(int result) {
    }

    @OnClick(R.id.tv_create_ep_skip)
    public void setTv_skip(View view) {
        PopupWindows.showSimplePopWindow(getActivity(), getResources().getString(R.string.createenterprisefragment_tip1),
                getResources().getString(R.string.createenterprisefragment_tip2),
                new String[]{getResources().getString(R.string.common_cancel),
                        getResources().getString(R.string.common_confirm)}, new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a button whose text equals this literal goes on, so the result
                        // depends on the text the confirm resource resolves to rather than on
                        // which button was tapped.
                        if ("确定".equals(((Button) v).getText().toString())) {
                            IntentUtils.startActivity(getActivity(), RegisterSuccessfullyActivity.class);
                        }
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showResultForRegisterEnterprise(ResponseObject json) {
        // A null response or one without a code gets a generic failure toast, while a response
        // with a code that is not successful shows the server's own message.
        if (json == null || TextUtils.isEmpty(json.getCode())) {
            ToastUtils.showToast(getContext(), "注册失败，请稍后再试！");
            return;
        }
        if (json.isSuccessfully()) {
            // Registration alone does not finish the flow: the success screen opens only after
            // initBaseNode reports back through showResultForInitBaseNode.
            mPresenter.initBaseNode();
        } else {
            ToastUtils.showToast(getContext(), json.getMsg());
        }
    }

    @Override
    public void showResultForInitBaseNode(ResponseObject json) {
        // Null, code-less and unsuccessful results all end silently and leave the user on this
        // screen.
        if (json == null || json.getCode() == null) {
            return;
        }
        if (json.isSuccessfully()) {
            IntentUtils.startActivity(getActivity(), RegisterSuccessfullyActivity.class);
            // Finishing the host activity after starting the success screen takes the registration
            // screen off the back stack.
            getActivity().finish();
        }
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        ToastUtils.showToast(getContext(), errorMsg);
    }

    @Override
    public void showLoading() {
        // Guarded so that repeated loading calls do not stack a second dialog.
        if (!LoadingDialogs.isShow()) {
            LoadingDialogs.createLoadingDialog(getContext(), "");
        }
    }

    @Override
    public void dismissLoading() {
        LoadingDialogs.cancelDialog();
    }

    @Override
    public void showDataForIndustry(List<Industry> industrys) {
        if (industrys == null || industrys.isEmpty()) {
            return;
        }
        String[] names = new String[industrys.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = industrys.get(i).getName();
        }
        // The picked name fills the field and its industry's id is what registration sends.
        PopupWindows.showPopWindow(getActivity(), names.length, names, v -> {
            String name = ((TextView) v).getText().toString();
            // The loop does not break, so when two industries share a name, the last one in the
            // list sets insId.
            for (Industry industry : industrys) {
                if (name.equals(industry.getName())) {
                    insId = industry.getId();
                    mIns.setText(name);
                }
            }
        });
    }
}
