/*
 * Runs the seal-signing password screen. It collects a password from a custom keypad and checks
 * its MD5 against the stored hash. On a match it asks SealSignPresenter to sign the supplied
 * SignContent list with the seal template chosen in a banner. init loads the templates through the
 * presenter, whose callbacks fill the banner and record the selected position, and
 * passwordComplete later reads that position to pick the template id. The result string goes to a
 * static IOnSealResult callback set by start, after which this screen and the activities tracked
 * by ActivityCletion are closed.
 */
package com.belvavik.jcsealsdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.belvavik.jcsealsdk.IOnSealResult;
import com.belvavik.jcsealsdk.R;
import com.belvavik.jcsealsdk.SPUtils;
import com.belvavik.jcsealsdk.SealManager;
import com.belvavik.jcsealsdk.Utils.ActivityCletion;
import com.belvavik.jcsealsdk.Utils.BannerImageLoader;
import com.belvavik.jcsealsdk.auth.MD5;
import com.belvavik.jcsealsdk.banner.Banner;
import com.belvavik.jcsealsdk.base.LogUtils;
import com.belvavik.jcsealsdk.base.SealBaseActivity;
import com.belvavik.jcsealsdk.bean.SignContent;
import com.belvavik.jcsealsdk.bean.SignModel;
import com.belvavik.jcsealsdk.iview.ISealSignView;
import com.belvavik.jcsealsdk.presenter.SealSignPresenter;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;

import java.util.ArrayList;
import java.util.List;

public class SealInputPswActivity extends SealBaseActivity implements ISealSignView, SealPswView.PasswordListener,
        PasswordKeyboardView.IOnKeyboardListener {
    /**
     * Set in init so psdDestroy and onFinished can close the current screen from static code.
     */
    public static SealInputPswActivity instance ;
    private SealPswView mPswView;
    private TextView mTvOpenFingerprintVerification;
    private PasswordKeyboardView mKeyboard;
    private List<SignContent> mSignList;

    private SealSignPresenter mPresenter;
    private Dialog mErrorHintDialog;
    private FingerprintIdentify mFingerprintIdentify;
    public static final int RESULT_CODE_555 = 555;
    public static final int RQC_SEAL_REGISTER = 254;
    public static final int RQC_CHECK_PSW = 3;
    private int resquestCode;
    private  Banner mBanner;
    private TextView tv_loading;
    private LinearLayout ll_banner;

    private List<String> imageArray;
    /**
     * Remaining wrong-password attempts, starting from SPUtils.restCount; it is decremented only
     * when the error dialog is shown.
     */
    private int restCount = SPUtils.restCount;

    /**
     * Templates shown in the banner; it stays empty if loading fails or returns nothing, and an
     * empty list blocks signing in passwordComplete.
     */
    private ArrayList<SignModel> modelList = new ArrayList<>();
    /**
     * Index into modelList of the template to sign with; it is set from the default template and
     * then by banner page changes.
     */
    private  int curPosition = 0;
    /**
     * Static so psdDestroy can request closing even when no screen is showing; onResume finishes
     * the screen while it is set, and start clears it.
     */
    private static boolean isHavedDestroy;

    /**
     * Static because the callback cannot travel in the Intent; showSignResult delivers to
     * whichever callback start stored last.
     */
    private static IOnSealResult onSealResult;

    /**
     * 密码验签
     */
    public static void start(Activity activity, ArrayList<SignContent> data, int requestCode, IOnSealResult result) {
        // Stored before launching so the signing result reaches this caller.
        onSealResult = result;
        Intent intent = new Intent(activity, SealInputPswActivity.class);
        intent.putExtra("list", data);
        intent.putExtra("resquestCode", requestCode);
        activity.startActivityForResult(intent,requestCode);
        // Request code 404 also closes the main signing screen and all activities tracked by
        // ActivityCletion right after launching this one.
        if(requestCode == 404){
            SealSignActivity.cancel();//尝试结束主界面
            ActivityCletion.finishAll();
        }
        isHavedDestroy = false;
    }


    public static void psdDestroy(){
        isHavedDestroy = true;
        if(instance!=null) {
            instance.finish();
        }
    }


    public void onFinished(){
        instance.finish();
    }

    @Override
    protected int setResourceId() {
        return R.layout.sealactivity_input_password;
    }

    @Override
    protected void init() {
        instance = this;
        Intent intent = getIntent();
        mSignList = (List<SignContent>) intent.getSerializableExtra("list");
        resquestCode = (Integer) intent.getSerializableExtra("resquestCode");
        mPswView = (SealPswView) findViewById(R.id.spsw_view);
        mTvOpenFingerprintVerification = (TextView) findViewById(R.id.tv_open_fingerprint_verification);
        mKeyboard = (PasswordKeyboardView) findViewById(R.id.pkv_view);
        mBanner = (Banner) findViewById(R.id.banner);
        ll_banner = (LinearLayout) findViewById(R.id.ll_banner);
        tv_loading = (TextView) findViewById(R.id.tv_loading);
        tv_loading.setText(R.string.image_is_loading);
        mKeyboard.setIOnKeyboardListener(this);
        mPswView.setPasswordListener(this);
        // The view is disabled, so digits only arrive through the PasswordKeyboardView callbacks
        // onInsertKeyEvent and onDeleteKeyEvent.
        mPswView.setEnabled(false);
        mFingerprintIdentify = new FingerprintIdentify(this);
        // The prompt to enable fingerprint is shown only when the device supports fingerprints and
        // the stored setting is not 1; onResume repeats this check so the prompt updates after
        // returning from the enabling flow.
        if (mFingerprintIdentify.isFingerprintEnable()) {
            //判断是否已经开启过指纹验证
            int isOpen = SealManager.getInstance().isUseFingerPrint(); //1 已经开启
            if (isOpen != 1) {
                mTvOpenFingerprintVerification.setVisibility(View.VISIBLE);
            } else {
                mTvOpenFingerprintVerification.setVisibility(View.INVISIBLE);
            }
        }else{
            mTvOpenFingerprintVerification.setVisibility(View.INVISIBLE);
        }
        //获取章模
        mPresenter = new SealSignPresenter();
        mPresenter.attachView(this);
        // The outcome arrives in showSignModelList or onGetSignModelListFailed.
        mPresenter.getDeviceChapterModel();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isHavedDestroy) {
            instance.finish();
        }
        //判断是否已经开启过指纹验证
        if (mFingerprintIdentify.isFingerprintEnable()&&  SealManager.getInstance().isUseFingerPrint() != 1) {
            mTvOpenFingerprintVerification.setVisibility(View.VISIBLE);
        } else {
            mTvOpenFingerprintVerification.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    public void onBack(View view) {
        // Tells the caller the user backed out without signing.
        setResult(RESULT_CODE_555);
        finish();
    }

    @Override
    public void passwordComplete() {
        //校验密码
        LogUtils.i("passwordComplete");
        String password = SPUtils.getString(this, "sign_password_key");
        // Only the MD5 of the entered password is compared, against the hash stored under
        // sign_password_key.
        if (MD5.encode2String(mPswView.getPassword()).equals(password)) {
            if(modelList == null || modelList.size() == 0){
                Toast.makeText(getApplicationContext(), "没有签章图片，无法审核", Toast.LENGTH_SHORT).show();
                return;
            }
            String id = "";
            if(modelList != null && modelList.size() != 0 )
            {
                 id = modelList.get(curPosition).getId();
            }

            // The outcome comes back through showSignResult or onSignFailed.
            mPresenter.sealSign(id,mSignList);
        } else {
            // With the count at 1 the user goes straight to reset instead of seeing another
            // dialog; for example, starting from 3, two wrong entries show 2 and then 1 remaining,
            // and the third opens SealRegisterActivity.
            if(restCount<=1){//只剩下1次输入机会时不再显示错误提示，直接跳转忘记密码
                //忘记密码
                SealRegisterActivity.start(this, 1);
                return;
            }
            showErrorDialog();
        }
    }

    @Override
    public void passwordChange(String password) {

    }

    private void showErrorDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_input_psw_error, null);
        TextView tv_hint = (TextView) view.findViewById(R.id.tv_hint);
        // Pre-decrement so the hint shows the attempts left after this failure.
        tv_hint.setText(getString(R.string.seal_input_password_error_hint, --restCount));
        view.findViewById(R.id.btn_input_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新输入
                mErrorHintDialog.dismiss();
                mPswView.clearText();
            }
        });
        view.findViewById(R.id.btn_forget_psw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //忘记密码
                mErrorHintDialog.dismiss();
                SealRegisterActivity.start(SealInputPswActivity.this, 1);
            }
        });
        mErrorHintDialog = new Dialog(SealInputPswActivity.this, R.style.SealDialogNoBg);
        mErrorHintDialog.setContentView(view);
        mErrorHintDialog.show();
    }

    @Override
    public void onInsertKeyEvent(String text) {
        mPswView.add(text);
    }

    @Override
    public void onDeleteKeyEvent() {
        mPswView.delete();
    }

    public void onForgetPassword(View view) {
        //忘记密码 跳转到设置签章密码界面
        SealRegisterActivity.start(this, 1);
    }

    /**
     * 显示章模列表
     */
    @Override
    public void showSignModelList(List<SignModel> chapterList) {
        // A null or empty list hides the banner area and is replaced by an empty list, so
        // modelList is never null; passwordComplete then refuses to sign.
        if(chapterList == null || chapterList.size() == 0) {
            ll_banner.setVisibility(View.GONE);
            chapterList = new ArrayList<>();
        }

        tv_loading.setVisibility(View.GONE);
        mBanner.setVisibility(View.VISIBLE);
        modelList = (ArrayList<SignModel>) chapterList;
        imageArray = new ArrayList<>();

        for (int i = 0; i < chapterList.size(); i++) {
            SignModel signModel = chapterList.get(i);
            String url = SealManager.getInstance().getImageUrl(signModel.getIcon());
            imageArray.add(url);
        }

        if(imageArray.size() == 0){
            return;
        }

        mBanner.setImageLoader(new BannerImageLoader())
                .setImages(imageArray).start();

        // There is no break, so if several templates are marked default the last one is selected;
        // the banner position is given as i + 1 while curPosition keeps i.
        for (int i=0; i<chapterList.size(); i++)
        {
            if(chapterList.get(i).getIsDefault() == 1)
            {
                curPosition = i;
                mBanner.setPosition(i + 1);
            }
        }

        mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                Log.i("yemianxuanzhong","页面选择："+i);
                // curPosition takes the page index exactly as the banner's listener reports it.
                curPosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        //不自动轮播
        mBanner.isAutoPlay(false);
    }

    /**
     * 获取章模失败
     */
    @Override
    public void onGetSignModelListFailed() {
        // modelList keeps its previous content, so with no templates loaded a correct password
        // only shows the toast.
        tv_loading.setVisibility(View.VISIBLE);
        tv_loading.setText(R.string.image_load_failed);
        mBanner.setVisibility(View.GONE);
    }

    /**
     * 签章失败：提示原因，留在本界面
     */
    @Override
    public void onSignFailed(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 章模以及签章结果
     *
     * @param signList 签章list
     */
    @Override
    public void showSignResult(String signList) {
        // The callback is optional; the screen and all tracked activities close either way.
        if(onSealResult != null)
        onSealResult.onSealResult(signList);
        finish();
        ActivityCletion.finishAll();
    }

    public void onOpenFingerprintVerification(View view) {
        // 564 matches the request code checked in onActivityResult, where a successful result
        // closes this screen.
        SendPhoneCodeActivity.start(this, 0,564);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the password is reset, the partly typed entry is cleared.
        if (requestCode == RQC_SEAL_REGISTER && resultCode == Activity.RESULT_OK) {
            //重置设置密码
            mPswView.clearText();
        }else if(requestCode ==564&& resultCode == Activity.RESULT_OK)
        {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void keyEnterPress(String num, boolean isDel) {

    }
}
