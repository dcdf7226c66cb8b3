/*
 * Holds the logged-in session for this module in one process-wide instance: credentials, user and
 * company identity, permission flags and a device fingerprint hashed once at construction.
 * loadParams restores fields from SecuritySPUtils, but only when both a token and a user id were
 * stored. resetParams clears them in memory, in storage and in the OkGo common headers. Some
 * setters do more than assign: setUserId reopens the per-user database through
 * GreenDaoHelper.initDatabase, and setCompanyId re-derives the access token by RSA-encrypting the
 * company id with the key from getAppKey. The three static download and notification flags are
 * never touched by resetParams.
 */
package com.belvavik.app.edp.common;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.belvavik.app.common.utils.RSA;
import com.belvavik.app.common.utils.SecuritySPUtils;
import com.belvavik.app.common.utils.SystemUtils;
import com.belvavik.app.edp.okgo.OkGo;
import com.belvavik.app.edp.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * @description EDP模块全局参数类
 */
public class GlobalInfoEDP {

    private String token;//令牌
    private String companyId;//企业id
    private String companyName = "示例企业";//企业名称
    private String userId;//用户ID
    private String userName;//用户名称
    private String userPhone = "";//用户手机号
    private String empId;//用户员工ID
    private String iconKey;//用户头像key
    private String deviceTokenUm;//U盟平台的唯一标识
    /**
     * Filled only by setAccessToken, never by a public setter, and resetParams leaves it as it
     * was.
     */
    private String accessToken;//访问令牌
    private String systemAppId;//系统分配的appid
    private String systemAppKey;//系统分配的appkey
    private String systemAppToken;//系统分配的token
    /**
     * These three flags are static, unlike the other settings, so they are shared without an
     * instance and keep their values across resetParams.
     */
    private static int wifiOnly; //仅限WiFi网络下载
    private static int preview;//在线预览
    private static int notification;//消息通知
    private int sortMode;//排序方式
    private int allowSetSecureAuth;//是否允许用户自己设置二次验证
    private int allowSetShare; //是否允许用户自己设置分享设置
    private int allowSetWatermark; //是否允许用户自己设置全局水印
    private int allowSetShareWatermark; //是否允许用户自己设置分享水印
    private int allowSetShareWatermarkType; //是否允许用户自己设置分享水印方式
    private int showWatermarkType; //编号水印展现位置
    /**
     * Starts as an empty string rather than null, and resetParams does not clear it.
     */
    private String right = "";
    private boolean isChangeEnterprise;//是否切换企业
    private String currentEventId;//当前事件id
    /**
     * Final and assigned once in the constructor, so it stays the same for the life of the
     * process.
     */
    private final String DEVICE_FINGERPRINTING;//设备独一无二的唯一信息
    /**
     * Holder idiom: the JVM initializes this nested class, and so creates the single instance, on
     * the first getInstance call, which makes creation lazy and thread-safe without locking.
     */
    private static class GlobalInfoHolder {
        private static GlobalInfoEDP globalInfoEDPHolder = new GlobalInfoEDP();
    }

    private GlobalInfoEDP(){
        // Concatenates the bluetooth_name setting, ANDROID_ID, Build.FINGERPRINT and
        // Build.HARDWARE before hashing; a setting that is absent comes back null and is appended
        // as the text "null", so a hash is still produced. The first getInstance call needs
        // TApplication.getApplication() to be available for its content resolver.
        DEVICE_FINGERPRINTING = SystemUtils.stringToMD5(Settings.Secure.getString(TApplication.getApplication().getContentResolver(),
                "bluetooth_name") +
                Settings.Secure.getString(TApplication.getApplication().getContentResolver(),
                        Settings.Secure.ANDROID_ID) + Build.FINGERPRINT + Build.HARDWARE);
    }

    public static GlobalInfoEDP getInstance() {
        return GlobalInfoHolder.globalInfoEDPHolder;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDeviceTokenUm() {
        return deviceTokenUm;
    }

    public void setDeviceTokenUm(String deviceTokenUm) {
        this.deviceTokenUm = deviceTokenUm;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Each call also reopens the database named after the new id; a null or empty id makes
     * GreenDaoHelper keep its previous name, such as the last user's id or edp.db.
     */
    public void setUserId(String userId) {
        this.userId = userId;
        //以用户id为库名重新初始化数据库
        GreenDaoHelper.initDatabase(userId);
    }

    public String getCompanyId() {
        // Null and empty both come back as "", so callers of this getter never receive null.
        if (TextUtils.isEmpty(companyId)) {
            return "";
        }
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
        // The access token is derived from the company id, so it is recomputed on every call, even
        // when the same id is set again.
        setAccessToken();
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getAccessToken() {
        return accessToken;
    }
    public String getUrlAccessToken() {
        if (accessToken == null) {
            return "";
        }
        try {
            // Percent-encodes the token so it can be placed in a URL query. The empty-string
            // fallback is returned when there is no token or UTF-8 encoding is reported unsupported.
            return URLEncoder.encode(accessToken, "utf-8");
        } catch (UnsupportedEncodingException e) {
            LogUtils.e("GlobalInfoEDP##getUrlAccessToken error ##" + e.getMessage());
        }
        return "";
    }
    /**
     * 生产Accesstoken
     */
    private void setAccessToken() {
        try {
            // If encryption throws, the error is only logged and accessToken keeps whatever value
            // it held before this call.
            accessToken = RSA.encryptByPublicKey(companyId, getAppKey());
        } catch (Exception e) {
            LogUtils.e("GlobalInfoEDP##setAccessToken error ##" + e.getMessage());
        }
    }

    /**
     * @description 获取EDP的key
     */
    public static String getAppKey() {
        // Returns the same constant string on every call, so setAccessToken encrypts every company
        // id with one key.
        return "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCKQ+FLyAqeuKUGD3bsKK9+9KiKQ5t261RkI+DgHJFUtc8VbOAAjs4QD/mNydWILXQzIhfDuir8MpvxHnUIhKduYU/0ReIeGMn66OWgqdCNr1sKsLqnF0TZdU+AXIQUmKWEVakMhalXMc312cqI3O2husR+BAgwtSSCEiR5Zy1dBQIDAQAB";
    }

    public String getIconKey() {
        return iconKey;
    }

    public void setIconKey(String iconKey) {
        this.iconKey = iconKey;
    }

    public boolean isChangeEnterprise() {
        return isChangeEnterprise;
    }

    public void setChangeEnterprise(boolean changeEnterprise) {
        isChangeEnterprise = changeEnterprise;
    }

    public static int getWifiOnly() {
        return wifiOnly;
    }

    public static void setWifiOnly(int wifiOnly) {
        GlobalInfoEDP.wifiOnly = wifiOnly;
    }

    public static int getPreview() {
        return preview;
    }

    public static void setPreview(int preview) {
        GlobalInfoEDP.preview = preview;
    }

    public static int getNotification() {
        return notification;
    }

    public static void setNotification(int notification) {
        GlobalInfoEDP.notification = notification;
    }

    public int getSortMode() {
        return sortMode;
    }

    public void setSortMode(int sortMode) {
        this.sortMode = sortMode;
    }

    public int getAllowSetSecureAuth() {
        return allowSetSecureAuth;
    }

    public void setAllowSetSecureAuth(int allowSetSecureAuth) {
        this.allowSetSecureAuth = allowSetSecureAuth;
    }

    public int getAllowSetShare() {
        return allowSetShare;
    }

    public void setAllowSetShare(int allowSetShare) {
        this.allowSetShare = allowSetShare;
    }

    public int getAllowSetWatermark() {
        return allowSetWatermark;
    }

    public void setAllowSetWatermark(int allowSetWatermark) {
        this.allowSetWatermark = allowSetWatermark;
    }

    public int getAllowSetShareWatermark() {
        return allowSetShareWatermark;
    }

    public void setAllowSetShareWatermark(int allowSetShareWatermark) {
        this.allowSetShareWatermark = allowSetShareWatermark;
    }

    public int getAllowSetShareWatermarkType() {
        return allowSetShareWatermarkType;
    }

    public void setAllowSetShareWatermarkType(int allowSetShareWatermarkType) {
        this.allowSetShareWatermarkType = allowSetShareWatermarkType;
    }

    public int getShowWatermarkType() {
        return showWatermarkType;
    }

    public void setShowWatermarkType(int showWatermarkType) {
        this.showWatermarkType = showWatermarkType;
    }

    public String getRight() {
        return right;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public String getSystemAppId() {
        return systemAppId;
    }

    public void setSystemAppId(String systemAppId) {
        this.systemAppId = systemAppId;
    }

    public String getSystemAppKey() {
        return systemAppKey;
    }

    public void setSystemAppKey(String systemAppKey) {
        this.systemAppKey = systemAppKey;
    }

    public String getSystemAppToken() {
        return systemAppToken;
    }

    public void setSystemAppToken(String systemAppToken) {
        this.systemAppToken = systemAppToken;
    }

    public String getCurrentEventId() {
        return currentEventId;
    }

    public void setCurrentEventId(String currentEventId) {
        this.currentEventId = currentEventId;
    }

    /**
     * @description 获取设备的唯一标识
     */
    public String getDEVICE_FINGERPRINTING() {
        return DEVICE_FINGERPRINTING;
    }



    /**
     * 清除用户登录信息
     */
    public void resetParams(){
        TApplication appContext = TApplication.getApplication();
        // Clears the identity fields that have matching storage keys below. userName, userPhone,
        // accessToken, right, the allow and watermark ints and the static flags keep their values,
        // and the user_name and phone keys stay in storage.
        token = null;
        companyId = null;
        // Becomes null, not the default name the field starts with.
        companyName = null;
        userId = null;
        empId = null;
        iconKey = null;
        systemAppId = null;
        systemAppKey = null;
        systemAppToken = null;
        currentEventId = null;
        isChangeEnterprise = false;
        sortMode = 0;

        SecuritySPUtils.removeKey(appContext, "token");
        SecuritySPUtils.removeKey(appContext, "user_id");
        SecuritySPUtils.removeKey(appContext, "empId");
        SecuritySPUtils.removeKey(appContext, "company_id");
        SecuritySPUtils.removeKey(appContext, "company_name");
        SecuritySPUtils.removeKey(appContext, "icon_key");
        SecuritySPUtils.removeKey(appContext, "sortMode");
        SecuritySPUtils.removeKey(appContext, "app_id");
        SecuritySPUtils.removeKey(appContext, "app_key");
        SecuritySPUtils.removeKey(appContext, "app_token");
        SecuritySPUtils.applyValue();

        // Removes the identity headers so that later OkGo requests no longer carry the logged-out
        // user's ids.
        OkGo.getInstance().removeCommonHeaders("userId");//移除userId
        OkGo.getInstance().removeCommonHeaders("teamId");//移除teamId
        OkGo.getInstance().removeCommonHeaders("empId");//移除empId
    }

    /**
     * 加载用户登录信息
     */
    public void loadParams(){
        // Every value is read first and applied only if both token and user id are non-empty; for
        // example, a stored token with an empty user id restores nothing and leaves the current
        // fields unchanged.
        TApplication appContext = TApplication.getApplication();
        String token = SecuritySPUtils.getString(appContext, "token");
        String companyId = SecuritySPUtils.getString(appContext, "company_id");
        String userId = SecuritySPUtils.getString(appContext, "user_id");
        String empId = SecuritySPUtils.getString(appContext, "empId");
        String companyName = SecuritySPUtils.getString(appContext, "company_name");
        String iconKey = SecuritySPUtils.getString(appContext,  "icon_key");
        String userName = SecuritySPUtils.getString(appContext,  "user_name");
        String userPhone = SecuritySPUtils.getString(appContext,  "phone");
        String systemAppId = SecuritySPUtils.getString(appContext,  "app_id");
        String systemAppKey = SecuritySPUtils.getString(appContext,  "app_key");
        String systemAppToken = SecuritySPUtils.getString(appContext,  "app_token");
        int sortMode = SecuritySPUtils.getInt(appContext,  "sortMode");
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(userId)) {
            // Called first so the access token is derived from the stored company id; setUserId
            // below then opens the database named after the stored user id.
            setCompanyId(companyId);
            setEmpId(empId);
            setUserId(userId);
            setToken(token);
            setCompanyName(companyName);
            setIconKey(iconKey);
            setUserName(userName);
            setUserPhone(userPhone);
            setSortMode(sortMode);
            setSystemAppId(systemAppId);
            setSystemAppKey(systemAppKey);
            setSystemAppToken(systemAppToken);

        }
    }

}
