/*
 * Holds the electronic signature SDK's settings in a lazily created singleton and sends each
 * operation either to SealTools or to one of the SDK's screens. init must run first. It stores the
 * server address and the app and user identifiers, reads the device's ANDROID_ID and the saved
 * fingerprint preference, and installs a Picasso singleton backed by OkHttp. Most entry points
 * call checkValidity and do nothing, or report an error, while any of those values is empty.
 * Static flags shared across the process decide whether signing is blocked and whether the
 * fingerprint or password screen is used.
 */
package com.belvavik.jcsealsdk;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.belvavik.jcsealsdk.base.LogUtils;
import com.belvavik.jcsealsdk.bean.SignContent;
import com.belvavik.jcsealsdk.http.HttpUtils;
import com.belvavik.jcsealsdk.iview.ICheckSignView;
import com.belvavik.jcsealsdk.view.SealInputPswActivity;
import com.belvavik.jcsealsdk.view.SealRegisterActivity;
import com.belvavik.jcsealsdk.view.SealSettingActivity;
import com.belvavik.jcsealsdk.view.SealSignActivity;
import com.squareup.picasso.Picasso;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 电子签名管理类
 */
public class SealManager {

    private String url;
    private String appId;
    private String appKey;
    private String serviceId;
    private String userId;
    private String serial;
    private String mobile;

    /**
     * Only setToken and getToken touch this field in this class.
     */
    private String token;  // 相关操作的token凭证

    private static SealManager instance;

    private SealTools mTools;

    private Context mContext;

    private static final String IMAGE_URL = "/visit?key=";

    /**
     * Static so the static cancelSign and resetSign can toggle it; while it is true, sealSign
     * refuses to open a signing screen.
     */
    private static boolean isHadDestroy;

    /**
     * 1 selects fingerprint signing; any other value falls back to the password screen.
     */
    private static int isUseFingerPrint;

    /**
     * Read only after isUseFingerPrint() returns 1, because the && stops there when the flag is
     * not 1.
     */
    private static FingerprintIdentify mFingerprintIdentify;

    private SealManager(){
        mTools = new SealTools() ;
    }

    /**
     * Always replaces the instance with a new, uninitialised one, so checkValidity fails until
     * init is called again.
     */
    public static void setInstance(){
        instance = new SealManager();
    }

    public static SealManager getInstance(){
        if (instance == null){
            instance = new SealManager();
        }
        return instance;
    }

    /**
     * 参数初始化
     * @param context
     * @param url
     * @param appId
     * @param appKey
     * @param serviceId
     * @param userId
     * @param mobile
     */
    public void init(Context context, String url, String appId, String appKey, String serviceId, String userId, String mobile){
        this.mContext = context;
        this.url = url;
        this.appId = appId;
        this.appKey = appKey;
        this.serviceId = serviceId;
        this.userId = userId;
        this.mobile = mobile;


        this.serial = getDeviceId(mContext);

        // The preference is read from SPUtils under this key, defaulting to 0 (password) when
        // nothing has been saved.
        isUseFingerPrint = SPUtils.getInt(mContext, "is_use_finger_print_key",
                0);
        mFingerprintIdentify = new FingerprintIdentify(context);
        setPicassoClient();
    }

    /**
     * 设置Picasso使用的OkHttp客户端
     */
    private void setPicassoClient(){
        // Picasso.setSingletonInstance throws IllegalStateException if a singleton already exists,
        // for example on a second init; the catch keeps the existing instance.
        try {
            OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .build();
            Picasso picasso = new Picasso.Builder(mContext)
                    .downloader(new OkHttp3Downloader(okHttpClient))
                    .build();

            Picasso.setSingletonInstance(picasso);
        } catch (IllegalStateException e) {  //防止报错

        }
    }


    /**
     * 是否已经注册
     */
    public void isRegistered(SealListener listener) {
        if (listener == null) {
            return;
        }

        if (!checkValidity()) {
            Log.d("qianzhangdiaoyong", "签章调用结果：sdk尚未初始化");
            listener.onError("E00000", "sdk尚未初始化");
            return;
        }
        // Both outcomes go through onSuccessfully: "1" when SealTools finds a stored token for
        // this appKey, serviceId and userId, and "-1" when it does not. Only the uninitialised
        // case uses onError, with code "E00000".
        boolean isRegisted = mTools.readToken(mContext, appKey, serviceId, userId);
        if (isRegisted) {
            listener.onSuccessfully(String.valueOf(1));
        } else {
            listener.onSuccessfully(String.valueOf(-1));
        }
    }


    /**
     * 是否已经注册
     */
    public boolean isRegistered( ) {

        // Returns false both when the manager is uninitialised and when the user is not
        // registered, so callers cannot tell the two apart.
        if (!checkValidity()) {
            return false;
        }
        boolean isRegisted = mTools.readToken(mContext, appKey, serviceId, userId);
        if (isRegisted) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 注册
     */
    public void register(Activity activity) {

        if (!checkValidity()){
            return;
        }

        // An uninitialised manager returns without opening the screen or notifying the caller.
        SealRegisterActivity.start(activity, 0);

    }

    /**
     * 取消注册
     */
    public void unregister() {

        // Does not check validity first, so it runs with whatever context and IDs are currently
        // stored.
        mTools.unregisterDevice( mContext, serviceId, userId);
    }

    /**
     * 电子签名
     */
    public boolean sealSign(Activity activity, ArrayList<SignContent> dataList, int signIndex, IOnSealResult listener) {

        // True means a signing screen was launched, not that signing succeeded; false means init
        // is incomplete or cancelSign is in effect.
        if (!checkValidity() || isHadDestroy) {
            return false;
        }

        // The fingerprint screen opens only when the stored choice is 1 and the device reports
        // usable fingerprints; otherwise the password screen opens.
        if (isUseFingerPrint() == 1 && mFingerprintIdentify.isFingerprintEnable()){
            SealSignActivity.start(activity, dataList, signIndex, listener);
        }else {
            SealInputPswActivity.start(activity, dataList, signIndex, listener);
        }
        return true;
    }

    /**
     * 电子验证
     */
    public void signCheck(String noType, String noLable, String intactCode, int isSealDetail, SealListener listener) {
        // Results arrive through the ICheckSignView callbacks. On success, the returned key is
        // expanded by getImageUrl before it reaches the listener; on failure, the integer code is
        // passed on as a string.
        mTools.checkSign(noType, noLable, intactCode, isSealDetail, new ICheckSignView() {
            @Override
            public void showSignImage(String url) {
                if (listener != null) {
                    String imageUrl = getImageUrl(url);
                    listener.onSuccessfully(imageUrl);
                }
            }

            @Override
            public void showCheckFailed(int code, String msg) {
                if (listener != null) {
                    listener.onError(String.valueOf(code), msg);
                }
            }
        });
    }


    /**
     * 电子签名撤销
     */
    public void revokeSign(String noType) {

        mTools.revokeSign( noType);
    }

    /**
     * 电子签名取消
     *
     */


    public static void cancelSign(){
        // Static, so the block applies to every instance, including one created by setInstance.
        isHadDestroy = true;
    }

    /**
     * 电子签名重新使用
     */
    public static void resetSign(){
        isHadDestroy = false;
    }

    /**
     * 电子签名判断
     */
    public static boolean judgeSign(){
        return isHadDestroy;
    }

    /**
     * 销毁电子签章
     */
    public static void destroy(){
        // Uses the same condition as sealSign, so the screen destroyed matches the one opened, as
        // long as the preference and fingerprint availability have not changed in between.
        if (isUseFingerPrint() == 1 && mFingerprintIdentify.isFingerprintEnable()){
            SealSignActivity.fingerDestroy();
        }else {
            SealInputPswActivity.psdDestroy();
        }

    }


    /**
     * 电子签章设置
     * @param activity
     */
    public void signSetting(Activity activity){
        SealSettingActivity.start(activity);
    }



    public String getUrl() {
        return url;
    }

    public String getAppId(){
        return appId;
    }


    public String getAppKey() {
        return appKey;
    }


    public String getServiceId() {
        return serviceId;
    }


    public String getUserId() {
        return userId;
    }


    public String getMobile() {
        return mobile;
    }


    public String getSerial() {
        return serial;
    }

    /**
     * 获取图片路径
     * @param url
     * @return
     */
    public String getImageUrl(String url) {
        // The key is appended as-is, without encoding; for example, base "S" and key "k" give
        // "S/visit?key=k".
        String imageUrl = this.url + IMAGE_URL + url;
        LogUtils.i("imageUrl = "+ imageUrl);
        return imageUrl;
    }

    /**
     * 是否启用指纹签章
     * @return
     */
    public static int isUseFingerPrint() {
        return isUseFingerPrint;
    }

    public void setUseFingerPrint(int isUseFingerPrint) {
        // Writes the static field, so the change is seen process-wide; it is not saved to SPUtils,
        // so the next init reloads the stored value.
        this.isUseFingerPrint = isUseFingerPrint;
    }

    /**
     * 获取设备ID（ANDROID_ID）
     * @param context
     * @return
     */
    private String getDeviceId(Context context) {
        // The result becomes serial in init; it may be null if the platform returns none.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        LogUtils.i("deviceId :" + id);
        return id;
    }

    /**
     * 检验
     * @return
     */
    private boolean checkValidity(){
        Log.d("qianzhangdiaoyong", "签章调用结果：" +
                "url" + url + "" +
                "appId" + appId + "" +
                "userId" + userId + "" +
                "serviceId" + serviceId + "" +
                "mobile" + mobile + "" +
                "mContext" + mContext);
        // All six strings must be non-empty and the context non-null; TextUtils.isEmpty treats
        // null and "" alike.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)
                || TextUtils.isEmpty(userId) || TextUtils.isEmpty(serviceId)
                || TextUtils.isEmpty(mobile) || (mContext == null)) {
            return false;
        }
        return true;
    }

    public void setCertificates(InputStream[] certificates, boolean hasRootCa){
        // Passes the stored context to HttpUtils, so this should be called after init has set it.
        HttpUtils.get().setCertificates(this.mContext, certificates, hasRootCa);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
