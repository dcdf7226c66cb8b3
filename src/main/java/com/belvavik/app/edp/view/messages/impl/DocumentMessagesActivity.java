/*
 * Shows a pageable list of LocalMessage items for one sender id from the launching intent, and
 * turns taps into detail, circulation, approval or file preview screens. initData wires the
 * refresh layout, the adapter and two presenters. Pull-down reloads the first page through
 * ChatPresenter.loadLocalMessages, pull-up requests the page older than the adapter's last stamp,
 * and results arrive in showLocalMessageList and showMoreLocalMessageList. File previews run as a
 * chain of DocumentMsgPreviewPresenter callbacks that share resultVo and isFirstTime. The touch
 * point saved in dispatchTouchEvent places the long-click delete menu, and back calls messageRead
 * with the sender id.
 */
package com.belvavik.app.edp.view.messages.impl;

import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.belvavik.app.common.beans.JcsMessage;
import com.belvavik.app.common.utils.SystemUtils;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.beans.DocumentMessage;
import com.belvavik.app.edp.beans.DocumentPreviewBean;
import com.belvavik.app.edp.beans.DocumentPreviewUrlBean;
import com.belvavik.app.edp.beans.LocalMessage;
import com.belvavik.app.edp.beans.MessageListItem;
import com.belvavik.app.edp.beans.PassRead;
import com.belvavik.app.edp.beans.vo.PreviewCheckResultVo;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.presenter.ChatPresenter;
import com.belvavik.app.edp.presenter.DocumentMsgPreviewPresenter;
import com.belvavik.app.edp.utils.FileIconUtils;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.view.approval.ApprovalDetailActivity;
import com.belvavik.app.edp.view.customerview.EmptyRecyclerView;
import com.belvavik.app.edp.view.customerview.FloatMenu;
import com.belvavik.app.edp.view.customerview.LoadingDialogs;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.customerview.smartrefresh.SmartRefreshLayout;
import com.belvavik.app.edp.view.customerview.smartrefresh.api.RefreshLayout;
import com.belvavik.app.edp.view.customerview.smartrefresh.footer.CustomerFooter;
import com.belvavik.app.edp.view.customerview.smartrefresh.header.CustomerHeader;
import com.belvavik.app.edp.view.customerview.smartrefresh.listener.OnLoadMoreListener;
import com.belvavik.app.edp.view.customerview.smartrefresh.listener.OnRefreshListener;
import com.belvavik.app.edp.view.document.impl.CADPreviewActivity;
import com.belvavik.app.edp.view.document.impl.CirculationDetailActivity;
import com.belvavik.app.edp.view.document.impl.DocumentImagePreviewActivity;
import com.belvavik.app.edp.view.document.impl.DocumentPreviewActivity;
import com.belvavik.app.edp.view.document.impl.MP4PreviewActivity;
import com.belvavik.app.edp.view.document.impl.MusicPlayerActivity;
import com.belvavik.app.edp.view.document.impl.PreviewCheckActivity;
import com.belvavik.app.edp.view.messages.adapter.DocumentMessagesAdapter;
import com.belvavik.app.edp.view.messages.iview.IChatView;
import com.belvavik.app.edp.view.messages.iview.IDocumentMessageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 文档消息界面
 */

public class DocumentMessagesActivity extends AbstractBaseActivity implements IChatView, OnRefreshListener,
        DocumentMessagesAdapter.PreviewOnClickListener, DocumentMessagesAdapter.OnItemClickListener,
        DocumentMessagesAdapter.OnItemLongClickListener, IDocumentMessageView {


    /**
     * Filled by DocumentMessagesActivity_ViewBinding through required id lookups, so these four
     * views must be bound before initData touches them; unbind sets them back to null.
     */
    @BindView(R.id.title)
    TitleView mTitle;
    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_doc_msg)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    View mEmptyView;

    /**
     * Owns the displayed messages. Its getLastItemStamp is the cursor for loading older pages, and
     * its remove(position) drops a row after a delete.
     */
    private DocumentMessagesAdapter mAdapter;

    /**
     * 上拉加载更多时，是否是刷新操作，
     * true：加载更新的消息
     * false：加载更旧的消息
     */
    private boolean mIsRefresh = false;

    /**
     * Sender or session id from the "userId" extra; it picks the title, scopes every load and is
     * passed to messageRead on back. When it is null or empty nothing is loaded and the title
     * falls back to mUserName.
     */
    private String mUserId;
    private String mUserName;

    private ChatPresenter mPresenter;
    private DocumentMsgPreviewPresenter documentMsgPreviewPresenter;
    /**
     * Set only by showCheckResult when the check says preview is supported. showPreviewFileUrl
     * later reads its video, audio and html suffix lists to pick a viewer, so it holds the latest
     * supported check result.
     */
    private PreviewCheckResultVo resultVo;

    /**
     * Allows one retry when the pre-preview step returns nothing. The first null from
     * doBeforePreviewFile leads to getPreviewFileUrl; showPreviewFileUrl receiving null sets this
     * false and repeats doBeforePreviewFile; a second null then opens PreviewCheckActivity with
     * reason "unknown". Each success or final failure sets it back to true so the next file starts
     * fresh.
     */
    private boolean isFirstTime = true;

    @Override
    public void initView() {
        setContentView(R.layout.activity_document_messages);
    }

    @Override
    public void initData() {

        // Read first because the load and the title choice below both depend on mUserId and
        // mUserName.
        getBundleValues();

        mRefreshLayout.setOnRefreshListener(this);
        mPresenter = new ChatPresenter(this);
        documentMsgPreviewPresenter = new DocumentMsgPreviewPresenter(this);

        // The adapter reports row taps, long presses and preview taps back to this activity
        // through the three listener interfaces it implements.
        mAdapter = new DocumentMessagesAdapter(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
        mAdapter.setPreviewOnClickListener(this);

        // Routed through onBackPressed so the title's back arrow also calls messageRead before
        // closing.
        mTitle.setBackClickListener((View v) -> {
            onBackPressed();
        });

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setEmptyView(mEmptyView);

        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setDisableContentWhenLoading(true);
        mRefreshLayout.setRefreshHeader(new CustomerHeader(this));
        mRefreshLayout.setRefreshFooter(new CustomerFooter(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        // Pull-up always fetches older messages: mIsRefresh is cleared so showMoreLocalMessageList
        // appends with addOldDatas, and the adapter's last stamp tells the presenter where the
        // previous page ended.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mIsRefresh = false;
                mPresenter.loadMoreLocalMessages(mUserId, mAdapter.getLastItemStamp(), true);

            }
        });


        if (!TextUtils.isEmpty(mUserId)) {
            mPresenter.loadLocalMessages(mUserId, false);
            // Fixed sender ids 100000 to 100005 each get their own string-resource title; for
            // example "100003" shows document_circulation_message. Any other id shows the name
            // from the intent.
            if ("100000".equals(mUserId)) {
                mTitle.setTitleText(getString(R.string.document_manager_message));
            } else if ("100001".equals(mUserId)) {
                mTitle.setTitleText(getString(R.string.edp_message));
            } else if ("100002".equals(mUserId)) {
                mTitle.setTitleText(getString(R.string.document_share_message));
            } else if ("100003".equals(mUserId)) {
                mTitle.setTitleText(getString(R.string.document_circulation_message));
            } else if ("100004".equals(mUserId)) {
                mTitle.setTitleText(getString(R.string.approval_message));
            } else if ("100005".equals(mUserId)) {
                mTitle.setTitleText(getString(R.string.abnormal_alarm_message));
            } else {
                mTitle.setTitleText(mUserName);
            }

        } else {
            mTitle.setTitleText(mUserName);
        }

    }

    /**
     * Either extra may be absent, which leaves its field null.
     */
    private void getBundleValues() {
        mUserId = getIntent().getStringExtra("userId");
        mUserName = getIntent().getStringExtra("userName");
    }

    /**
     * Left empty: these IChatView callbacks, down to showLocalData, have no effect on this screen.
     */
    @Override
    public void addMessageToAdapter(JcsMessage msg) {
    }

    @Override
    public void showDocumentExist(boolean isExist) {
    }

    @Override
    public void onSendMessage(JcsMessage msg) {

    }

    @Override
    public void showLocalData(List<MessageListItem> data) {

    }

    /**
     * Replaces the whole list with a fresh first page. finishRefresh runs before any check so the
     * header spinner stops on every outcome. A null list is passed to setDatas as null and turns
     * load-more off, while an empty non-null list goes to setDatas but leaves load-more on. The
     * list is reversed in place, so [a, b, c] is shown as c, b, a and the caller's list object is
     * changed as well.
     */
    @Override
    public void showLocalMessageList(List<LocalMessage> messages) {
        mRefreshLayout.finishRefresh();
        if (messages == null) {
            mRefreshLayout.setNoMoreData(true);
            mAdapter.setDatas(null);
            return;
        }
        mRefreshLayout.setNoMoreData(false);
        Collections.reverse(messages);
        mAdapter.setDatas(messages);
    }

    @Override
    public void showMoreLocalMessageList(List<LocalMessage> messages) {
        // Stops the footer animation first, so it ends even when no page came back.
        mRefreshLayout.finishLoadMore(true);
        // A null or empty page means the end was reached: the adapter is left untouched and
        // further pull-ups are turned off.
        if (messages == null || messages.isEmpty()) {
            mRefreshLayout.setNoMoreData(true);
            return;
        } else {
            mRefreshLayout.setNoMoreData(false);

            // Reversed in place like the first page, then added at the newer end when mIsRefresh
            // is true or at the older end otherwise.
            Collections.reverse(messages);

            if (mIsRefresh) {
                mAdapter.addNewDatas(messages);
            } else {
                mAdapter.addOldDatas(messages);
            }

        }

    }

    /**
     * Pull-down sets mIsRefresh and calls loadLocalMessages, the same call initData makes. With an
     * empty id no request is made.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mIsRefresh = true;
        if (!TextUtils.isEmpty(mUserId)) {
            mPresenter.loadLocalMessages(mUserId, false);
        }
    }

    /**
     * Runs only when SystemUtils.isFastAction(700) returns true. For node type 0 it shows the
     * loading dialog and maps desc to a previewDocument op code; for node type 1 it opens
     * DocumentMsgDetailActivity instead. Other node types do nothing.
     */
    @Override
    public void previewClick(String desc, BaseNode node, String fatherNodeId) {

        //防止重复点击
        if (SystemUtils.isFastAction(700)) {
            if (node.getType() == 0) {
                showLoading();
                int showType = -1;
                // desc "0", "1" and "2" become showType 0, 1 and 2. Any other value keeps -1,
                // which matches no case below, so no preview request is sent.
                switch (desc) {
                    case "0":
                        showType = 0;
                        break;
                    case "1":
                        showType = 1;
                        break;
                    case "2":
                        showType = 2;
                        break;
                    default:

                        break;
                }

                // The op passed on is not showType itself: 0 sends 1, 1 sends 2 and 2 sends 0. A
                // tap with desc "1" therefore calls previewDocument(node, 2, fatherNodeId).
                switch (showType) {
                    case 0:
                        documentMsgPreviewPresenter.previewDocument(node, 1, fatherNodeId);

                        break;
                    case 1:
                        documentMsgPreviewPresenter.previewDocument(node, 2, fatherNodeId);
                        break;
                    case 2:
                        documentMsgPreviewPresenter.previewDocument(node, 0, fatherNodeId);
                        break;
                }

            } else if (node.getType() == 1) {
                // desc "2" opens fatherNodeId with type 3. Any other desc opens this node's own id
                // and is parsed as the type, so it must be a numeric string or parseInt throws
                // NumberFormatException.
                if (desc.equals("2")) {
                    DocumentMsgDetailActivity.start(this, fatherNodeId, node.getName(), Integer.parseInt("3"));

                } else {
                    DocumentMsgDetailActivity.start(this, node.getId(), node.getName(), Integer.parseInt(desc));
                }
            }
        }

    }

    @Override
    public void showLoading() {
        // Checking isShow keeps repeated calls during the preview chain from stacking several
        // dialogs.
        if (!LoadingDialogs.isShow()) {
            LoadingDialogs.createLoadingDialog(this, "");
        }
    }

    /**
     * Picks a viewer from the node's suffix and starts it with the node under "key_node_id"; op 1
     * also tags the bundle as coming from "EDRootFragment". Checks run in the order image, video,
     * audio, document. Each list test is String.contains on an underscore-joined string, so "mov"
     * matches the video list. A suffix found in none of them starts nothing.
     */
    @Override
    public void showPreviewUrl(DocumentPreviewUrlBean.DataMapBean.DataBean urlData, BaseNode node, int op) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_node_id", node);

        if (op == 1) {
            bundle.putString("from", "EDRootFragment");
        }

        // Images need node type 0 and go to DocumentImagePreviewActivity as a one-item list at
        // position 0, so the viewer receives only this file.
        if (node.getType() == 0 && FileIconUtils.isImageFileWithSuffix(node.getSuffix())) {
            //图片
            ArrayList<BaseNode> list = new ArrayList<>();
            list.add(node);
            bundle.putSerializable("document_image_list", list);
            bundle.putInt("document_image_position", 0);
            IntentUtils.startActivity(this, DocumentImagePreviewActivity.class, bundle);
            return;
        }

        if ("avi_asf_wmv_mov_mpeg_rm_rmvb_mp4_".contains(node.getSuffix())) {
            //视频
            bundle.putString("file_url_key", urlData.getFilePath());
            IntentUtils.startActivity(this, MP4PreviewActivity.class, bundle);
            return;
        }

        if ("mp3_wav_aac_ra_ram_wma_rmi_ogg_au_aiff_cda_flac_".contains(node.getSuffix())) {
            //音乐
            bundle.putString("file_url_key", urlData.getFilePath());
            IntentUtils.startActivity(this, MusicPlayerActivity.class, bundle);
            return;
        }

        // Suffixes in this list open a URL built by UrlConstants.getPreviewUrl from the node vid
        // plus the preview type, file path and preview-info id in urlData. Video and audio instead
        // get the raw file path.
        if ("txt_doc_dot_xls_pps_ppt_docx_dotx_pptx_ppsx_potx_xlsx_xltx_pdf_dwg_dxf_".contains(node.getSuffix())) {
            //用来预览的url要自己拼写
            String url = UrlConstants.getPreviewUrl(node.getVid(), urlData.getPreviewType(),
                    urlData.getFilePath(), urlData.getFilePreviewInfoId());
            bundle.putString("file_url_key", url);
            IntentUtils.startActivity(this, DocumentPreviewActivity.class, bundle);

        }

    }

    /**
     * Turns a preview error code into a PreviewCheckActivity screen carrying the node and a
     * reason; only -6 shows a toast instead. Codes -1 to -5 and -8 use fixed string resources, 0
     * gives "unknown", and any unlisted code uses the message argument when it is non-empty. For
     * example, code -7 with message "busy" passes reason "busy", while the same code with an empty
     * message passes "unknown".
     */
    @Override
    public void showGetPreviewError(int code, BaseNode node, String message) {
        Bundle bundle = new Bundle();
        switch (code) {
            case -1:
                bundle.putString("reason", getString(R.string.download_check_fail_1));
                bundle.putSerializable("key_node_id", node);
                IntentUtils.startActivity(this, PreviewCheckActivity.class, bundle);
                break;
            case -2:
                bundle.putString("reason", getString(R.string.preview_need_permission));
                bundle.putSerializable("key_node_id", node);
                IntentUtils.startActivity(this, PreviewCheckActivity.class, bundle);
                break;
            case -3:
                bundle.putString("reason", getString(R.string.preview_need_trusted));
                bundle.putSerializable("key_node_id", node);

                IntentUtils.startActivity(this, PreviewCheckActivity.class, bundle);

                break;
            case -4:
                bundle.putString("reason", getString(R.string.file_being_converted));
                bundle.putSerializable("key_node_id", node);
                IntentUtils.startActivity(this, PreviewCheckActivity.class, bundle);
                break;
            case -5:
                bundle.putString("reason", getString(R.string.file_conversion_fail));
                bundle.putSerializable("key_node_id", node);
                IntentUtils.startActivity(this, PreviewCheckActivity.class, bundle);
                break;
            case -6:
                ToastUtils.showToast(getApplicationContext(), getString(R.string.file_deleted));
                break;
            case -8:
                bundle.putString("reason", getString(R.string.string_no_support_application_to_preview));
                bundle.putSerializable("key_node_id", node);
                IntentUtils.startActivity(this, PreviewCheckActivity.class, bundle);
                break;
            case 0:
                bundle.putString("reason", "unknown");
                bundle.putSerializable("key_node_id", node);
                IntentUtils.startActivity(this, PreviewCheckActivity.class, bundle);
                break;
            default:
                if (TextUtils.isEmpty(message)) {
                    bundle.putString("reason", "unknown");
                } else {
                    bundle.putString("reason", message);
                }
                bundle.putSerializable("key_node_id", node);
                IntentUtils.startActivity(this, PreviewCheckActivity.class, bundle);
                break;
        }

    }

    /**
     * Clears the loading dialog before handing the prepared class and bundle to IntentUtils.
     */
    @Override
    public void openPreview(Class<?> c, Bundle bundle) {
        dismissLoading();
        IntentUtils.startActivity(this, c, bundle);
    }

    /**
     * A null result counts as unsupported. When preview is supported, resultVo is kept for
     * showPreviewFileUrl and the loading dialog stays up while doBeforePreviewFile continues the
     * chain. Otherwise the dialog closes and PreviewCheckActivity opens with reason "unsupported".
     */
    @Override
    public void showCheckResult(PreviewCheckResultVo previewCheckResultVo, BaseNode node) {
        if (null != previewCheckResultVo && previewCheckResultVo.isSupportPreview()) {

            resultVo = previewCheckResultVo;

            documentMsgPreviewPresenter.doBeforePreviewFile(node);

        } else {
            dismissLoading();
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_node_id", node);
            bundle.putSerializable("reason", "unsupported");
            bundle.putString("from", "DocumentMessagesActivity");

            IntentUtils.startActivity(this, PreviewCheckActivity.class, bundle);
        }
    }

    @Override
    public void showBeforePreViewFileResult(DocumentPreviewBean beforePreView, BaseNode node) {
        // A result on the first try resets the retry flag, closes the dialog and goes straight to
        // showPreviewFileUrl.
        if (beforePreView != null) {
            isFirstTime = true;
            dismissLoading();
            showPreviewFileUrl(beforePreView, node);
        } else {
            // On the first empty result, getPreviewFileUrl is tried with the dialog still shown.
            // If the result is empty again after the retry started in showPreviewFileUrl, the flag
            // is reset, the dialog closes and the generic failure screen opens.
            if (isFirstTime) {
                documentMsgPreviewPresenter.getPreviewFileUrl(node);
            } else {
                isFirstTime = true;
                dismissLoading();
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_node_id", node);
                bundle.putString("reason", "unknown");
                bundle.putString("from", "DocumentMessagesActivity");

                IntentUtils.startActivity(this, PreviewCheckActivity.class, bundle);
            }
        }
    }

    /**
     * A null bean restarts doBeforePreviewFile with isFirstTime false, so a further null in
     * showBeforePreViewFileResult ends the chain. Otherwise the bean's file path goes under
     * "file_url_key" and viewers are tried in order. resultVo must already hold a supported result
     * from showCheckResult.
     */
    @Override
    public void showPreviewFileUrl(DocumentPreviewBean urlBean, BaseNode node) {
        if (urlBean == null) {
            isFirstTime = false;
            documentMsgPreviewPresenter.doBeforePreviewFile(node);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_node_id", node);
            bundle.putString("from", "DocumentMessagesActivity");

            bundle.putString("file_url_key", urlBean.getFilePath());

            // Tested before the suffix lists, so a CAD suffix on a type 0 node opens
            // CADPreviewActivity even if the html list also contains it.
            if (node.getType() == 0 && FileIconUtils.isCADFile(node.getSuffix())) {
                bundle.putSerializable("key_node_id", node);
                IntentUtils.startActivity(this, CADPreviewActivity.class, bundle);
                return;
            }

            // Video, audio and html lists are tried in that order with substring checks. A null or
            // empty list string is skipped rather than matched, and a suffix in none of them
            // starts nothing.
            if (!TextUtils.isEmpty(resultVo.getVideoSuffix()) && resultVo.getVideoSuffix().contains(node.getSuffix())) {
                //视频
                IntentUtils.startActivity(this, MP4PreviewActivity.class, bundle);
            } else if (!TextUtils.isEmpty(resultVo.getAudioSuffix()) && resultVo.getAudioSuffix().contains(node.getSuffix())) {
                //音乐
                IntentUtils.startActivity(this, MusicPlayerActivity.class, bundle);
            } else if (!TextUtils.isEmpty(resultVo.getHtmlSuffix()) && resultVo.getHtmlSuffix().contains(node.getSuffix())) {
                //文本和office文件
                IntentUtils.startActivity(this, DocumentPreviewActivity.class, bundle);
            }
        }
    }

    /**
     * Runs only when isFastAction(700) returns true and a message is present.
     * setMessageRead(sessionType) runs before branching, so it happens for every type, including
     * ones that open nothing. Types "0" and "2" open DocumentMsgDetailActivity with type 0 and 3.
     * Type "1" opens the circulation detail only when a PassRead is attached, and "3" opens the
     * approval detail.
     */
    @Override
    public void shortClick(View view, String sessionType, DocumentMessage documentMessage) {

        //防止连点
        if (SystemUtils.isFastAction(700)) {
            if (documentMessage != null) {
                mPresenter.setMessageRead(sessionType);
                switch (documentMessage.getType()) {
                    case "0":

                        DocumentMsgDetailActivity.start(this, documentMessage.getId(), documentMessage.getName(), 0);

                        break;

                    case "1":
                        PassRead passRead = documentMessage.getData();
                        if (passRead != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("pass_read", passRead);
                            IntentUtils.startActivity(this, CirculationDetailActivity.class, bundle);
                        }

                        break;

                    case "2":

                        DocumentMsgDetailActivity.start(this, documentMessage.getId(), documentMessage.getName(), 3);

                        break;

                    case "3":

                        Bundle bundle3 = new Bundle();
                        bundle3.putString("id", documentMessage.getOperationObjId());
                        try {
                            // The operation string becomes the status. A null or non-numeric value
                            // such as "abc" makes parseInt throw, and the status falls back to 1.
                            bundle3.putInt("status", Integer.parseInt(documentMessage.getOperation()));
                        } catch (Exception ex) {
                            bundle3.putInt("status", 1);
                        }
                        // companyId and receiverId come from the GlobalInfoEDP singleton rather
                        // than from the message.
                        bundle3.putString("companyId", GlobalInfoEDP.getInstance().getCompanyId());
                        bundle3.putString("receiverId", GlobalInfoEDP.getInstance().getEmpId());

                        IntentUtils.startActivity(this, ApprovalDetailActivity.class, bundle3);
                        break;

                    default:
                        break;

                }

            }
        }

    }

    //坐标
    Point point = new Point();

    /**
     * 触摸事件处理
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Saves raw screen coordinates on every ACTION_DOWN before normal dispatch, so point holds
        // where the latest press began when longClick shows its menu.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            point.x = (int) event.getRawX();
            point.y = (int) event.getRawY();
        }
        // The event always continues to super, so recording the point never consumes a touch.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Shows a one-item delete menu at the last press point. Choosing it deletes by session id and
     * type through the presenter, then removes the adapter row at the position captured at the
     * long press. The item index is ignored since there is only one entry.
     */
    @Override
    public void longClick(View view, final int position, String sessionId, String sessionType) {

        FloatMenu floatMenu = new FloatMenu(this);
        floatMenu.items(new String[]{getString(R.string.common_delete)});
        floatMenu.show(point);

        floatMenu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
            @Override
            public void onClick(View v, int index) {
                mPresenter.deleteMessages(sessionId, sessionType);
                mAdapter.remove(position);
            }
        });

    }

    @Override
    protected void onResume() {
        // Reports page entry through sendActionPage before the base onResume; onDestroy reports
        // exit the same way.
        sendActionPage("文档管理消息页", "进入页面");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        sendActionPage("文档管理消息页", "退出页面");
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // messageRead runs before the activity finishes, for both the system back key and the
        // title back arrow.
        mPresenter.messageRead(mUserId);
        super.onBackPressed();
    }

}
