/*
 * Runs the screen that starts a circulation: the user sets a theme, picks recipients and
 * attachments and types content, and the title bar's right button sends it all to
 * CircularizePresenter.startCirculation. Sub-screens are opened for a result with request codes 9
 * (theme), 11 (recipients) and 23 (files), and onActivityResult copies their answers into fields;
 * code 17 reads the shared ImagePicker selection instead. Attached document ids live in nodeIds, a
 * comma-joined string kept in step with AttachmentAdapter on both add and delete. Previewing an
 * attachment is a chain of presenter callbacks (showCheckResult, showBeforePreViewFileResult,
 * showPreviewFileUrl, showPreviewUrl, showGetPreviewError), each choosing which viewer or error
 * screen to open.
 */
package com.belvavik.app.edp.view.document.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.utils.EmojiUtils;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.beans.DocumentPreviewBean;
import com.belvavik.app.edp.beans.DocumentPreviewUrlBean;
import com.belvavik.app.edp.beans.PassReadObject;
import com.belvavik.app.edp.beans.vo.PreviewCheckResultVo;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.presenter.CircularizePresenter;
import com.belvavik.app.edp.utils.FileIconUtils;
import com.belvavik.app.edp.utils.IdListUtils;
import com.belvavik.app.edp.utils.ImagePicker;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.view.customerview.HorizontalItemsView;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.customerview.iosstyledialog.AlertView;
import com.belvavik.app.edp.view.customerview.iosstyledialog.OnItemClickListener;
import com.belvavik.app.edp.view.document.adapter.AttachmentAdapter;
import com.belvavik.app.edp.view.document.iview.ICircularizeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发起传阅页面
 */
public class StartCircularizeActivity extends AbstractBaseActivity implements ICircularizeView {

    /**
     * Intent extra key whose value is a Serializable List of BaseNode attached when the screen
     * opens; initData casts it as such, whatever the key's name suggests.
     */
    public static final String KEY_NODE_IDS = "node_ids_key";

    @BindView(R.id.title_startcc)
    TitleView mTitle;
    @BindView(R.id.horzitems_theme_startcc)
    HorizontalItemsView mThemeView;
    @BindView(R.id.horzitems_objects_startcc)
    HorizontalItemsView mObjectsView;
    @BindView(R.id.et_input_startcc)
    EditText mEditText;
    @BindView(R.id.length_startcc)
    TextView mLength;
    @BindView(R.id.attachment_startcc)
    LinearLayout mAttachment;
    @BindView(R.id.rv_startcc)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_rv)
    RelativeLayout mLayout;

    /**
     * Last recipient selection returned by the objects screen; it is passed back under "objects"
     * when that screen is reopened, so earlier choices show again.
     */
    private List<PassReadObject> mBundleDatas;
    private CircularizePresenter mPresenter;
    private AttachmentAdapter mAdapter;
    /**
     * Sheet built by clickAttachment; it is a separate field from mAlertView, and onBackPressed
     * only checks mAlertView.
     */
    private AlertView alertView;
    private AlertView mAlertView;

    private String theme;
    /**
     * Comma-joined employee ids from the objects screen; checkNullParams refuses to submit while
     * this is empty.
     */
    private String empIds;
    private String orgIds;
    private String groupIds;
    /**
     * No code in this class assigns these three flags or the ones below, so startCirculation
     * receives Java's default 0 for them.
     */
    private int ifUseDeadline;//是否启用截至日期
    private String deadline;//截止日期
    private int addObjectFlag;//是否可以增加传阅对象
    private int addFileFlag;//是否可以增加文档
    private int publicReplyFlag;//评论和回复是否公开
    private boolean mExpandMenu = false;
    /**
     * Comma-joined ids of attached BaseNodes, e.g. "7,9"; starts empty, so the first id is written
     * without a leading comma.
     */
    private String nodeIds = "";
    /**
     * Set by showCheckResult and read by showPreviewFileUrl, so a supported check must arrive
     * before a file URL is handled.
     */
    private PreviewCheckResultVo resultVo;
    /**
     * One-retry flag for fetching preview data: showPreviewFileUrl clears it on a null bean, and
     * showBeforePreViewFileResult resets it to true once it either succeeds or gives up.
     */
    private boolean isFirstTime = true;

    @Override
    public void initView() {
        this.setContentView(R.layout.activity_start_circularize);
    }

    @Override
    public void initData() {
        // Reset to empty here; startCirculation gets this empty deadline because nothing in this
        // class sets another.
        deadline = "";

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Attachments are shown as a horizontal strip.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);

        // Created only once, so an existing presenter and its subscriptions are not replaced.
        if (mPresenter == null) {
            mPresenter = new CircularizePresenter(this);
        }

        mTitle.setBackClickListener(v -> {
            // Hides the keyboard using the input field's window token before leaving, so it does
            // not stay on screen over the previous page.
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            }
            this.onBackPressed();
        });
        mTitle.setTvRightClickListener(v -> {
            sendActionEvent("文档传阅", "发起传阅-确定");
            // Submits only when theme, recipients and content are all present; otherwise
            // checkNullParams has already shown the reason.
            if (checkNullParams()) {
                InputMethodManager inputManager = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // Content is passed through EmojiUtils.str2Unicode before sending, while
                // validation looked at the raw text.
                mPresenter.startCirculation(theme, empIds, orgIds, groupIds,
                        ifUseDeadline, deadline, addObjectFlag, addFileFlag, publicReplyFlag,
                        EmojiUtils.str2Unicode(mEditText.getText().toString()), nodeIds);
            }
        });

        mEditText.addTextChangedListener(new CharCountWatcher());

        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new AttachmentAdapter(this, mPresenter);

        mAdapter.setItemClickListener(new AttachmentAdapter.ItemClickListener() {
            @Override
            public void showAlertView(BaseNode baseNode, int position) {
                // Action sheet for one attachment: index 0 is preview and index 1 is delete,
                // matching the order of the string array below.
                mAlertView = new AlertView(baseNode.getName(), null, getString(R.string.common_cancel),
                        null,
                        new String[]{getString(R.string.string_preview), getString(R.string.common_delete)},
                        StartCircularizeActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int pos) {
                        switch (pos) {
                            case 0://预览
                                sendActionEvent("文档传阅", "发起传阅-预览附件");
                                // The full name is built from name and suffix before the
                                // presenter's preview chain starts, which later answers through
                                // showCheckResult.
                                baseNode.setFullName(baseNode.getName() + baseNode.getSuffix());
                                mAlertView.dismissImmediately();
                                mPresenter.previewDocument(baseNode);
                                break;
                            case 1://删除
                                sendActionEvent("文档传阅", "发起传阅-删除附件");
                                mAlertView.dismissImmediately();
                                // Rebuilds nodeIds without the deleted id, keeping the comma only
                                // between entries; e.g. "3,5,8" minus "5" gives "3,8". Every entry
                                // equal to that id is dropped.
                                StringBuilder builder = new StringBuilder();
                                for (String s : nodeIds.split(",")) {
                                    if (!s.equals(baseNode.getId())) {
                                        if (builder.length() == 0) {
                                            builder.append(s);
                                        } else {
                                            builder.append(',').append(s);
                                        }
                                    }
                                }
                                nodeIds = builder.toString();
                                // The adapter row is removed after nodeIds is rewritten, so the
                                // two stay matching.
                                mAdapter.remove(position);
                                break;
                            default:
                                break;
                        }
                    }
                });
                // Kept in mAlertView so the back key can close this sheet first, via
                // onBackPressed.
                mAlertView.setCancelable(true);
                mAlertView.show();
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Starts the strip at its first item; fixed size below tells RecyclerView that adapter
        // changes do not resize the view itself.
        mRecyclerView.scrollToPosition(0);
        mRecyclerView.setHasFixedSize(true);

        if (this.getIntent().getExtras() != null) {
            // Preselected attachments come from the launching intent; without them the method ends
            // here and the attachment area keeps its layout visibility.
            List<BaseNode> nodes = (List<BaseNode>) this.getIntent().getExtras().getSerializable(KEY_NODE_IDS);
            if (nodes == null) {
                return;
            }
            // The attachment area is only revealed once there is something to show in it.
            if (mLayout.getVisibility() == View.GONE) {
                mLayout.setVisibility(View.VISIBLE);
            }
            mAdapter.addBaseNodes(nodes);
            // Appends each id in list order; two nodes with ids "7" and "9" give nodeIds "7,9". No
            // duplicate check is done here.
            for (BaseNode baseNode : nodes) {
                if (nodeIds == null || nodeIds.equals("")) {
                    nodeIds = baseNode.getId();
                } else {
                    nodeIds = nodeIds + "," + baseNode.getId();
                }
            }
        }
    }

    @OnClick({R.id.horzitems_theme_startcc, R.id.horzitems_objects_startcc})
    public void clickHorzitems(View view) {
        switch (view.getId()) {
            case R.id.horzitems_theme_startcc:
                sendActionEvent("文档传阅", "发起传阅-主题");
                Bundle bundle = new Bundle();
                // Type 1 is passed to InputRemarkActivity; its answer comes back under request
                // code 9 as the theme.
                bundle.putInt("type", 1);
                IntentUtils.startActivityForResult(this, InputRemarkActivity.class, 9, bundle);
                break;
            case R.id.horzitems_objects_startcc:
                sendActionEvent("文档传阅", "发起传阅-传阅对象");
                Bundle bundle1 = new Bundle();
                // Passes the previous selection (null on first open) so the objects screen can
                // show it; the reply arrives as request code 11.
                bundle1.putSerializable("objects", (Serializable) mBundleDatas);
                bundle1.putBoolean("fromDetail", false);
                IntentUtils.startActivityForResult(this, CircularizeObjectsActivity.class, 11, bundle1);
                break;
        }
    }

    @OnClick(R.id.attachment_startcc)
    public void clickAttachment(View view) {
        sendActionEvent("文档传阅", "发起传阅-附件");
        // Closes the keyboard via the decor view's token, since focus may be on any view when the
        // attachment row is tapped.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        mExpandMenu = !mExpandMenu;
        // One-item sheet; choosing item 0 opens SelectTargetFileActivity, whose chosen files come
        // back as request code 23.
        alertView = new AlertView(null, null, getString(R.string.common_cancel), null,
                new String[]{getString(R.string.filemanageractivity_title)}, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int pos) {
                switch (pos) {
                    case 0:
                        alertView.dismissImmediately();
                        IntentUtils.startActivityForResult(StartCircularizeActivity.this, SelectTargetFileActivity.class, 23);
                        break;
                    default:
                        break;
                }
            }
        });
        alertView.setCancelable(true);
        alertView.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 9, 11 and 23 need a data intent and are skipped without one; the result code is
        // not checked, so any returned data is used.
        if (requestCode == 9 && data != null) {
            mThemeView.setRightText(data.getStringExtra("data"));
            // The same "data" extra is both displayed and kept as the theme sent on submit.
            theme = data.getStringExtra("data");
        } else if (requestCode == 11 && data != null) {
            empIds = data.getStringExtra("empIds");
            // Stored so the next launch of the objects screen can show this selection again.
            mBundleDatas = (List<PassReadObject>) data.getSerializableExtra("objects");
            // Only employee ids come from this screen; organisation and group ids are cleared to
            // empty on every selection.
            orgIds = "";
            groupIds = "";
            // The right-hand label switches between a "required" hint and "selected" by whether
            // any employee ids came back.
            if (TextUtils.isEmpty(empIds)) {
                mObjectsView.setRightText(getString(R.string.transfertomanageractivity_necessary));
            } else {
                mObjectsView.setRightText(getString(R.string.selected));
            }
        } else if (requestCode == 17) {
            // Request 17 reads the shared ImagePicker selection rather than the intent; it is
            // copied into a new list, and the shared selection is cleared only when something was
            // picked.
            List imageItems = new ArrayList<>(ImagePicker.getInstance().getSelectedImages());
            mAdapter.addImageItems(imageItems);
            if (!imageItems.isEmpty()) {
                if (mLayout.getVisibility() == View.GONE) {
                    mLayout.setVisibility(View.VISIBLE);
                }
                ImagePicker.getInstance().clearSelectedImages();
            }
        } else if (requestCode == 23 && data != null) {
            // Files chosen in SelectTargetFileActivity arrive as a List of BaseNode under "data";
            // a missing list leaves everything unchanged.
            List<BaseNode> nodes = (List<BaseNode>) data.getSerializableExtra("data");
            if (nodes == null) {
                return;
            }
            if (mLayout.getVisibility() == View.GONE) {
                mLayout.setVisibility(View.VISIBLE);
            }
            // With an empty nodeIds nothing can be a duplicate, so the check is skipped. Example:
            // nodeIds "3,5" and picked ids [5, 8] leave only 8 to add, giving "3,5,8".
            if (nodeIds != null && !nodeIds.equals("")) {
                //增加的过程中有些文件已经在附件中则将其从增加列表中移除
                for (int i = 0; i < nodes.size(); i++) {
                    // A new node is dropped when its id equals one of the comma-joined entries
                    // of nodeIds. After remove(i), the index steps back so the element that
                    // shifted into slot i is checked too.
                    if (IdListUtils.containsId(nodeIds, nodes.get(i).getId())) {
                        nodes.remove(i);
                        i--;
                    }
                }
            }
            // The adapter and nodeIds are both updated from the same filtered list so their
            // contents stay matching.
            if (nodes.size() > 0) {
                mAdapter.addBaseNodes(nodes);
                for (BaseNode baseNode : nodes) {
                    if (nodeIds == null || nodeIds.equals("")) {
                        nodeIds = baseNode.getId();
                    } else {
                        nodeIds = nodeIds + "," + baseNode.getId();
                    }
                }
            }
        }
    }

    @Override
    public void showErrorMsg(String message) {
        // Besides the base class handling, the message is shown to the user as a toast.
        super.showErrorMsg(message);
        ToastUtils.showToast(this, message);
    }

    @Override
    public void showResult(int result, String msg) {
        // Result 1 means the circulation was created: a success toast, then the screen closes; any
        // other value keeps the screen open and shows msg or a generic failure text.
        if (result == 1) {
            ToastUtils.showToast(this, getString(R.string.send_circulation_success));
            this.finish();
        } else {
            ToastUtils.showToast(this, TextUtils.isEmpty(msg) ? getString(R.string.send_circulation_fail) : msg);
        }
    }

    /**
     * This screen only starts circulations, so the add and delete object callbacks of
     * ICircularizeView do nothing here.
     */
    @Override
    public void showAddObjectResult(ResponseObject result, List<PassReadObject> addList) {

    }

    @Override
    public void showDeleteObjectResult(ResponseObject result) {

    }

    @Override
    public void openPreview(Class<?> clazz, Bundle bundle) {
        IntentUtils.startActivity(this, clazz, bundle);
    }

    @Override
    public void showCheckResult(PreviewCheckResultVo resultVo, BaseNode baseNode) {
        // A null result or one without preview support opens PreviewCheckActivity with reason
        // "unsupported"; otherwise the result is stored for showPreviewFileUrl and preparation
        // starts.
        if (resultVo != null && resultVo.isSupportPreview()) {
            this.resultVo = resultVo;
            mPresenter.doBeforePreviewFile(baseNode);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_node_id", baseNode);
            bundle.putSerializable("reason", "unsupported");
            IntentUtils.startActivity(this, PreviewCheckActivity.class, bundle);
        }
    }

    @Override
    public void showBeforePreViewFileResult(DocumentPreviewBean bean, BaseNode baseNode) {
        // A bean goes straight to showPreviewFileUrl. On null, the first attempt asks the
        // presenter for the file URL; if the presenter later answers null again through
        // showPreviewFileUrl, isFirstTime is false and this branch opens PreviewCheckActivity with
        // "unknown" and resets the flag.
        if (bean != null) {
            isFirstTime = true;
            showPreviewFileUrl(bean, baseNode);
        } else {
            if (isFirstTime) {
                mPresenter.getPreviewFileUrl(baseNode);
            } else {
                isFirstTime = true;
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_node_id", baseNode);
                bundle.putString("reason", "unknown");
                IntentUtils.startActivity(this, PreviewCheckActivity.class, bundle);
            }
        }
    }

    @Override
    public void showPreviewFileUrl(DocumentPreviewBean bean, BaseNode baseNode) {
        // A null bean marks the retry as used and repeats the preparation step, so a second null
        // in showBeforePreViewFileResult ends at the error screen.
        if (bean == null) {
            isFirstTime = false;
            mPresenter.doBeforePreviewFile(baseNode);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_node_id", baseNode);
            bundle.putString("file_url_key", bean.getFilePath());
            // Viewer choice goes in order: CAD for type-0 nodes, then the server's video, audio
            // and html suffix lists. Matching is by substring, so suffix "mp4" matches a list text
            // such as "avi,mp4". If none match, no screen is opened.
            if (baseNode.getType() == 0 && FileIconUtils.isCADFile(baseNode.getSuffix())) {//CAD文件预览
                bundle.putSerializable("key_node_id", baseNode);
                IntentUtils.startActivity(this, CADPreviewActivity.class, bundle);
            } else if (!TextUtils.isEmpty(resultVo.getVideoSuffix()) && resultVo.getVideoSuffix().contains(baseNode.getSuffix())) {//视频预览
                IntentUtils.startActivity(this, MP4PreviewActivity.class, bundle);
            } else if (!TextUtils.isEmpty(resultVo.getAudioSuffix()) && resultVo.getAudioSuffix().contains(baseNode.getSuffix())) {//音频预览
                IntentUtils.startActivity(this, MusicPlayerActivity.class, bundle);
            } else if (!TextUtils.isEmpty(resultVo.getHtmlSuffix()) && resultVo.getHtmlSuffix().contains(baseNode.getSuffix())) {//html预览
                IntentUtils.startActivity(this, DocumentPreviewActivity.class, bundle);
            }
        }
    }

    @Override
    public void showPreviewUrl(DocumentPreviewUrlBean.DataMapBean.DataBean dataBean, BaseNode baseNode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_node_id", baseNode);
        // Images of type-0 nodes open in the image viewer as a one-item list at position 0; other
        // suffixes are checked by substring against fixed "_"-joined lists, e.g. "mp4" is found in
        // "..._rmvb_mp4_" and goes to the video player.
        if (baseNode.getType() == 0 && FileIconUtils.isImageFileWithSuffix(baseNode.getSuffix())) {//图片预览
            ArrayList<BaseNode> nodes = new ArrayList<>();
            nodes.add(baseNode);
            bundle.putSerializable("document_image_list", nodes);
            bundle.putInt("document_image_position", 0);
            IntentUtils.startActivity(this, DocumentImagePreviewActivity.class, bundle);
        } else if (("avi_asf_wmv_mov_mpeg_rm_rmvb_mp4_").contains(baseNode.getSuffix())) {//视频预览
            bundle.putString("file_url_key", dataBean.getFilePath());
            IntentUtils.startActivity(this, MP4PreviewActivity.class, bundle);
        } else if ("mp3_wav_aac_ra_ram_wma_rmi_ogg_au_aiff_cda_flac_".contains(baseNode.getSuffix())) {//音频预览
            bundle.putString("file_url_key", dataBean.getFilePath());
            IntentUtils.startActivity(this, MusicPlayerActivity.class, bundle);
        } else if (("txt_doc_dot_xls_pps_ppt_docx_dotx_pptx_ppsx_potx_xlsx_xltx_pdf_dwg_dxf_").contains(baseNode.getSuffix())) {//文档预览
            // Documents are not opened by file path directly: the preview URL is built from the
            // node's vid plus the data bean's preview type, file path and preview-info id.
            bundle.putString("file_url_key", UrlConstants.getPreviewUrl(baseNode.getVid(), dataBean.getPreviewType(),
                    dataBean.getFilePath(), dataBean.getFilePreviewInfoId()));
            IntentUtils.startActivity(this, DocumentPreviewActivity.class, bundle);
        }
    }

    @Override
    public void showGetPreviewError(int errorCode, BaseNode baseNode, String msg) {
        Bundle bundle = new Bundle();
        // Negative codes -1 to -5 and -8 each map to a fixed reason string on
        // PreviewCheckActivity; -6 (file deleted) only shows a toast; 0 uses "unknown"; any other
        // code shows the server message, or "unknown" when it is empty.
        switch (errorCode) {
            case -8:
                bundle.putString("reason", getString(R.string.string_no_support_application_to_preview));
                bundle.putSerializable("key_node_id", baseNode);
                IntentUtils.startActivity(this, PreviewCheckActivity.class, bundle);
                break;
            case -1:
                bundle.putString("reason", getString(R.string.download_check_fail_1));
                bundle.putSerializable("key_node_id", baseNode);
                IntentUtils.startActivity(this, PreviewCheckActivity.class, bundle);
                break;
            case -2:
                bundle.putString("reason", getString(R.string.preview_need_permission));
                bundle.putSerializable("key_node_id", baseNode);
                IntentUtils.startActivity(this, PreviewCheckActivity.class, bundle);
                break;
            case -3:
                bundle.putString("reason", getString(R.string.preview_need_trusted));
                bundle.putSerializable("key_node_id", baseNode);
                IntentUtils.startActivity(this, PreviewCheckActivity.class, bundle);
                break;
            case -4:
                bundle.putString("reason", getString(R.string.file_being_converted));
                bundle.putSerializable("key_node_id", baseNode);
                IntentUtils.startActivity(this, PreviewCheckActivity.class, bundle);
                break;
            case -5:
                bundle.putString("reason", getString(R.string.file_conversion_fail));
                bundle.putSerializable("key_node_id", baseNode);
                IntentUtils.startActivity(this, PreviewCheckActivity.class, bundle);
                break;
            case -6:
                ToastUtils.showToast(getApplicationContext(), getString(R.string.file_deleted));
                break;
            case 0:
                bundle.putString("reason", "unknown");
                bundle.putSerializable("key_node_id", baseNode);
                IntentUtils.startActivity(this, PreviewCheckActivity.class, bundle);
                break;
            default:
                if (TextUtils.isEmpty(msg)) {
                    bundle.putString("reason", "unknown");
                } else {
                    bundle.putString("reason", msg);
                }
                bundle.putSerializable("key_node_id", baseNode);
                IntentUtils.startActivity(this, PreviewCheckActivity.class, bundle);
                break;
        }
    }

    /**
     * Checks run in order theme, recipients, content, and only the first missing one is reported;
     * content is checked on the raw field text.
     */
    private boolean checkNullParams() {
        if (TextUtils.isEmpty(theme)) {
            ToastUtils.showToast(this, "必须填写主题");
            return false;
        }
        if (TextUtils.isEmpty(empIds)) {
            ToastUtils.showToast(this, "传阅对象不能为空");
            return false;
        }
        if (TextUtils.isEmpty(mEditText.getText().toString())) {
            ToastUtils.showToast(this, "请填写传阅内容");
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Closes the attachment action sheet first if it is open, so back does not leave the
        // screen while that sheet is up.
        if (mAlertView != null && mAlertView.isShowing()) {
            mAlertView.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Keeps the remaining-characters label at 500 minus the current length; e.g. 120 typed
     * characters show "380". Nothing here caps input at 500.
     */
    class CharCountWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String input = s.toString();
            // An empty field returns early, so the label is not rewritten for empty text.
            if (TextUtils.isEmpty(input)) {
                return;
            }
            int length = input.length();
            mLength.setText(String.valueOf(500 - length));
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    @Override
    protected void onResume() {
        // Page analytics are sent on every resume, not only on the first entry.
        sendActionPage("文档传阅", "进入发起页面");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        sendActionPage("文档传阅", "退出发起页面");
        // Presenter subscriptions are released before the activity is destroyed, so late callbacks
        // do not reach a finished screen.
        if (mPresenter != null) {
            mPresenter.unsubscrible();
        }
        super.onDestroy();
    }
}
