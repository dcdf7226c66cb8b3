/*
 * Shows the seal images fetched by SealSignPresenter in a banner and lets the user pick one. It
 * then signs the SignContent list passed to start() with that seal's id, after either a
 * fingerprint match or a password entered in SealInputPswActivity. start() keeps the caller's
 * IOnSealResult in a static field, and showSignResult hands it the presenter's result before the
 * screen finishes. curPosition is updated by banner page changes and by results from the spread
 * and password screens, and it picks which SignModel id is sent. The static instance, flag and
 * identifier let fingerDestroy() and cancel() act on the live screen from outside it.
 */
package com.belvavik.jcsealsdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.belvavik.jcsealsdk.IOnSealResult;
import com.belvavik.jcsealsdk.R;
import com.belvavik.jcsealsdk.SealManager;
import com.belvavik.jcsealsdk.Utils.ActivityCletion;
import com.belvavik.jcsealsdk.Utils.BannerImageLoader;
import com.belvavik.jcsealsdk.banner.Banner;
import com.belvavik.jcsealsdk.base.SealBaseActivity;
import com.belvavik.jcsealsdk.bean.SignContent;
import com.belvavik.jcsealsdk.bean.SignModel;
import com.belvavik.jcsealsdk.iview.ISealSignView;
import com.belvavik.jcsealsdk.presenter.SealSignPresenter;
import com.squareup.picasso.Picasso;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;
import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

import java.util.ArrayList;
import java.util.List;

public class SealSignActivity extends SealBaseActivity implements ISealSignView{

    private ImageView ivModel;
    private LinearLayout layoutFingerPrint;

    private Banner mBanner;
    private List<String> imageArray;
    private List<String> imageTitle;

    private SealSignPresenter mPresenter;

    /**
     * Static so that cancel() can reach it without an instance. It is set to null in onFailed;
     * after that, signing goes to password entry and nothing resumes identification.
     */
    public static FingerprintIdentify mFingerprintIdentify;
    /**
     * Set in init and used by fingerDestroy() and onResume to finish the current screen.
     */
    private static SealSignActivity instance;
    /**
     * Cleared by start() and set by fingerDestroy(); while it is true, onResume finishes the
     * screen.
     */
    private static boolean isHavedDestroy;

    private ArrayList<SignContent> mSignList;
    private ArrayList<SignModel> modelList = new ArrayList<>();
    private LinearLayout ll_banner;
    private TextView tv_loading;

    /**
     * Request code for the password screen opened by the user; onActivityResult signs on
     * RESULT_OK, or resumes fingerprint identification on result 555.
     */
    public static int CLICK_INPUT_PASSWORD = 666;
    /**
     * Request code used after fingerprint identification fails; a 555 result from that password
     * screen finishes this one.
     */
    private static int ERROR_CODE = 404;
    private Button btnSign;

    /**
     * Index into modelList of the seal to sign with: 0 by default, then moved by the default flag,
     * banner swipes and "pos" extras.
     */
    private int curPosition = 0;

    private Dialog mErrorHintDialog;
    /**
     * Last remaining-attempt count from onNotMatch; it is only written to the log.
     */
    private int count = -1;
    /**
     * Static so start() can store it before the activity exists; it is also passed on to each
     * password screen.
     */
    private static IOnSealResult onSealResult;

    /**
     * The destroy flag is cleared so that a fingerDestroy() from an earlier session does not close
     * the new screen; the caller's request code goes straight to startActivityForResult.
     */
    public static void start(Activity activity, ArrayList<SignContent> list, int caller,IOnSealResult iOnSealResult) {
        Intent intent = new Intent(activity, SealSignActivity.class);
        onSealResult=iOnSealResult;
        intent.putExtra("list",list);
        activity.startActivityForResult(intent,caller);
        isHavedDestroy = false;
    }

    /**
     * Finishes the live screen if there is one; the flag stays set until the next start(), so
     * onResume also finishes the screen while it is set.
     */
    public static void fingerDestroy() {
        isHavedDestroy = true;
        if (instance != null) {
            instance.finish();
        }
    }

    @Override
    protected int setResourceId() {
        return R.layout.sealactivity_sign_model;
    }

    @Override
    protected void init() {
        instance = this;
        ActivityCletion.putActivity(this);
        // The list is not changed here; it is passed as is to the presenter and to the password
        // screen.
        mSignList = (ArrayList<SignContent>) getIntent().getSerializableExtra("list");
        ivModel = (ImageView) findViewById(R.id.iv_selected_signature);
        layoutFingerPrint = findViewById(R.id.layout_fingerprint);
        mBanner = findViewById(R.id.banner);
        ll_banner = findViewById(R.id.ll_banner);

        btnSign = (Button) findViewById(R.id.btn_sign);
        tv_loading = (TextView) findViewById(R.id.tv_loading);
        tv_loading.setText(R.string.image_is_loading);

        mPresenter = new SealSignPresenter();
        mPresenter.attachView(this);

        // The answer arrives through showSignModelList or onGetSignModelListFailed.
        mPresenter.getDeviceChapterModel();

        //指纹识别初始化
        mFingerprintIdentify = new FingerprintIdentify(this);
        // Exceptions raised inside the fingerprint library are only logged and do not change the
        // flow.
        mFingerprintIdentify.setExceptionListener(new BaseFingerprint.ExceptionListener() {
            @Override
            public void onCatchException(Throwable exception) {
                Log.i("zhiwen", "onCatchException ");
            }
        });

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });

            }
        }, 400);

        // When fingerprint signing is enabled, identification starts as soon as the screen opens,
        // without waiting for the user to press sign.
        if(SealManager.isUseFingerPrint()==1 && mFingerprintIdentify.isFingerprintEnable()) {
            checkFingerPrint();
        }
    }

    /**
     * Does nothing once onFailed has set the identifier to null.
     */
    public static void cancel(){
        if (mFingerprintIdentify!=null) {
            mFingerprintIdentify.cancelIdentify();
        }

    }
    public void onSignEvent(View view){
        // Fingerprint is used only when the SDK setting equals 1, identification has not failed
        // and the device reports fingerprint as enabled. Otherwise the user goes straight to
        // password entry with request code 3.
        if(SealManager.isUseFingerPrint()==1 && mFingerprintIdentify != null && mFingerprintIdentify.isFingerprintEnable()) {
            checkFingerPrint();
        }else {
            SealInputPswActivity.start(this, mSignList,3,onSealResult);
        }
    }

    /**
     * Swaps the sign button for the fingerprint layout and starts identification with 5 attempts;
     * the listener below turns each outcome into signing, a hint dialog or the password screen.
     */
    private void checkFingerPrint(){
        btnSign.setVisibility(View.GONE);
        layoutFingerPrint.setVisibility(View.VISIBLE);
        //开始识别
        mFingerprintIdentify.startIdentify(5, new BaseFingerprint.IdentifyListener() {
            @Override
            public void onSucceed() {
                Log.i("zhiwen", "checkFingerPrint onSucceed: ");
                // Signs with the seal at curPosition; with no seals loaded it only shows a toast
                // and nothing is signed.
                if (null != modelList && modelList.size() != 0) {
                    String id = null != modelList && modelList.size() != 0 ? modelList.get(curPosition).getId() : "";
                    mPresenter.sealSign(id, mSignList);
                } else {
                    Toast.makeText(getApplicationContext(), "没有签章图片，无法审核", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onNotMatch(int availableTimes) {
                // At zero remaining attempts no dialog is shown.
                count = availableTimes;
                Log.i("zhiwen", "checkFingerPrint onNotMatch: 验证次数：" + count);
                if (availableTimes > 0) {
                    showErrorDialog(availableTimes);
                }

            }

            @Override
            public void onFailed(boolean isDeviceLocked) {
                Log.i("zhiwen", " onFailed: isLocked = " + isDeviceLocked+"验证次数："+count);
                // The hint dialog is closed first so it does not stay over the password screen.
                if (mErrorHintDialog != null && mErrorHintDialog.isShowing()) {
                    mErrorHintDialog.dismiss();
                    mErrorHintDialog = null;
                }
                mFingerprintIdentify.cancelIdentify();
                // Set to null so the identifier is not reused after it fails.
                mFingerprintIdentify=null;
                // ERROR_CODE lets onActivityResult finish this screen when that password screen
                // returns 555.
                SealInputPswActivity.start(SealSignActivity.this, mSignList,ERROR_CODE,onSealResult);
            }

            @Override
            public void onStartFailedByDeviceLocked() {
                // 第一次调用startIdentify失败，因为设备被暂时锁定
                Log.i("zhiwen", "checkFingerPrint onStartFailedByDeviceLocked: ");
                // Request code 3 matches no branch in onActivityResult, and this screen finishes
                // at once.
                SealInputPswActivity.start(SealSignActivity.this, mSignList,3,onSealResult);
                finish();
            }
        });
    }
    /**
     * Builds a non-cancelable dialog from the password-error layout that shows the remaining
     * attempt count, with the forget-password button hidden; any earlier dialog is dismissed
     * first, so only one is open at a time.
     */
    private void showErrorDialog(int count) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View errorHintView = inflater.inflate(R.layout.dialog_input_psw_error, null);
        TextView tvHint = errorHintView.findViewById(R.id.tv_hint);
        tvHint.setText(getString(R.string.seal_input_password_error_hint, count));
        errorHintView.findViewById(R.id.btn_input_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the dialog; identification is not touched here.
                mErrorHintDialog.dismiss();
            }
        });
        errorHintView.findViewById(R.id.btn_forget_psw).setVisibility(View.GONE);
        if (mErrorHintDialog != null) {
            mErrorHintDialog.dismiss();
            mErrorHintDialog = null;
        }
        mErrorHintDialog = new Dialog(this, R.style.SealDialogNoBg);
        mErrorHintDialog.setCancelable(false);
        mErrorHintDialog.setContentView(errorHintView);
        mErrorHintDialog.show();
    }

    /**
     * A result with request code 2 and a "pos" extra updates the selection and preview in
     * onActivityResult.
     */
    public void onSpread(View view){
        SealModelSpreadActivity.start(this,modelList, curPosition);
    }

    public void onCancel(View view){
        finish();
    }

    public void onInputPsw(View view){
        // Identification is cancelled so fingerprint and password input do not run together; a 555
        // result resumes it.
        if (mFingerprintIdentify!=null){
            mFingerprintIdentify.cancelIdentify();
        }
        SealInputPswActivity.start(this, mSignList, CLICK_INPUT_PASSWORD,onSealResult);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the screen if fingerDestroy() ran while it was in the background.
        if (isHavedDestroy) {
            instance.finish();
        }
    }

    @Override
    public void showSignModelList(final List<SignModel> list) {

        // A null or empty list hides the banner area; the code below still hides the loading text
        // and then returns because no image URLs were collected.
        if(null==list||list.size()==0){
            ll_banner.setVisibility(View.GONE);
        }

        tv_loading.setVisibility(View.GONE);
        mBanner.setVisibility(View.VISIBLE);
        // A null list leaves modelList null, which the signing paths check before reading an id.
        modelList = (ArrayList<SignModel>) list;
        imageArray = new ArrayList<>();
        for (int i = 0; list != null && i < list.size(); i++) {
            SignModel model = list.get(i);
            // Each icon value is turned into a full image URL by SealManager.
            imageArray.add(SealManager.getInstance().getImageUrl(model.getIcon()));
        }

        if (imageArray.size() == 0) return;

        mBanner.setImageLoader(new BannerImageLoader())
                .setImages(imageArray)
                .start();
        // 确定默认选中位置
        for (int i = 0; i < list.size(); i++) {
            // If several seals are flagged as default, the last one wins; the banner is given i +
            // 1 while curPosition keeps i.
            if (list.get(i).getIsDefault() == 1) {
                curPosition = i;
                mBanner.setPosition(i + 1);
            }
        }

        mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                Log.i("yemianxuanzhong","页面选择："+position);
                // curPosition follows whatever page index the banner reports.
                curPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Autoplay is off, so the chosen seal changes only when the user swipes.
        mBanner.isAutoPlay(false);
    }

    @Override
    public void onGetSignModelListFailed() {
        // The loading text is reused to show the failure in place of the banner.
        tv_loading.setVisibility(View.VISIBLE);
        tv_loading.setText(R.string.image_load_failed);
        mBanner.setVisibility(View.GONE);
    }

    @Override
    public void onSignFailed(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSignResult(String result) {
        // The result goes back through the static callback, not through setResult.
        onSealResult.onSealResult(result);
        finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2: the chosen position comes back from the spread screen, and the preview
        // image is reloaded for it.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            curPosition = data.getIntExtra("pos", 0);
            Picasso.with(this).load(SealManager.getInstance().getImageUrl(modelList.get(curPosition).getIcon())).into(ivModel);
        } else if (requestCode == CLICK_INPUT_PASSWORD && resultCode == RESULT_OK) {
            // The password was accepted on the other screen, so signing goes ahead with the seal
            // at the returned position.
            curPosition = data.getIntExtra("pos", 0);
            String id = null != modelList && modelList.size() != 0 ? modelList.get(curPosition).getId() : "";
            mPresenter.sealSign(id,mSignList);
        } else if (requestCode == CLICK_INPUT_PASSWORD && resultCode == 555 && mFingerprintIdentify != null) {
            mFingerprintIdentify.resumeIdentify();
        }
        else if (requestCode == ERROR_CODE && resultCode == 555) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
