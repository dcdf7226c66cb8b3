package com.belvavik.app.edp.presenter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.belvavik.app.common.beans.JcsMessage;
import com.belvavik.app.common.im.aidl.MessageAccessManager;
import com.belvavik.app.common.utils.FileUtils;
import com.belvavik.app.common.utils.GsonUtils;
import com.belvavik.app.common.utils.SecuritySPUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.CheckLoginBean;
import com.belvavik.app.edp.beans.LocalMessage;
import com.belvavik.app.edp.beans.ResponseBean;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.GreenDaoHelper;
import com.belvavik.app.edp.common.HttpHelper;
import com.belvavik.app.edp.common.TApplication;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.dao.idao.IUserDao;
import com.belvavik.app.edp.dao.impl.MessageDao;
import com.belvavik.app.edp.dao.impl.UserDao;
import com.belvavik.app.edp.okgo.OkGo;
import com.belvavik.app.edp.okgo.request.PostRequest;
import com.belvavik.app.edp.okserver.OkDownload;
import com.belvavik.app.edp.okserver.OkUpload;
import com.belvavik.app.edp.upgrade.DownloadDialog;
import com.belvavik.app.edp.utils.LogUtils;
import com.belvavik.app.edp.utils.NettyHttpRequestUtils;
import com.belvavik.app.edp.view.main.ivew.IMainView;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.exceptions.Exceptions;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Presenter for the main screen: starts the message service, refreshes the unread badge, checks
 * for login on another device, checks for a new version and fetches app credentials and adverts.
 */
public class MainPresenter extends BasePresenterImpl {
    private IUserDao userDao;
    /**
     * The view and the message DAO are static so that the static queryUnread and showMinePoint can
     * reach them; each new instance replaces them, and destroy clears them for every caller.
     */
    private static IMainView iMainView;
    private static MessageDao messageDao;

    public MainPresenter(IMainView iMainView) {
        this.iMainView = iMainView;
        userDao = new UserDao();
        messageDao = new MessageDao();
    }

    public void loginOpenFire(Context context) {
        userDao.setLoginRecord(GlobalInfoEDP.getInstance().getUserId());
        // The listener is registered before start so that no message that arrives once the service
        // is running goes unseen.
        Observable.just(TApplication.getApplication()).observeOn(Schedulers.io()).subscribe(
                (i) -> {
                    Log.i("消息服务", "loginOpenFire");
                    MessageAccessManager.newInstance().init(i);
                    MessageAccessManager.getInstance().registerListener(new MessageAccessManager.MessageListener() {
                        @Override
                        public void onAcceptMessage(JcsMessage message) {
                            // Every incoming message is stored before the unread count is
                            // refreshed, so the count read back already includes it.
                            messageDao.saveMessage(new LocalMessage(message, context));
                            // voice message
                            if (message.getContentType() == 3) {
                                Log.i("消息服务", "保存的语音消息id " + message.getId());
                            }

                            queryUnread();
                        }

                        @Override
                        public void onMessageStatusChange(JcsMessage originMessage) {
                            // voice message
                            if (originMessage.getContentType() == 3) {
                                String content = originMessage.getContent();
                                // For a voice message whose content splits into three parts on
                                // "_", the text after the last "_" is dropped before saving; for
                                // "a_b_c" the saved content becomes "a_b".
                                String[] text = content.split("_");
                                if (text.length == 3) {
                                    int lastPosition = content.lastIndexOf('_');
                                    String substring = content.substring(0, lastPosition);
                                    originMessage.setContent(substring);
                                }
                            }
                            // Content type 2 only updates its send status and skips the full row
                            // update below.
                            if (originMessage.getContentType() == 2) {
                                messageDao.updateSendStatus(originMessage);
                                return;
                            }
                            GreenDaoHelper.getDaoSession().getLocalMessageDao()
                                    .update(new LocalMessage(originMessage, context));
                        }
                    });
                    Log.i("edp", "before start");
                    MessageAccessManager.getInstance().start(GlobalInfoEDP.getInstance().getUserId(),
                            GlobalInfoEDP.getInstance().getToken(), GlobalInfoEDP.getInstance().getDeviceTokenUm(),
                            UrlConstants.getInstance().getMESSAGE_HOST(),
                            UrlConstants.getInstance().getMESSAGE_PORT());
                    Log.i("edp", "after start");
                },
                (e) -> {
                    LogUtils.e("MainPresenter##loginOpenFire##" + e.getMessage());
                });
    }

    /**
     * 用于外部调用此方法更新消息
     */
    public static void queryUnread() {

        // The 100 ms delay gives a save made just before the call time to land before the unread
        // count is read.
        Observable.just("").delay(100, TimeUnit.MILLISECONDS)
                .map(new Func1<String, Integer>() {
                    @Override
                    public Integer call(String s) {
                        return messageDao.getUnreadItem();
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        // This runs on the main thread; it fails if destroy has already set
                        // iMainView to null.
                        iMainView.showUnread(integer);
                    }
                }, new Action1<Throwable>() {
                    // Errors are swallowed, so a failed count leaves the badge as it was.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * 暂停所有上传下载任务
     */
    public void pauseAllTask() {
        OkUpload.getInstance().pauseAll();
        OkDownload.getInstance().pauseAll();
    }

    /**
     * 检查是否在其它设备登录了
     *
     * @param deviceToken
     * @param deviceType
     * @param modelNum
     * @param deviceFingerprinting
     * @param ipAddr
     * @param macAddr
     * @param computerName
     */
    public void checkLogin(String deviceToken, String deviceType, String modelNum, String deviceFingerprinting,
                           String ipAddr, String macAddr, String computerName) {
        // Asks the server whether this account is logged in elsewhere and sends the result to the
        // view.
        PostRequest request = OkGo.post(UrlConstants.getInstance().getURL_CHECK_LOGIN());

        Map<String, Object> params = new HashMap<>();
        params.put("device", "android");
        params.put("deviceToken", deviceToken);//设备唯一标识符
        params.put("system", "EDP");
        params.put("companyId", GlobalInfoEDP.getInstance().getCompanyId());
        params.put("deviceType", deviceType);
        params.put("modelNum", modelNum);
        params.put("deviceFingerprinting", deviceFingerprinting);
        params.put("ipAddr", ipAddr);
        params.put("macAddr", macAddr);
        params.put("computerName", computerName);

        HttpHelper
                .getRawData(NettyHttpRequestUtils.setPostParams(request, params),
                        ResponseBean.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    // Only result code "000000" counts as success; any other code passes the
                    // server's message on with no bean; a null response shows nothing.
                    if (iMainView != null && responseBean != null
                            && "000000".equals(responseBean.getResultCode())) {
                        CheckLoginBean checkLoginBean = GsonUtils
                                .Json2Java(responseBean.getData(), CheckLoginBean.class);
                        if (checkLoginBean != null) {
                            iMainView.reLogin(checkLoginBean, checkLoginBean.getMsg());
                        } else {
                            // A success whose data can't be parsed is still reported through
                            // reLogin, with a generic error text.
                            iMainView.reLogin(null, TApplication.getApplication().getString(R.string.unknown_error));
                        }
                    } else if (iMainView != null && responseBean != null) {
                        iMainView.reLogin(null, responseBean.getResultMessage());
                    }
                }, e -> {
                    if (iMainView != null) {
                        iMainView.showErrorMsg("MainPresenter##checkLogin##" + e.getMessage());
                    }
                });
    }

    /**
     * 显示最新通知图标，
     *
     * @param isShow true 显示
     */
    public static void showMinePoint(boolean isShow) {
        // Does nothing once destroy has cleared the view.
        if (iMainView != null) {
            iMainView.showMinePoint(isShow);
        }
    }

    @Override
    public void destroy() {
        // Both fields are static, so this also stops queryUnread and showMinePoint for every other
        // caller.
        messageDao = null;
        iMainView = null;
    }

    public void checkVersion(Activity context, String localVersion) {
        userDao.checkVersion(localVersion).observeOn(AndroidSchedulers.mainThread()).subscribe(version -> {
            if (version != null) {
                DownloadDialog.getInstance(context, version).show();
                // The thrown error goes to the empty error handler below, so it ends this
                // subscription after the dialog is shown.
                Exceptions.propagate(new Throwable("exit the interval"));
            } else {
                // When there is no newer version, leftover install packages under both file names
                // are deleted.
                File apkFile = new File(FileUtils.getDataDirPath(context, ""), "edp.apk");
                if (apkFile.exists()) {
                    apkFile.delete();
                }
                apkFile = new File(FileUtils.getDataDirPath(context, ""), "1.15.0.apk");
                if (apkFile.exists()) {
                    apkFile.delete();
                }
            }
        }, throwable -> {
        });
    }

    public void getTokenRequest() {
        // The app id and key are saved and kept in memory before the token request, which needs
        // them; if either step fails, later steps are skipped.
        userDao.getAppIdKey().subscribe(response -> {
            if (response == null || !"000000".equals(response.getCode())) {
                return;
            }

            SecuritySPUtils.putString(TApplication.getApplication(), "app_id", response.getDataMap().getData().getAppId());
            SecuritySPUtils.putString(TApplication.getApplication(), "app_key", response.getDataMap().getData().getAppKey());
            SecuritySPUtils.applyValue();
            GlobalInfoEDP.getInstance().setSystemAppId(response.getDataMap().getData().getAppId());
            GlobalInfoEDP.getInstance().setSystemAppKey(response.getDataMap().getData().getAppKey());

            userDao.getToken(response.getDataMap().getData().getAppId(), response
                    .getDataMap().getData().getAppKey()).subscribe(
                    tokenResult -> {
                        if (tokenResult == null || !"000000".equals(tokenResult.getResultCode())) {
                            return;
                        }
                        SecuritySPUtils.putString(TApplication.getApplication(), "app_token", tokenResult.getData());
                        SecuritySPUtils.applyValue();
                        GlobalInfoEDP.getInstance().setSystemAppToken(tokenResult.getData());
                    }, sub -> {
                        CrashReport.postCatchedException(sub);
                        // Failures are reported to the crash service and sent to the server,
                        // tagged with the endpoint that failed.
                        sendErrorBackToService("Android App 1.15.0\r\n" + "/cloud/doSafetyAuth" + "\r\n" + sub.getMessage());
                    });
        }, throwable -> {
            CrashReport.postCatchedException(throwable);
            sendErrorBackToService("Android App 1.15.0" + "\r\n" + "/work_order/edp/common/getUploadIdAndKey" + "\r\n"
                    + throwable.getMessage());
        });
    }

    public void getAdvertList(){// 从服务器获取广告
        userDao.getAdvertList().subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list->{
                    // An empty or null list removes the stored advert; otherwise only the first
                    // advert is stored, as JSON.
                    if(null == list || list.size() == 0){
                        SecuritySPUtils.removeKey(TApplication.getApplication(), "advert_list");
                    }
                    else{
                        SecuritySPUtils.putString(TApplication.getApplication(), "advert_list", GsonUtils.Java2Json(list.get(0)));
                    }
                    SecuritySPUtils.applyValue();
                }, throwable -> {
                });
    }
}
