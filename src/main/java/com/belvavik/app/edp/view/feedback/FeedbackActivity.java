/*
 * Collects a feedback report (a type picked from four radio buttons, text of up to 500 characters
 * and up to ten attachment tiles) and hands it to FeedBackPresenter for submission. Each
 * attachment is a Progress keyed by its date: createAttachmentItemAndUpload adds a grid tile
 * tagged with that date and starts the upload. The presenter reports back through onUploadBefore,
 * updateUploadStatus and showResultForUploadAttach, which find the tile by the same tag. A
 * successful upload moves the Progress from mUploadAttachmentList to mAttachmentList, and
 * submission is refused until every tile in the grid has such an entry. A tile tagged "add" stays
 * last in the grid while fewer than ten attachments exist, and it opens the camera or gallery
 * picker.
 */
package com.belvavik.app.edp.view.feedback;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belvavik.app.common.beans.NettyResponseObject;
import com.belvavik.app.common.utils.FileUtils;
import com.belvavik.app.common.utils.SystemUtils;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.WorkOrderListBean;
import com.belvavik.app.edp.common.Constants;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.okgo.model.Progress;
import com.belvavik.app.edp.presenter.FeedBackPresenter;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.utils.NetWorkTypeUtils;
import com.belvavik.app.edp.view.customerview.DownLoadProgressbar;
import com.belvavik.app.edp.view.customerview.LoadingDialogs;
import com.belvavik.app.edp.view.customerview.PopupWindows;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.customerview.gridlayout.view.XGridLayout;
import com.belvavik.app.edp.view.customerview.iosstyledialog.AlertView;
import com.belvavik.app.edp.view.document.impl.SelectImageFolderActivity;
import com.belvavik.app.edp.view.feedback.iview.IFeedbackView;
import com.belvavik.app.edp.view.user.impl.CameraViewActivity;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the IFeedbackView that FeedBackPresenter calls back into. All attachment state lives in
 * the grid's tagged children and in the two Progress lists.
 */
public class FeedbackActivity extends AbstractBaseActivity implements IFeedbackView {

    @BindView(R.id.title_feedback)
    TitleView titleBar;
    @BindView(R.id.rg_type)
    RadioGroup rg_type;
    @BindView(R.id.use_problems)
    RadioButton use_problems;
    @BindView(R.id.functional_error)
    RadioButton functional_error;
    @BindView(R.id.suggestion_feedback)
    RadioButton suggestion_feedback;
    @BindView(R.id.other_questions)
    RadioButton other_questions;
    @BindView(R.id.layout_attachment)
    XGridLayout xGridLayout;
    @BindView(R.id.et)
    EditText contentEditText;

    /**
     * Holds the label text of the checked radio button. It stays null until the user picks one,
     * and submitOnClick checks for that before sending.
     */
    private String feedbackType;
    private RxPermissions mRxPermission;
    private FeedBackPresenter feedBackPresenter;

    /**
     * 附件上传列表
     */
    private List<Progress> mUploadAttachmentList = new ArrayList<>();

    /**
     * 已上传附件列表
     */
    private List<Progress> mAttachmentList;

    /**
     * Last key given to an attachment, so each new key is greater than the one before.
     */
    private long mLastAttachmentDate;


    @Override
    public void initView() {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    public void initData() {
        mRxPermission = new RxPermissions(this);
        feedBackPresenter = new FeedBackPresenter(this, this);
        // This registration is paired with unregisterBroadcast in onDestroy.
        feedBackPresenter.registerBroadcast();

        // Caps the text at 500 characters while it is entered; the filter truncates longer pasted
        // text.
        InputFilter[] filters = {new InputFilter.LengthFilter(500)};
        contentEditText.setFilters(filters);

        //查看历史
        titleBar.setTvRightClickListener(view -> IntentUtils.startActivity(this, FeedbackHistoryActivity.class));

        // The checked button's own label becomes feedbackType, so the value sent is whatever text
        // that button displays. The chosen button gets the filled background and the other three
        // get the bordered one.
        rg_type.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.use_problems:
                    feedbackType = use_problems.getText().toString();
                    use_problems.setBackground(getDrawable(R.drawable.shape_main_color_corners_background));
                    functional_error.setBackground(getDrawable(R.drawable.shape_main_color_corners_boarder));
                    suggestion_feedback.setBackground(getDrawable(R.drawable.shape_main_color_corners_boarder));
                    other_questions.setBackground(getDrawable(R.drawable.shape_main_color_corners_boarder));
                    break;
                case R.id.functional_error:
                    feedbackType = functional_error.getText().toString();
                    functional_error.setBackground(getDrawable(R.drawable.shape_main_color_corners_background));
                    use_problems.setBackground(getDrawable(R.drawable.shape_main_color_corners_boarder));
                    suggestion_feedback.setBackground(getDrawable(R.drawable.shape_main_color_corners_boarder));
                    other_questions.setBackground(getDrawable(R.drawable.shape_main_color_corners_boarder));
                    break;
                case R.id.suggestion_feedback:
                    feedbackType = suggestion_feedback.getText().toString();
                    suggestion_feedback.setBackground(getDrawable(R.drawable.shape_main_color_corners_background));
                    use_problems.setBackground(getDrawable(R.drawable.shape_main_color_corners_boarder));
                    functional_error.setBackground(getDrawable(R.drawable.shape_main_color_corners_boarder));
                    other_questions.setBackground(getDrawable(R.drawable.shape_main_color_corners_boarder));
                    break;
                case R.id.other_questions:
                    feedbackType = other_questions.getText().toString();
                    other_questions.setBackground(getDrawable(R.drawable.shape_main_color_corners_background));
                    use_problems.setBackground(getDrawable(R.drawable.shape_main_color_corners_boarder));
                    functional_error.setBackground(getDrawable(R.drawable.shape_main_color_corners_boarder));
                    suggestion_feedback.setBackground(getDrawable(R.drawable.shape_main_color_corners_boarder));
                    break;
                default:
                    break;
            }
        });

        feedBackPresenter.getTokenRequest();

        //如果是截屏跳转到当前页面，则处理截屏文件
        final String feedbackScreenshot = getIntent().getStringExtra("feedbackScreenShot");
        // When the screen is opened with a screenshot path in the "feedbackScreenShot" extra, that
        // file becomes an attachment after an 800 ms delay posted on a Handler.
        if (!TextUtils.isEmpty(feedbackScreenshot)) {
            new Handler().postDelayed(() -> {
                final File shot = new File(feedbackScreenshot);
                createAttachmentItemAndUpload(shot);

            }, 800);
        }

        // Puts the "add" tile into the empty grid. The grid is then set to three columns and a
        // ten-item maximum.
        controlAddView();
        xGridLayout.setGridSpan(3);
        xGridLayout.setMaxItem(10);
    }

    /**
     * Validates the form and submits it: a type must be chosen, the trimmed text must be
     * non-empty, and every attachment tile must have finished uploading. Uploaded attachments are
     * sent as one comma-joined string built from each Progress's extra1 bytes; for example, two
     * entries whose bytes read "x" and "y" give "x,y", and with none the string is empty.
     */
    @OnClick(R.id.btn_submit)
    void submitOnClick() {

        // The whole handler runs only when SystemUtils.isFastAction(700) returns true; otherwise
        // the click does nothing.
        if (SystemUtils.isFastAction(700)) {
            if (TextUtils.isEmpty(feedbackType)) {
                ToastUtils.showToast(getApplicationContext(), getString(R.string.require_feedback_type));
                return;
            }

            if (TextUtils.isEmpty(contentEditText.getText().toString().trim())) {
                ToastUtils.showToast(getApplicationContext(),
                        getString(R.string.require_feedback_content));
                return;
            }

            // Compares grid tiles with finished uploads. With three tiles and two successful
            // uploads, 3 != 2, so the user is told uploads are still running. A failed upload
            // keeps its tile without entering mAttachmentList, so it blocks submission until it is
            // retried successfully or deleted.
            if (getAttachmentCount() != 0 && (mAttachmentList == null ||
                    mAttachmentList.size() != getAttachmentCount())) {
                ToastUtils.showToast(getApplicationContext(),
                        getString(R.string.attachment_is_uploading));
                return;
            }

            // The loading dialog is dismissed in showSubmitFeedback when the presenter reports
            // back.
            showLoading();
            StringBuilder builder = new StringBuilder();
            if (mAttachmentList != null&&!mAttachmentList.isEmpty()) {
                for (Progress progress : mAttachmentList) {
                    // Testing the builder's content instead of an index puts commas only between
                    // entries.
                    if (TextUtils.isEmpty(builder.toString())) {
                        builder.append(new String(progress.getExtra1Byte()));
                    } else {
                        builder.append(',').append(new String(progress.getExtra1Byte()));
                    }
                }
            }
            feedBackPresenter.submitFeedback(2, feedbackType, contentEditText.getText().toString(),
                    builder.toString(), GlobalInfoEDP.getInstance().getUserName(),
                    GlobalInfoEDP.getInstance().getUserPhone(), "",
                    GlobalInfoEDP.getInstance().getCompanyName(),
                    GlobalInfoEDP.getInstance().getCompanyId(),
                    GlobalInfoEDP.getInstance().getUserId());
        }
    }

    /**
     * Tapping the background hides the soft keyboard. A view not attached to a window has no token
     * and is ignored.
     */
    @OnClick(R.id.background)
    void backgroundOnClick(View v) {
        if (null != v && null != v.getWindowToken()) {
            InputMethodManager imm
                    = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }

    //选择本地文件
    private void showSelectFileToUploadDialog() {

        // Shows an action sheet. Position 0 asks for the camera permission and, only if it is
        // granted, opens CameraViewActivity with request code 1. Position 1 opens the gallery
        // picker with request code 2. Both results arrive in onActivityResult.
        new AlertView(null, null, getString(R.string.common_cancel), null, new String[]{
                getResources().getString(R.string.string_take_photo),
                getResources().getString(R.string.string_photo)
        }, this, AlertView.Style.ActionSheet,
                (Object o, int position) -> {
                    switch (position) {
                        case 0:
                            mRxPermission.request(Manifest.permission.CAMERA).subscribe(granted -> {
                                if (granted) {
                                    Intent intent
                                            = new Intent(this, CameraViewActivity.class);
                                    intent.putExtra("type", 2);
                                    intent.putExtra("upload", false);
                                    startActivityForResult(intent, 1);
                                }
                            });

                            break;
                        case 1:
                            Intent intent1 = new Intent(this, SelectImageFolderActivity.class);
                            // Limits the selection to the free slots; for example, seven tiles
                            // leave 10 - 7 = 3 picks.
                            intent1.putExtra("selectLimit", 10 - getAttachmentCount());
                            intent1.putExtra("multiMode", true);
                            intent1.putExtra("uploadOrNot", false);
                            // Selects only media rows whose size is above zero, with media_type
                            // bound to Constants.LOADER_SELECTION_IMAGE_ARGS.
                            intent1.putExtra("selection", "media_type=? AND _size>0");
                            intent1.putExtra("selectionArgs", Constants.LOADER_SELECTION_IMAGE_ARGS);
                            startActivityForResult(intent1, 2);
                            break;
                        default:
                            break;
                    }


                }).setCancelable(true).show();
    }


    /**
     * 创建附件item并上传
     *
     * @param file
     */
    private void createAttachmentItemAndUpload(File file) {
        // Rejects an empty path, a file over 50 * 1024 * 1024 = 52,428,800 bytes, or a grid
        // already holding ten attachments, each with a toast. Otherwise it builds a Progress, adds
        // its tile and starts the upload.
        if (TextUtils.isEmpty(file.getPath())) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.upload_error));
            return;
        }
        if (file.length() > 50 * 1024 * 1024) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.file_size_larger_than_50MB));
            return;
        }
        if (getAttachmentCount() >= 10) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.upload_limit_attach, 10));
            return;
        }
        final Progress progress = new Progress();
        // The current time in milliseconds is both the tag and the date, and it identifies the
        // tile in every later lookup. A file created in the same millisecond as the previous one
        // takes the next free value, so every key is distinct.
        final long date = Math.max(System.currentTimeMillis(), mLastAttachmentDate + 1);
        mLastAttachmentDate = date;
        progress.setTag(String.valueOf(date));
        progress.setFilePath(file.getPath());
        progress.setFileName(file.getName());
        progress.setDate(date);
        progress.setTotalSize(file.length());
        // The tile is added before the upload starts so that the presenter's callbacks, which look
        // tiles up by this date tag, can find it.
        addAttachmentView(progress);
        feedBackPresenter.uploadAttach(progress);
    }

    /**
     * 操作附件
     *
     * @param progress
     */
    private void showOperateAttachment(final Progress progress) {
        // Offers to open the local file (only if it still exists on disk) or to delete the
        // attachment.
        if (progress == null) return;
        String[] datas = new String[]{getString(R.string.string_lookup), getString(R.string.common_delete)};
        new AlertView(null, null, getString(R.string.common_cancel), null, datas, this,
                AlertView.Style.ActionSheet,
                (Object o, int position) -> {
                    if (position == 0) {

                        final File file = new File(progress.getFilePath());
                        if (file.exists()) {
                            FileUtils.openFile(file, getApplicationContext());
                        }

                    } else if (position == 1) {
                        deleteAttachment(progress);
                    }

                }).setCancelable(true).show();
    }

    /**
     * 控制加号显示操作
     */
    private void controlAddView() {

        // Appends the "add" tile when fewer than ten attachments are shown and no add tile is
        // present. Calling this again while the tile exists does nothing.
        View addview = xGridLayout.findViewWithTag("add");
        if (getAttachmentCount() != 10 && addview == null) {//不足10个且加号不存在时加入加号
            addview = LayoutInflater.from(this).inflate(R.layout.item_attachment, null);
            addview.setTag("add");
            final ImageView addIcon = addview.findViewById(R.id.load_type);
            // The status icon is hidden because the add tile is never uploaded.
            addIcon.setVisibility(View.GONE);
            final ImageView imageView = addview.findViewById(R.id.iv_logo);
            Glide.with(this)
                    .load(R.mipmap.icon_add_rectangle)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(imageView);
            addview.setOnClickListener(v -> showSelectFileToUploadDialog());
            xGridLayout.addView(addview);
        }
    }

    /**
     * 添加添加view (本地)
     *
     * @param progress
     */
    private void addAttachmentView(final Progress progress) {

        // The tile's tag is the Progress date, the key that later callbacks and deletions use to
        // find it.
        final View view = LayoutInflater.from(this).inflate(R.layout.item_attachment, null);
        view.setTag(String.valueOf(progress.getDate()));
        final ImageView imageView = view.findViewById(R.id.iv_logo);
        Glide.with(this)
                .load(progress.getFilePath())
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(imageView);

        view.setOnClickListener(v -> showOperateAttachment(progress));
        // Registers the Progress as in flight so that compareUploadList can see it.
        mUploadAttachmentList.add(progress);
        // The add tile is detached and re-added after the new tile only while the grid has fewer
        // than ten children, so it stays last. With eight attachments, the new tile makes nine
        // children and the add tile returns; with nine, the new tile makes ten and the add tile
        // stays out.
        final View addview = xGridLayout.findViewWithTag("add");
        if (addview != null) {
            xGridLayout.removeView(addview);

        }
        xGridLayout.addView(view);
        if (xGridLayout.getChildCount() < 10) {
            xGridLayout.addView(addview);
        }
    }

    /**
     * 比较上传列表
     *
     * @return true 存在 false不存在
     */
    public boolean compareUploadList(final long targetDate) {

        // Performs a linear search by date key. It is used before a retry so that a Progress
        // already in flight is not uploaded twice.
        for (Progress progress : mUploadAttachmentList) {
            if (targetDate == progress.getDate()) {
                return true;
            }
        }
        return false;
    }

    //删除附件操作
    private void deleteAttachment(Progress progress) {
        PopupWindows.showSimplePopWindow(this, getString(R.string.common_delete),
                getString(R.string.string_alert_delete_file),
                new String[]{getString(R.string.common_cancel), getString(R.string.common_confirm)},
                view -> {

                    // An attachment whose extra1 bytes are set is deleted through the presenter
                    // with the company id, and its tile is removed only when
                    // showResultForDeleteAttach reports success. Otherwise the tile is removed
                    // here and the add tile is restored if needed.
                    if (progress.getExtra1Byte() != null) {
                        feedBackPresenter.deleteAttach(GlobalInfoEDP.getInstance().getCompanyId(), progress);
                    } else {
                        final View childView = xGridLayout.findViewWithTag(String.valueOf(progress.getDate()));
                        if (childView != null) {
                            xGridLayout.removeView(childView);
                            controlAddView();
                        }
                    }
                });
    }


    /**
     * 上传附件成功
     *
     * @param progress
     */
    private void onFinishUploadAttachment(final Progress progress) {
        // Looks the tile up by date. If the tile was deleted in the meantime, nothing is recorded,
        // so a late success for a removed tile never enters mAttachmentList. The list is created
        // on the first success, and the replaced click listener drops the retry option a failed
        // tile had.
        final View prView = xGridLayout.findViewWithTag(String.valueOf(progress.getDate()));
        if (prView != null) {
            final ImageView success = prView.findViewById(R.id.load_type);
            success.setVisibility(View.GONE);
            DownLoadProgressbar progressBarDownLoad = prView.findViewById(R.id.progressBar_download);
            progressBarDownLoad.setVisibility(View.GONE);
            prView.setOnClickListener(v -> showOperateAttachment(progress));
            if (mAttachmentList == null) {
                mAttachmentList = new ArrayList<>();
            }
            mAttachmentList.add(progress);
        }

    }

    /**
     * 从上传中列表移除附件
     *
     * @param date
     */
    private void removeAttachment(long date) {
        // Removes every entry with that date. Dates are made distinct in
        // createAttachmentItemAndUpload, so this normally removes one.
        Iterator<Progress> iterator = mUploadAttachmentList.iterator();
        while (iterator.hasNext()) {
            Progress next = iterator.next();
            if (date == next.getDate()) {
                iterator.remove();
            }
        }
    }

    @Override
    public void showLoading() {
        // Skips creating a second dialog while one is already showing.
        if (!LoadingDialogs.isShow()) {
            LoadingDialogs.createLoadingDialog(this, "");
        }
    }

    @Override
    public void onUploadBefore(Progress currentProgress) {
        // Shows the uploading icon with the bar at 100. When no network is available, the icon
        // switches to the failed one while the bar stays visible.
        final View view = xGridLayout.findViewWithTag(String.valueOf(currentProgress.getDate()));
        if (view != null) {
            final ImageView loadTypeView = view.findViewById(R.id.load_type);
            loadTypeView.setImageResource(R.mipmap.attach_uploading);
            loadTypeView.setVisibility(View.VISIBLE);
            DownLoadProgressbar downLoadProgressbar = view.findViewById(R.id.progressBar_download);
            downLoadProgressbar.setVisibility(View.VISIBLE);
            downLoadProgressbar.setProgress(100);
            if (!NetWorkTypeUtils.isNetworkAvailable(getApplicationContext())) {
                loadTypeView.setImageResource(R.mipmap.attach_upload_failed);
            }

        }
    }

    @Override
    public void showResultForUploadAttach(String resultCode, String resultMsg, Progress changedProgress, String filePath) {

        // Handles the presenter's upload result, with "000000" as the success code. Both branches
        // take the Progress out of mUploadAttachmentList, so a failed one can be retried later.
        final View view = xGridLayout.findViewWithTag(String.valueOf(changedProgress.getDate()));
        if ("000000".equals(resultCode)) {
            //上传成功處理
            removeAttachment(changedProgress.getDate());
            onFinishUploadAttachment(changedProgress);
            if (view != null) {
                final ImageView upload = view.findViewById(R.id.load_type);
                upload.setImageResource(R.mipmap.attach_upload_success);
                upload.setVisibility(View.VISIBLE);
                DownLoadProgressbar downLoadProgressbar = view.findViewById(R.id.progressBar_download);
                downLoadProgressbar.setVisibility(View.GONE);
            }
        } else {
            //上传失败处理
            if (resultMsg.equals(getString(R.string.excessive_file_suffix_name))) {
                ToastUtils.showToast(getApplicationContext(), getString(R.string.excessive_file_suffix_name));
            } else {
                showFailureMsg(resultCode);
            }
            removeAttachment(changedProgress.getDate());

            if (view != null) {
                final ImageView upload = view.findViewById(R.id.load_type);
                upload.setImageResource(R.mipmap.attach_upload_failed);
                upload.setVisibility(View.VISIBLE);
                DownLoadProgressbar downLoadProgressbar = view.findViewById(R.id.progressBar_download);
                downLoadProgressbar.setVisibility(View.GONE);

                // Rewires the failed tile's click to offer retry, view or delete. Retry
                // re-registers the Progress and uploads it again only if compareUploadList finds
                // it not already in flight, so repeated taps do not start parallel uploads.
                view.setOnClickListener(v -> new AlertView(null, null, getString(R.string.common_cancel), null, new String[]{
                        getString(R.string.upload_error), getString(R.string.string_lookup),
                        getString(R.string.common_delete)
                }, this, AlertView.Style.ActionSheet,
                        (Object o, int pos) -> {
                            if (pos == 0) {

                                if (!compareUploadList(changedProgress.getDate())) {
                                    mUploadAttachmentList.add(changedProgress);
                                    feedBackPresenter.uploadAttach(changedProgress);
                                }
                            } else if (1 == pos) {
                                final File file = new File(changedProgress.getFilePath());
                                if (file.exists()) {
                                    FileUtils.openFile(file, getApplicationContext());
                                }
                            } else if (pos == 2) {
                                deleteAttachment(changedProgress);
                            }
                        }).setCancelable(true).show());
            }

        }
    }

    @Override
    public void updateUploadStatus(Progress progress, float progress1) {
        // The bar is set to 100 minus the value times 100, so a value of 0.25 gives 75. The bar
        // therefore falls from the 100 set in onUploadBefore as the value grows.
        final View view = xGridLayout.findViewWithTag(String.valueOf(progress.getDate()));
        if (view != null) {
            final ImageView upload = view.findViewById(R.id.load_type);
            upload.setImageResource(R.mipmap.attach_uploading);
            upload.setVisibility(View.VISIBLE);
            DownLoadProgressbar downLoadProgressbar = view.findViewById(R.id.progressBar_download);
            downLoadProgressbar.setVisibility(View.VISIBLE);
            downLoadProgressbar.setMaxValue(100);
            downLoadProgressbar.setProgress(100 - progress1 * 100);
        }
    }

    @Override
    public void showResultForDeleteAttach(NettyResponseObject responseObject, Progress progress) {
        // A null response or a code other than "000000" only shows a failure toast and leaves the
        // tile and the list unchanged.
        if (responseObject == null) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.deletefile_fail));
        } else if ("000000".equals(responseObject.getResultCode())) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.deletefile_success));
            mAttachmentList.remove(progress);
            final View view = xGridLayout.findViewWithTag(String.valueOf(progress.getDate()));
            if (view != null) {
                // Removing the tile and calling controlAddView brings back the add tile if the
                // grid was full.
                xGridLayout.removeView(view);
                controlAddView();
            }
        } else {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.deletefile_fail));

        }
    }

    private int getAttachmentCount() {
        // Counts attachments as grid children minus the add tile when it is present; for example,
        // four children including the add tile give three.
        View view = xGridLayout.findViewWithTag("add");
        if (view != null) {
            return xGridLayout.getChildCount() - 1;
        } else {
            return xGridLayout.getChildCount();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // A gallery result counts only with result code 20 and a "data" list of paths. Each
        // existing path is added one at a time, so files beyond the tenth attachment are rejected
        // by the count check in createAttachmentItemAndUpload.
        if (requestCode == 2 && resultCode == 20 && data != null) {

            final List<String> results = data.getStringArrayListExtra("data");
            if (results != null && results.size() > 0) {
                for (String path : results) {
                    final File file = new File(path);
                    if (file.exists()) {
                        createAttachmentItemAndUpload(file);
                    }

                }
            }
        } else if (requestCode == 1 && data != null) {
            // A camera result is accepted for any result code, as long as its "data" extra holds a
            // File that exists.
            final Object cameraObject = data.getSerializableExtra("data");
            if (cameraObject == null) {
                return;
            }
            final File file = (File) cameraObject;
            if (file == null || !file.exists()) {
                return;
            }
            createAttachmentItemAndUpload(file);
        }
    }

    @Override
    protected void onDestroy() {

        // Unregisters before super.onDestroy, matching the registration made in initData.
        feedBackPresenter.unregisterBroadcast();
        super.onDestroy();
    }


    @Override
    public void showHistory(WorkOrderListBean.DataMapBean dataMapBean) {

    }

    @Override
    public void showSubmitFeedback(WorkOrderListBean responseObject) {

        // Dismisses the loading dialog shown in submitOnClick. On code "000000" the screen closes;
        // otherwise the server message or a generic failure text is shown.
        dismissLoading();
        if (responseObject != null) {
            if ("000000".equals(responseObject.getCode())) {
                ToastUtils.showToast(getApplicationContext(), getString(R.string.feedback_submit_success));
                finish();
            } else {
                ToastUtils.showToast(getApplicationContext(), responseObject.getMessage());
            }
        } else {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.submit_fail));
        }
    }

    @Override
    public void onUploadFailed() {

    }

}
