/*
 * Opens a camera barcode preview and routes each decoded string. Text starting with "OLinking"
 * just closes the screen, text containing "icode" goes to loginWeb, which may open
 * WebLoginActivity, and anything else shows an error toast and closes. initData makes this
 * activity the scan callback and starts the preview. onPause stops the preview and records that in
 * mCameraStopped, so onResume restarts it only after such a stop.
 */
package com.belvavik.app.edp.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.view.login.impl.WebLoginActivity;
import com.yanzhenjie.zbar.camera.CameraPreview;
import com.yanzhenjie.zbar.camera.ScanCallback;

public class ScanActivity extends AbstractBaseActivity implements ScanCallback {
    @BindView(R.id.capture_view)
    CameraPreview mCaptureView;

    /**
     * True between a pause that stopped the preview and the next resume, so onResume never starts
     * a preview that is already running.
     */
    private boolean mCameraStopped;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ScanActivity.class));
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_scan);
    }

    @Override
    public void initData() {
        mCaptureView.setScanCallback(this);
        mCaptureView.start();
    }

    @Override
    public void onScanResult(String result) {
        if (result.startsWith("OLinking")) {
            finish();
        } else if (result.contains("icode")) {
            loginWeb(result);
        } else {
            ToastUtils.showToast(this, getString(R.string.scan_wrong_code));
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCaptureView.stop();
        mCameraStopped = true;
    }

    /**
     * Both keys must be present, and each substring runs to the end of the text after the key plus
     * one separator character, so "x?type=login&icode=AB1" gives type "login&icode=AB1", which
     * passes the prefix check, and value "AB1". If any check fails the method just returns and the
     * scan screen stays open.
     */
    private void loginWeb(String scan_result) {
        if (TextUtils.isEmpty(scan_result)) return;
        if (scan_result.contains("type") && scan_result.contains("icode")) {
            String type = scan_result.substring(scan_result.indexOf("type") + 5);
            if (TextUtils.isEmpty(type)) return;
            if (!type.startsWith("login")) return;
            String value = scan_result.substring(scan_result.indexOf("icode") + 6);
            if (TextUtils.isEmpty(value)) return;
            Bundle bundle = new Bundle();
            bundle.putString("value", value);
            IntentUtils.startActivity(this, WebLoginActivity.class, bundle);
            finish();
        }
    }

    @Override
    protected void onResume() {
        sendActionPage("扫一扫", "进入页面");
        super.onResume();
        if (mCameraStopped) {
            mCameraStopped = false;
            mCaptureView.start();
        }
    }

    @Override
    protected void onDestroy() {
        sendActionPage("扫一扫", "退出页面");
        super.onDestroy();
    }
}
