/*
 * Downloads an upgrade APK through the platform DownloadManager, shows a full-screen progress
 * dialog, and announces the verified file by broadcast. startDownload enqueues the request on a
 * new thread. Then, on the main thread, it builds the dialog and handler and registers a
 * ContentObserver on the downloads content URI. Each change calls updateView, which reads bytes
 * and status for the stored download id and posts them to the handler. The handler moves the bar
 * and, at 100%, checks the file's existence, size and MD5 against the Version. It unregisters the
 * observer and dismisses the dialog on failure, on a verified file, or on a finished download that
 * fails the check. checkSetting is a separate static path that prompts the user to allow installs
 * from unknown sources.
 */
package com.belvavik.app.edp.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvavik.app.common.utils.FileUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.Version;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.upgrade.DownloadManagerPro;

import java.io.File;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SystemDownloadPresenter extends BasePresenterImpl{
    private DownloadManager downloadManager;
    private DownloadManagerPro downloadManagerPro;
    private DownloadChangeObserver downloadObserver;
    private Dialog proDialog;
    private TextView progressTv;
    private ProgressBar progressBar;
    private Version version;
    /**
     * The file checked at 100%, named from the version string plus ".apk" and placed in the
     * directory FileUtils.getDataDirPath returns.
     */
    private File apkFile;

    public void startDownload(final Version version, final Activity activity) {
        this.version = version;
        apkFile = new File(FileUtils.getDataDirPath(activity, ""),
                version.getVersion() + ".apk");
        // The map does the enqueue on a new thread and returns null, so the subscriber gets a null
        // string. Its only role is to run the UI setup on the main thread once the request is
        // queued.
        Observable.just(version.getPackgeUrl())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        Uri resource = Uri.parse(s);
                        downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                        downloadManagerPro = new DownloadManagerPro(downloadManager);
                        DownloadManager.Request request = new DownloadManager.Request(resource);
                        request.setDestinationInExternalFilesDir(activity, null, version.getVersion() + ".apk");
                        request.setTitle("EDP更新");
                        request.setDescription("EDP更新下载");
                        // A Wi-Fi-only setting of 1 restricts the download to Wi-Fi. Any other
                        // value allows Wi-Fi or mobile data.
                        request.setAllowedNetworkTypes(GlobalInfoEDP.getWifiOnly() == 1
                                ? DownloadManager.Request.NETWORK_WIFI : DownloadManager.Request.NETWORK_WIFI
                                | DownloadManager.Request.NETWORK_MOBILE);
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                        // The id returned here is what updateView queries; it must be set before
                        // the observer is registered.
                        myDownloadReference = downloadManager.enqueue(request);
                        return null;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // The handler is built here on the main thread, so it binds to the main
                        // Looper and handleMessage can touch the dialog views. createDialog must
                        // also run before any message arrives, because the handler uses
                        // progressBar and progressTv.
                        handler = new MyHandler(activity);
                        createDialog(activity);
                        Log.i("wmg", "createDialog");
                        proDialog.show();
                        // With a null Handler, onChange is delivered on the thread that reports
                        // the change, not the main thread. updateView therefore only posts a
                        // message and leaves view work to the handler.
                        downloadObserver = new
                                DownloadChangeObserver(null);
                        // Descendant notifications are on, so any download row change fires the
                        // observer. Filtering to this download happens in updateView through the
                        // stored id.
                        activity.getContentResolver().registerContentObserver(DownloadManagerPro.CONTENT_URI, true, downloadObserver);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only logged; no dialog is shown and no observer is
                        // registered.
                        Log.i("wmg", throwable.getMessage());
                    }
                });


    }

    /**
     * Builds the progress dialog and resets the text to 0% and the bar to 0. The dialog cannot be
     * cancelled with back or an outside touch, so only the handler's close() removes it.
     */
    private void createDialog(Context cxt){
        LayoutInflater inflater= LayoutInflater.from(cxt);
        View v= inflater.inflate(R.layout.dialog_download_progress, null);
        LinearLayout layout= (LinearLayout) v.findViewById(R.id.dialog_download_progress);
        progressTv= (TextView) v.findViewById(R.id.downloadprogress_tv2);
        progressTv.setText("0%");
        progressBar= (ProgressBar)v.findViewById(R.id.downloadprogress_progressBar);
        progressBar.setProgress(0);
        proDialog= new Dialog(cxt, R.style.MyDialogStyle);
        proDialog.setCancelable(false);
        proDialog.setCanceledOnTouchOutside(false);
        //设置显示的大小
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        proDialog.setContentView(layout, params);
    }

    private MyHandler handler;
    private long myDownloadReference;

    private class MyHandler extends Handler{
        private Activity activity;

        public MyHandler(Activity activity){
            this.activity=activity;
        }

        /**
         * Stops watching the download and closes the progress dialog.
         */
        private void close() {
            activity.getContentResolver().unregisterContentObserver(downloadObserver);
            proDialog.dismiss();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    // arg1 is bytes so far and arg2 is the total, from updateView. For example,
                    // 524288 of 1048576 gives 0.5 * 100 = 50. With arg2 of 0, float division gives
                    // NaN or infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
                    int progress=(int) (((float)msg.arg1)/msg.arg2*100);
                    progressBar.setProgress(progress);
                    // obj is the boxed status from updateView; the int constant autoboxes to
                    // Integer, so equals compares the values. A failed download closes without any
                    // file check.
                    if (msg.obj.equals(DownloadManager.STATUS_FAILED)) {
                        close();
                        break;
                    }
                    // At 100 the text stays at the previous percentage until the file is verified;
                    // once the download has finished, a failed verification closes the dialog.
                    if (progress != 100) {
                        progressTv.setText(progress + "%");
                    }else{
                        // The checks short-circuit, so the MD5 is computed only when the file
                        // exists and its length equals the expected size.
                        if(apkFile.exists()
                                && apkFile.length()==version.getPackgeSize()
                                && FileUtils.getFileMD5(activity.getContentResolver(),apkFile).equals(version.getMd5())){
                            progressTv.setText("安装");
                            close();
                            // The broadcast carries only the file name, not a path.
                            Intent intent=new Intent("com.belvavik.app.edp.upgrade");
                            intent.putExtra("fileName",version.getVersion() + ".apk");
                            activity.sendBroadcast(intent);
                        } else if (msg.obj.equals(DownloadManager.STATUS_SUCCESSFUL)) {
                            close();
                        }
                    }
                    break;
            }
        }
    }
    /**
     * Runs on the observer's delivery thread and needs downloadManagerPro and handler from
     * startDownload. It reads bytes, total and status for the stored id and posts them as message
     * 0 with arg1, arg2 and obj.
     */
    public void updateView() {
        if(myDownloadReference!=-1) {
            int[] bytesAndStatus = downloadManagerPro.getBytesAndStatus(myDownloadReference);
            handler.sendMessage(handler.obtainMessage(0, bytesAndStatus[0], bytesAndStatus[1], bytesAndStatus[2]));
            Log.i("wmg_tag","updateView");
        }
    }

    /**
     * 观察下载内容的变化并刷新进度
     */
    class DownloadChangeObserver extends ContentObserver {

        public DownloadChangeObserver(Handler handler) {
            super(handler);
        }
        @Override public void onChange(boolean selfChange) {
            updateView();
        }
    }


    /**
     * Returns at once when installs are already allowed. Otherwise it shows a prompt whose confirm
     * button opens the matching settings screen; dismissing it does nothing.
     */
    public static void checkSetting(final Context cxt) {

        if (isSettingOpen(cxt)) {
            return;
        }
        new AlertDialog.Builder(cxt)
                .setTitle("\\\"未知来源\\\"设置").setMessage("找到并勾选\\\"未知来源\\\"。")
                .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        jumpToInstallSetting(cxt);
                    }
                }).show();
    }


    /***
     * 检查 安装设置 是否打开
     */
    private static boolean isSettingOpen(Context context) {
        boolean canRequestPackageInstalls = false;
        //先检查版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            canRequestPackageInstalls = context.getPackageManager().canRequestPackageInstalls();
        } else {
            if (Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1) {
                canRequestPackageInstalls = true;
            }
        }

        return canRequestPackageInstalls;
    }

    private static void jumpToInstallSetting(Context cxt) {
        //先检查版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and up this opens the unknown-sources screen for this package; older
            // versions open the general security settings.
            cxt.startActivity(new Intent
                    (android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                            Uri.parse("package:" + cxt.getPackageName())));
        } else {
            cxt.startActivity(new Intent(android.provider.Settings.ACTION_SECURITY_SETTINGS));
        }
    }
}
