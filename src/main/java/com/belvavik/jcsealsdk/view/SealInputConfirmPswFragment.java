/*
 * Collects the second entry of the sign password from the custom keypad and compares it with the
 * first entry held by the hosting SealRegisterActivity. On a mismatch it notifies the static reset
 * listener and steps back. On a match it stores the MD5 digest under "sign_password_key". Unless
 * type is 1 it also stores the SealManager token under a per-service, per-user key, then closes
 * the host with RESULT_OK. newInstance must run before the fragment is shown, because it sets both
 * the type argument and the static listener.
 */
package com.belvavik.jcsealsdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.belvavik.jcsealsdk.IResetPasswordListener;
import com.belvavik.jcsealsdk.R;
import com.belvavik.jcsealsdk.SPUtils;
import com.belvavik.jcsealsdk.SealManager;
import com.belvavik.jcsealsdk.auth.MD5;
import com.belvavik.jcsealsdk.base.SealBaseFragment;

/**
 * Implements both listener interfaces so keypad presses are forwarded into the password view, and
 * the view in turn calls passwordComplete.
 */
public class SealInputConfirmPswFragment extends SealBaseFragment implements SealPswView.PasswordListener,
        PasswordKeyboardView.IOnKeyboardListener  {

    private SealPswView mPswView;
    private PasswordKeyboardView mKeyboard;

    private int type;
    /**
     * Static, so the listener from the latest newInstance call is the one every instance uses; it
     * is called only on a mismatch.
     */
    private static IResetPasswordListener iResetPasswordListener;

    /**
     * The type travels in the arguments Bundle so it survives fragment recreation, while the
     * listener is kept in the static field.
     */
    public static SealInputConfirmPswFragment newInstance(int type,IResetPasswordListener listener) {
        iResetPasswordListener = listener;
        Bundle args = new Bundle();
        args.putInt("type", type);
        SealInputConfirmPswFragment fragment = new SealInputConfirmPswFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.sealfragment_input_confirm_password;
    }

    @Override
    protected void init() {
        // Defaults to 0 when missing; only the value 1 picks the reset message and skips storing
        // the token.
        type = getArguments().getInt("type", 0);

        mPswView = (SealPswView) mRootView.findViewById(R.id.spsw_view);
        mKeyboard = (PasswordKeyboardView) mRootView.findViewById(R.id.pkv_view);
        mPswView.setPasswordListener(this);
        mKeyboard.setIOnKeyboardListener(this);
        mPswView.requestFocus();
    }
    @Override
    public void passwordComplete() {
        String password = mPswView.getPassword();
        // Casts the host to SealRegisterActivity, so hosting this fragment anywhere else throws
        // ClassCastException here.
        if (!password.equals(((SealRegisterActivity)mActivity).getmFirstPsw())) {
            Toast.makeText(mActivity, getString(R.string.seal_two_input_password_not_the_same), Toast.LENGTH_LONG).show();
            // The listener is told before going back, so it can reset the first entry.
            iResetPasswordListener.onResetPassword();
            mActivity.onBackPressed();
            return;
        }
        // SealInputPswActivity later checks a typed password by hashing it the same way and
        // comparing it with this stored digest.
        String encodedPsw = MD5.encode2String(password);
        Log.e("tree","set password Complete");
        SPUtils.putString(getActivity(), "sign_password_key",encodedPsw);
        String message = getString(R.string.seal_register_device_successfully);
        if(type==1){//重置密码成功
            message = getString(R.string.seal_register_reset_sign_psw_successfully);
        }else {
            // For example, service id "s1" and user id "u9" give the key
            // "seal_auth_code_key_s1_u9".
            SPUtils.putString(getActivity(),"seal_auth_code_key_" + SealManager.getInstance().getServiceId()+"_"+SealManager.getInstance().getUserId()
                    , SealManager.getInstance().getToken());
        }
        Toast.makeText(mActivity,message,Toast.LENGTH_SHORT).show();
        // The starter of the host activity receives RESULT_OK through its onActivityResult.
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    @Override
    public void passwordChange(String password) {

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
        return "设置签章密码";
    }

    @Override
    public void keyEnterPress(String num, boolean isDel) {

    }
}
