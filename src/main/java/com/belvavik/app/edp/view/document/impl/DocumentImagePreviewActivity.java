/*
 * Shows a set of document images in a swipeable pager with a horizontal thumbnail strip, and
 * downloads the full-size file of the current image on demand. initData maps every node to a path
 * in the download folder, and whether that file exists decides if the "view original" bar is
 * shown; onPageSelected repeats that check whenever the page changes. Tapping the bar either runs
 * a server check first (for two named callers, answered in showDownloadCheck) or starts a download
 * directly, asking the user which network to use when not on Wi-Fi. Each download gets a
 * MyDownloadListener that updates the bar's progress and refreshes both adapters on finish, and
 * onDestroy unregisters listeners from every task.
 */
package com.belvavik.app.edp.view.document.impl;

import android.graphics.Color;
import android.text.TextUtils;
import android.transition.Fade;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZUtils;

import com.belvavik.app.common.core.GlobalInfo;
import com.belvavik.app.common.utils.FileUtils;
import com.belvavik.app.common.utils.SystemUtils;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.okgo.model.Progress;
import com.belvavik.app.edp.okserver.OkDownload;
import com.belvavik.app.edp.okserver.download.DownloadListener;
import com.belvavik.app.edp.presenter.DownloadPresenter;
import com.belvavik.app.edp.view.customerview.CustomerViewPager;
import com.belvavik.app.edp.view.customerview.LoadingDialogs;
import com.belvavik.app.edp.view.customerview.PopupWindows;
import com.belvavik.app.edp.view.customerview.iosstyledialog.AlertView;
import com.belvavik.app.edp.view.customerview.iosstyledialog.OnItemClickListener;
import com.belvavik.app.edp.view.document.adapter.DocumentImagePagerAdapter;
import com.belvavik.app.edp.view.document.adapter.ImageThumbsAdapter;
import com.belvavik.app.edp.view.document.iview.IDownloadView;

import java.io.File;
import java.util.ArrayList;

/**
 * 功能描述：文件详情- 图片预览
 */
public class DocumentImagePreviewActivity extends AbstractBaseActivity implements IDownloadView, ViewPager.OnPageChangeListener,
        ImageThumbsAdapter.OnItemClickListener {


    /**
     * Intent extra keys: the list is read as a Serializable ArrayList of BaseNode, and the
     * position as an int index into that list (default 0).
     */
    public static final String KEY_DOCUMENT_IMAGE_LIST = "document_image_list";
    public static final String KEY_DOCUMENT_IMAGE_POSITION = "document_image_position";

    /**
     * Nodes being previewed, shared by the pager, the thumbnail strip and the download code.
     * initData overwrites each node's nodeContent with its expected local path.
     */
    private ArrayList<BaseNode> imageList;
    @BindView(R.id.layout_header)
    LinearLayout mLayoutHeader;
    @BindView(R.id.iv_back)
    ImageView mBack;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.iv_all_image)
    ImageView mMore;
    @BindView(R.id.image_preview_view_pager)
    CustomerViewPager mViewPager;
    @BindView(R.id.rv_image_preview)
    RecyclerView mRecyclerView;
    @BindView(R.id.view_l)
    ConstraintLayout view_l;
    /**
     * Text inside the view_l bar, showing either the file size or the download percentage. Its tag
     * holds the key of the download started from here.
     */
    @BindView(R.id.view)
    TextView view;
    private DocumentImagePagerAdapter mAdapter;
    /**
     * Index of the page shown. Every title, existence check and download call reads the node at
     * this index, so it must stay within the range of imageList.
     */
    private int mCurrentPosition;
    private ImageThumbsAdapter mThumbAdapter;
    private DownloadPresenter mDownloadPresenter;
    @BindView(R.id.progress)
    ProgressBar progressBar;

    @BindView(R.id.statusBarView)
    View statusBarView;
    /**
     * Name of the launching screen, taken from the "from" extra. viewFullClick uses it to decide
     * whether a download check runs before the download.
     */
    private String from;

    @Override
    public void initView() {
        setContentView(R.layout.activity_document_image_preview);
    }

    @Override
    public void initData() {
        // Fades the window in over 500 ms, then lets content draw behind a transparent status bar.
        // statusBarView is resized to the status bar height so the header below it is not covered.
        Window window = getWindow();
        Fade fade = new Fade();
        fade.setDuration(500);
        window.setEnterTransition(fade);

        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        statusBarView.getLayoutParams().height = JZUtils.getStatusBarHeight(this);
        statusBarView.requestLayout();

        showLoading();

        // Precondition: the list extra is present and non-empty, and the position is a valid index
        // into it; otherwise the get calls below throw.
        mCurrentPosition = getIntent().getIntExtra(KEY_DOCUMENT_IMAGE_POSITION, 0);
        imageList = (ArrayList<BaseNode>) getIntent().getExtras().getSerializable(KEY_DOCUMENT_IMAGE_LIST);
        from = getIntent().getStringExtra("from");

        // The title falls back to name + "." + suffix when fullName is empty, e.g. name "scan" and
        // suffix "jpg" give "scan.jpg". The same rule builds the local file name below.
        mTitle.setText(TextUtils.isEmpty(imageList.get(mCurrentPosition).getFullName()) ? imageList.get(mCurrentPosition).getName() + "." + imageList.get(mCurrentPosition).getSuffix() : imageList.get(mCurrentPosition).getFullName());

        for (BaseNode node : imageList) {
            node.setNodeContent(new File(FileUtils.getDownloadFolder(this), TextUtils.isEmpty(node.getFullName()) ? node.getName() + "." + node.getSuffix() : node.getFullName()).getPath());
        }
        // Shows the "view original" bar with the formatted size only when no local copy exists;
        // onPageSelected repeats this for later pages.
        if (TextUtils.isEmpty(imageList.get(mCurrentPosition).getNodeContent()) || !new File(imageList.get(mCurrentPosition).getNodeContent()).exists()) {
            view_l.setVisibility(View.VISIBLE);
            view.setText(getString(R.string.view_original, android.text.format.Formatter.formatFileSize(this, imageList.get(mCurrentPosition).getSize())));
        } else {
            view_l.setVisibility(View.GONE);
        }
        mDownloadPresenter = new DownloadPresenter(this);
        mAdapter = new DocumentImagePagerAdapter(imageList, this, this);
        // A single tap on a photo toggles the header and the thumbnail strip.
        mAdapter.setPhotoViewClickListener(new DocumentImagePagerAdapter.PhotoViewClickListener() {
            @Override
            public void OnPhotoTapListener(View view, float v, float v2) {
                onImageSingleTap();
            }
        });
        mViewPager.setAdapter(mAdapter);
        // Jumps to the start page without animation. The page listener is added afterwards, so
        // this jump does not call onPageSelected, which is why the initial title and bar are set
        // above.
        mViewPager.setCurrentItem(mCurrentPosition, false);
        mViewPager.addOnPageChangeListener(this);

        // The thumbnail strip shares the same list, and its clicks come back through onItemClick.
        mThumbAdapter = new ImageThumbsAdapter(this, imageList);
        mThumbAdapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRecyclerView.setAdapter(mThumbAdapter);
        mRecyclerView.scrollToPosition(mCurrentPosition);
    }

    /**
     * Toggles the header and the strip together, using only the header's visibility as the state,
     * so both stay in step.
     */
    private void onImageSingleTap() {
        if (mLayoutHeader.getVisibility() == View.VISIBLE) {
            mLayoutHeader.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mLayoutHeader.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens an action sheet with a cancel button and one download item; choosing an item calls the
     * listener below.
     */
    @OnClick(R.id.iv_all_image)
    public void popupGridFragment(View view) {

        new AlertView(null, null, getString(R.string.common_cancel), null, new String[]{getString(R.string.string_download)},
                DocumentImagePreviewActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
            }
        }).setCancelable(true).show();

    }

    /**
     * Starts fetching the full-size file of the current image. Callers marked EDRootFragment or
     * DocumentMessagesActivity go through downloadCheck first and continue in showDownloadCheck,
     * while others start at once. Each start builds a task key "id&millis", e.g. node id "7" gives
     * "7&" plus the current milliseconds, so repeated taps create distinct tasks.
     */
    @OnClick(R.id.view_l)
    void viewFullClick() {
        if (!TextUtils.isEmpty(from) && ("EDRootFragment".equals(from) || "DocumentMessagesActivity".equals(from))) {
            showLoading();
            // The loading dialog stays up while the presenter checks; the result arrives in
            // showDownloadCheck along with the same node.
            mDownloadPresenter.downloadCheck(imageList.get(mCurrentPosition).getId(), imageList.get(mCurrentPosition));

            return;
        }
        //判断是否在wifi
        if (SystemUtils.isWifi(GlobalInfo.getInstance().getGlobalContext())) {//wifi情况下

            // On Wi-Fi no prompt is shown. The int passed to getDownloadPath is 0 when the
            // wifi-only setting equals 1, and 1 otherwise.
            String taskKey = imageList.get(mCurrentPosition).getId() + "&" + System.currentTimeMillis();
            if (GlobalInfoEDP.getWifiOnly() == 1) {
                mDownloadPresenter.getDownloadPath(imageList.get(mCurrentPosition), 0, taskKey);
            } else {
                mDownloadPresenter.getDownloadPath(imageList.get(mCurrentPosition), 1, taskKey);
            }
            // Registering with the same key right after getDownloadPath lets the listener track
            // this task; the listener unregisters itself on error or finish.
            final DownloadListener downloadListener = new MyDownloadListener(taskKey);
            OkDownload.getInstance().getTask(taskKey).register(downloadListener);
            // The tag records the active task key.
            view.setTag(taskKey);
        } else {
            //非wifi情况

            PopupWindows.showDownloadDialog(this,
                    getString(R.string.tips_network_not_wifi_download),
                    null,
                    new String[]{getString(R.string.wifi_download),
                            getString(R.string.mobile_data_download)}, v -> {
                        // The first dialog button passes 1, the same value the Wi-Fi branch uses
                        // when the wifi-only setting is not 1.
                        String taskKey = imageList.get(mCurrentPosition).getId() + "&" + System.currentTimeMillis();
                        mDownloadPresenter.getDownloadPath(imageList.get(mCurrentPosition), 1, taskKey);
                        DownloadListener downloadListener = new MyDownloadListener(taskKey);
                        OkDownload.getInstance().getTask(taskKey).register(downloadListener);
                        view.setTag(taskKey);
                    }, v -> {
                        // The second button passes 0; otherwise it repeats the first button's
                        // steps with a fresh key.
                        String taskKey = imageList.get(mCurrentPosition).getId() + "&" + System.currentTimeMillis();
                        mDownloadPresenter.getDownloadPath(imageList.get(mCurrentPosition), 0, taskKey);
                        DownloadListener downloadListener = new MyDownloadListener(taskKey);
                        OkDownload.getInstance().getTask(taskKey).register(downloadListener);
                        view.setTag(taskKey);
                    });
        }
    }

    @OnClick(R.id.iv_back)
    public void onBackClicked(View v) {
        onBackPressed();
    }

    @Override
    public void onPageSelected(int pagePosition) {
        mCurrentPosition = pagePosition;
        BaseNode node = imageList.get(mCurrentPosition);
        mTitle.setText(TextUtils.isEmpty(node.getFullName()) ? node.getName() + "." + node.getSuffix() : node.getFullName());
        mRecyclerView.scrollToPosition(pagePosition);
        // Resets the progress bar to 0 so that a previous page's download progress is not shown
        // for this page.
        if (TextUtils.isEmpty(node.getNodeContent()) || !new File(node.getNodeContent()).exists()) {
            view_l.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
            view.setText(getString(R.string.view_original, android.text.format.Formatter.formatFileSize(this, node.getSize())));
        } else {
            view_l.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int pagePosition) {
    }

    /**
     * Guarded so that repeated calls never stack a second loading dialog; dismissLoading is
     * guarded the same way.
     */
    @Override
    public void showLoading() {
        if (!LoadingDialogs.isShow()) {
            LoadingDialogs.createLoadingDialog(this, "");
        }
    }

    @Override
    public void dismissLoading() {
        if (LoadingDialogs.isShow()) {
            LoadingDialogs.cancelDialog();
        }

    }

    @Override
    protected void onResume() {
        // Records the page entry through sendActionPage before the base class resumes.
        sendActionPage("图片预览页", "进入页面");
        super.onResume();
    }

    @Override
    protected void onDestroy() {

        sendActionPage("图片预览页", "退出页面");
        // Walks every task in OkDownload, not just the ones started here, and calls unRegister
        // with each task's own key. This matches how MyDownloadListener unregisters itself by key.
        for (String key : OkDownload.getInstance().getTaskMap().keySet()) {
            //移除监听
            OkDownload.getInstance().getTask(key).unRegister(key);
        }
        super.onDestroy();
    }

    /**
     * A thumbnail click moves the pager with animation, which then fires onPageSelected.
     */
    @Override
    public void onItemClick(int position) {
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void showDownloadCheck(int code, BaseNode node) {

        switch (code) {
            case -4:
                ToastUtils.showToast(getApplicationContext(), getString(R.string.download_check_fail_4));
                break;
            case -3:
                ToastUtils.showToast(getApplicationContext(), getString(R.string.download_check_fail_3));
                break;
            case -2:
                ToastUtils.showToast(getApplicationContext(), getString(R.string.download_check_fail_2));
                break;
            case -1:
                ToastUtils.showToast(getApplicationContext(), getString(R.string.download_check_fail_1));
                break;
            case 0:
                ToastUtils.showToast(getApplicationContext(), getString(R.string.download_check_fail_0));
                break;
            case 1:
                //判断是否在wifi
                if (SystemUtils.isWifi(GlobalInfo.getInstance().getGlobalContext())) {//wifi情况下
                    String taskKey = node.getId() + "&" + System.currentTimeMillis();
                    if (GlobalInfoEDP.getWifiOnly() == 1) {
                        mDownloadPresenter.getDownloadPath(node, 0, taskKey);
                    } else {
                        mDownloadPresenter.getDownloadPath(node, 1, taskKey);
                    }
                    DownloadListener downloadListener = new MyDownloadListener(taskKey);

                    OkDownload.getInstance().getTask(taskKey).register(downloadListener);
                    view.setTag(taskKey);
                } else {
                    //非wifi情况

                    PopupWindows.showDownloadDialog(this,
                            getString(R.string.tips_network_not_wifi_download),
                            null,
                            new String[]{getString(R.string.wifi_download),
                                    getString(R.string.mobile_data_download)}, v -> {
                                String taskKey = node.getId() + "&" + System.currentTimeMillis();
                                mDownloadPresenter.getDownloadPath(node, 1, taskKey);
                                DownloadListener downloadListener = new MyDownloadListener(taskKey);

                                OkDownload.getInstance().getTask(taskKey).register(downloadListener);
                                view.setTag(taskKey);
                            }, v -> {
                                String taskKey = node.getId() + "&" + System.currentTimeMillis();
                                mDownloadPresenter.getDownloadPath(node, 0, taskKey);
                                DownloadListener downloadListener = new MyDownloadListener(taskKey);
                                OkDownload.getInstance().getTask(taskKey).register(downloadListener);
                                view.setTag(taskKey);
                            });
                }
                break;
        }
    }

    /**
     * Listener bound to one task key. It updates the shared progress bar and label, and removes
     * itself from that task when the download ends.
     */
    private class MyDownloadListener extends DownloadListener {
        private String taskKey;

        public MyDownloadListener(String taskKey) {
            this.taskKey = taskKey;
        }

        @Override
        public void onProgress(Progress progress) {
            // The fraction is rounded to two decimal places of a percent: 0.45678 × 10000 =
            // 4567.8, which rounds to 4568, and / 100 gives 45.68. The bar gets 45 after the int
            // cast, and the label shows "45.68%".
            progressBar.setProgress((int) (Math.round(progress.getFraction() * 10000) * 1.0f / 100));
            view.setText(getString(R.string.view_original, (Math.round(progress.getFraction() * 10000) * 1.0f / 100) + "%"));
        }

        @Override
        public void onError(Progress progress, String error) {
            // Restores the size label using the progress total, unregisters, and clears the tag so
            // no task key is recorded as active.
            view.setText(getString(R.string.view_original, android.text.format.Formatter.formatFileSize(getApplicationContext(), progress.getTotalSize())));
            OkDownload.getInstance().getTask(taskKey).unRegister(taskKey);
            view.setTag("");
            ToastUtils.showToast(getApplicationContext(), error);
        }

        @Override
        public void onFinish(File file, Progress progress) {
            // Returns when no task exists for this listener's key.
            if (OkDownload.getInstance().getTask(taskKey) == null) {
                return;
            }
            // Clears the registration and the tag before updating the UI.
            OkDownload.getInstance().getTask(taskKey).unRegister(taskKey);
            view.setTag("");
            // Checks the page shown now, which may differ from the page whose download finished,
            // so the bar is hidden only if that page already has its local file.
            if (new File(imageList.get(mCurrentPosition).getNodeContent()).exists()) {
                view_l.setVisibility(View.GONE);
            }
            // Refreshing both adapters lets the pages and the thumbnails pick up the newly saved
            // file.
            if (file.exists()) {
                //刷新大图
                mAdapter.notifyDataSetChanged();
                mThumbAdapter.notifyDataSetChanged();
            }

        }

        /**
         * Removal and start need no UI change here.
         */
        @Override
        public void onRemove(Progress progress) {

        }

        @Override
        public void onStart(Progress progress) {

        }
    }
}
