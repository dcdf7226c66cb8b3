/*
 * Lets a newly registered user create an enterprise by entering a name and picking an industry, or
 * skip that step. On setup it builds a RegisterAccountPresenter, installs the name validation
 * rules and asks the presenter for industries; the presenter answers through the
 * IRegisterEnterpriseView methods below. showDataForIndustry fills the spinner and keeps the
 * chosen industry id in insId, and nextStep will not submit until insId is set. A successful
 * registration triggers initBaseNode, and only a successful base-node result opens
 * RegisterSuccessfullyActivity and closes this screen.
 */
package com.belvavik.app.edp.view.login.impl;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.Industry;
import com.belvavik.app.edp.presenter.RegisterAccountPresenter;
import com.belvavik.app.edp.utils.InputStringStandard;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.view.customerview.InputBlankView;
import com.belvavik.app.edp.view.customerview.LoadingDialogs;
import com.belvavik.app.edp.view.customerview.PopupWindows;
import com.belvavik.app.edp.view.customerview.nicespinner.NiceSpinner;
import com.belvavik.app.edp.view.login.iview.IRegisterEnterpriseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业注册界面,注册/跳过
 */
public class RegisterEnterpriseActivity extends AbstractBaseActivity implements IRegisterEnterpriseView {

    @BindView(R.id.tv_create_ep_skip)
    TextView tv_skip;
    @BindView(R.id.ibv_name_create_ent)
    InputBlankView mName;
    @BindView(R.id.spinner_create_ent)
    NiceSpinner mSpinner;

    private RegisterAccountPresenter mPresenter;
    /**
     * Id of the selected industry; it stays empty until an industry list arrives, and nextStep
     * refuses to submit while it is empty.
     */
    private String insId = "";
    private boolean mHasRegister = false;

    @Override
    public void initView() {
        setContentView(R.layout.activity_register_enterprise);
    }

    @Override
    public void initData() {
        // The presenter has to exist before getIndustry is called at the end of this method,
        // because its results come back to this view.
        mPresenter = new RegisterAccountPresenter(this);
        // Hint text shown in the spinner before any industry list is attached.
        mSpinner.setText(getString(R.string.regaccountacitivity_hint));
        mName.setInputMode(new InputBlankView.InputMode() {
            @Override
            public boolean isIllegal(String inputStr) {
                // True marks the name as illegal; the check runs
                // InputStringStandard.isEntNameLegal on the field's current text.
                return !InputStringStandard.isEntNameLegal(mName.getInputText());
            }

            @Override
            public String illegalTip() {
                return getString(R.string.regaccountacitivity_tip1);
            }

            @Override
            public String emptyTip() {
                return getString(R.string.regaccountacitivity_tip2);
            }
        });

        // The industry list comes back through showDataForIndustry, which fills the spinner and
        // sets insId.
        mPresenter.getIndustry();
    }

    /**
     * 点击注册检测
     *
     * @param view
     */
    @OnClick(R.id.btn_login)
    public void nextStep(View view) {
        // 企业名称为空，请填写内容
        if (TextUtils.isEmpty(mName.getInputText())) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.regaccountacitivity_tip3));
            return;
        }

        // 公司名称不合法
        if (!mName.isLegalAttr()) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.regaccountacitivity_tip1));
            return;
        }

        // 没有选择行业
        if (TextUtils.isEmpty(insId)) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.regaccountacitivity_tip4));
            return;
        }
        // Reached only after the name is non-empty, the name passes its rule and an industry id is
        // set; the last argument is passed as an empty string, and the outcome returns through
        // showResultForRegisterEnterprise.
        mPresenter.onRegisterEnterprise(this, mName.getInputText(), insId, "");
    }

    @OnClick(R.id.tv_create_ep_skip)
    public void setTv_skip(View view) {
        // Asks the user to confirm skipping; the popup gets cancel and confirm labels and one
        // shared listener for both buttons.
        PopupWindows.showSimplePopWindow(this, getResources().getString(R.string.createenterprisefragment_tip1),
                getResources().getString(R.string.createenterprisefragment_tip2),
                new String[]{getResources().getString(R.string.common_cancel),
                        getResources().getString(R.string.common_confirm)}, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Button button = (Button) v;
                        String buttonText = button.getText().toString();
                        // The shared listener tells the buttons apart by their label text, so only
                        // the confirm label opens RegisterSuccessfullyActivity and cancel does
                        // nothing here; unlike the registration path, this activity is not
                        // finished.
                        if (getResources().getString(R.string.common_confirm).equals(buttonText)) {
                            IntentUtils.startActivity(RegisterEnterpriseActivity.this, RegisterSuccessfullyActivity.class);
                        }
                    }
                });
    }

    @Override
    public void showDataForIndustry(List<Industry> list) {
        // A null list leaves the spinner and insId unchanged.
        if (list != null) {
            List<String> dataList = new ArrayList<>();
            for (Industry industry : list) {
                dataList.add(industry.getName());
            }
            if (!list.isEmpty()) {
                // Preselects the first industry so insId is set even if the user never opens the
                // spinner; with industries A (id 7) and B (id 9), insId starts as 7 and becomes 9
                // once B is clicked.
                insId = list.get(0).getId();
            }
            mSpinner.attachDataSource(dataList);
            mSpinner.addOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Maps the clicked position back into the captured industry list to update
                    // insId.
                    insId = list.get(position).getId();
                }
            });

        }
    }


    @Override
    public void showResultForJoinEnterprise(int isValidEnterprise) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*------------------------- IRegisterEnterpriseView start-------*/

    /**
     * 注册结果
     *
     * @param registerResult 是否注册成功
     */
    @Override
    public void showResultForRegisterEnterprise(ResponseObject registerResult) {
        // 注册请求失败
        if (registerResult == null || TextUtils.isEmpty(registerResult.getCode())) {
            // A null response or a missing code counts as a failed request and is shown with a
            // generic message rather than a server message.
            ToastUtils.showToast(getApplicationContext(), getString(R.string.regaccountacitivity_tip5));
            return;
        }
        // 注册成功则初始化基础节点,否则提示失败信息
        if (registerResult.isSuccessfully()) {
            // Registration is complete only after the base node is set up; that result returns
            // through showResultForInitBaseNode.
            mPresenter.initBaseNode();
        } else {
            ToastUtils.showToast(getApplicationContext(), registerResult.getMsg());
        }
    }

    @Override
    public void showResultForInitBaseNode(ResponseObject object) {
        // 请求失败
        if (object == null || object.getCode() == null) {
            // A null response or null code ends here without any message.
            return;
        }

        // 请求成功
        if (object.isSuccessfully()) {
            IntentUtils.startActivity(this, RegisterSuccessfullyActivity.class);
            // Finishing removes the enterprise form so pressing back does not return to it.
            finish();
        } else {// 请求失败
            ToastUtils.showToast(getApplicationContext(), object.getMsg());
        }
    }


    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void showLoading() {
        // Prevents stacking a second loading dialog while one is already showing.
        if (!LoadingDialogs.isShow()) {
            LoadingDialogs.createLoadingDialog(this, "");
        }
    }

    @Override
    public void dismissLoading() {
        LoadingDialogs.cancelDialog();
    }

    /*------------------------- IRegisterEnterpriseView end-------*/
}
