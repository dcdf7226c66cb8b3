/*
 * Shows the seal settings screen: a fingerprint-signing switch, offered only when the
 * FingerprintIdentify library reports fingerprint support, and an entry to reset the sign
 * password. The switch starts from SealManager's flag. Turning it on launches phone-code
 * verification under request code 564, and onActivityResult keeps or undoes the switch depending
 * on the result. Turning it off goes through a confirmation dialog instead. Each change that
 * sticks is written both to SealManager and to SPUtils under the same key, so the two stay in
 * step.
 */
package com.belvavik.jcsealsdk.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.belvavik.jcsealsdk.R;
import com.belvavik.jcsealsdk.SPUtils;
import com.belvavik.jcsealsdk.SealManager;
import com.belvavik.jcsealsdk.base.SealBaseActivity;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;

/**
 * @desc 签章设置
 */
public class SealSettingActivity extends SealBaseActivity {

    private LinearLayout mLayout;
    private Switch mSwitch;
    private SealTitleView mTitle;

    private Dialog mErrorHintDialog;
    private Context context;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SealSettingActivity.class));
    }

    @Override
    protected int setResourceId() {
        return R.layout.sealactivity_setting;
    }

    @Override
    protected void init() {
        context = this;
        mTitle = (SealTitleView) findViewById(R.id.title_seal_setting);
        mLayout = (LinearLayout) findViewById(R.id.layout_fingerprint);
        mSwitch = (Switch) findViewById(R.id.switch_frigerprint);
        // Only a flag value of 1 counts as enabled.
        mSwitch.setChecked(SealManager.getInstance().isUseFingerPrint() == 1);
        mTitle.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        FingerprintIdentify fingerprintIdentify = new FingerprintIdentify(this);
        if (fingerprintIdentify.isFingerprintEnable()) {
            mLayout.setVisibility(View.VISIBLE);
            mSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A Switch has already toggled itself when onClick runs, so isChecked gives
                    // the state the user just chose.
                    if (mSwitch.isChecked()) {
                        //打开的话，则弹出输入验证码
                        SendPhoneCodeActivity.start(SealSettingActivity.this, 0, 564);
                    } else {
                        // The switch is forced back on until the dialog is confirmed.
                        mSwitch.setChecked(true);
                        showErrorDialog(mSwitch);
                    }

                }
            });
        } else {
            mLayout.setVisibility(View.GONE);
        }

    }

    private void showErrorDialog(Switch mSwitch) {
        View mRootView = LayoutInflater.from(this).inflate(R.layout.dialog_close_seal, null);
        TextView tv = (TextView) mRootView.findViewById(R.id.tv_hint);
        tv.setText(getString(R.string.seal_verify_close));
        mRootView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorHintDialog.dismiss();
                mSwitch.setChecked(true);
            }
        });
        mRootView.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SealManager.getInstance().setUseFingerPrint(0);
                SPUtils.putInt(context, "is_use_finger_print_key", 0);
                mErrorHintDialog.dismiss();
                mSwitch.setChecked(false);
            }
        });
        // Any earlier dialog is dismissed first so two never stack.
        if (mErrorHintDialog != null) {
            mErrorHintDialog.dismiss();
            mErrorHintDialog = null;
        }
        mErrorHintDialog = new Dialog(this, R.style.SealDialogNoBg);
        // Not cancelable, so it closes only through one of its two buttons.
        mErrorHintDialog.setCancelable(false);
        mErrorHintDialog.setContentView(mRootView);
        mErrorHintDialog.show();
    }

    /**
     * 设置印章密码
     */
    public void setSignPassword(View view) {
        // Type 1 makes the register screen show the reset title and hints.
        SealRegisterActivity.start(this, 1);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 564) {
            if (resultCode == RESULT_OK) {
                // On success the current switch state decides the stored value: checked gives 1,
                // unchecked 0.
                if (mSwitch.isChecked()) {
                    SPUtils.putInt(this, "is_use_finger_print_key", 1);
                    SealManager.getInstance().setUseFingerPrint(1);
                }else {
                    SPUtils.putInt(this, "is_use_finger_print_key", 0);
                    SealManager.getInstance().setUseFingerPrint(0);
                }
            } else {
                // Any result other than RESULT_OK flips the switch, undoing the toggle made by the
                // click; for example, backing out of verification after switching on leaves it
                // off.
                mSwitch.setChecked(!mSwitch.isChecked());
            }
        }
    }
}
