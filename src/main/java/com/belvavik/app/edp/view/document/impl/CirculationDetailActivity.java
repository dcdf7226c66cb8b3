/*
 * Shows one circulated item from the intent, with its replies and attachments, and lets the user
 * post replies, add or delete attachments and open attachment previews. After initView and
 * initData, each onResume triggers a refresh; the presenter answers through showCirculationDetail,
 * which builds or updates the adapter and stores the query time and a comma-joined list of
 * attachment node ids. The delete and add-attachment paths share that id list to keep it current
 * and to reject files already attached. Preview is a chain of presenter callbacks: a support
 * check, a pre-preview step, a URL fetch, then a jump to a viewer chosen by suffix or to
 * PreviewCheckActivity with a reason.
 */
package com.belvavik.app.edp.view.document.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.utils.DateUtils;
import com.belvavik.app.common.utils.EmojiUtils;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.beans.PassReadObject;
import com.belvavik.app.edp.beans.DocumentPreviewBean;
import com.belvavik.app.edp.beans.DocumentPreviewUrlBean;
import com.belvavik.app.edp.beans.PassRead;
import com.belvavik.app.edp.beans.PassReadFile;
import com.belvavik.app.edp.beans.PassReadInfo;
import com.belvavik.app.edp.beans.PassReadReply;
import com.belvavik.app.edp.beans.vo.PreviewCheckResultVo;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.presenter.CirculationDetailPresenter;
import com.belvavik.app.edp.utils.FileIconUtils;
import com.belvavik.app.edp.utils.IdListUtils;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.view.customerview.LoadingDialogs;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.customerview.smartrefresh.SmartRefreshLayout;
import com.belvavik.app.edp.view.customerview.smartrefresh.api.RefreshLayout;
import com.belvavik.app.edp.view.customerview.smartrefresh.footer.CustomerFooter;
import com.belvavik.app.edp.view.customerview.smartrefresh.header.CustomerHeader;
import com.belvavik.app.edp.view.customerview.smartrefresh.listener.OnLoadMoreListener;
import com.belvavik.app.edp.view.customerview.smartrefresh.listener.OnRefreshListener;
import com.belvavik.app.edp.view.document.adapter.CirculationDetailAdapter;
import com.belvavik.app.edp.view.document.iview.ICirculationDetailView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 传阅详情.
 */
public class CirculationDetailActivity extends AbstractBaseActivity implements ICirculationDetailView, TextWatcher {

    @BindView(R.id.title_circulation_detail)
    TitleView mTitle;
    @BindView(R.id.rv_circulation_detail)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_wipe)
    SmartRefreshLayout smart_wipe;
    @BindView(R.id.et_input_reply)
    EditText mEtReply;
    @BindView(R.id.btn_send_reply)
    Button mBtnSend;
    /**
     * Intent extra key for the serializable PassRead; initView reads it only when the intent has
     * extras, otherwise mPassRead stays null and onResume never refreshes.
     */
    public static final String PASS_READ_KEY = "pass_read";

    private CirculationDetailAdapter mAdapter;
    private CirculationDetailPresenter mPresenter;
    private PassRead mPassRead;
    private PassReadReply mPassReadReply;
    /**
     * Query time from the last loaded detail, handed back to the presenter on every refresh; empty
     * before the first result.
     */
    private String updateTime = "";
    /**
     * Comma-joined node ids of the attachments on screen, such as "a,b,c". It is replaced on page
     * 0, extended on later pages, trimmed on delete and checked when files are added.
     */
    private String fileNodeId = "";
    /**
     * Kept from showCheckResult so showPreviewFileUrl can match a node's suffix against its video,
     * audio and HTML suffix lists; that method reads it without a null check.
     */
    private PreviewCheckResultVo resultVo;         //预览结果

    @Override
    public void initView() {
        setContentView(R.layout.activity_circulation_detail);
        if (getIntent().getExtras() != null) {
            mPassRead = (PassRead) getIntent().getSerializableExtra(PASS_READ_KEY);
        }
    }

    @Override
    public void initData() {
        // Content is locked while refreshing or loading, so rows cannot be tapped while data is
        // being replaced.
        smart_wipe.setDisableContentWhenRefresh(true);
        smart_wipe.setDisableContentWhenLoading(true);
        smart_wipe.setRefreshHeader(new CustomerHeader(this));
        smart_wipe.setRefreshFooter(new CustomerFooter(this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mEtReply.addTextChangedListener(this);
        mPresenter = new CirculationDetailPresenter(this);
        // A single reply object is reused for every send; clickSend overwrites its fields each
        // time.
        mPassReadReply = new PassReadReply();
        smart_wipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh resets paging to the first page and clears the no-more-data
                // flag so load-more works again.
                index = 0;
                smart_wipe.setNoMoreData(false);
                mPresenter.refreshCirculationDetail(mPassRead.getId(), updateTime);
            }
        });
        smart_wipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more does not call the presenter: the adapter shows the next page of
                // replies and reports whether everything is now shown, which sets the footer's
                // no-more-data state.
                index++;
                boolean isloadedAll = mAdapter.loadMoreReply(index);
                smart_wipe.finishLoadMore();
                smart_wipe.setNoMoreData(isloadedAll);
            }
        });
        // The dialog stays up until dismissLoading runs, which also ends the refresh animation.
        showLoading();
    }

    /**
     * Current reply page, reset to 0 on refresh and resume, raised by load-more and passed to the
     * adapter in setData.
     */
    int index = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume resets paging and reloads through autoRefresh, so returning from a preview
        // or picker shows fresh data.
        if (mPassRead != null) {
            index = 0;
            smart_wipe.setNoMoreData(false);
            smart_wipe.autoRefresh();
        }
        sendActionPage("文档传阅", "进入详情页面");
    }

    @Override
    protected void onDestroy() {
        sendActionPage("文档传阅", "退出详情页面");
        super.onDestroy();
    }

    @Override
    public void showCirculationDetail(PassReadInfo passReadInfo, int loadedPage) {
        // The query time is stored first so the next refresh sends the time from this response.
        updateTime = passReadInfo.getQueryTime();
        mPresenter.deletePassReadInfoFromLocal(passReadInfo);
        // The adapter is created on the first result only; later results go through setData with
        // the current page index and the loaded page.
        if (mAdapter == null) {
            mAdapter = new CirculationDetailAdapter(this, mPresenter, mPassRead, passReadInfo);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setData(passReadInfo, index, loadedPage);
        }
        // Node ids are joined with commas. For files n1 and n2 on page 0 the list becomes "n1,n2";
        // a later page with n3 gives "n1,n2,n3". A result with no files leaves the list unchanged.
        if (!passReadInfo.getPassReadFile().isEmpty()) {
            String fileNodeId1 = "";
            for (PassReadFile passReadFile : passReadInfo.getPassReadFile()) {
                if (fileNodeId1.equals("")) {
                    fileNodeId1 = passReadFile.getNodeId();
                } else {
                    fileNodeId1 = fileNodeId1 + "," + passReadFile.getNodeId();
                }
            }
            if (loadedPage == 0) {
                fileNodeId = fileNodeId1;
            } else {
                fileNodeId = fileNodeId + "," + fileNodeId1;
            }
        }
    }

    @Override
    public void showReplyResult(ResponseObject response) {
        // Success needs a non-null response, a non-null code and isSuccessfully; anything else
        // shows the failure toast.
        if (response != null && response.getCode() != null && response.isSuccessfully()) {
            mEtReply.setText("");
            smart_wipe.setNoMoreData(false);
            // Reloads with the stored query time so the new reply appears; the page index is not
            // reset here.
            mPresenter.refreshCirculationDetail(mPassRead.getId(), updateTime);
            ToastUtils.showToast(getApplicationContext(), "回复添加成功！");
        } else {
            ToastUtils.showToast(getApplicationContext(), "回复添加失败！");
        }
    }

    @Override
    public void showAddAttachmentResult(ResponseObject response) {
        ToastUtils.showToast(this, response.getMsg());
        // Refreshes whatever the outcome, after showing the server's message.
        smart_wipe.autoRefresh();
    }

    @Override
    public void showDeleteDocResult(ResponseObject response, int position) {
        if (response != null && response.getCode() != null && response.isSuccessfully()) {
            // The adapter removes the row and returns its id, which is then dropped from the list.
            // With "a,b,c" and id "b" the result is "a,c"; a comma goes in only when the builder
            // already holds text.
            String resultId = mAdapter.deleteAttachment(position);
            StringBuilder fileBuilder = new StringBuilder();
            for (String id : fileNodeId.split(",")) {
                if (!id.equals(resultId)) {
                    if (!TextUtils.isEmpty(fileBuilder)) {
                        fileBuilder.append(',');
                    }
                    fileBuilder.append(id);
                }
            }
            fileNodeId = fileBuilder.toString();
            // The dialog is dismissed on both branches so a failed delete does not leave it open.
            dismissLoading();
            ToastUtils.showToast(this, "删除附件成功！");
        } else {
            dismissLoading();
            ToastUtils.showToast(this, "删除附件失败！");
        }
    }

    @Override
    public void openPreview(Class<?> cls, Bundle bundle) {
        IntentUtils.startActivity(this, cls, bundle);
    }

    @OnClick(R.id.btn_send_reply)
    public void clickSend(View view) {
        sendActionEvent("文档传阅", "传阅详情-评论");
        // The reply object gets the raw text, while the text sent to the presenter is first passed
        // through EmojiUtils.str2Unicode.
        mPassReadReply.setContent(mEtReply.getText().toString());
        mPassReadReply.setCreateDateString(DateUtils.format(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss"));
        mPassReadReply.setReplyUser(GlobalInfoEDP.getInstance().getUserId());
        mPassReadReply.setReplyUserStr(GlobalInfoEDP.getInstance().getUserName());
        // Hides the keyboard of the clicked view's window before the request goes out.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        mPresenter.replyMessage(EmojiUtils.str2Unicode(mEtReply.getText().toString()), mPassRead.getId());
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The send button is enabled only while the field has text, so an empty reply cannot be
        // sent once the user has typed.
        String editInput = s.toString();
        if (TextUtils.isEmpty(editInput)) {
            mBtnSend.setClickable(false);
            mBtnSend.setEnabled(false);
        } else {
            mBtnSend.setClickable(true);
            mBtnSend.setEnabled(true);
        }
    }

    @Override
    public void showLoading() {
        // Checked first so at most one loading dialog is shown.
        if (!LoadingDialogs.isShow()) {
            LoadingDialogs.createLoadingDialog(this, "");
        }
    }

    @Override
    public void dismissLoading() {
        smart_wipe.finishRefresh();
        if (LoadingDialogs.isShow()) {
            LoadingDialogs.cancelDialog();
        }
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        ToastUtils.showToast(this, errorMsg);
    }

    @Override
    public void showErrorMsgAndFinish(String errorMsg) {
        // Shows the message through the base class and as a toast, then closes the screen.
        super.showErrorMsg(errorMsg);
        ToastUtils.showToast(this, errorMsg);
        finish();
    }

    @Override
    public void showCheckResult(PreviewCheckResultVo result, BaseNode node) {
        // A supported file keeps the check result and moves on to the pre-preview step; a null or
        // unsupported result opens PreviewCheckActivity with reason "unsupported".
        if (result != null && result.isSupportPreview()) {
            resultVo = result;
            mPresenter.doBeforePreviewFile(node);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_node_id", node);
            bundle.putSerializable("reason", "unsupported");
            IntentUtils.startActivity(this, PreviewCheckActivity.class, bundle);
        }
    }

    /**
     * Allows one retry. When no URL comes back, showPreviewFileUrl clears this and reruns the
     * pre-preview step; a second empty result opens the check screen with "unknown" and sets the
     * flag back, so the chain cannot loop.
     */
    private boolean isFirstTime = true;

    /**
     * A non-null bean goes straight to showPreviewFileUrl; a null one first asks the presenter for
     * the URL, and after a failed retry opens the check screen.
     */
    @Override
    public void showBeforePreViewFileResult(DocumentPreviewBean previewBean, BaseNode node) {
        if (previewBean != null) {
            isFirstTime = true;
            showPreviewFileUrl(previewBean, node);
        } else {
            if (isFirstTime) {
                mPresenter.getPreviewFileUrl(node);
            } else {
                isFirstTime = true;
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_node_id", node);
                bundle.putString("reason", "unknown");
                IntentUtils.startActivity(this, PreviewCheckActivity.class, bundle);
            }
        }
    }

    @Override
    public void showPreviewFileUrl(DocumentPreviewBean datasBean, BaseNode node) {
        if (datasBean == null) {
            isFirstTime = false;
            mPresenter.doBeforePreviewFile(node);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_node_id", node);
        bundle.putString("file_url_key", datasBean.getFilePath());
        // CAD files of node type 0 open the CAD viewer first. Other suffixes are matched as
        // substrings of the lists in resultVo, in order video, audio, HTML. If none matches,
        // nothing opens.
        if (node.getType() == 0 && FileIconUtils.isCADFile(node.getSuffix())) {
            bundle.putSerializable("key_node_id", node);
            IntentUtils.startActivity(this, CADPreviewActivity.class, bundle);
        } else if (!TextUtils.isEmpty(resultVo.getVideoSuffix()) && resultVo.getVideoSuffix().contains(node.getSuffix())) {
            //跳转视频
            IntentUtils.startActivity(this, MP4PreviewActivity.class, bundle);
        } else if (!TextUtils.isEmpty(resultVo.getAudioSuffix()) && resultVo.getAudioSuffix().contains(node.getSuffix())) {
            //跳转音频
            IntentUtils.startActivity(this, MusicPlayerActivity.class, bundle);
        } else if (!TextUtils.isEmpty(resultVo.getHtmlSuffix()) && resultVo.getHtmlSuffix().contains(node.getSuffix())) {
            IntentUtils.startActivity(this, DocumentPreviewActivity.class, bundle);
        }

    }

    @Override
    public void showPreviewUrl(DocumentPreviewUrlBean.DataMapBean.DataBean data, BaseNode node) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_node_id", node);
        // Images of node type 0 open as a one-item list at position 0. Other suffixes are found by
        // substring search in underscore-joined lists, checked in order video, audio, document, so
        // "mp4" opens the video player. Unlisted suffixes open nothing.
        if (node.getType() == 0 && FileIconUtils.isImageFileWithSuffix(node.getSuffix())) {
            //图片预览
            List<BaseNode> list = new ArrayList<>();
            list.add(node);
            bundle.putSerializable("document_image_list", (Serializable) list);
            bundle.putInt("document_image_position", 0);
            IntentUtils.startActivity(this, DocumentImagePreviewActivity.class, bundle);
        } else if ("avi_asf_wmv_mov_mpeg_rm_rmvb_mp4_".contains(node.getSuffix())) {
            //视频预览
            bundle.putString("file_url_key", data.getFilePath());
            IntentUtils.startActivity(this, MP4PreviewActivity.class, bundle);
        } else if ("mp3_wav_aac_ra_ram_wma_rmi_ogg_au_aiff_cda_flac_".contains(node.getSuffix())) {
            //音频预览
            bundle.putString("file_url_key", data.getFilePath());
            IntentUtils.startActivity(this, MusicPlayerActivity.class, bundle);
        } else if ("txt_doc_dot_xls_pps_ppt_docx_dotx_pptx_ppsx_potx_xlsx_xltx_pdf_dwg_dxf_".contains(node.getSuffix())) {
            //文档预览
            bundle.putString("file_url_key", UrlConstants.getPreviewUrl(node.getVid(),
                    data.getPreviewType(), data.getFilePath(), data.getFilePreviewInfoId()));
            IntentUtils.startActivity(this, DocumentPreviewActivity.class, bundle);
        }
    }

    @Override
    public void showGetPreviewError(int code, BaseNode node, String msg) {
        Bundle bundle = new Bundle();
        // Codes -8, -5 to -1 and 0 open the check screen with a fixed reason, -6 only shows a
        // toast, and any other code uses the server message or "unknown".
        switch (code) {
            case -8:
                bundle.putString("reason", getString(R.string.string_no_support_application_to_preview));
                bundle.putSerializable("key_node_id", node);
                IntentUtils.startActivity(this, PreviewCheckActivity.class, bundle);
                break;
            case -6:
                ToastUtils.showToast(getApplicationContext(), getString(R.string.file_deleted));
                break;
            case -5:
                bundle.putString("reason", getString(R.string.file_conversion_fail));
                bundle.putSerializable("key_node_id", node);
                IntentUtils.startActivity(this, PreviewCheckActivity.class, bundle);
                break;
            case -4:
                bundle.putString("reason", getString(R.string.file_being_converted));
                bundle.putSerializable("key_node_id", node);
                IntentUtils.startActivity(this, PreviewCheckActivity.class, bundle);
                break;
            case -3:
                bundle.putString("reason", getString(R.string.preview_need_trusted));
                bundle.putSerializable("key_node_id", node);
                IntentUtils.startActivity(this, PreviewCheckActivity.class, bundle);
                break;
            case -2:
                bundle.putString("reason", getString(R.string.preview_need_permission));
                bundle.putSerializable("key_node_id", node);
                IntentUtils.startActivity(this, PreviewCheckActivity.class, bundle);
                break;
            case -1:
                bundle.putString("reason", getString(R.string.download_check_fail_1));
                bundle.putSerializable("key_node_id", node);
                IntentUtils.startActivity(this, PreviewCheckActivity.class, bundle);
                break;
            case 0:
                bundle.putString("reason", "unknown");
                bundle.putSerializable("key_node_id", node);
                IntentUtils.startActivity(this, PreviewCheckActivity.class, bundle);
                break;
            default:
                if (TextUtils.isEmpty(msg)) {
                    bundle.putString("reason", "unknown");
                } else {
                    bundle.putString("reason", msg);
                }
                bundle.putSerializable("key_node_id", node);
                IntentUtils.startActivity(this, PreviewCheckActivity.class, bundle);
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 11 needs result 13 and replaces the adapter's PassReadObject list; request 23
        // brings back picked nodes to attach.
        if (requestCode == 11 && resultCode == 13 && data != null) {
            List<PassReadObject> newList = (List<PassReadObject>) data.getSerializableExtra("objects");
            mAdapter.resetObjects(newList);
        } else if (requestCode == 23 && data != null) {
            List<BaseNode> list = (List<BaseNode>) data.getSerializableExtra("data");
            if (list == null) {
                return;
            }
            String nodeId = "";
            // One already attached node stops the whole batch. With "a,b" attached and c, b
            // picked, c is collected, b is found, the toast shows and nothing is added.
            for (BaseNode node : list) {
                if (IdListUtils.containsId(fileNodeId, node.getId())) {
                    ToastUtils.showToast(this, getString(R.string.repeat_circulation_file));
                    return;
                } else {
                    if (nodeId.equals("")) {
                        nodeId = node.getId();
                    } else {
                        nodeId = nodeId + "," + node.getId();
                    }
                }
            }

            // The presenter is called only when at least one new id was collected.
            if (!TextUtils.isEmpty(nodeId)) {
                mPresenter.addPassReadAttachment(mPassRead.getId(), nodeId);
            }
        }
    }
}
