/*
 * Lists the device's image folders and passes the photos picked in one of them either to an upload
 * queue or back to the caller. Folders are loaded by ImageDataSource once storage permission is
 * held. Tapping a folder opens ImageGridActivity with the selection options read from the
 * launching intent. The photos it returns are uploaded under parent mPid, with the mode taken from
 * the network state, a setting or the user's choice. Otherwise they are returned as a list of
 * paths (code 20) or as a single File (code 18).
 */
package com.belvavik.app.edp.view.document.impl;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belvavik.app.common.core.GlobalInfo;
import com.belvavik.app.common.utils.SystemUtils;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.base.OnRecyclerItemClickListener;
import com.belvavik.app.edp.beans.FolderNode;
import com.belvavik.app.edp.beans.ImageFolder;
import com.belvavik.app.edp.beans.ImageItem;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.presenter.UploadPresenter;
import com.belvavik.app.edp.utils.ImageDataSource;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.view.customerview.DividerItemDecoration;
import com.belvavik.app.edp.view.customerview.PopupWindows;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.document.adapter.ImageFolderAdapter;
import com.belvavik.app.edp.view.main.ivew.IShareUploadView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectImageFolderActivity extends AbstractBaseActivity implements IShareUploadView, ImageDataSource.OnImagesLoadedListener {

    /**
     * Request codes for the permission prompt and the photo grid.
     */
    public static final int REQUEST_PERMISSION_STORAGE = 0x01;
    public static final int REQUEST_CODE_SELECT_PHOTO = 0x02;
    @BindView(R.id.title_select_image_folders)
    TitleView mTitle;
    @BindView(R.id.rv_image_folders)
    RecyclerView mRvImageFolders;
    private ImageFolderAdapter adapter;
    private String mPid;
    private boolean multiMode = true;
    private boolean isCrop;
    private int selectLimit;
    private String selection;
    private String[] selectionArgs;

    /**
     * With multiMode, true uploads the chosen photos; false returns their paths to the caller.
     */
    private boolean uploadOrNot = true;
    private UploadPresenter mPresenter;
    /**
     * Latest loaded folder list, indexed by the click listener.
     */
    private List<ImageFolder> mImageFolders;

    @Override
    public void initView() {
        setContentView(R.layout.activity_select_image_folder);
    }

    @Override
    public void initData() {
        mPid = getIntent().getStringExtra("parent_id_key");
        uploadOrNot = getIntent().getBooleanExtra("uploadOrNot", true);
        multiMode = getIntent().getBooleanExtra("multiMode", true);
        isCrop = getIntent().getBooleanExtra("isCrop", false);
        // Defaults when extras are absent: multi-select, no crop, up to 9 photos, upload on.
        selectLimit = getIntent().getIntExtra("selectLimit", 9);
        selection = getIntent().getStringExtra("selection");
        selectionArgs = getIntent().getStringArrayExtra("selectionArgs");
        mPresenter = new UploadPresenter(this);
        mRvImageFolders.setLayoutManager(new LinearLayoutManager(this));
        // Without permission, loading resumes in onRequestPermissionsResult once it is granted.
        if (checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The instance is not kept; folders arrive through onImagesLoaded, the listener passed
            // last.
            new ImageDataSource(this, null, selection, selectionArgs, this);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_STORAGE);
        }

    }

    @Override
    protected void onResume() {
        sendActionPage("图片选择页", "进入页面");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        sendActionPage("图片选择页", "退出页面");
        super.onDestroy();
    }

    @Override
    public void showFolderList(List<FolderNode> lists, String parentId) {

    }

    @Override
    public void onImagesLoaded(final List<ImageFolder> imageFolders) {
        mImageFolders = imageFolders;
        if (adapter == null) {
            adapter = new ImageFolderAdapter(imageFolders);
            mRvImageFolders.setAdapter(adapter);
            mRvImageFolders.addItemDecoration(new DividerItemDecoration(this,
                    1));
            mRvImageFolders.addOnItemTouchListener(new OnRecyclerItemClickListener(mRvImageFolders) {
                @Override
                public void onItemClick(RecyclerView.ViewHolder vh) {
                    // The layout position indexes the most recently loaded folder list, the same
                    // list last passed to the adapter.
                    int adapterPosition = vh.getLayoutPosition();
                    String imgFolderPath = mImageFolders.get(adapterPosition).getPath();
                    Bundle bundle = new Bundle();
                    bundle.putString("path", imgFolderPath);
                    bundle.putInt("selectLimit", selectLimit);
                    bundle.putBoolean("multiMode", multiMode);
                    bundle.putBoolean("isCrop", isCrop);
                    bundle.putString("selection", selection);
                    // A folder without its own type falls back to the selectionArgs from the
                    // launching intent.
                    if (mImageFolders.get(adapterPosition).getType() == null) {
                        bundle.putStringArray("selectionArgs", selectionArgs);

                    } else {
                        bundle.putStringArray("selectionArgs", mImageFolders.get(adapterPosition).getType());
                    }

                    IntentUtils.startActivityForResult(SelectImageFolderActivity.this, ImageGridActivity.class, REQUEST_CODE_SELECT_PHOTO, bundle);
                }

                @Override
                public void onItemLongClick(RecyclerView.ViewHolder vh) {

                }
            });
        } else {
            adapter.update(imageFolders);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 允许权限
                new ImageDataSource(this, null, selection, selectionArgs, this);
            } else {
                ToastUtils.showToast(this, getString(R.string.string_alert_no_camera_permission));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the photo grid that carries data is handled.
        if (requestCode == REQUEST_CODE_SELECT_PHOTO && resultCode == RESULT_OK && data != null) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>)
                    data.getSerializableExtra("selected_photos");
            // With nothing selected the activity stays open.
            if (images == null || images.size() <= 0) {
                return;
            }
            List<File> selPicPathList = new ArrayList<>();

            ArrayList<String> strings = new ArrayList<>();
            // Files no longer on disk are skipped; selPicPathList and strings grow together, so
            // they stay the same length.
            for (ImageItem imageItem : images) {
                File selectedPic = new File(imageItem.getPath());
                if (!selectedPic.exists()) {
                    continue;
                }
                selPicPathList.add(selectedPic);
                strings.add(selectedPic.getPath());
            }
            if (selPicPathList.size() > 0) {
                // Three outcomes: upload when both multiMode and uploadOrNot are set, a path list
                // with code 20 for multiMode alone, otherwise the first File with code 18.
                if (multiMode && uploadOrNot) {
                    if (SystemUtils.isWifi(GlobalInfo.getInstance().getGlobalContext())) {
                        // On Wi-Fi, a setting of 1 queues with mode 0, and anything else queues
                        // with mode 1.
                        if (GlobalInfoEDP.getWifiOnly() == 1) {
                            // The analytics label depends on mPid being "root" or "my"; other ids
                            // send no event but still upload.
                            if ("root".equals(mPid)) {
                                sendActionEvent("文档", "企业文档-加号-上传图片-wifi上传");
                            } else if ("my".equals(mPid)) {
                                sendActionEvent("文档", "我的网盘-加号-上传图片-wifi上传");
                            }
                            mPresenter.onUploadFiles(selPicPathList, mPid, 0);
                        } else {
                            if ("root".equals(mPid)) {
                                sendActionEvent("文档", "企业文档-加号-上传图片-数据上传");
                            } else if ("my".equals(mPid)) {
                                sendActionEvent("文档", "我的网盘-加号-上传图片-数据上传");
                            }
                            mPresenter.onUploadFiles(selPicPathList, mPid, 1);
                        }
                        //Already added to upload list
                        ToastUtils.showToast(this, getString(R.string.string_already_add_to_upload_list));
                        // The activity closes right after the upload is queued.
                        finish();
                    } else {
                        // The first button (wifi upload) runs the second callback, mode 0; the
                        // second button (mobile data) runs the first, mode 1.
                        PopupWindows.showSimplePopWindow(
                                this, getString(R.string.tips_network_not_wifi_upload), null,
                                new String[]{getString(R.string.wifi_upload),
                                        getString(R.string.mobile_data_upload)},
                                v -> {
                                    if ("root".equals(mPid)) {
                                        sendActionEvent("文档", "企业文档-加号-上传图片-数据上传");
                                    } else if ("my".equals(mPid)) {
                                        sendActionEvent("文档", "我的网盘-加号-上传图片-数据上传");
                                    }
                                    mPresenter.onUploadFiles(selPicPathList, mPid, 1);
                                    //Already added to upload list
                                    ToastUtils.showToast(SelectImageFolderActivity.this,
                                            getString(R.string.string_already_add_to_upload_list));
                                    finish();
                                },
                                view -> {
                                    if ("root".equals(mPid)) {
                                        sendActionEvent("文档", "企业文档-加号-上传图片-wifi上传");
                                    } else if ("my".equals(mPid)) {
                                        sendActionEvent("文档", "我的网盘-加号-上传图片-wifi上传");
                                    }
                                    mPresenter.onUploadFiles(selPicPathList, mPid, 0);
                                    //Already added to upload list
                                    ToastUtils.showToast(SelectImageFolderActivity.this,
                                            getString(R.string.string_already_add_to_upload_list));
                                    finish();
                                });

                    }
                } else if (multiMode) {
                    // Returns every existing path as a string list under "data".
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("data", strings);
                    setResult(20, intent);
                    finish();
                } else {
                    Intent intent = new Intent();
                    // Single mode returns only the first existing file, even if more were
                    // selected.
                    intent.putExtra("data", (Serializable) selPicPathList.get(0));
                    setResult(18, intent);
                    finish();
                }
            }
        }
    }
}
