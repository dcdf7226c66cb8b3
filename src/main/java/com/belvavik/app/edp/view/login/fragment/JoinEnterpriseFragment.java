/*
 * Shows the join-an-existing-enterprise step of registration as a plain Fragment that binds its
 * own views and implements IRegisterEnterpriseView around a RegisterAccountPresenter. The join
 * button only checks that the enterprise field is filled and shows a toast when it is empty; this
 * class makes no presenter call of its own. When showResultForJoinEnterprise receives 1, a popup
 * with a single button leads to RegisterSuccessfullyActivity. Apart from error toasts and the
 * loading dialog, the other callbacks do nothing.
 */
package com.belvavik.app.edp.view.login.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.Industry;
import com.belvavik.app.edp.presenter.RegisterAccountPresenter;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.view.customerview.InputBlankView;
import com.belvavik.app.edp.view.customerview.LoadingDialogs;
import com.belvavik.app.edp.view.customerview.PopupWindows;
import com.belvavik.app.edp.view.login.impl.RegisterSuccessfullyActivity;
import com.belvavik.app.edp.view.login.iview.IRegisterEnterpriseView;

import java.util.List;

public class JoinEnterpriseFragment extends Fragment implements IRegisterEnterpriseView {
    private View view;
    @BindView(R.id.btn_login)
    Button mBtn;
    @BindView(R.id.ibv_ins_join_ent)
    InputBlankView mIns;
    private RegisterAccountPresenter mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_join_enterprise, null);
        // Binding has to run before the root is returned, so that mBtn's click handler and mIns
        // are in place before the first tap.
        ButterKnife.bind(this, view);
        mPresenter = new RegisterAccountPresenter(this);
        return view;
    }

    @OnClick(R.id.btn_login)
    public void onClick(View view) {
        if (TextUtils.isEmpty(mIns.getInputText())) {
            ToastUtils.showToast(getContext(), "企业名或企业号不能为空！");
        }
    }

    @Override
    public void showResultForRegisterEnterprise(ResponseObject json) {

    }

    @Override
    public void showResultForInitBaseNode(ResponseObject json) {

    }

    @Override
    public void showResultForJoinEnterprise(int result) {
        // Any result other than 1 is ignored, and the user sees no message.
        if (result == 1) {
            PopupWindows.showSimplePopWindow(getActivity(), "您的申请已提交", "请等待企业管理员确认！", new String[]{"完成注册"}, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.startActivity(getActivity(),RegisterSuccessfullyActivity.class);
                }
            });
        }
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        ToastUtils.showToast(getContext(), errorMsg);
    }

    @Override
    public void showFailureMsg(String errorMsg) {

    }

    @Override
    public void showLoading() {
        // Creation is skipped while a loading dialog is already showing, so overlapping requests
        // share one dialog.
        if (! LoadingDialogs.isShow()){
            LoadingDialogs.createLoadingDialog(getContext(),"");
        }
    }

    @Override
    public void dismissLoading() {
        LoadingDialogs.cancelDialog();
    }

    @Override
    public void showDataForIndustry(List<Industry> industrys) {

    }
}
