/*
 * Opens a camera screen that takes a photo, records a video, or both, depending on the int extra
 * "type". The captured file is then either queued for upload or handed back to the caller.
 * initView reads the extras and initData configures the JCameraView and registers its listener.
 * The listener's two callbacks share mUpload, mParentId and mPresenter to decide what happens to
 * the file. When uploading off Wi-Fi the user picks in a popup, while on Wi-Fi the stored
 * wifi-only setting picks, and the activity finishes once a file has been queued or returned.
 */
package com.belvavik.app.edp.view.user.impl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import butterknife.BindView;

import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.belvavik.app.common.core.GlobalInfo;
import com.belvavik.app.common.utils.SystemUtils;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.FolderNode;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.presenter.UploadPresenter;
import com.belvavik.app.edp.utils.FileUtils;
import com.belvavik.app.edp.utils.LogUtils;
import com.belvavik.app.edp.view.customerview.PopupWindows;
import com.belvavik.app.edp.view.main.ivew.IShareUploadView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CameraViewActivity extends AbstractBaseActivity implements IShareUploadView {

    @BindView(R.id.camera_view)
    JCameraView mCameraView;

    /**
     * Created in initData and used by both capture callbacks to queue the captured file.
     */
    private UploadPresenter mPresenter;
    /**
     * Target id passed unchanged to onUploadFiles; null when the caller sends no "parent_id_key"
     * extra.
     */
    private String mParentId;
    /**
     * True unless the caller passes upload=false, in which case the file is returned through
     * setResult instead of uploaded.
     */
    private Boolean mUpload;
    /**
     * Read from the "type" extra with default 0 and used only by the switch in initData.
     */
    private int type;

    @Override
    public void initView() {
        setContentView(R.layout.activity_camera_view);
        mParentId = getIntent().getStringExtra("parent_id_key");
        mUpload = getIntent().getBooleanExtra("upload", true);
        type = getIntent().getIntExtra("type",0);
    }

    @Override
    public void initData() {
        mPresenter = new UploadPresenter(this);

        // 设置视频保存路径
        mCameraView.setSaveVideoPath(FileUtils.getImageCacheFolder().getAbsolutePath());
        // 设置只能录像或只能拍照或两种都可以（默认两种都）
        switch (type){
            case 1:
                mCameraView.setTip("");
                // 只能录像
                mCameraView.setFeatures(258);
                break;
            case 2:
                mCameraView.setTip("");
                // 只能拍照
                mCameraView.setFeatures(257);
                break;
            default:
                mCameraView.setTip(getString(R.string.take_photo_tips));
                // 拍照和录像
                mCameraView.setFeatures(259);
                break;
        }

        // 左边按钮点击事件回调
        mCameraView.setLeftClickListener(this::finish);

        // 录像/拍照回调
        mCameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {//拍照成功
                // The bitmap is written to disk on an IO thread, and the resulting File is handled
                // on the main thread, where the popup, toasts and finish are run.
                Observable
                        .just(bitmap)
                        .subscribeOn(Schedulers.io())
                        .map(new Func1<Bitmap, File>() {
                            @Override
                            public File call(Bitmap bitmap) {
                                File file = FileUtils.saveBitmapToLocal(bitmap);
                                return file;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<File>() {
                            @Override
                            public void call(File file) {
                                // onUploadFiles takes a list, so the single file is wrapped in
                                // one.
                                List<File> listFiles = new ArrayList<>();
                                listFiles.add(file);
                                if (mUpload) {
                                    // Off Wi-Fi the user decides. The first button (wifi_upload
                                    // label) passes 1 to onUploadFiles and the second
                                    // (mobile_data_upload label) passes 0, and each then toasts
                                    // and finishes.
                                    if (!SystemUtils.isWifi(GlobalInfo.getInstance().getGlobalContext())) {
                                        PopupWindows.showSimplePopWindow(CameraViewActivity.this,
                                                getString(R.string.tips_network_not_wifi_upload), null, new String[]{getString(R.string.wifi_upload),
                                                        getString(R.string.mobile_data_upload)},
                                                view -> {
                                                    mPresenter.onUploadFiles(listFiles, mParentId, 1);
                                                    ToastUtils.showToast(getApplicationContext(), getString(R.string.string_already_add_to_upload_list));
                                                    finish();
                                                }, view -> {
                                                    mPresenter.onUploadFiles(listFiles, mParentId, 0);
                                                    ToastUtils.showToast(getApplicationContext(), getString(R.string.string_already_add_to_upload_list));
                                                    finish();
                                                });
                                    } else {
                                        // On Wi-Fi no popup is shown: a wifi-only setting of 1
                                        // passes 0, and any other value passes 1.
                                        if (GlobalInfoEDP.getWifiOnly() == 1) {
                                            mPresenter.onUploadFiles(listFiles, mParentId, 0);
                                        } else {
                                            mPresenter.onUploadFiles(listFiles, mParentId, 1);
                                        }
                                        ToastUtils.showToast(getApplicationContext(), getString(R.string.string_already_add_to_upload_list));
                                        finish();
                                    }
                                } else {
                                    // Without upload, the saved File, which is Serializable, goes
                                    // back in the "data" extra with result code 20 for the
                                    // caller's onActivityResult.
                                    Intent it = new Intent();
                                    it.putExtra("data", file);
                                    setResult(20, it);
                                    finish();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A failed save is only logged, so the screen stays open and
                                // nothing is uploaded or returned.
                                LogUtils.e("CameraViewActivity## " + throwable.getMessage());
                            }
                        });
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                // An empty path is ignored and the screen stays open.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                File file = new File(url);
                if (!file.exists()) {
                    file.mkdirs();
                }
                List<File> listFiles = new ArrayList<>();
                listFiles.add(file);
                // The video goes through the same upload-or-return decision as a photo, but
                // without the IO-thread hop used for saving photos.
                if (mUpload) {
                    if (!SystemUtils.isWifi(GlobalInfo.getInstance().getGlobalContext())) {
                        PopupWindows.showSimplePopWindow(CameraViewActivity.this,
                                getString(R.string.tips_network_not_wifi_upload), null, new String[]{getString(R.string.wifi_upload),
                                        getString(R.string.mobile_data_upload)},
                                view -> {
                                    mPresenter.onUploadFiles(listFiles, mParentId, 1);
                                    ToastUtils.showToast(getApplicationContext(), getString(R.string.string_already_add_to_upload_list));
                                    finish();
                                }, view -> {
                                    mPresenter.onUploadFiles(listFiles, mParentId, 0);
                                    ToastUtils.showToast(getApplicationContext(), getString(R.string.string_already_add_to_upload_list));
                                    finish();
                                });
                    } else {
                        if (GlobalInfoEDP.getWifiOnly() == 1) {
                            mPresenter.onUploadFiles(listFiles, mParentId, 0);
                        } else {
                            mPresenter.onUploadFiles(listFiles, mParentId, 1);
                        }
                        ToastUtils.showToast(getApplicationContext(), getString(R.string.string_already_add_to_upload_list));
                        finish();
                    }
                } else {
                    Intent it = new Intent();
                    it.putExtra("data", file);
                    setResult(20, it);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded so the camera view follows the activity's lifecycle.
        mCameraView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCameraView.onPause();
    }

    @Override
    public void showFolderList(List<FolderNode> list, String parentId) {

    }
}
