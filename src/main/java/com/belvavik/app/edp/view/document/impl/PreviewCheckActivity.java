/*
 * Explains a failed preview and lets the user retry through DocumentPreviewPresenter, ending in
 * the preview screen that suits the file. The retry button starts a chain of presenter callbacks.
 * showCheckResult decides by suffix: images and PPT open directly, while other files go through
 * doBeforePreviewFile and getPreviewFileUrl until showPreviewFileUrl has a path to hand on.
 * isFirstTime lets that chain try each request once before reporting that the file is being
 * converted. Every preview screen receives the node and the origin through bundle(), and this
 * screen finishes as it opens one.
 */
package com.belvavik.app.edp.view.document.impl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.beans.DocumentPreviewBean;
import com.belvavik.app.edp.beans.vo.PreviewCheckResultVo;
import com.belvavik.app.edp.presenter.DocumentPreviewPresenter;
import com.belvavik.app.edp.utils.FileIconUtils;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.document.iview.IPreviewCheckView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Says why a file could not be previewed ("reason": a message, or "unsupported"/"unknown"). The
 * preview button asks the server again and, by its check answer, opens the matching preview screen.
 */
public class PreviewCheckActivity extends AbstractBaseActivity implements IPreviewCheckView {

    private TextView mReason;
    private BaseNode mNode;
    private String mFrom;
    private DocumentPreviewPresenter mPresenter;
    private PreviewCheckResultVo mResult;
    /**
     * True while the next empty answer may still be retried; the retry button and any usable
     * answer reset it.
     */
    private boolean isFirstTime = true;

    @Override
    public void initView() {
        setContentView(R.layout.activity_preview_check);
    }

    @Override
    public void initData() {
        mNode = (BaseNode) getIntent().getSerializableExtra("key_node_id");
        mFrom = getIntent().getStringExtra("from");
        mReason = findViewById(R.id.tv_content);
        // String.valueOf turns a missing extra into "null", which showReason treats like an
        // unknown reason.
        showReason(String.valueOf(getIntent().getSerializableExtra("reason")));
        mPresenter = new DocumentPreviewPresenter(this);
        View retry = findViewById(R.id.btn_sure);
        // Without a node there is nothing to ask the server about, so only the reason is shown and
        // no retry is offered.
        if (mNode == null) {
            retry.setVisibility(View.GONE);
            return;
        }
        ((TitleView) findViewById(R.id.title_view)).setTitleText(mNode.getFullName());
        ((TextView) findViewById(R.id.tv_name)).setText(mNode.getFullName());
        ((ImageView) findViewById(R.id.iv_icon)).setImageResource(FileIconUtils.getInstance().getResId(mNode));
        retry.setOnClickListener(v -> {
            isFirstTime = true;
            mPresenter.checkPreviewFile(mNode.getSuffix());
        });
    }

    private void showReason(String reason) {
        if ("unsupported".equals(reason)) {
            mReason.setText(R.string.string_no_support_application_to_preview);
        } else if (TextUtils.isEmpty(reason) || "unknown".equals(reason) || "null".equals(reason)) {
            mReason.setText(R.string.unknown_error);
        } else {
            mReason.setText(reason);
        }
    }

    @Override
    public void showCheckResult(PreviewCheckResultVo model) {
        // A missing answer counts as unsupported, the same as a server answer that preview is not
        // supported.
        if (model == null || !model.isSupportPreview()) {
            showReason("unsupported");
            return;
        }
        // Kept for the suffix lists that showPreviewFileUrl matches against later.
        mResult = model;
        String suffix = mNode.getSuffix();
        if (FileIconUtils.isImageFileWithSuffix(suffix)) {
            List<BaseNode> list = new ArrayList<>();
            list.add(mNode);
            Bundle bundle = bundle();
            // The image viewer takes a list and a start index; a one-item list at 0 shows just
            // this file.
            bundle.putSerializable(DocumentImagePreviewActivity.KEY_DOCUMENT_IMAGE_LIST, (Serializable) list);
            bundle.putInt(DocumentImagePreviewActivity.KEY_DOCUMENT_IMAGE_POSITION, 0);
            open(DocumentImagePreviewActivity.class, bundle);
        } else if (FileIconUtils.isPPTFile(suffix)) {
            open(PPTPreviewActivity.class, bundle());
        } else {
            mPresenter.doBeforePreviewFile(mNode.getId(), 0L);
        }
    }

    @Override
    public void showBeforePreViewFileResult(DocumentPreviewBean previewBean) {
        if (previewBean != null) {
            isFirstTime = true;
            showPreviewFileUrl(previewBean);
        } else if (isFirstTime) {
            mPresenter.getPreviewFileUrl(mNode.getId());
        } else {
            showReason(getString(R.string.file_being_converted));
        }
    }

    @Override
    public void showPreviewFileUrl(DocumentPreviewBean previewBean) {
        if (previewBean == null) {
            isFirstTime = false;
            mPresenter.doBeforePreviewFile(mNode.getId(), 0L);
            return;
        }
        Bundle bundle = bundle();
        bundle.putString("file_url_key", previewBean.getFilePath());
        String suffix = mNode.getSuffix();
        // CAD is checked first and only for nodes of type 0; other files are routed by which
        // server-given suffix list names the suffix, with unmatched ones reported as unsupported.
        if (mNode.getType() == 0 && FileIconUtils.isCADFile(suffix)) {
            open(CADPreviewActivity.class, bundle);
        } else if (contains(mResult.getVideoSuffix(), suffix)) {
            open(MP4PreviewActivity.class, bundle);
        } else if (contains(mResult.getAudioSuffix(), suffix)) {
            open(MusicPlayerActivity.class, bundle);
        } else if (contains(mResult.getHtmlSuffix(), suffix)) {
            open(DocumentPreviewActivity.class, bundle);
        } else {
            showReason("unsupported");
        }
    }

    /**
     * Substring test on the server's list, e.g. "mp4" matches in "mp4,avi"; an empty list or
     * suffix never matches.
     */
    private static boolean contains(String suffixes, String suffix) {
        return !TextUtils.isEmpty(suffixes) && !TextUtils.isEmpty(suffix) && suffixes.contains(suffix);
    }

    private Bundle bundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_node_id", mNode);
        // The origin is passed on only when this screen received one.
        if (mFrom != null) {
            bundle.putString("from", mFrom);
        }
        return bundle;
    }

    /**
     * Finishes after starting the preview, so back from the preview skips this screen.
     */
    private void open(Class<?> cls, Bundle bundle) {
        IntentUtils.startActivity(this, cls, bundle);
        finish();
    }
}
