/*
 * Runs the screen where a user fills in and sends an approval application. It asks
 * StartApprovalPresenter for the form (a new one when the intent's type is 0, otherwise an
 * existing one by id), for its linked forms and for the user's departments, and the presenter
 * answers through the IStartApprovalView methods here. showFormDetail builds a form URL and loads
 * it into the WebView; the page's own JavaScript then validates the fields and returns the data
 * that validateAndSubmit hands to the presenter. The flags isWebViewLoadSuccess and
 * isWebViewLoadError, set by the WebViewClient, decide whether submission is allowed and what the
 * loading area shows. Linked forms are picked in ApprovalLinkSelectActivity, come back through
 * onActivityResult, and are kept both as child views tagged with their link id and as detail ids
 * in mLinkedFormIds.
 */
package com.belvavik.app.edp.view.approval;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.utils.DateUtils;
import com.belvavik.app.common.utils.GsonUtils;
import com.belvavik.app.common.utils.SystemUtils;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.ApprovalForm;
import com.belvavik.app.edp.beans.EmpOrgInfo;
import com.belvavik.app.edp.beans.EmpOrgPosList;
import com.belvavik.app.edp.beans.LinkedApplicationForm;
import com.belvavik.app.edp.beans.vo.ApprovalFormDetailVo;
import com.belvavik.app.edp.beans.vo.ValidateFormResult;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.presenter.StartApprovalPresenter;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.utils.LogUtils;
import com.belvavik.app.edp.utils.NetWorkTypeUtils;
import com.belvavik.app.edp.utils.PopupWindowsUtils;
import com.belvavik.app.edp.utils.ScreenUtils;
import com.belvavik.app.edp.utils.WebviewUtils;
import com.belvavik.app.edp.view.WebViewActivity;
import com.belvavik.app.edp.view.approval.iview.IStartApprovalView;
import com.belvavik.app.edp.view.customerview.LoadingDialogs;
import com.belvavik.app.edp.view.customerview.PopupWindows;
import com.belvavik.app.edp.view.customerview.PortraitView;
import com.belvavik.app.edp.view.customerview.ProgressWebView;
import com.belvavik.app.edp.view.customerview.SimpleItemView;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.customerview.iosstyledialog.AlertView;
import com.belvavik.app.edp.view.customerview.iosstyledialog.ApprovalAlertView;
import com.belvavik.app.edp.view.customerview.iosstyledialog.OnItemClickListener;
import com.belvavik.jcsealsdk.view.PasswordKeyboardView;
import com.belvavik.jcsealsdk.view.SealPswView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StartApprovalActivity extends AbstractBaseActivity

        implements IStartApprovalView {

    //关联审批表单请求码
    public static final int REQUEST_CODE_PICK_APPROVAL = 3;

    /**
     * 关联审批表单 请求对应的 key
     */
    public static final String KEY_LINKED_FORM_RESULT = "linked_form_result";
    /**
     * Bundle key for the current form id sent to ApprovalLinkSelectActivity, used both by the
     * add-link button and by authorizationAction for code 120101.
     */
    public static final String KEY_APPLICATION_FORM_ID = "application_form_id_key";

    @BindView(R.id.title_view)
    TitleView title_View;
    @BindView(R.id.et_title)
    EditText title_EditText;
    @BindView(R.id.creator)
    SimpleItemView creator_View;
    @BindView(R.id.select_dep)
    SimpleItemView department_View;
    /**
     * Hidden until 300 ms after the form page finishes loading without a main-frame error.
     */
    @BindView(R.id.bottom_ll)
    LinearLayout bottom_ll;
    @BindView(R.id.web_view)
    ProgressWebView webView;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    @BindView(R.id.iv_no_data)
    ImageView iv_no_data;
    @BindView(R.id.progress_bar)
    LinearLayout progressBar;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tips_tv)
    TextView tipsTextView;
    /**
     * Holds one card per linked form; cards are inserted at index 0 and found again by their view
     * tag, which is the link id.
     */
    @BindView(R.id.layout_related_approval)
    LinearLayout mLayoutRelatedApproval;
    //底部操作栏
    @BindView(R.id.layout_bottom_option)
    LinearLayout mLayoutOption;
    @BindView(R.id.iv_add_linked_form)
    ImageView mIvAddLinkedForm;

    //三个按钮
    @BindView(R.id.btn_1)
    Button mBtnFirst;
    @BindView(R.id.btn_2)
    Button mBtnSecond;
    @BindView(R.id.btn_3)
    Button mBtnThird;
    /**
     * 发起申请的表单ID
     */
    private String mApplicationFormId;

    /**
     * Created lazily by inputPassword and set back to null whenever it is dismissed, so the next
     * call builds a fresh dialog with an empty password view.
     */
    private Dialog mInputPasswordDialog;

    /**
     * Set only in onPageFinished when no main-frame error came first, and cleared by
     * onReceivedError; validateAndSubmit refuses to run the page's validation while it is false.
     */
    private boolean isWebViewLoadSuccess = false;

    /**
     * Set by a main-frame load error and consumed by the next onPageFinished, which shows the
     * error tip and resets it, so a later reload can succeed.
     */
    private boolean isWebViewLoadError = false;

    /**
     * Last URL that finished loading, kept even when the load failed; tapping the web_view_rl area
     * reloads it. It stays null until some page has finished once.
     */
    private String mWebViewUrl;

    /**
     * Department id sent with every submit; taken from the loaded form's belongId and replaced
     * when the user picks another department.
     */
    private String mSelectOrgId;

    /**
     * Departments delivered by showEmpOrgInfoList; a null or empty response leaves the previous
     * value untouched.
     */
    private List<EmpOrgInfo> mOrgInfoList;

    private Context context;

    /**
     * Form version id from the loaded detail, passed to FlowSheetActivity from the title's right
     * button.
     */
    private String mVersionId;

    /**
     * Loaded form detail; null until showFormDetail accepts a response, and the no-network retry
     * uses that to decide which requests to repeat.
     */
    private ApprovalFormDetailVo detail;

    /**
     * Intent extra "type": 0 starts a new application, any other value reopens the application
     * whose id came in the intent.
     */
    private int type;

    /**
     * Intent extra: 0 selects the permission-apply title and anything else the share-apply title;
     * it is also forwarded to startApproval.
     */
    private int approvalType;

    /**
     * Node id from the intent, used only when starting a new application.
     */
    private String nodeId;

    private StartApprovalPresenter mPresenter;

    /**
     * Built once from mOrgInfoList on first use and then reused, so its items don't change if the
     * department list arrives again later.
     */
    private AlertView mSelectOrgDialog;

    /**
     * Detail ids of forms already linked; they prevent duplicate cards when the list is reloaded
     * and are sent to the picker as link_approval_list. It is created on the first
     * showAlreadyLinkedForms, so it can still be null when the picker opens before that.
     */
    private ArrayList<String> mLinkedFormIds;

    @Override
    public void initView() {
        setContentView(R.layout.activity_start_approval);
    }

    @Override
    public void initData() {
        context = StartApprovalActivity.this;

        // Plays the loading animation inside the progress area that onPageStarted shows.
        Glide.with(StartApprovalActivity.this).load(R.mipmap.loading).into(img);
        type = getIntent().getIntExtra("type", 0);
        approvalType = getIntent().getIntExtra("approvalType", 0);

        if (approvalType == 0) {
            title_View.setTitleText(getString(R.string.permission_apply));
        } else {
            title_View.setTitleText(getString(R.string.share_apply));
        }

        // A "name" extra overrides the title chosen from approvalType.
        String name = getIntent().getStringExtra("name");
        if (name != null) {

            title_View.setTitleText(getIntent().getStringExtra("name"));
        }
        creator_View.setContent(GlobalInfoEDP.getInstance().getUserName());
        // For a new application this may be null; showFormDetail later overwrites it with the id
        // from the server's detail.
        mApplicationFormId = getIntent().getStringExtra("id");
        nodeId = getIntent().getStringExtra("nodeId");

        mPresenter = new StartApprovalPresenter(this, this);
        // A new application asks the server to start one; an existing one requests its detail and
        // its linked forms one after the other. The department list is fetched in both cases.
        if (type == 0) {
            mPresenter.startApproval(approvalType, nodeId);
        } else {
            mPresenter.getApplicationFormById(mApplicationFormId);
            mPresenter.getLinkedForm(mApplicationFormId);
        }

        mPresenter.getEmployeeDepartmentList();
        // The right title button opens the flow sheet for this form with status 0; the ids are
        // still null if the detail hasn't loaded yet.
        title_View.setTvRightClickListener(v -> {

            Bundle bundle = new Bundle();
            bundle.putString("applicationFormId", mApplicationFormId);
            bundle.putString("versionId", mVersionId);
            bundle.putInt("status", 0);

            IntentUtils.startActivity(StartApprovalActivity.this, FlowSheetActivity.class, bundle);
        });

        // Answer 0 ("no") on a new application that already has an id cancels it on the server and
        // does not finish here; otherwise "no" just closes. Answer 1 saves a draft through
        // validateAndSubmit(0, 0). Without a network the screen closes at once, with no prompt.
        title_View.setBackClickListener(v -> {
            if (NetWorkTypeUtils.isNetworkAvailable(context)) {
                PopupWindowsUtils.showPopWindow(StartApprovalActivity.this, getString(R.string.string_save_as_draft_or_not)
                        , null, new String[]{getString(R.string.common_no), getString(R.string.common_yes)}, (view, which) -> {
                            switch (which) {
                                case 0:
                                    if (type == 0) {
                                        if (!TextUtils.isEmpty(mApplicationFormId)) {
                                            mPresenter.cancelApplicationForm(mApplicationFormId);
                                            return;
                                        }
                                    }
                                    finish();
                                    break;
                                case 1:
                                    validateAndSubmit(0, 0);
                                    break;
                            }
                        });
            } else {
                finish();
            }
        });

        // setWebViewClient below is called last, so its client is the one in effect; JSInvoke is
        // exposed to page scripts under the name AndroidWebView.
        WebviewUtils.initWebview(webView, this);
        webView.setWebChromeClient(new WebChromeClient());
        webView.addJavascriptInterface(new JSInvoke(), "AndroidWebView");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // WebviewUtils.replaceRequest may answer a request locally; when it returns null
                // the WebView fetches the resource normally.
                WebResourceResponse response = WebviewUtils.replaceRequest(context, request.getUrl().toString());

                if (response == null) {
                    return super.shouldInterceptRequest(view, request);
                } else {
                    return response;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            // Links in the form never navigate inside this WebView: a non-empty URL opens in
            // WebViewActivity with company and employee ids added, an empty one only shows a
            // toast, and returning true tells the WebView the navigation is handled.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (TextUtils.isEmpty(url)) {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.hyperlink_can_not_loading));
                } else {
                    Intent intent = new Intent(view.getContext(), WebViewActivity.class);
                    // Company and employee ids start the query string, or are appended to it
                    // with "&" when the link already carries one.
                    intent.putExtra("url", UrlConstants.appendQuery(url, "companyId=" + GlobalInfoEDP.getInstance().getCompanyId() + "&empId=" + GlobalInfoEDP.getInstance().getEmpId()));
                    view.getContext().startActivity(intent);
                }

                return true;
            }

            // Request-based overload with the same behaviour as the string version above.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                if (TextUtils.isEmpty(request.getUrl().toString())) {

                    ToastUtils.showToast(getApplicationContext(), getString(R.string.hyperlink_can_not_loading));
                } else {

                    Intent intent = new Intent(view.getContext(), WebViewActivity.class);
                    intent.putExtra("url", UrlConstants.appendQuery(request.getUrl().toString(), "companyId=" + GlobalInfoEDP.getInstance().getCompanyId() + "&empId=" + GlobalInfoEDP.getInstance().getEmpId()));
                    view.getContext().startActivity(intent);
                }

                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtils.i("webViewUtil", "开始加载：" + url);

                // The form stays invisible while loading so a half-rendered page is never shown;
                // onPageFinished or onReceivedError decides what replaces the spinner.
                progressBar.setVisibility(View.VISIBLE);
                webView.setVisibility(View.INVISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.i("webViewUtil", "高度是：" + webView.getContentHeight() + "加载结束：" + url);

                // Stored before the error check, so the reload tap retries this exact address even
                // after a failure.
                mWebViewUrl = url;
                if (!isWebViewLoadError) {
                    progressBar.setVisibility(View.GONE);
                    tipsTextView.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    isWebViewLoadSuccess = true;
                    // The bottom bars appear 300 ms after the page finishes; the Handler is
                    // created on the thread running this callback.
                    new Handler().postDelayed(() -> {
                        bottom_ll.setVisibility(View.VISIBLE);
                        mLayoutOption.setVisibility(View.VISIBLE);
                    }, 300);
                } else {
                    progressBar.setVisibility(View.INVISIBLE);
                    tipsTextView.setText(R.string.load_error);

                    tipsTextView.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.INVISIBLE);

                    // Reset here so a failure affects only the load that just finished and a later
                    // retry can be marked successful.
                    isWebViewLoadError = false;

                }
                super.onPageFinished(view, url);

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failures of sub-resources such as images are ignored; only a main-frame failure
                // marks the form as not loaded and blocks submission.
                if (!request.isForMainFrame()) {
                    return;
                }
                isWebViewLoadError = true;
                isWebViewLoadSuccess = false;

                LogUtils.i("webViewUtil", "加载失败：");

                progressBar.setVisibility(View.INVISIBLE);
                tipsTextView.setText(R.string.load_error);
                tipsTextView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.INVISIBLE);
            }
        });

    }

    /**
     * Inflates one card for a linked form, tags it with the link id so showDeleteLinkFormResult
     * can find and remove it, and inserts it at index 0, so the most recently added card comes
     * first. Tapping the card opens the view/delete sheet.
     */
    private void addLinkApprovalForm(LinkedApplicationForm applicationForm) {

        View view = LayoutInflater.from(this).inflate(R.layout.item_related_approval, null);
        view.setTag(applicationForm.getId());
        PortraitView logoImageView = view.findViewById(R.id.iv_related_approval_logo);
        logoImageView.loadImage(null, applicationForm.getWorkflowName());
        TextView nameTextView = view.findViewById(R.id.tv_related_approval_name);
        nameTextView.setText(applicationForm.getWorkflowName());
        TextView titleTextView = view.findViewById(R.id.tv_related_approval_title);
        titleTextView.setText(getString(R.string.string_title_append, applicationForm.getLinkApplFormName()));
        TextView attachmentInfoTextView = view.findViewById(R.id.tv_attachment_info);
        // An upload time of zero or less falls back to the current time; for example a value of 0
        // shows the present minute formatted as yyyy-MM-dd HH:mm after the uploader's name.
        long uploadTime = applicationForm.getUploadTime() <= 0 ? System.currentTimeMillis() : applicationForm.getUploadTime();
        attachmentInfoTextView.setText(applicationForm.getUploadUserName() + " " + DateUtils.format(new Date(uploadTime), "yyyy-MM-dd HH:mm"));
        view.setOnClickListener(v -> showFormButton(applicationForm));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = ScreenUtils.dp2px(this, 10);
        layoutParams.rightMargin = ScreenUtils.dp2px(this, 10);
        layoutParams.topMargin = ScreenUtils.dp2px(this, 5);
        layoutParams.bottomMargin = ScreenUtils.dp2px(this, 5);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        mLayoutRelatedApproval.addView(view, 0, layoutParams);
    }

    /**
     * The sheet's items come from splitting the view_delete string on commas, so position 0 opens
     * the linked form's detail and position 1 deletes the link; -1 is the cancel button and does
     * nothing.
     */
    public void showFormButton(final LinkedApplicationForm applicationForm) {
        String string = getString(R.string.view_delete);
        final String[] strings = string.split(",");
        new ApprovalAlertView(null, null, getString(R.string.common_cancel), null, strings, this, ApprovalAlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == -1) {
                    //点击取消按钮
                } else if (position == 0) {
                    LookApprovalDetailActivity.start(context, applicationForm.getGetDetailId(), 1, 5, GlobalInfoEDP.getInstance().getCompanyId(), GlobalInfoEDP.getInstance().getEmpId());
                } else if (position == 1) {
                    // Deleting passes both the link id and the detail id; showDeleteLinkFormResult
                    // later uses the same pair to drop the card and the stored id.
                    mPresenter.delLinkedApplicationForm(applicationForm.getId(), applicationForm.getGetDetailId());
                }
            }
        }).show();
    }

    /**
     * Fills the screen from a loaded application detail and then loads its form page. A failed
     * response, or a detail without an applicant id, shows a message and closes the screen
     * instead.
     */
    @Override
    public void showFormDetail(ResponseObject<ApprovalFormDetailVo> response) {

        if (!response.isSuccessfully()) {
            if (TextUtils.isEmpty(response.getMsg())) {

                ToastUtils.showToast(getApplicationContext(), getString(R.string.string_load_workflow_fail));
            } else {

                ToastUtils.showToast(getApplicationContext(), response.getMsg());
            }

            // Posting the finish on a view delays it by 1000 ms, so the toast is visible before
            // the screen closes.
            mBtnThird.postDelayed(this::finish, 1000);
            return;
        }

        detail = response.getData();


        if (detail == null || TextUtils.isEmpty(detail.getApplicantId())) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.string_load_workflow_fail));

            mBtnThird.postDelayed(this::finish, 1000);

            return;
        }

        if (!TextUtils.isEmpty(detail.getApplName())) {

            title_EditText.setText(detail.getApplName());
        }

        // Only the first comma-separated label is used, for example "Submit,Save" gives "Submit".
        // That text becomes the submit button's label and is sent as the action name with every
        // submit.
        if (detail.getButtons() != null && !TextUtils.isEmpty(detail.getButtons())) {


            String buttons = detail.getButtons();
            String[] buttonStrings = buttons.split(",");


            mBtnThird.setText(buttonStrings[0]);      // 提交


        }

        // These overwrite the intent's id, so every later presenter call uses the id the server
        // returned.
        mApplicationFormId = detail.getId();
        mVersionId = detail.getVersionId();
        department_View.setContent(detail.getBelongName());
        mSelectOrgId = detail.getBelongId();

        // Without an id there is no page to load, so isWebViewLoadSuccess stays false and
        // submission stays blocked.
        if (TextUtils.isEmpty(detail.getId())) {

            return;
        }

        // Page language is en_US when the device language is English and zh_CN for any other
        // language.
        String lang = Locale.ENGLISH.getLanguage().equals(getResources().getConfiguration().locale.getLanguage()) ? "en_US" : "zh_CN";

        String token;
        try {
            // The token goes into the query string and so is URL-encoded; if encoding throws, an
            // empty token is sent.
            token = URLEncoder.encode(GlobalInfoEDP.getInstance().getToken(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtils.e("StartApprovalActivity.showFormDetail", e.getMessage());
            token = "";
        }

        // URL_WEB_FORM is a format string filled, in order, with the form id, company id, employee
        // id, language, token and a fixed version string.
        String url = String.format(UrlConstants.getInstance().getURL_WEB_FORM(), detail.getId(), GlobalInfoEDP.getInstance().getCompanyId(), GlobalInfoEDP.getInstance().getEmpId(), lang, token, "1.15.0");
        // 日志中隐藏令牌
        LogUtils.i("http##formUrl=", TextUtils.isEmpty(token) ? url : url.replace(token, "***"));

        Map<String, String> map = new HashMap<>();
        map.put("Content-Encoding", "gzip");
        map.put("Accept-Encoding", "gzip, deflate, br");

        // Cookies are set for this URL before loading, so the first request already carries them.
        webView.setCookies(context, url);

        webView.loadUrl(url, map);

    }

    /**
     * Picks a drawable id from the button label by comparing it with the agree, disagree and
     * return strings (main colour otherwise) and passes that id to setBtnColor.
     */
    private void setBtnColorFirst(Button btn) {
        if (btn.getText().toString().equals(getString(R.string.common_agree))) {
            setBtnColor(btn, R.drawable.shape_rounded_green_bg);
        } else if (btn.getText().toString().equals(getString(R.string.string_disagree))) {
            setBtnColor(btn, R.drawable.shape_rounded_approval_red_btn_bg);
        } else if (btn.getText().toString().equals(getString(R.string.string_return))) {
            setBtnColor(btn, R.drawable.shape_rounded_orange_bg);
        } else {
            setBtnColor(btn, R.drawable.shape_rounded_main_color_bg);
        }
    }

    private void setBtnColor(Button btn, int bgId) {
        btn.setBackground(getDrawable(R.drawable.shape_rounded_approval_red_btn_bg));
    }

    /**
     * Handles the server's answer to a save or submit. The loading dialog is dismissed whatever
     * the code, and only a successful response ends the screen.
     */
    @Override
    public void showSubmitResult(ResponseObject response, String postData, int submit) {

        // Codes E06033 and E06034 show a one-button notice and keep the user on the screen.
        if ("E06033".equals(response.getCode()) || "E06034".equals(response.getCode())) {

            PopupWindowsUtils.showPopWindowWithOneButton(this, response.getMsg(), "", getString(R.string.sure), true, (view, which) -> {

            });

        } else if ("E06035".equals(response.getCode())) {

            // Code E06035 offers two choices: rewrite, which closes the screen, or still submit,
            // which resends the same postData and submit flag with a final argument of 0 instead
            // of the 1 that validateAndSubmit uses.
            PopupWindowsUtils.showPopWindow(this, response.getMsg(), "", new String[]{getString(R.string.rewrite), getString(R.string.still_submitted)}, (view, which) -> {
                if (which == 0) {

                    finish();
                } else {

                    mPresenter.submitApplicationForm(mApplicationFormId, title_EditText.getText().toString(), String.valueOf(postData), mBtnThird.getText().toString(), submit, mSelectOrgId, 0);
                }
            });
        } else {

            ToastUtils.showToast(getApplicationContext(), response.getMsg());
        }

        // Dismissed here for every code, including the ones that open a popup above.
        dismissLoading();

        // The caller receives the form id under approvalId with RESULT_OK.
        if (response.isSuccessfully()) {

            //请求成功
            Intent intent = new Intent();

            intent.putExtra("approvalId", mApplicationFormId);

            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Only when there is no network does the form area give way to the no-data panel; with a
     * network the base class's message is all that happens.
     */
    @Override
    public void showErrorMsg(String errorMsg) {
        super.showErrorMsg(errorMsg);

        dismissLoading();
        if (!NetWorkTypeUtils.isNetworkAvailable(context)) {

            rl_no_data.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            tv_no_data.setText(getString(R.string.data_load_error_no_net_work));
            iv_no_data.setImageResource(R.mipmap.no_net_work_pic);

            // Once the network is back, a tap repeats only what is still missing: a new
            // application is started again only if no detail arrived; an existing one refetches
            // its detail if absent and always its linked forms; departments are always refetched.
            rl_no_data.setOnClickListener(v -> {

                if (NetWorkTypeUtils.isNetworkAvailable(context)) {
                    rl_no_data.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    if (type == 0) {
                        if (detail == null) {
                            mPresenter.startApproval(approvalType, nodeId);
                        }
                    } else {

                        if (detail != null) {

                            mPresenter.getLinkedForm(mApplicationFormId);
                        } else {

                            mPresenter.getApplicationFormById(mApplicationFormId);
                            mPresenter.getLinkedForm(mApplicationFormId);
                        }

                    }
                    mPresenter.getEmployeeDepartmentList();
                }
            });
        }
    }

    /**
     * E06005 shows a message built from the response data and stops there. Any other code goes
     * through showFailureMsg, and on success the linked list is fetched again so the new links
     * appear as cards.
     */
    @Override
    public void showLinkedResult(ResponseObject response, List<LinkedApplicationForm> linkedFormList) {


        if ("E06005".equals(response.getCode())) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.E06005, response.getData().toString()));
            return;
        }
        showFailureMsg(response.getCode());
        if (response.isSuccessfully()) {
            mPresenter.getLinkedForm(mApplicationFormId);
        }
    }

    /**
     * Adds a card only for detail ids not already in mLinkedFormIds, so refetching the whole list
     * after a new link adds just the new forms.
     */
    @Override
    public void showAlreadyLinkedForms(List<LinkedApplicationForm> linkedApplicationForms) {

        if (mLinkedFormIds == null) {
            mLinkedFormIds = new ArrayList<>();
        }

        if (linkedApplicationForms.size() > 0) {
            LogUtils.i("biaodanhhuju", "表单数据：" + linkedApplicationForms.get(0).getId());
            LogUtils.i("biaodanhhuju", "表单数据：" + linkedApplicationForms.get(0).getApplicationFormId());
        }

        // Duplicates are matched on getGetDetailId, the same id that showDeleteLinkFormResult
        // removes from the list.
        for (LinkedApplicationForm linkedApplicationForm : linkedApplicationForms) {
            if (!mLinkedFormIds.contains(linkedApplicationForm.getGetDetailId())) {

                mLinkedFormIds.add(linkedApplicationForm.getGetDetailId());
                addLinkApprovalForm(linkedApplicationForm);
            }
        }

    }

    /**
     * E00016 shows the charge popup with the string resource named by the code and stops.
     * Otherwise 000000 shows the server message as a toast, and any other code goes through
     * showFailureMsg.
     */
    @Override
    public void showDeleteLinkFormResult(ResponseObject response, String getAppFormId, String getAppDetailFormId) {

        if ("E00016".equals(response.getCode())) {
            PopupWindowsUtils.showPopWindowOfCharge(StartApprovalActivity.this,
                    getString(StartApprovalActivity.this.getResources().getIdentifier(response.getCode(), "string", StartApprovalActivity.this.getPackageName())), null, (v, which) -> {
                    });
            return;
        }

        if (response.getCode().equals("000000")) {
            ToastUtils.showToast(getApplicationContext(), response.getMsg());
        } else {

            showFailureMsg(response.getCode());
        }

        // On success the card tagged with the link id is removed and the detail id is dropped from
        // mLinkedFormIds, so the same form can be linked again.
        if (response.isSuccessfully()) {
            View view = mLayoutRelatedApproval.findViewWithTag(getAppFormId);
            mLinkedFormIds.remove(getAppDetailFormId);
            if (view != null) {
                mLayoutRelatedApproval.removeView(view);
            }
        }
    }

    /**
     * A correct password submits the form with both flags set to 1; a wrong one reports the code
     * and reopens the password dialog.
     */
    @Override
    public void showValidatePasswordResult(ResponseObject response) {
        if (response.isSuccessfully()) {
            validateAndSubmit(1, 1);
        } else {
            showFailureMsg(response.getCode());
            inputPassword();
        }
    }

    @Override
    public void showEmpOrgInfoList(EmpOrgPosList empOrgPosList) {

        if (empOrgPosList == null || empOrgPosList.getEmpOrgPosList().isEmpty()) {

        } else {

            mOrgInfoList = empOrgPosList.getEmpOrgPosList();
        }
    }

    /**
     * ButterKnife routes clicks on the listed views here; each case is keyed by the clicked view's
     * id.
     */
    @OnClick({R.id.web_view_rl, R.id.select_dep, R.id.iv_add_linked_form, R.id.btn_1, R.id.btn_2, R.id.btn_3})
    public void onClick(View v) {
        switch (v.getId()) {
            // Reload tap: retries the last finished URL with the same cookie setup as the first
            // load, but its Accept-Encoding header is gzip only.
            case R.id.web_view_rl:

                Map<String, String> map = new HashMap<>();
                map.put("Content-Encoding", "gzip");
                map.put("Accept-Encoding", "gzip");

                webView.setCookies(context, mWebViewUrl);

                webView.loadUrl(mWebViewUrl, map);
                break;
            //点击选择申请部门
            case R.id.select_dep:

                showSelectOrgDialog();

                break;

            // Revoke asks for confirmation first, then cancels the application on the server.
            case R.id.btn_1:
                //撤销申请
                PopupWindows.showSimplePopWindow(StartApprovalActivity.this, getString(R.string.string_revoke_this_application), null,
                        new String[]{getString(R.string.common_cancel), getString(R.string.common_confirm)}, v1 -> {
                            mPresenter.cancelApplicationForm(mApplicationFormId);
                        });
                break;
            case R.id.btn_2:
                //保存草稿
                validateAndSubmit(0, 0);
                break;
            // Submit first requires a non-empty title; only then does the confirmation popup
            // appear, and confirming validates and submits with both flags set to 1.
            case R.id.btn_3:

                //判断名称是否为空
                if (TextUtils.isEmpty(title_EditText.getText().toString())) {

                    ToastUtils.showToast(getApplicationContext(), getString(R.string.tips_input_title));

                    return;
                }

                //提交申请
                PopupWindows.showSimplePopWindow(StartApprovalActivity.this, getString(R.string.string_submit_this_application), null,
                        new String[]{getString(R.string.common_cancel), getString(R.string.common_confirm)}, v1 -> {
                            validateAndSubmit(1, 1);
                        });
                break;
            // The picker opens only when SystemUtils.isFastAction(700) returns true, and it
            // receives the current form id and the already-linked detail ids.
            case R.id.iv_add_linked_form:
                //去关联审批
                if (SystemUtils.isFastAction(700)) {
                    Bundle bundle = new Bundle();
                    bundle.putString(KEY_APPLICATION_FORM_ID, mApplicationFormId);
                    bundle.putStringArrayList("link_approval_list", mLinkedFormIds);
                    IntentUtils.startActivityForResult(StartApprovalActivity.this, ApprovalLinkSelectActivity.class, REQUEST_CODE_PICK_APPROVAL, bundle);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Permission code 120101 opens the linked-form picker the same way the add button does; other
     * granted codes do nothing. When permission is missing, errorTips is looked up as the name of
     * a string resource and shown in the charge popup.
     */
    @Override
    public void authorizationAction(String code, boolean hasPermission, String errorTips) {
        if (hasPermission) {
            switch (code) {
                case "120101":
                    Bundle bundle = new Bundle();
                    bundle.putString(KEY_APPLICATION_FORM_ID, mApplicationFormId);
                    bundle.putStringArrayList("link_approval_list", mLinkedFormIds);
                    IntentUtils.startActivityForResult(StartApprovalActivity.this, ApprovalLinkSelectActivity.class, REQUEST_CODE_PICK_APPROVAL, bundle);
                    break;
                default:
                    break;
            }
        } else {
            PopupWindowsUtils.showPopWindowOfCharge(StartApprovalActivity.this,
                    getString(StartApprovalActivity.this.getResources().getIdentifier(errorTips, "string", StartApprovalActivity.this.getPackageName())), null, (view1, which) -> {
                    });
        }
    }

    /**
     * 显示‘选择部门’弹窗
     */
    private void showSelectOrgDialog() {
        // With no departments loaded there is nothing to pick, so only a toast is shown.
        if (mOrgInfoList == null || mOrgInfoList.isEmpty()) {

            ToastUtils.showToast(getApplicationContext(), getString(R.string.string_no_selectable_org));
        } else {
            // Item labels are built from getOrgStr in list order, which lets a tapped position
            // index mOrgInfoList directly.
            if (mSelectOrgDialog == null) {
                String[] strings = new String[mOrgInfoList.size()];
                for (int i = 0; i < mOrgInfoList.size(); i++) {
                    strings[i] = mOrgInfoList.get(i).getOrgStr();
                }

                mSelectOrgDialog = new AlertView(null, null, getString(R.string.common_cancel), null, strings, this,
                        AlertView.Style.ActionSheet, (o, position) -> {
                            // -1 is the cancel button and only dismisses the dialog; any other
                            // position sets both the shown department name and mSelectOrgId.
                            if (position == -1) {
                                mSelectOrgDialog.dismiss();
                                return;
                            }
                            EmpOrgInfo empOrgInfo = mOrgInfoList.get(position);
                            department_View.setContent(empOrgInfo.getOrgStr());
                            mSelectOrgId = empOrgInfo.getOrgId();
                        });

                mSelectOrgDialog.setCancelable(false);
            }
            mSelectOrgDialog.show();
        }
    }

    /**
     * 输入审批密码
     */
    private void inputPassword() {

        // Builds the bottom password sheet only when none exists; a dismissed dialog has already
        // been nulled, so each reopening starts from a new view.
        if (mInputPasswordDialog == null) {

            mInputPasswordDialog = new Dialog(this, R.style.Theme_Light_Dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_input_password, null);

            Window window = mInputPasswordDialog.getWindow();

            // Bottom-aligned, full-width, wrap-content window with no decor padding and a
            // slide-in/out animation.
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialog_bottom_in_and_out);
            window.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);

            mInputPasswordDialog.setContentView(view);

            final SealPswView pswView = view.findViewById(R.id.password_view);
            PasswordKeyboardView keyboardView = view.findViewById(R.id.pkv_view);
            // Keys pressed on PasswordKeyboardView are forwarded to SealPswView's add and delete.
            keyboardView.setIOnKeyboardListener(new PasswordKeyboardView.IOnKeyboardListener() {
                @Override
                public void onInsertKeyEvent(String text) {

                    pswView.add(text);
                }

                @Override
                public void onDeleteKeyEvent() {

                    pswView.delete();
                }
            });

            view.findViewById(R.id.btn_password_cancel).setOnClickListener(v -> mInputPasswordDialog.dismiss());
            // Confirm closes the sheet first; the password check answers through
            // showValidatePasswordResult.
            view.findViewById(R.id.btn_password_confirm).setOnClickListener(v -> {
                mInputPasswordDialog.dismiss();

                mPresenter.validateApprovalPassword(pswView.getPassword());
            });
        }

        mInputPasswordDialog.show();
        // Registered on every show; any dismissal, by cancel, confirm or otherwise, nulls the
        // field.
        mInputPasswordDialog.setOnDismissListener(dialog -> mInputPasswordDialog = null);
    }

    /**
     * beginToSubmit goes to the page's ApplicationForm.validateFormBeforeSave and submit goes to
     * the presenter: drafts call (0, 0), final submission calls (1, 1).
     */
    private void validateAndSubmit(int beginToSubmit, int submit) {

        // Nothing can be validated until a page has finished loading without a main-frame error.
        if (!isWebViewLoadSuccess) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.form_validation_failed));
            return;
        }
        showLoading();

        // 0:不提交  1:提交
        String jsStr = "javascript:ApplicationForm.validateFormBeforeSave(" + beginToSubmit + ")";
        // evaluateJavascript delivers the script's result as a JSON string; an empty value, or one
        // that doesn't parse into a successful ValidateFormResult, ends here and clears the
        // loading dialog.
        webView.evaluateJavascript(jsStr, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (TextUtils.isEmpty(value)) {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.form_validation_failed));
                    dismissLoading();
                    return;
                }
                ValidateFormResult result = GsonUtils.Json2Java(value, ValidateFormResult.class);
                if (result == null || !result.isSuccess()) {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.form_validation_failed));
                    dismissLoading();
                    return;
                }

                // Only the propArray part of the returned postData is serialized again and sent
                // along with the title, button label, submit flag and department.
                String postData = GsonUtils.Java2Json(result.getPostData().getPropArray());

                mPresenter.submitApplicationForm(mApplicationFormId, title_EditText.getText().toString(),
                        String.valueOf(postData), mBtnThird.getText().toString(), submit,
                        mSelectOrgId, 1);

            }
        });
    }

    /**
     * The back key goes through the same save-as-draft prompt as the title's back button instead
     * of closing the screen directly.
     */
    @Override
    public void onBackPressed() {
        if (NetWorkTypeUtils.isNetworkAvailable(context)) {
            PopupWindowsUtils.showPopWindow(StartApprovalActivity.this, getString(R.string.string_save_as_draft_or_not)
                    , null, new String[]{getString(R.string.common_no), getString(R.string.common_yes)}, (view, which) -> {
                        switch (which) {
                            case 0:
                                if (type == 0) {
                                    if (!TextUtils.isEmpty(mApplicationFormId)) {
                                        mPresenter.cancelApplicationForm(mApplicationFormId);
                                        return;
                                    }
                                }
                                finish();
                                break;
                            case 1:
                                validateAndSubmit(0, 0);
                                break;
                        }
                    });
        } else {
            finish();
        }
    }

    public class JSInvoke {

        @JavascriptInterface
        public String transferInvoke(String actionName) {

            // Only appVersionInfo is answered, with a fixed JSON version; any other action name
            // returns null to the page.
            if ("appVersionInfo".equals(actionName)) {
                return "{\"version\":\"1.15.0\"}";
            }

            return null;
        }

        void closeSoftInput() {
            InputMethodManager imm = (InputMethodManager) StartApprovalActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(StartApprovalActivity.this.getWindow().getDecorView().getWindowToken(), 0);
            }
        }

    }

    /**
     * Chosen forms are turned into LinkedApplicationForm objects bound to this form's id and sent
     * to linkApplicationForm as one list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_PICK_APPROVAL && resultCode == RESULT_OK && data != null) {

            Bundle bundle = data.getExtras();

            // Unchecked cast: the picker must put a Serializable List<ApprovalForm> under
            // KEY_LINKED_FORM_RESULT.
            List<ApprovalForm> linkForms = (List<ApprovalForm>) bundle.getSerializable(KEY_LINKED_FORM_RESULT);

            if (linkForms != null) {
                List<LinkedApplicationForm> linkedApplicationForms = new ArrayList<>(linkForms.size());
                for (ApprovalForm approvalForm : linkForms) {
                    linkedApplicationForms.add(new LinkedApplicationForm(approvalForm.getId(), approvalForm.getApplNo(), approvalForm.getApplName(),
                            approvalForm.getWorkflowName(), approvalForm.getIcon(), mApplicationFormId));
                }
                mPresenter.linkApplicationForm(mApplicationFormId, linkedApplicationForms);
            }
        }
    }

    /**
     * Sends a page-entry action for this page on every resume; onDestroy sends the matching exit
     * event under the same page name.
     */
    @Override
    protected void onResume() {
        sendActionPage("发起审批页", "进入页面");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        sendActionEvent("发起审批页", "退出页面");
        super.onDestroy();
    }

    /**
     * Creates the dialog only when none is showing, so repeated calls from the submit paths don't
     * stack loading dialogs.
     */
    @Override
    public void showLoading() {
        if (!LoadingDialogs.isShow()) {
            LoadingDialogs.createLoadingDialog(this, "");
        }
    }
}
