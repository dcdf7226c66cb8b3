/*
 * Sends an SMS verification code to the user's stored mobile number and checks the code the user
 * types in order to turn on fingerprint signing. Digits from PasswordKeyboardView go into
 * SealPswView. When the view reports the entry complete, RegisterPresenter checks the code and
 * reports back through showCheckMessageCodeResult. On success the setting is saved both in
 * preferences and in SealManager, and RESULT_OK is returned to the caller. A 120-second countdown
 * keeps the resend link disabled between sends.
 */
package com.belvavik.jcsealsdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.transition.Fade;
import android.transition.Transition;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.belvavik.jcsealsdk.R;
import com.belvavik.jcsealsdk.SPUtils;
import com.belvavik.jcsealsdk.SealManager;
import com.belvavik.jcsealsdk.auth.StringUtil;
import com.belvavik.jcsealsdk.iview.IRegisterView;
import com.belvavik.jcsealsdk.presenter.RegisterPresenter;

public class SendPhoneCodeActivity extends AppCompatActivity implements SealPswView.PasswordListener, IRegisterView, PasswordKeyboardView.IOnKeyboardListener {

    private SealTitleView mTitle;
    private TextView mTvHint;
    private TextView mTvNum;
    private SealPswView mPswView;
    private PasswordKeyboardView mKeyboard;
    private int type;
    private RegisterPresenter mPresenter;
    private CountDownTimer timer;
    private TextView tvResend;

    /**
     * The caller receives RESULT_OK only after a code check succeeds.
     */
    public static void start(Activity activity, int type, int caller) {
        Intent intent = new Intent(activity, SendPhoneCodeActivity.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, caller);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_phone_code);

        Window window = getWindow();
        int sdkInt = Build.VERSION.SDK_INT;
        if(sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            // Window transitions and the status bar colour are set only on API 21 and above, where
            // these calls exist.
            Transition fade = new Fade().setDuration(500L);
            window.setEnterTransition(fade);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_title_background));
        }

        type = getIntent().getIntExtra("type", 0);
        mTitle = findViewById(R.id.title);
        mTitle.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTvHint = findViewById(R.id.stv_hint);
        tvResend = findViewById(R.id.tv_resend);
        mTvNum = findViewById(R.id.stv_phone_num);
        mPswView = findViewById(R.id.spsw_view);
        mKeyboard = findViewById(R.id.pkv_view);

        // Characters 5 to 8 of the layout's hint text are drawn black at 20dp, so that text must
        // be at least 8 characters long or setSpan throws.
        SpannableString msp = new SpannableString(mTvHint.getText().toString());
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 5, 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        msp.setSpan(new AbsoluteSizeSpan(20, true), 5, 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTvHint.setText(msp);

        String mobile = SealManager.getInstance().getMobile();
        // The number is shown masked by StringUtil.
        mTvNum.setText(StringUtil.hidePhonNumber(mobile));
        mPswView.setPasswordListener(this);
        mKeyboard.setIOnKeyboardListener(this);
        mPresenter = new RegisterPresenter();
        mPresenter.attachView(this);
        // The first code is sent as soon as the screen opens, and the countdown starts at the same
        // time below.
        mPresenter.sendCode("seal");

        // 120000 ms in 1000 ms ticks: for example, 119000 ms left shows 119 followed by the suffix
        // string, and seconds are truncated by integer division.
        timer = new CountDownTimer(120000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvResend.setEnabled(false);
                tvResend.setTextColor(getResources().getColor(R.color.seal_text_grey));
                tvResend.setText(millisUntilFinished / 1000 + getString(R.string.can_re_get));
            }

            @Override
            public void onFinish() {
                tvResend.setEnabled(true);
                tvResend.setTextColor(getResources().getColor(R.color.seal_light_blue));
                tvResend.setText(getString(R.string.resend_verification_code));
            }
        };
        tvResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each resend restarts the countdown from the full 120 seconds.
                mPresenter.sendCode("seal");
                if (timer != null) {
                    timer.start();
                }
            }
        });

        timer.start();

    }

    @Override
    public void showSendCodeResult(int statusCode) {
        // Any status other than 1 counts as a failed send.
        if (statusCode != 1) {
            showToast(getString(R.string.send_verification_code_failed));
        }
    }

    @Override
    public void showRegisterResult(int statusCode, String msg) {

    }

    @Override
    public void showCheckMessageCodeResult(int statusCode) {
        // Status 1 saves is_use_finger_print_key = 1 in preferences and in SealManager, which is
        // the value SealSignActivity checks before offering fingerprint signing.
        if (statusCode == 1) {
            showToast(getString(R.string.operate_success));
            SPUtils.putInt(this, "is_use_finger_print_key", 1);
            SealManager.getInstance().setUseFingerPrint(1);
            setResult(RESULT_OK);
            finish();
        } else {
            showToast(getString(R.string.seal_verify_code_error));
            // A wrong code clears the entry so the user can type it again.
            mPswView.clearText();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showErr() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInsertKeyEvent(String text) {
        // Keyboard keys are forwarded to the password view, which holds the entered digits.
        mPswView.add(text);

    }

    @Override
    public void onDeleteKeyEvent() {
        mPswView.delete();
    }

    @Override
    public void keyEnterPress(String pas, boolean old) {

    }

    @Override
    public void passwordChange(String password) {

    }

    /**
     * Called by SealPswView when the entry is full; the code is checked under the same "seal"
     * scope used to send it.
     */
    @Override
    public void passwordComplete() {

        mPresenter.checkMessageCode(mPswView.getPassword(), "seal");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so its ticks do not update views after the screen is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
