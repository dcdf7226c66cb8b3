/*
 * Backs the feedback screen: it fetches an app id and key, then a token, and stores them in
 * SecuritySPUtils and GlobalInfoEDP. uploadAttach and deleteAttach later read that id and token.
 * The class also loads feedback history, submits feedback, uploads attachments through OkGo with
 * progress updates, and deletes uploaded attachments using the server data saved on their
 * Progress. Results go to IFeedbackView, and most failures go to CrashReport and to
 * sendErrorBackToService, with the endpoint path in the message. A receiver added by
 * registerBroadcast turns loss of connectivity into onUploadFailed and must be removed with
 * unregisterBroadcast.
 */
package com.belvavik.app.edp.presenter;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.belvavik.app.common.beans.NettyResponseObject;
import com.belvavik.app.common.utils.SecuritySPUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.WorkOrderListBean;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.dao.idao.IFeedbackDao;
import com.belvavik.app.edp.dao.impl.FeedbackImpl;
import com.belvavik.app.edp.okgo.OkGo;
import com.belvavik.app.edp.okgo.callback.StringCallback;
import com.belvavik.app.edp.okgo.model.Progress;
import com.belvavik.app.edp.okgo.model.Response;
import com.belvavik.app.edp.utils.NetWorkTypeUtils;
import com.belvavik.app.edp.view.feedback.iview.IFeedbackView;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class FeedBackPresenter extends BasePresenterImpl {
    /**
     * Used for secure preferences and string resources; its application context holds the receiver
     * registration.
     */
    Context context;
    private IFeedbackView iFeedbackView;
    private IFeedbackDao iFeedbackDao;
    /**
     * Kept so that unregisterBroadcast removes the same instance that registerBroadcast added; it
     * is null while nothing is registered.
     */
    private BroadcastReceiver downLoadBroadcast;

    public FeedBackPresenter(Context context, IFeedbackView iFeedbackView) {
        this.context = context;
        this.iFeedbackView = iFeedbackView;
        iFeedbackDao = new FeedbackImpl();
    }

    /**
     * Runs two requests in sequence: the id and key lookup, then a token request built from its
     * result. There is no observeOn, so both callbacks run on whatever thread the dao emits on;
     * they touch only preferences and GlobalInfoEDP, never the view.
     */
    public void getTokenRequest() {
        iFeedbackDao.getAppIdKey().subscribe(idKeyBean -> {
            // On a null reply or any code other than "000000", nothing is stored and no token is
            // requested.
            if (idKeyBean != null && "000000".equals(idKeyBean.getCode())) {
                SecuritySPUtils.putString(context, "app_id", idKeyBean.getDataMap().getData().getAppId());
                SecuritySPUtils.putString(context, "app_key", idKeyBean.getDataMap().getData().getAppKey());
                // applyValue commits the pending puts before the singleton is updated, so
                // preferences and memory hold the same pair.
                SecuritySPUtils.applyValue();
                GlobalInfoEDP.getInstance().setSystemAppId(idKeyBean.getDataMap().getData().getAppId());
                GlobalInfoEDP.getInstance().setSystemAppKey(idKeyBean.getDataMap().getData().getAppKey());

                // Subscribed inside the success callback, so the token request starts only once
                // the id and key are known.
                iFeedbackDao.getToken(idKeyBean.getDataMap().getData().getAppId(), idKeyBean.getDataMap().getData().getAppKey()).subscribe(new Action1<NettyResponseObject>() {
                    @Override
                    public void call(NettyResponseObject o) {
                        if (o != null) {
                            // Only a "000000" result replaces the stored token; a null reply or
                            // other code keeps the previous one.
                            if ("000000".equals(o.getResultCode())) {
                                SecuritySPUtils.putString(context, "app_token", o.getData());
                                SecuritySPUtils.applyValue();
                                GlobalInfoEDP.getInstance().setSystemAppToken(o.getData());
                            }
                        }
                    }
                }, e -> {
                    // Token failures are reported, but the view is not told.
                    CrashReport.postCatchedException(e);
                    sendErrorBackToService("Android App 1.15.0\r\n/cloud/doSafetyAuth\r\n" + e.getMessage());
                });
            }

        }, e -> {
            CrashReport.postCatchedException(e);
            sendErrorBackToService("Android App 1.15.0\r\n/work_order/edp/common/getUploadIdAndKey\r\n" + e.getMessage());
        });
    }

    /**
     * Arguments pass straight to the dao, and the result is observed on the main thread because it
     * reaches the view. A null result shows a fixed error message, while an error is only
     * reported, not shown.
     */
    public void getFeedbackList(String keyword, int status, int type, int position) {
        iFeedbackDao.getFeedbackList(keyword, status, type, position).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<WorkOrderListBean.DataMapBean>() {
            @Override
            public void call(WorkOrderListBean.DataMapBean o) {
                if (o != null) {
                    iFeedbackView.showHistory(o);
                } else {
                    iFeedbackView.showErrorMsg("获取反馈历史数据出错，请稍后重试");
                }
            }
        }, e -> {
            CrashReport.postCatchedException(e);
            sendErrorBackToService("Android App 1.15.0\r\n/work_order/find_list_by_user\r\n" + e.getMessage());
        });
    }

    /**
     * A non-null result goes to showSubmitFeedback and a null result triggers no callback. An
     * error calls showSubmitFeedback(null), so the view must read null as failure.
     */
    public void submitFeedback(int missionUserId, String problem, String location, String address, String name, String tel, String attachId, String submitType, String title, String description) {
        iFeedbackDao.submitFeedback(missionUserId, problem, location, address, name, tel, attachId, submitType, title, description).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<WorkOrderListBean>() {
            @Override
            public void call(WorkOrderListBean workOrderListBean) {
                if (workOrderListBean != null) {
                    iFeedbackView.showSubmitFeedback(workOrderListBean);
                }
            }
        }, e -> {
            iFeedbackView.showSubmitFeedback(null);
            CrashReport.postCatchedException(e);
            sendErrorBackToService("Android App 1.15.0\r\n/work_order/add\r\n" + e.getMessage());
        });
    }


    /**
     * Subscribes to download completion, notification clicks and connectivity changes, though
     * DownLoadBroadcast acts only on connectivity. Registration is on the application context, so
     * the receiver stays active until unregisterBroadcast is called.
     */
    public void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        //添加action
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        //添加网络接收的处理
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        //注册广播
        downLoadBroadcast = new DownLoadBroadcast();
        context.getApplicationContext().registerReceiver(downLoadBroadcast, filter);
    }

    public void unregisterBroadcast() {
        // The null check and reset make repeated calls harmless, since unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        if (downLoadBroadcast != null) {
            context.getApplicationContext().unregisterReceiver(downLoadBroadcast);
            downLoadBroadcast = null;
        }
    }

    /**
     * 网络监听和下载完成
     */
    private class DownLoadBroadcast extends BroadcastReceiver {
        /**
         * The context parameter shadows the outer field. Download actions fall through with no
         * effect. Only a connectivity change with no available network calls onUploadFailed;
         * regaining the network does nothing.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                boolean isConnected = NetWorkTypeUtils.isNetworkAvailable(context);
                if (!isConnected) {
                    if (iFeedbackView != null) {
                        iFeedbackView.onUploadFailed();
                    }
                }

            }
        }
    }

    /**
     * Sets the view's progress to 0 before sending, then posts the file as multipart data with its
     * name and the app id and token from GlobalInfoEDP. The request is tagged with the file name,
     * so cancelUpload(fileName) can stop it.
     */
    public void uploadAttach(Progress progress) {
        if (iFeedbackView != null)
            iFeedbackView.updateUploadStatus(progress, 0.0f);
        OkGo.<String>post(UrlConstants.getInstance().getURL_EDP_UPLOAD_FILE())     // 请求方式和请求url
                .tag(progress.getFileName())                       // 请求的 tag, 主要用于取消对应的请求
                .params("file", new File(progress.getFilePath()))            // 这里需要上传的文件
                .params("fileName", progress.getFileName())    // 这里上传的是文件的全面
                .params("companyId", GlobalInfoEDP.getInstance().getSystemAppId())   //  企业id
                .params("appId", GlobalInfoEDP.getInstance().getSystemAppId())       // app id
                .params("token", GlobalInfoEDP.getInstance().getSystemAppToken())    // token
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(final Response<String> response) {
                        try {
                            // A missing resultCode, resultMessage or data key makes getString
                            // throw JSONException. The catch turns that into the same "E00000"
                            // upload_error result that onError uses.
                            JSONObject obj = new JSONObject(response.body());
                            String resultCode = obj.getString("resultCode");
                            String resultMsg = obj.getString("resultMessage");
                            // 上传成功之后, 更新上传状态
                            if ("000000".equals(resultCode)) {
                                // The server's data string is kept as bytes in extra1Byte;
                                // deleteAttach turns it back into a string with new String to name
                                // the attachment on the server.
                                String data = obj.getString("data");
                                progress.setExtra1Byte(data.getBytes());
                                progress.setStatus(Progress.FINISH);
                                progress.setFinishTime(System.currentTimeMillis());
                                // Success passes the local file path with a FINISH status. A
                                // non-success code passes null as the path and leaves the status
                                // unchanged.
                                iFeedbackView.showResultForUploadAttach(resultCode, resultMsg, progress, progress.getFilePath());
                            } else {
                                iFeedbackView.showResultForUploadAttach(resultCode, resultMsg, progress, null);
                            }
                        } catch (Exception e) {
                            iFeedbackView.showResultForUploadAttach("E00000", context.getString(R.string.upload_error), progress, null);
                        }

                    }

                    @Override
                    public void uploadProgress(Progress uploadingProgress) {
                        super.uploadProgress(uploadingProgress);
                        iFeedbackView.updateUploadStatus(uploadingProgress, uploadingProgress.getFraction() * 1.0f / uploadingProgress.getTotalSize());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Reports failure with the fixed "E00000" code, then cancels requests
                        // under the Progress's tag.
                        iFeedbackView.showResultForUploadAttach("E00000", context.getString(R.string.upload_error), progress, null);
                        cancelUpload(progress.getTag());
                    }
                });

    }

    /**
     * Precondition: progress must carry the bytes stored by a successful upload, because new
     * String throws NullPointerException on a null array before any request is made. The response
     * goes to the view unchecked, null or not, while an error is only reported.
     */
    public void deleteAttach(String id, Progress progress) {
        iFeedbackDao.deleteAttach(id, GlobalInfoEDP.getInstance().getSystemAppId(),
                GlobalInfoEDP.getInstance().getSystemAppToken(), new String(progress.getExtra1Byte())).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<NettyResponseObject>() {
            @Override
            public void call(NettyResponseObject o) {
                if (iFeedbackView != null) {
                    iFeedbackView.showResultForDeleteAttach(o, progress);
                }
            }
        }, e -> {
            CrashReport.postCatchedException(e);
            sendErrorBackToService("Android App 1.15.0\r\n/cloud/deleteOA\r\n" + e.getMessage());
        });
    }


    public void cancelUpload(final String tag) {
        // Cancels every OkGo request sharing this tag. Because uploads are tagged by file name,
        // two uploads with the same name are cancelled together.
        OkGo.getInstance().cancelTag(tag);
    }

}
