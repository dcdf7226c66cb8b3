/*
 * Collects the first entry of a new sign password from the on-screen keyboard, then hands over to
 * a confirmation fragment. Key presses are forwarded to the password view. When that view reports
 * completion, the password is stored in the hosting SealRegisterActivity and a confirm fragment is
 * pushed with the same type and this fragment as its reset listener. The host must be
 * SealRegisterActivity, since passwordComplete casts mActivity to it.
 */
package com.belvavik.jcsealsdk.view;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvavik.jcsealsdk.IResetPasswordListener;
import com.belvavik.jcsealsdk.R;
import com.belvavik.jcsealsdk.base.SealBaseFragment;

/**
 * @desc 设置初始密码Fragment
 */
public class SealSetPswFragment extends SealBaseFragment implements
    SealPswView.PasswordListener, PasswordKeyboardView.IOnKeyboardListener,
        IResetPasswordListener{
    private SealPswView mPswView;
    private PasswordKeyboardView mKeyboard;
    private TextView mTvHint;
    private TextView mInputHint;
    private int type;

    public static SealSetPswFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        SealSetPswFragment fragment = new SealSetPswFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.sealfragment_set_password;
    }

    @Override
    protected void init() {
        // Type 0 shows a hint formatted with the device model from Build.MODEL. Any other value
        // shows the reset hint and hides the second hint with INVISIBLE, which keeps its space in
        // the layout.
        type = getArguments().getInt("type", 0);
        mTvHint = (TextView) mRootView.findViewById(R.id.stv_hint);
        mInputHint = (TextView) mRootView.findViewById(R.id.stv_input_hint);
        mPswView = (SealPswView) mRootView.findViewById(R.id.spsw_view);
        mKeyboard = (PasswordKeyboardView) mRootView.findViewById(R.id.pkv_view);
        if (type == 0) {
            mTvHint.setText(getString(R.string.seal_register_successfully_hint, Build.MODEL));
        } else {
            mTvHint.setText(getString(R.string.seal_reset_hint));
            mInputHint.setVisibility(View.INVISIBLE);
        }

        mPswView.setPasswordListener(this);
        mKeyboard.setIOnKeyboardListener(this);
        mPswView.requestFocus();
    }

    @Override
    public void passwordChange(String password) {

    }

    @Override
    public void passwordComplete() {
        //校验所设置的密码
        ((SealRegisterActivity) mActivity).setmFirstPsw(mPswView.getPassword());
        // Passing this gives the confirm fragment a listener whose onResetPassword clears the
        // digits typed here.
        SealInputConfirmPswFragment fragment = SealInputConfirmPswFragment.newInstance(type, this);
        ((SealRegisterActivity) mActivity).addFragment(fragment);
    }


    @Override
    public void onInsertKeyEvent(String text) {
        mPswView.add(text);
    }

    @Override
    public void onDeleteKeyEvent() {
        mPswView.delete();
    }

    @Override
    public String getTitle() {
        // Read by addFragment to set the activity title when this fragment is pushed.
        return "设置签章密码";
    }

    @Override
    public void keyEnterPress(String keyCode, boolean confirm) {

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onResetPassword() {
        mPswView.clearText();
    }
}
