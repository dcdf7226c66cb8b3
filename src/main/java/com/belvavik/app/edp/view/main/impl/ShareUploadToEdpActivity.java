/*
 * Screen that receives files shared from other apps and queues them for upload to a chosen folder.
 * initData turns the incoming intent's URIs into File objects, shows them through the list
 * adapter, and then asks the presenter for the folder list. showFolderList preselects the root
 * folder with the personal-drive name as the default target. A different folder can be picked in
 * SelectTargetFolderActivity, whose reply in onActivityResult replaces mFolderId and the labels.
 * The title's right button hands the adapter's files and mFolderId to the presenter with a flag of
 * 0 or 1, then opens MainActivity and finishes.
 */
package com.belvavik.app.edp.view.main.impl;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvavik.app.common.core.GlobalInfo;
import com.belvavik.app.common.utils.SystemUtils;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.FolderNode;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.presenter.UploadPresenter;
import com.belvavik.app.edp.utils.FileUtils;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.view.customerview.PopupWindows;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.document.adapter.OuterShareAdapter;
import com.belvavik.app.edp.view.document.impl.SelectTargetFolderActivity;
import com.belvavik.app.edp.view.main.ivew.IShareUploadView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ShareUploadToEdpActivity extends AbstractBaseActivity implements IShareUploadView {

    @BindView(R.id.title_upload_to_edp)
    TitleView         mTitle;
    @BindView(R.id.tv_folder_name)
    TextView          mFolderName;
    @BindView(R.id.layout_enterprise_document)
    LinearLayout      mEDocument;
    @BindView(R.id.rv_outer_share)
    RecyclerView      mRecyclerView;
    @BindView(R.id.path_textView)
    TextView          path_textView;

    UploadPresenter   mUploadPresenter;
    /**
     * Holds the files to upload; the title button passes its getData() to the presenter.
     */
    OuterShareAdapter mAdapter;

    public static final  String KEY_NODE_ID = "node_id_key";

    /**
     * Target folder id for the upload; it stays empty until showFolderList finds the default or a
     * folder is picked, and the upload button does nothing but toast while it is empty.
     */
    String mFolderId;



    /**
     * 真正初始化视图的地方
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_upload_to_edp);
    }

    /**
     * 初始化数据的地方
     */
    @Override
    public void initData() {
        // Created first because the title listener and the getFolderList call below both use it.
        mUploadPresenter = new UploadPresenter(this);
        mTitle.setTvRightClickListener(view -> {
            // Without a target folder the upload is refused with a toast, and the listed files
            // stay in place.
            if (TextUtils.isEmpty(mFolderId)) {
                ToastUtils.showToast(ShareUploadToEdpActivity.this, getString(R.string.string_select_target_folder));
                return;
            }
            // When not on Wi-Fi, the user chooses in a popup; the two listeners follow the labels
            // wifi_upload and mobile_data_upload in that order.
            if (!SystemUtils.isWifi(GlobalInfo.getInstance().getGlobalContext())) {
                PopupWindows.showSimplePopWindow(ShareUploadToEdpActivity.this, getString(R.string
                                .
                                        tips_network_not_wifi_upload),
                        null,
                        new String[] { getString
                                (R.string.wifi_upload),
                                getString(R.string.mobile_data_upload) },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Queues the adapter's current files with flag 1, then returns to
                                // MainActivity and closes; the toast uses the application context,
                                // which outlives this activity after finish().
                                mUploadPresenter.onUploadFiles(mAdapter.getData(), mFolderId, 1);
                                ToastUtils.showToast(getApplicationContext(), getString(R.string
                                        .string_already_add_to_upload_list));
                                IntentUtils.startActivity(ShareUploadToEdpActivity.this, MainActivity
                                        .class);
                                finish();
                            }


                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Same steps as the first button, but with flag 0.
                                mUploadPresenter.onUploadFiles(mAdapter.getData(), mFolderId, 0);
                                ToastUtils.showToast(getApplicationContext(), getString(R.string
                                        .string_already_add_to_upload_list));
                                IntentUtils.startActivity(ShareUploadToEdpActivity.this, MainActivity
                                        .class);
                                finish();
                            }
                        });
            } else {
                // On Wi-Fi no popup is shown; the flag comes from the stored setting: a
                // getWifiOnly() of 1 gives 0, and any other value gives 1.
                if (GlobalInfoEDP.getWifiOnly() == 1) {
                    mUploadPresenter.onUploadFiles(mAdapter.getData(), mFolderId, 0);
                } else {
                    mUploadPresenter.onUploadFiles(mAdapter.getData(), mFolderId, 1);
                }
                ToastUtils.showToast(getApplicationContext(), getString(R.string
                        .string_already_add_to_upload_list));
                IntentUtils.startActivity(ShareUploadToEdpActivity.this, MainActivity.class);
                finish();

            }


        });

        // The adapter has to be attached before the intent handlers run, because their chains have
        // no scheduler, run synchronously on this thread and call mAdapter.setData during
        // initData.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OuterShareAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        Intent intent = getIntent();
        // ACTION_SEND and ACTION_VIEW carry one file and ACTION_SEND_MULTIPLE several; a null
        // intent or any other action leaves the list empty.
        if (intent != null && Intent.ACTION_SEND.equals(intent.getAction())) {
            handleSingleIntent(intent);
        } else if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
            handleSingleIntent(intent);
        } else if (intent != null && Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
            handleMutiIntent(intent);
        }

        // The reply arrives in showFolderList, which sets the default target folder.
        mUploadPresenter.getFolderList("666666", "0", null);

    }

    /**
     * 选择多个文件 action_send_multiple
     */
    private void handleMutiIntent(Intent intent) {
        // If the intent has no ClipData, the second map throws on the null value and the error
        // action runs; the list stays empty.
        Observable.just(intent)
                .map(new Func1<Intent, ClipData>() {
                    @Override
                    public ClipData call(Intent intent) {
                        return intent.getClipData();
                    }
                })
                .map(new Func1<ClipData, List<File>>() {
                    @Override
                    public List<File> call(ClipData clipData) {
                        List<File> files = new ArrayList<>();
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            // Items whose URI FileUtils cannot resolve are skipped, so sharing
                            // three items with one unresolvable gives a two-entry list.
                            File file = FileUtils.getFileByUri(clipData.getItemAt(i).getUri(),
                                    ShareUploadToEdpActivity.this);
                            if (file != null) {
                                files.add(file);
                            }
                        }
                        return files;
                    }
                })
                .subscribe(new Action1<List<File>>() {
                    @Override
                    public void call(List<File> files) {
                        if (files != null) {
                            mAdapter.setData(files);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures are reported through showErrorMsg with this tag and the
                        // exception message, and the list is left as it was.
                        showErrorMsg("ShareUploadToEdpActivity##handleIntent##" + throwable
                                .getMessage());
                    }
                });

    }

    /**
     * 选择单个文件 action_send / action_view
     */
    private void handleSingleIntent(Intent intent) {
        Uri uri;
        // EXTRA_STREAM, used by ACTION_SEND, is preferred over the intent's data URI, used by
        // ACTION_VIEW; with neither, the screen shows an error toast and closes before any file is
        // resolved.
        if (intent.getParcelableExtra(Intent.EXTRA_STREAM) != null) {
            uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        } else if (intent.getData() != null) {
            uri = intent.getData();
        } else {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.getting_file_path_error));
            finish();
            return;
        }
        Observable.just(uri)
                .map(new Func1<Uri, File>() {
                    @Override
                    public File call(Uri uri) {
                        if (uri != null) {
                            return FileUtils
                                    .getFileByUri(uri, ShareUploadToEdpActivity.this);
                        }
                        return null;
                    }
                })
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        // An unresolvable URI maps to null and leaves the list unchanged;
                        // otherwise the list is replaced by the single file.
                        if (file != null) {
                            List<File> files = new ArrayList<>();
                            files.add(file);
                            mAdapter.setData(files);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showErrorMsg("ShareUploadToEdpActivity##handleIntent##" + throwable
                                .getMessage());
                    }
                });
    }

    @OnClick(R.id.layout_enterprise_document)
    public void chooseEnterpriseDocument(View view) {
        // SelectTargetFolderActivity reads these keys and values; its reply reaches
        // onActivityResult under REQUEST_CODE_SELECT_FOLDER.
        Bundle bundle = new Bundle();
        bundle.putString("source_id_key", "");
        bundle.putString("type", "0");
        bundle.putInt("defaultPosition", 1);
        IntentUtils.startActivityForResult(this, SelectTargetFolderActivity.class, REQUEST_CODE_SELECT_FOLDER, bundle);
    }



    /**
     * Request code that onActivityResult uses to recognise the folder picker's reply.
     */
    public static final int REQUEST_CODE_SELECT_FOLDER = 0x01;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 18 with data counts as a selection; a cancel or any other code keeps
        // the current folder.
        if (requestCode == REQUEST_CODE_SELECT_FOLDER && resultCode == 18 && data != null) {
            // The id is taken before the check below, so it changes even when select_type is
            // empty, and in that case the labels still show the previous folder.
            mFolderId = data.getStringExtra("target_folder_key");
            String select_type = data.getStringExtra("select_type");
            String path = data.getStringExtra("path");
            if (!TextUtils.isEmpty(select_type)) {
                // Names that begin with one of the two literal root names get localized: a
                // select_type of the personal-drive literal followed by "/Reports" becomes
                // string_my_sky_driver followed by "/Reports". String.replace swaps every
                // occurrence, not only the leading one.
                if (select_type.indexOf("我的网盘") == 0) {
                    select_type = select_type.replace("我的网盘", getString(R.string.string_my_sky_driver));
                } else if (select_type.indexOf("企业文档") == 0) {
                    select_type = select_type.replace("企业文档",getString(R.string.string_enterprise_document));
                }
                // path is rewritten the same way, but only inside this branch, when select_type is
                // non-empty.
                if (path.indexOf("我的网盘") == 0) {
                    path = path.replace("我的网盘", getString(R.string.string_my_sky_driver));
                } else if (path.indexOf("企业文档") == 0) {
                    path = path.replace("企业文档",getString(R.string.string_enterprise_document));
                }
                mFolderName.setText(select_type);
                // upload_to_path is a format string that takes the path as its argument.
                path_textView.setText(getString(R.string.upload_to_path,path));
            }
        }
    }


    @Override
    protected void onResume() {
        // Reports entering and leaving this page under the same page label through sendActionPage.
        sendActionPage("分享文件到企数空间页","进入页面");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        sendActionPage("分享文件到企数空间页","退出页面");
        super.onDestroy();
    }

    /**
     * 展示网盘列表中的网盘文件夹
     */
    @Override
    public void showFolderList(List<FolderNode> nodes, String folderId) {
        // Takes the first node whose parent id is "root" and whose name is the personal-drive
        // literal. If no node matches, or the list is null or empty, mFolderId and the labels are
        // left unchanged.
        if (nodes != null && nodes.size() > 0) {
            for (FolderNode folderNode : nodes) {
                if (folderNode.getPid().equals("root") && folderNode.getName().equals("我的网盘")) {
                    mFolderId = folderNode.getId();
                    mFolderName.setText(getString(R.string.string_my_sky_driver));
                    // The label is the formatted path with the click_to_select_folder hint
                    // appended.
                    String pa = getString(R.string.upload_to_path, getString(R.string.string_my_sky_driver)) + getString(R.string.click_to_select_folder);
                    path_textView.setText(pa);
                    break;
                }
            }
        }
    }
}
