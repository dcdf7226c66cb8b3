/*
 * Shows one approval form and lets the current employee act on it. The header comes from the
 * presenter's detail request, the form body is a WebView page built from the token, locale,
 * company and employee, the reviewer opinions arrive in pages of ten, and linked approvals are
 * listed below. initData starts all requests and the page load at once, and the presenter answers
 * through the show* callbacks in any order. For that reason the bottom-button visibility is kept
 * in mLayoutOptionIsVisible and applied by init or by onPageFinished, whichever has what it needs.
 * An action goes from a button through the opinion dialog and the password dialog to a server
 * password check, then page-side validation through evaluateJavascript, and then the presenter's
 * operate or submit call; a successful result sets an activity result and finishes.
 */
package com.belvavik.app.edp.view.approval;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.utils.DateUtils;
import com.belvavik.app.common.utils.EmojiUtils;
import com.belvavik.app.common.utils.GsonUtils;
import com.belvavik.app.common.utils.SystemUtils;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.ApprovalForm;
import com.belvavik.app.edp.beans.ApprovalFormComment;
import com.belvavik.app.edp.beans.LinkedApplicationForm;
import com.belvavik.app.edp.beans.vo.ApprovalFormDetailVo;
import com.belvavik.app.edp.beans.vo.ValidateFormResult;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.GreenDaoHelper;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.presenter.ApprovalDetailPresenter;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.utils.LogUtils;
import com.belvavik.app.edp.utils.NetWorkTypeUtils;
import com.belvavik.app.edp.utils.PopupWindowsUtils;
import com.belvavik.app.edp.utils.ScreenUtils;
import com.belvavik.app.edp.utils.WebviewUtils;
import com.belvavik.app.edp.view.WebViewActivity;
import com.belvavik.app.edp.view.approval.iview.IApprovalDetailView;
import com.belvavik.app.edp.view.customerview.ApprovalScrollView;
import com.belvavik.app.edp.view.customerview.LoadingDialogs;
import com.belvavik.app.edp.view.customerview.PopupWindows;
import com.belvavik.app.edp.view.customerview.PortraitView;
import com.belvavik.app.edp.view.customerview.ProgressWebView;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.customerview.iosstyledialog.ApprovalAlertView;
import com.belvavik.jcsealsdk.view.PasswordKeyboardView;
import com.belvavik.jcsealsdk.view.SealPswView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 审批详情
 */
public class ApprovalDetailActivity extends AbstractBaseActivity implements IApprovalDetailView {

    /**
     * Created in initData before any request is sent; every click handler and callback below goes
     * through it, so nothing here may run before initData.
     */
    private ApprovalDetailPresenter mPresenter;

    /**
     * Bundle keys for the link picker: the form id and LINK_APPROVAL_LIST are sent to
     * ApprovalLinkSelectActivity, and KEY_LINKED_FORM_RESULT is read back from its result in
     * onActivityResult.
     */
    public static final String KEY_APPLICATION_FORM_ID = "application_form_id_key";
    public static final String KEY_APPLICATION_FORM_VERSION_ID = "application_form_version_id_key";
    public static final String KEY_LINKED_FORM_RESULT = "linked_form_result";
    public static final String KEY_FORM_STATUS = "linked_form_status";
    public static final String LINK_APPROVAL_LIST = "link_approval_list";
    public static final int REQUEST_SEAL = 6;

    @BindView(R.id.title_view)
    TitleView mTitle;
    @BindView(R.id.tv_small_title)
    TextView mSmallTitle;
    @BindView(R.id.tv_status)
    TextView mStatus;
    @BindView(R.id.btn_1)
    Button mBtnFirst;
    @BindView(R.id.btn_2)
    Button mBtnSecond;
    @BindView(R.id.btn_3)
    Button mBtnThird;
    @BindView(R.id.tv_flow_no)
    TextView mFlowNo;
    @BindView(R.id.tv_user_name)
    TextView mUserName;
    @BindView(R.id.iv_avatar)
    PortraitView mAvatar;
    @BindView(R.id.tv_approval_date)
    TextView mDate;
    @BindView(R.id.layout_bottom_option)
    LinearLayout mLayoutOption;
    @BindView(R.id.layout_reply)
    LinearLayout mLayoutReply;
    @BindView(R.id.web_view)
    ProgressWebView mWebviewForm;
    @BindView(R.id.layout_related_approval)
    LinearLayout mLayoutRelatedApproval;
    @BindView(R.id.layout_linked_form_all)
    LinearLayout mLinkedFormAll;
    @BindView(R.id.iv_add_linked_form)
    ImageView mIvAddLinkedForm;
    @BindView(R.id.ll_web_view_load_failed)//网页加载失败布局
            LinearLayout ll_web_view_load_failed;
    @BindView(R.id.ll_web_view_loading)//网页加载等待布局
            LinearLayout ll_web_view_loading;
    @BindView(R.id.ll_approval_head_content)//网页加载头部可见布局
            LinearLayout ll_approval_head_content;
    @BindView(R.id.ll_approval_buttom_layout)//网页加载底部可见布局
            LinearLayout ll_approval_buttom_layout;
    @BindView(R.id.null_data)//无数据布局
            ConstraintLayout null_data;
    @BindView(R.id.iv_no_data)//网页加载没有数据时的可见布局
            ImageView iv_no_data;
    @BindView(R.id.tv_no_data)//网页加载没有数据时的可见布局
            TextView tv_no_data;
    @BindView(R.id.img)//底部加载条图片
            ImageView img;
    @BindView(R.id.img1)//底部加载条图片
            ImageView img1;
    @BindView(R.id.rl_mk_loader)//底部加载条
            RelativeLayout rl_mk_loader;
    @BindView(R.id.scroll_view)//滚动布局
            ApprovalScrollView scrollView;


    /**
     * Copied from the detail's getAppIsLinked in init; 0 lets the add-link icon show. It stays at
     * its default 0 until the detail arrives, so a linked-form list that lands first is handled as
     * if linking were allowed.
     */
    private int isLinked;
    /**
     * Set from the detail before init runs. A value of 1 turns btn_1 into a revoke confirmation
     * and btn_2 into returnApproval, and rearranges the button labels in init.
     */
    private int isFirstWorkflowTask = 0;
    private boolean isApprovaled; // 已经审批
    /**
     * Decided in init from the status and button list, but only applied to mLayoutOption once the
     * page has finished loading, either in init or in the delayed step of onPageFinished.
     */
    private boolean mLayoutOptionIsVisible; // 按钮是否显示
    private ApprovalFormDetailVo form;
    private int status;
    /**
     * Read from the "type" intent extra; values 1, 2 and 3 hide the add-link icon in
     * showAlreadyLinkedForms while still showing existing links.
     */
    private int mType;
    private String companyId;
    private String receiverId;

    private Context context;
    private List<ApprovalFormComment> mCommentList;
    /**
     * Holds getGetDetailId values of forms already linked and is sent to the picker. It stays null
     * until the first showAlreadyLinkedForms, and init treats null the same as empty when it hides
     * the linked section.
     */
    private ArrayList<String> mLinkedFormIds;// 该审批关联的流程 id 列表

    /**
     * 审批意见弹窗
     */
    private Dialog mInputOpinionDialog, mInputPasswordDialog;
    /**
     * Label of the button the user chose, for example the agree text. It is sent as the operation
     * to the presenter and reused as the opinion when the user types none.
     */
    private String mOperateType = "";  //按钮的操作类型
    /**
     * Opinion text in the form EmojiUtils.str2Unicode produces, or a button label when the input
     * was empty or returnApproval set it.
     */
    private String mOpinion;
    private TextView tvCommonPhrase;
    private String mVersionId;
    private String mApplicationFormId;//详情Id
    public static final int REQUEST_CODE_PICK_APPROVAL = 3;
    /**
     * Full comma-split button list from the last detail; init uses only whether it is non-empty to
     * decide if the add-link icon may show.
     */
    private String[] buttons_isAttach;
    /**
     * Labels offered by the "more" action sheet. init fills it only when the third button shows
     * the "more" text, and showMoreButton indexes into it with the sheet's selection.
     */
    private String[] buttonsAll;
    private long loadUrlStartTime;
    private long loadUrlEndTime;

    /**
     * Number of opinion rows already shown, and so the start offset of the next page request; 10
     * after a full first page, 20 after a full second one.
     */
    private int begin = 0;
    /**
     * Set by onReceivedError for main-frame failures only, read and cleared in onPageFinished, so
     * one failed load does not mark the next attempt as failed.
     */
    private boolean isWebViewLoadError = false;//判断页面是否加载失败

    private boolean isWebViewLoadFinish = false;//判断页面是否加载完成

    private String mWebViewUrl;//当前页面地址

    /**
     * Extra request headers sent with every loadUrl of the form page, including retries.
     */
    private Map<String, String> par = new HashMap<>();
    /**
     * Interval in milliseconds passed to SystemUtils.isFastAction; the guarded actions go ahead
     * only when that call returns true.
     */
    private int mDoubleClickTime = 800;
    /**
     * Paging guard: cleared when a more-opinions request goes out, and set again by
     * showMoreComments, showFailureMsg or showErrorMsg, so scrolling to the bottom several times
     * sends only one request at a time.
     */
    private boolean isLoadFinished = true;

    @Override
    public void initView() {
        setContentView(R.layout.activity_approval_detail);
    }

    @Override
    public void initData() {
        context = this;
        status = getIntent().getIntExtra("status", 0);
        mType = getIntent().getIntExtra("type", 0);
        receiverId = getIntent().getStringExtra("receiverId");
        companyId = getIntent().getStringExtra("companyId");
        // Intent values win over the globals and are written into them. Missing ones are read from
        // the globals instead, so companyId and receiverId are never left empty just because the
        // caller omitted them.
        if (!TextUtils.isEmpty(companyId)) {
            GlobalInfoEDP.getInstance().setCompanyId(companyId);
        } else {
            companyId = GlobalInfoEDP.getInstance().getCompanyId();
        }
        if (!TextUtils.isEmpty(receiverId)) {//重新赋值   不然会出现报错
            GlobalInfoEDP.getInstance().setEmpId(receiverId);
        } else {
            receiverId = GlobalInfoEDP.getInstance().getEmpId();
        }
        mPresenter = new ApprovalDetailPresenter(this, this);
        mApplicationFormId = getIntent().getStringExtra("id");
        // Detail, linked forms and the first opinion page are requested together; each answer
        // arrives on its own callback (showFormDetail, showAlreadyLinkedForms, showComments) in no
        // fixed order.
        mPresenter.getApprovalFormDetail(mApplicationFormId, status, companyId, receiverId);
        mPresenter.getLinkedForm(mApplicationFormId);
        mPresenter.getOpinions(mApplicationFormId, begin, begin + 11);
        Glide.with(this).load(R.mipmap.loading).into(img);//加载条
        Glide.with(this).load(R.mipmap.loading).into(img1);//加载条
        // Hidden until onPageFinished reveals it, so the header and buttons do not show over a
        // page that is still loading.
        ll_approval_buttom_layout.setVisibility(View.GONE);
        setUpWebView();
        // Sent as request headers with every load of the form URL through par.
        par.put("Content-Encoding", "gzip");
        par.put("Accept-Encoding", "gzip, deflate, br");
        scrollView.setScanScrollChangedListener(new ApprovalScrollView.IApprovalScrollChangedListener() {

            @Override
            public void onScrolledToTop() {

            }

            @Override
            public void onScrolledToBottom() {
                // Waits 500 ms after reaching the bottom, then asks for the next page only if no
                // request is pending, at least ten rows are already shown (begin > 9), and the
                // last stored comment is not flagged as the final one. With begin 10 the request
                // covers begin 10 to 21.
                new Handler().postDelayed(() -> {
                    //计算从哪开始取的位置信息
                    if (isLoadFinished && begin > 9 && !mCommentList.get(mCommentList.size() - 1).isLastItem()) {
                        LogUtils.i("huadongzhidibu", "移动至底部" + begin);
                        isLoadFinished = false;
                        // Cleared before the request so further bottom scrolls during the wait are
                        // ignored until a result or error resets it.
                        mPresenter.getMoreOpinions(mApplicationFormId, begin, begin + 11);
                    }
                }, 500);
            }
        });
        // 审批流程图点击事件
        mTitle.setTvRightClickListener(v -> {
            // mVersionId is only known once showFormDetail has run, so taps on the title's right
            // action before the detail arrives do nothing.
            if (!TextUtils.isEmpty(mVersionId)) {
                Bundle bundle = new Bundle();
                bundle.putString("applicationFormId", mApplicationFormId);
                bundle.putString("versionId", mVersionId);
                bundle.putInt("status", status);
                IntentUtils.startActivity(this, FlowSheetActivity.class, bundle);
            }
        });
    }
    private void setUpWebView() {
        // 根据系统语言选择表单语言
        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? getResources().getConfiguration().getLocales()
                .get(0) : getResources().getConfiguration().locale;
        String language;
        // Any English locale (en, en-GB, …) selects en_US for the page; every other language,
        // including a missing locale, falls back to zh_CN.
        if (locale != null && Locale.ENGLISH.getLanguage().equals(locale.getLanguage())) {
            language = "en_US";
        } else {
            language = "zh_CN";
        }
        // 获取到Token
        String preToken = "";
        try {
            // The token is URL-encoded because it goes into the query string. If encoding fails,
            // preToken stays empty and the page is loaded without a token.
            preToken = URLEncoder.encode(GlobalInfoEDP.getInstance().getToken(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtils.e("ApprovalDetailActivity.setUpWebView", e.getMessage());
        }
        // Arguments fill the URL template in order: form id, company, employee, language, encoded
        // token and a fixed trailing value; the logged copy below repeats this with an empty
        // token.
        String urlWebForm = String.format(UrlConstants.getInstance().getURL_WEB_FORM(),
                mApplicationFormId, companyId, receiverId, language, preToken, "1.15.0");
        // 日志中不输出 Token
        LogUtils.e("http#formUrl", String.format(UrlConstants.getInstance().getURL_WEB_FORM(),
                mApplicationFormId, companyId, receiverId, language, "", "1.15.0"));
        // Starting URL for retries; onPageFinished later replaces it with the last URL that
        // actually finished loading.
        mWebViewUrl = urlWebForm;
        WebviewUtils.initWebview(mWebviewForm, this);
        mWebviewForm.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebviewForm.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebviewForm.getSettings().setDomStorageEnabled(true);
        // Exposes this activity's @JavascriptInterface methods, here processParams, to page
        // scripts under the name GetShareParam.
        mWebviewForm.addJavascriptInterface(this, "GetShareParam");
        mWebviewForm.setCookies(this, urlWebForm);
        mWebviewForm.setWebViewClient(new WebViewClient() {
            @SuppressLint("WebViewClientOnReceivedSslError")
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if ("release".equals(UrlConstants.getChannel())) {//只针对正式环境不信任证书
                    handler.cancel();
                } else {
                    handler.proceed();
                }
            }

            // 构造响应
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

                // WebviewUtils.replaceRequest may serve a request from its own response; when it
                // returns null, the WebView fetches the resource normally.
                WebResourceResponse webResourceResponse = WebviewUtils.replaceRequest(context, request.getUrl().toString());
                if (webResourceResponse == null) {
                    return super.shouldInterceptRequest(view, request);
                } else {
                    return webResourceResponse;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtils.i("webViewUtil", "开始加载：" + url);
                // Start time for measuring the load; the form view is hidden and the loading
                // layout shown until onPageFinished decides between the page and the failure
                // layout.
                loadUrlStartTime = System.currentTimeMillis();
                ll_web_view_loading.setVisibility(View.VISIBLE);
                ll_web_view_load_failed.setVisibility(View.GONE);
                mWebviewForm.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadUrlEndTime = System.currentTimeMillis();
                long loadUrlTime = loadUrlEndTime - loadUrlStartTime;
                mWebViewUrl = url;//地址更新  方便重新加载
                // isWebViewLoadError can only be set between onPageStarted and here, so it tells
                // whether this particular load failed.
                if (!isWebViewLoadError) {
                    isWebViewLoadFinish = true;
                    ll_web_view_loading.setVisibility(View.GONE);
                    ll_web_view_load_failed.setVisibility(View.GONE);
                    mWebviewForm.setVisibility(View.VISIBLE);
                    // After a 300 ms delay, applies whatever mLayoutOptionIsVisible holds at that
                    // moment; if the detail has not arrived yet it is still false, and init
                    // applies the final value later because isWebViewLoadFinish is now true.
                    new Handler().postDelayed(() -> {
                        if (mLayoutOptionIsVisible) {
                            mLayoutOption.setVisibility(View.VISIBLE);
                        } else {
                            mLayoutOption.setVisibility(View.GONE);
                        }
                        ll_approval_buttom_layout.setVisibility(View.VISIBLE);
                    }, 300);
                } else {
                    ll_web_view_loading.setVisibility(View.GONE);
                    ll_web_view_load_failed.setVisibility(View.VISIBLE);
                    mWebviewForm.setVisibility(View.GONE);
                    // Reset so that a retry from the failure layout starts without the old error.
                    isWebViewLoadError = false;
                }
            }

            /**
             * 接收到错误【网络请求的error】
             */
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Sub-resource failures such as an image are only logged; only a main-frame
                // failure switches the screen to the failure layout.
                if (request.isForMainFrame()) {
                    isWebViewLoadError = true;
                }
                LogUtils.i("webViewUtil", "加载失败：");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (TextUtils.isEmpty(request.getUrl().toString())) {
                    ToastUtils.showToast(context, getString(R.string.hyperlink_can_not_loading));
                } else {
                    //直接加载网页
                    Intent intent = new Intent(view.getContext(), WebViewActivity.class);
                    intent.putExtra("url", UrlConstants.appendQuery(request.getUrl().toString(), "empId=" + GlobalInfoEDP.getInstance().getEmpId()));
                    view.getContext().startActivity(intent);
                }
                return true;
            }

            // Older signature that WebView still calls on API levels before the WebResourceRequest
            // overload; it applies the same rule so links behave the same on all devices.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.showToast(context, getString(R.string.hyperlink_can_not_loading));
                } else {
                    //直接加载网页
                    Intent intent = new Intent(view.getContext(), WebViewActivity.class);
                    intent.putExtra("url", UrlConstants.appendQuery(url, "empId=" + GlobalInfoEDP.getInstance().getEmpId()));
                    view.getContext().startActivity(intent);
                }
                return true;
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                LogUtils.i("huadongzsdfgtadsg", "加载视图可见了：" + url);
            }
        });
        // Cookies for the form URL are set again right before the first load, then the page is
        // requested with the headers in par.
        mWebviewForm.setCookies(context, urlWebForm);
        mWebviewForm.loadUrl(urlWebForm, par);

    }

    @Override
    public void showFormDetail(ApprovalFormDetailVo form) {

        // 保存 form detail id/version ，点击流程图查看流程进度
        mVersionId = form.getVersionId();
        // Stored before init, because init reads isFirstWorkflowTask to rebuild the buttons and
        // inputOpinion or returnApproval refuse to act while form is null.
        isFirstWorkflowTask = form.getIsFirstWorkflowTask();
        this.form = form;
        init(form);
    }

    @Override
    public void showSubmitResult(ResponseObject result, String propArray) {
        // E06033 or E06034 only show the server message in a one-button popup; E06035 offers a
        // choice, and any other code goes through showFailureMsg.
        if ("E06033".equals(result.getCode()) || "E06034".equals(result.getCode())) {
            PopupWindowsUtils.showPopWindowWithOneButton(ApprovalDetailActivity.this, result.getMsg(), "",
                    getString(R.string.sure), true, (view, index) -> {
                    });
        } else if ("E06035".equals(result.getCode())) {
            PopupWindowsUtils.showPopWindow(this, result.getMsg(), "",
                    new String[]{getString(R.string.rewrite), getString(R.string.still_submitted)},
                    (v, index) -> {
                        if (index == 0) {//重新编写
                            finish();
                        } else {//仍然提交
                            // Still-submit sends the same fields again, with 0 as the last
                            // argument instead of the 1 used in returnApproval.
                            mPresenter.submitApplicationForm(mApplicationFormId, form.getApplName(), propArray, mOpinion, 1, form.getBelongId(), 0);
                        }
                    });
        } else {
            showFailureMsg(result.getCode());
        }
        //如果提交成功，退出当前详情页，刷新列表页
        if (result.isSuccessfully()) {
            // Checked after the code-specific popups, so a successful submit always ends the page
            // with RESULT_OK.
            setResult(Activity.RESULT_OK);
            finish();
        }

    }

    @Override
    public void showOperateFormResult(ResponseObject object) {
        if ("E06033".equals(object.getCode()) || "E06034".equals(object.getCode())) {
            PopupWindowsUtils.showPopWindowWithOneButton(this, getString(R.string.approval_has_change), "",
                    getString(R.string.sure), true, (view, index) -> {
                    });
        } else {
            ToastUtils.showToast(this, object.getMsg());
        }
        // Success and E06029 both end the page; E06029 adds its own toast before the server
        // message.
        if (object.isSuccessfully() || "E06029".equals(object.getCode())) {
            if ("E06029".equals(object.getCode())) {
                ToastUtils.showToast(this, getString(R.string.E06029));
            }
            ToastUtils.showToast(getApplicationContext(), object.getMsg());
            //如果审批操作成功，退出当前详情页，刷新列表页
            Intent data = new Intent();
            data.putExtra("formId", mApplicationFormId);
            // Result code 88 with the form id is what the caller receives after a completed
            // approval action.
            setResult(88, data);
            finish();
        }
    }

    @Override
    public void showRevokeResult(ResponseObject object) {
        if ("E06033".equals(object.getCode()) || "E06034".equals(object.getCode())) {
            PopupWindowsUtils.showPopWindowWithOneButton(this, object.getMsg(), "",
                    getString(R.string.sure), true, (view, index) -> {
                    });
        } else {
            showFailureMsg(object.getCode());
        }

        if (object.isSuccessfully()) {
            // Removes the local cached entries stored under status 0 and status 2 for this form
            // id.
            deleteApprovalFromFromLocal(mApplicationFormId, 0);
            deleteApprovalFromFromLocal(mApplicationFormId, 2);
            finish();
        }
    }

    /**
     * Accepts a comma-separated list of ids; each local key is the id followed by the status, so
     * "a,b" with status 2 deletes keys "a2" and "b2". An empty id does nothing.
     */
    private void deleteApprovalFromFromLocal(String id, int status) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        Observable.from(id.split(",")).subscribe(item -> {
            GreenDaoHelper.getDaoSession().getApprovalFormDao().deleteByKey(item + status);
        });
    }

    @Override
    public void showFailureMsg(String code) {
        //告知服务器你要操作的审批当前状态已经变化了，请刷新页面
        if ("E06033".equals(code) || "E06034".equals(code)) {
            PopupWindowsUtils.showPopWindowWithOneButton(this, getString(R.string.approval_has_change_refresh), "",
                    getString(R.string.sure), true, (view, index) -> {
                    });
        } else {
            super.showFailureMsg(code);
        }
        // Re-enables paging, so a failed more-opinions request can be retried by scrolling again.
        isLoadFinished = true;
    }

    //网络状态错误  请稍后再试、网络请求地址错误
    @Override
    public void showErrorMsg(String msg) {
        super.showErrorMsg(msg);
        isLoadFinished = true;
        // Only a lost connection replaces the whole screen with the no-network view; other errors
        // leave the current content as it is.
        if (!NetWorkTypeUtils.isNetworkAvailable(context)) {
            null_data.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            tv_no_data.setText(getString(R.string.data_load_error_no_net_work));
            iv_no_data.setImageResource(R.mipmap.no_net_work_pic);
            // A tap retries only when the network is back: it reloads detail, links and the first
            // opinion page, resets begin to 0 and clears the rows so opinions are not duplicated,
            // and reloads the last known page URL.
            null_data.setOnClickListener(v -> {//点击重新加载
                if (NetWorkTypeUtils.isNetworkAvailable(context)) {
                    null_data.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    mLayoutOption.setVisibility(View.GONE);
                    mPresenter.getApprovalFormDetail(mApplicationFormId, status, companyId, receiverId);
                    mPresenter.getLinkedForm(mApplicationFormId);
                    begin = 0;
                    mLayoutReply.removeAllViews();
                    mPresenter.getOpinions(mApplicationFormId, 0, 11);
                    mWebviewForm.loadUrl(mWebViewUrl, par);
                }
            });
        }
    }

    @Override
    public void showComments(List<ApprovalFormComment> list) {
        if (list == null) {
            return;
        }
        // Opinions come back with emoji in an encoded form and are decoded before display; a null
        // list leaves the current rows untouched.
        for (ApprovalFormComment comment : list) {
            comment.setOpinion(EmojiUtils.unicode2Str(comment.getOpinion()));
        }
        mCommentList = list;
        addCommonList();
    }

    @SuppressLint("SetTextI18n")
    //加载更多
    @Override
    public void showMoreComments(List<ApprovalFormComment> list) {
        // Reset first, so even an empty page lets the next bottom scroll try again.
        isLoadFinished = true;
        if (list == null || list.size() == 0) {
            return;
        }
        // A page of ten or fewer items is treated as the end: its last item is flagged so
        // onScrolledToBottom stops asking for more.
        if (list.size() <= 10) {//数据已全部加载
            list.get(list.size() - 1).setLastItem(true);//记录最后一条数据的状态
            for (ApprovalFormComment item : list) {
                // Items whose id is already stored are skipped, so overlapping pages do not add
                // the same opinion twice.
                if (!getItemIsExit(item)) {
                    item.setOpinion(EmojiUtils.unicode2Str(item.getOpinion()));//表情转换
                    mCommentList.add(item);
                    LogUtils.i("chagndu", "长度是：" + mCommentList.size() + "开始的位置：" + item.getTaskName());
                }
            }
            // 过滤掉已经加载过的数据
            List<ApprovalFormComment> mCommentListTemp = mCommentList.subList(begin, mCommentList.size());
            // Only rows from begin onward are new, and at most ten of them are drawn.
            List<ApprovalFormComment> moreCommentList = getListSize(mCommentListTemp);
            // 进行添加
            for (ApprovalFormComment comment : moreCommentList) {
                addReplyView(comment, comment.isLastItem());
            }
            // begin moves to the stored count; for example 10 before and 4 new items gives 14.
            begin = mCommentList.size();//开始的位置  对象的数量 防止重复加载
        } else {
            // More than ten items means another page exists. Only the first ten are kept, and the
            // flag set here is on an item that is then dropped.
            list.get(list.size() - 1).setLastItem(false);
            // With begin 10 and a page of 12 items, items 0 to 9 are added, ten rows are drawn and
            // begin becomes 20.
            for (ApprovalFormComment item : list.subList(0, 10)) {//先加载10条数据
                if (!getItemIsExit(item)) {
                    item.setOpinion(EmojiUtils.unicode2Str(item.getOpinion()));//表情转换
                    mCommentList.add(item);
                }
            }
            // 过滤掉已经加载过的数据
            List<ApprovalFormComment> mCommentListTemp = mCommentList.subList(begin, mCommentList.size());
            List<ApprovalFormComment> moreCommentList = getListSize(mCommentListTemp);
            // 进行添加
            for (ApprovalFormComment comment : moreCommentList) {
                addReplyView(comment, comment.isLastItem());
            }
            begin = mCommentList.size();
        }
    }


    /**
     * Linear scan by id over every stored opinion, so each call costs O(n).
     */
    public synchronized boolean getItemIsExit(ApprovalFormComment bean) {
        for (ApprovalFormComment item : mCommentList) {
            LogUtils.i("fhfksfks", "数===据：" + bean.getId() + "名字：" + bean.getTaskName());
            LogUtils.i("fhfksfks", "数---据：" + item.getId() + "名字：" + item.getTaskName());
            if (item.getId().equals(bean.getId())) {//如果存在表示已经加载进来了  不需要二次添加
                return true;
            }
        }
        return false;
    }

    //加载展示 initData()
    private void addCommonList() {
        if (mCommentList == null) {
            return;
        }
        // Keeps at most ten reply rows before adding the first page; rows from index 10 onward are
        // removed from the end backwards so the indices stay valid.
        int childCount = mLayoutReply.getChildCount();
        if (childCount > 10) {
            for (int i = childCount - 1; i >= 10; i--) {
                mLayoutReply.removeViewAt(i); //然后将新更新的数据进行添加
            }
        }
        // One to ten opinions marks the last as final. More than ten are cut to the first ten, and
        // the tenth is marked not final so paging can start.
        if (mCommentList.size() > 0 && mCommentList.size() <= 10) {
            mCommentList.get(mCommentList.size() - 1).setLastItem(true);
        } else if (10 < mCommentList.size()) {
            mCommentList = mCommentList.subList(0, 10);
            mCommentList.get(mCommentList.size() - 1).setLastItem(false);
        }
        // With begin 0 and 12 opinions from the server, ten rows are drawn, mCommentList becomes
        // those ten and begin becomes 10.
        List<ApprovalFormComment> tempCommentList = mCommentList.subList(begin, mCommentList.size());
        List<ApprovalFormComment> moreCommentList = getListSize(tempCommentList);
        for (ApprovalFormComment comment : moreCommentList) {
            addReplyView(comment, comment.isLastItem());
        }
        mCommentList = moreCommentList;
        begin = begin + moreCommentList.size();
    }

    private List<ApprovalFormComment> getListSize(List<ApprovalFormComment> list) {
        List<ApprovalFormComment> tempList = null;
        // Caps a list at its first ten items; subList returns a view backed by the original list,
        // not a copy.
        if (list.size() <= 10) {
            tempList = list;
        } else {
            tempList = list.subList(0, 10);
        }
        return tempList;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showLinkedResult(ResponseObject result, List<LinkedApplicationForm> list) {
        // E06005 shows a message that includes the returned data; E00016 finds a string resource
        // named after the code itself and shows it in the charge popup.
        if ("E06005".equals(result.getCode())) {
            ToastUtils.showToast(this, getString(R.string.E06005, result.getData().toString()));
        } else if ("E00016".equals(result.getCode())) {//没有充值的提示
            String msg = getString(getResources().getIdentifier(result.getCode(), "string", getPackageName()));
            PopupWindowsUtils.showPopWindowOfCharge(ApprovalDetailActivity.this, msg, null, (view, index) -> {
            });
        } else {
            showFailureMsg(result.getCode());
            // 请求成功，刷新关联的审批列表
            if (result.isSuccessfully()) {
                // After a successful link, the whole linked list is fetched again;
                // showAlreadyLinkedForms skips ids it already has, so only new rows are added.
                mPresenter.getLinkedForm(mApplicationFormId);
            }
        }
    }

    @Override
    public void showDeleteLinkFormResult(ResponseObject result, String formId, String linkedId) {
        if ("E06013".equals(result.getCode())) {
            ToastUtils.showToast(this, getString(R.string.E06013, result.getData().toString()));
        } else {
            showFailureMsg(result.getCode());
            // 请求成功，刷新关联列表
            if (result.isSuccessfully()) {
                // Rows are tagged with the link's own id in addLinkApprovalForm, which is what
                // showFormButton passes here as formId. The detail id is removed from
                // mLinkedFormIds so the picker offers that form again.
                View view = mLayoutRelatedApproval.findViewWithTag(formId);
                mLinkedFormIds.remove(linkedId);
                if (view != null) {
                    mLayoutRelatedApproval.removeView(view);
                }
            }
        }
    }

    @Override
    public void showAlreadyLinkedForms(List<LinkedApplicationForm> list) {
        // Lazily created here, so after the first answer init can tell "no links" (empty) from
        // "not loaded yet" (null).
        if (mLinkedFormIds == null) {
            mLinkedFormIds = new ArrayList<>();
        }
        if (list.size() > 0) {
            for (LinkedApplicationForm linkedForm : list) {
                // Deduplicates by detail id, so refreshing after a new link adds only the new
                // rows.
                if (!mLinkedFormIds.contains(linkedForm.getGetDetailId())) {
                    mLinkedFormIds.add(linkedForm.getGetDetailId());
                    addLinkApprovalForm(linkedForm);
                }
            }
            // isLinked 0 shows the section and the add icon, but types 1 to 3 then hide the icon
            // again. The order matters: the type check must come after it.
            if (isLinked == 0) {
                mLinkedFormAll.setVisibility(View.VISIBLE);
                mIvAddLinkedForm.setVisibility(View.VISIBLE);
            }
            // 上个页面为关联审批流时，隐藏添加关联按钮
            if (mType == 1 || mType == 2 || mType == 3) {
                mLinkedFormAll.setVisibility(View.VISIBLE);
                mIvAddLinkedForm.setVisibility(View.GONE);
            }
        } else {
            // With no links, types 1 to 3 and isLinked 1 hide the section; isLinked 0 keeps it
            // visible so the user can add one.
            if (mType == 1 || mType == 2 || mType == 3) {
                mLinkedFormAll.setVisibility(View.GONE);
            } else if (isLinked == 1) {
                mLinkedFormAll.setVisibility(View.GONE);
            } else if (isLinked == 0) {
                mLinkedFormAll.setVisibility(View.VISIBLE);
                mIvAddLinkedForm.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void showValidatePasswordResult(ResponseObject result) {
        // The password check passed, so the form is validated and sent with 1 as the seal
        // argument. A failed check shows the server message and reopens the password dialog.
        if (result.isSuccessfully()) {
            validateAndSubmit(1);
        } else {
            ToastUtils.showToast(this, result.getMsg());
            inputPassword();//错误情况   输入密码
        }
    }

    @OnClick({R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.iv_add_linked_form, R.id.ll_web_view_load_failed})
    public void onAnnonationClick(View view) {
        String text;
        switch (view.getId()) {
            case R.id.btn_1:
                // At the first workflow task this button revokes the whole application after
                // confirmation; otherwise its label becomes the operation for the opinion dialog.
                if (isFirstWorkflowTask == 1) {
                    PopupWindows.showSimplePopWindow(this, getString(R.string.string_revoke_this_application), null,
                            new String[]{getString(R.string.common_cancel), getString(R.string.common_confirm)},
                            v -> {
                                mPresenter.cancelApplicationForm(mApplicationFormId);
                            });
                } else {
                    text = ((Button) view).getText().toString();
                    inputOpinion(text);
                }
                break;
            case R.id.btn_2://判断是否为第一节点，第一节点显示撤回和重新编辑按钮
                // At the first task this button resubmits through returnApproval, which validates
                // the page and calls submitApplicationForm instead of operateApprovalForm.
                if (isFirstWorkflowTask == 1) {
                    text = ((Button) view).getText().toString();
                    returnApproval(text);
                } else {
                    text = ((Button) view).getText().toString();
                    inputOpinion(text);
                }
                break;
            case R.id.btn_3:
                // Compared by label: if the third button shows the "more" text, the action sheet
                // with buttonsAll opens instead of an opinion dialog.
                if (getString(R.string.string_more).equals(mBtnThird.getText().toString())) {
                    showMoreButton();
                } else {
                    text = ((Button) view).getText().toString();
                    inputOpinion(text);
                }
                break;
            case R.id.iv_add_linked_form:// 关联审批
                // Guarded by isFastAction so repeated taps open the picker only once; the current
                // link ids go along so the picker can tell which forms are already linked.
                if (SystemUtils.isFastAction(mDoubleClickTime)) {
                    Bundle bundle = new Bundle();
                    bundle.putString(KEY_APPLICATION_FORM_ID, mApplicationFormId);
                    bundle.putStringArrayList(LINK_APPROVAL_LIST, mLinkedFormIds);
                    IntentUtils.startActivityForResult(this, ApprovalLinkSelectActivity.class, REQUEST_CODE_PICK_APPROVAL, bundle);
                }

                break;
            case R.id.ll_web_view_load_failed://从新加载数据
                // Retries the last page URL (mWebViewUrl) with fresh cookies and the same headers.
                mWebviewForm.setCookies(this, mWebViewUrl);
                mWebviewForm.loadUrl(mWebViewUrl, par);
                break;
            default:
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void init(ApprovalFormDetailVo formDetailVo) {
        mTitle.setTitleText(formDetailVo.getFormRise());
        mTitle.setCompanyText(formDetailVo.getActivityTaskName());
        mSmallTitle.setText(formDetailVo.getApplName());
        String statusStr = formDetailVo.getStatusString();
        LogUtils.i("shenpixiangqing", "审批详情：" + formDetailVo.getStatus() + statusStr);
        mStatus.setText(statusStr);
        // The status text color comes straight from the detail as a color string parsed by
        // Color.parseColor.
        mStatus.setTextColor(Color.parseColor(formDetailVo.getStatusColor()));
        //单位内部的审批单号中有Id号   将其截去
        String approvalNum = formDetailVo.getApplNo().contains("-") ? formDetailVo.getApplNo().split("-")[1] : formDetailVo.getApplNo();
        // Shows only the part after the first hyphen of the application number: "X-123" gives
        // "123", and "a-b-c" gives "b".
        mFlowNo.setText(getString(R.string.string_flow_no, approvalNum));
        mUserName.setText(formDetailVo.getCreatorName());
        //设置用户头像
        String creatorIcon = formDetailVo.getCreatorIcon();
        if (!TextUtils.isEmpty(creatorIcon)) {
            mAvatar.loadPortrait(creatorIcon, R.mipmap.default_portrait);
        }
        mDate.setText(getString(R.string.string_approval_start_time,
                DateUtils.format(new Date(formDetailVo.getApplTime()))));

        // Status 0 uses fixed labels on the first two buttons and the server's buttons on the
        // third; mLayoutOptionIsVisible is true whether or not buttons came back.
        if (formDetailVo.getStatus() == 0) {
            mBtnFirst.setText(getString(R.string.save_as_draft));
            mBtnSecond.setText(getString(R.string.string_revoke));

            if (formDetailVo.getButtons() != null) {
                String[] buttons = formDetailVo.getButtons().split(",");
                if (buttons.length <= 1) {
                    mBtnThird.setText(buttons[0]);
                } else {
                    mBtnThird.setText(buttons[0]);
                    mBtnThird.setText(getString(R.string.string_more));
                    // With several server buttons the third shows "more" and buttonsAll keeps
                    // every button, the first one included.
                    buttonsAll = buttons;
                }
            }
            mLayoutOptionIsVisible = true;
        } else if (formDetailVo.getStatus() == 1) {
            // Status 1 shows the buttons only when the server sent a non-empty comma list; labels
            // are placed left to right in the order received.
            if (TextUtils.isEmpty(formDetailVo.getButtons())) {
                mLayoutOptionIsVisible = false;
            } else if (formDetailVo.getButtons().split(",").length <= 0) {
                mLayoutOptionIsVisible = false;
            } else {
                String[] buttons = formDetailVo.getButtons().split(",");
                if (buttons.length == 1) {//一个按钮的情况
                    mBtnFirst.setText(buttons[0]);
                    mBtnFirst.setVisibility(View.VISIBLE);
                    mBtnSecond.setVisibility(View.GONE);
                    mBtnThird.setVisibility(View.GONE);
                } else if (buttons.length == 2) {//二个按钮的情况
                    mBtnFirst.setText(buttons[0]);
                    mBtnSecond.setText(buttons[1]);
                    mBtnFirst.setVisibility(View.VISIBLE);
                    mBtnSecond.setVisibility(View.VISIBLE);
                    mBtnThird.setVisibility(View.GONE);
                } else if (buttons.length == 3) {//三个按钮的情况
                    mBtnFirst.setVisibility(View.VISIBLE);
                    mBtnSecond.setVisibility(View.VISIBLE);
                    mBtnThird.setVisibility(View.VISIBLE);
                    mBtnFirst.setText(buttons[0]);
                    mBtnSecond.setText(buttons[1]);
                    mBtnThird.setText(buttons[2]);
                } else {//超过三个按钮：控件上放2个按钮+`更多`按钮，【更多】上拉显示其余按钮
                    mBtnFirst.setVisibility(View.VISIBLE);
                    mBtnSecond.setVisibility(View.VISIBLE);
                    mBtnThird.setVisibility(View.VISIBLE);
                    mBtnFirst.setText(buttons[0]);
                    mBtnSecond.setText(buttons[1]);
                    mBtnThird.setText(getString(R.string.string_more));
                    // More than three buttons: for A,B,C,D,E the bar shows A, B and "more", and
                    // the sheet lists C, D and E.
                    buttonsAll = Arrays.copyOfRange(buttons, 2, buttons.length);
                }
                // Colors depend on the label now on each button, so they must be set after the
                // texts.
                setBtnColorFirst(mBtnFirst);
                setBtnColorFirst(mBtnSecond);
                setBtnColorFirst(mBtnThird); //根据按钮文字设置按钮颜色
                mLayoutOptionIsVisible = true;
            }
        } else {
            mLayoutOptionIsVisible = false;
        }

        if (formDetailVo.getStatus() == 2) {
            isApprovaled = true;
        }
        // The first workflow task overrides the labels set above for every status except 2; a null
        // button list hides the bar entirely.
        if (1 == isFirstWorkflowTask && formDetailVo.getStatus() != 2) {//判读第一个节点，显示第一个节点的特有的按钮  特殊处理
            if (formDetailVo.getButtons() != null) {
                String[] buttons = formDetailVo.getButtons().split(",");
                if (buttons.length <= 0) {
                    mLayoutOptionIsVisible = false;
                } else {
                    // One server button: the first slot shows the cancel text and the second shows
                    // the server button.
                    if (buttons.length == 1) {//一个按钮的情况
                        mBtnFirst.setVisibility(View.VISIBLE);
                        mBtnSecond.setVisibility(View.VISIBLE);
                        mBtnThird.setVisibility(View.GONE);
                        mBtnFirst.setText(getString(R.string.common_cancel));
                        mBtnSecond.setText(buttons[0]);
                    } else if (buttons.length == 2) {//二个按钮的情况
                        mBtnFirst.setVisibility(View.VISIBLE);
                        mBtnSecond.setVisibility(View.VISIBLE);
                        // When agree is one of the two buttons, the disagree text is put in the
                        // middle: [Agree, Return] shows Agree, disagree, Return.
                        if (buttons[0].equals(getString(R.string.common_agree)) || buttons[1].equals(getString(R.string.common_agree))) {
                            mBtnFirst.setText(buttons[0]);
                            mBtnSecond.setText(getString(R.string.string_disagree));
                            mBtnThird.setText(buttons[1]);
                            mBtnThird.setVisibility(View.VISIBLE);
                        } else {
                            mBtnFirst.setText(buttons[0]);
                            mBtnSecond.setText(buttons[1]);
                            mBtnThird.setVisibility(View.GONE);
                        }

                    } else if (buttons.length == 3) {//三个按钮的情况
                        mBtnFirst.setVisibility(View.VISIBLE);
                        mBtnSecond.setVisibility(View.VISIBLE);
                        mBtnThird.setVisibility(View.VISIBLE);
                        if (buttons[0].equals(getString(R.string.common_agree)) || buttons[1].equals(getString(
                                R.string.common_agree)) || buttons[2].equals(getString(R.string.common_agree))) {
                            // The null_enterprise text is placed at index 1 so that copying from
                            // index 2 gives the sheet the last two buttons: [Agree, B, C] becomes
                            // [Agree, <null_enterprise>, B, C], so the bar shows Agree, disagree
                            // and "more" with B and C.
                            String arrays = buttons[0] + "," + getString(R.string.null_enterprise) + "," + buttons[1] + "," + buttons[2];
                            String[] newButtons = arrays.split(",");
                            if (newButtons[0].equals(getString(R.string.common_agree)) || newButtons[1].equals(getString(
                                    R.string.common_agree)) || newButtons[2].equals(getString(R.string.common_agree)) ||
                                    newButtons[3].equals(getString(R.string.common_agree))) {
                                mBtnFirst.setText(newButtons[0]);
                                mBtnSecond.setText(getString(R.string.string_disagree));
                                mBtnThird.setText(getString(R.string.string_more));
                                // Both branches fill the sheet from newButtons starting at index
                                // 2, so it lists buttons[1] and buttons[2].
                                buttonsAll = Arrays.copyOfRange(newButtons, 2, newButtons.length);
                            } else {
                                mBtnFirst.setText(buttons[0]);
                                mBtnSecond.setText(buttons[1]);
                                mBtnThird.setText(getString(R.string.string_more));
                                buttonsAll = Arrays.copyOfRange(newButtons, 2, newButtons.length);
                            }
                        } else {
                            mBtnFirst.setText(buttons[0]);
                            mBtnSecond.setText(buttons[1]);
                            mBtnThird.setText(buttons[2]);
                        }

                    } else {
                        // Four or more buttons with agree among the first two: the sheet starts at
                        // index 1. For [X, Agree, Y, Z] the bar shows X, disagree and "more", and
                        // the sheet lists Agree, Y and Z.
                        if (buttons[0].equals(getString(R.string.common_agree)) || buttons[1].equals(getString(R.string.common_agree))) {
                            mBtnFirst.setText(buttons[0]);
                            mBtnSecond.setText(getString(R.string.string_disagree));
                            mBtnThird.setText(getString(R.string.string_more));
                            buttonsAll = Arrays.copyOfRange(buttons, 1, buttons.length);
                        } else {
                            mBtnFirst.setText(buttons[0]);
                            mBtnSecond.setText(buttons[1]);
                            mBtnThird.setText(getString(R.string.string_more));
                            buttonsAll = Arrays.copyOfRange(buttons, 2, buttons.length);
                        }


                    }
                    setBtnColorFirst(mBtnFirst);
                    setBtnColorFirst(mBtnSecond);
                    setBtnColorFirst(mBtnThird); //根据按钮文字设置按钮颜色
                }
            } else {
                // No button list at the first task hides the whole bottom bar.
                mLayoutOptionIsVisible = false;
            }
        }


        //获取是否可关联的标志
        isLinked = formDetailVo.getAppIsLinked();
        // Kept from the last detail; a null button list leaves any earlier value in place.
        if (formDetailVo.getButtons() != null) {
            buttons_isAttach = formDetailVo.getButtons().split(",");
        }
        //可关联且含有操作按钮的审批，关联按钮才能显示
        if (isLinked == 0) {
            // The add-link icon needs both isLinked 0 and at least one action button.
            if (buttons_isAttach != null && buttons_isAttach.length > 0) {
                mIvAddLinkedForm.setVisibility(View.VISIBLE);
            } else {
                mIvAddLinkedForm.setVisibility(View.GONE);
            }
        } else {
            mIvAddLinkedForm.setVisibility(View.GONE);
        }
        // Without the icon, the section is hidden while no links are known: either the list has
        // not loaded yet (null) or it is empty.
        if (mIvAddLinkedForm.getVisibility() == View.GONE && mLinkedFormIds == null) {
            mLinkedFormAll.setVisibility(View.GONE);
        } else if (mIvAddLinkedForm.getVisibility() == View.GONE && mLinkedFormIds.size() == 0) {
            mLinkedFormAll.setVisibility(View.GONE);
        }

        // If the page finished before the detail arrived, onPageFinished applied a stale flag, so
        // the final visibility is applied here; otherwise onPageFinished applies it later.
        if (isWebViewLoadFinish) {
            if (mLayoutOptionIsVisible) {
                mLayoutOption.setVisibility(View.VISIBLE);
            } else {
                mLayoutOption.setVisibility(View.GONE);
            }
        }
    }

    //按钮的颜色
    private void setBtnColorFirst(Button button) {
        // Eight radii, an x and a y for each corner, give a 10 px rounded rectangle that is filled
        // rather than outlined.
        float[] roundRect = {10, 10, 10, 10, 10, 10, 10, 10};
        RoundRectShape rr = new RoundRectShape(roundRect, null, null);
        ShapeDrawable bgShact = new ShapeDrawable(rr);
        bgShact.getPaint().setStyle(Paint.Style.FILL);
        // Color is chosen by label: agree, disagree or cancel, return, and everything else as
        // main_color.
        if (button.getText().toString().equals(getString(R.string.common_agree))) {
            bgShact.getPaint().setColor(getColor(R.color.approval_agree_color));
            button.setBackground(bgShact);
        } else if (button.getText().toString().equals(getString(R.string.string_disagree)) || button.getText().toString().equals(getString(R.string.cancel))) {
            bgShact.getPaint().setColor(getColor(R.color.tips_color));
            button.setBackground(bgShact);
        } else if (button.getText().toString().equals(getString(R.string.string_return))) {
            bgShact.getPaint().setColor(getColor(R.color.warning_color));
            button.setBackground(bgShact);
        } else {
            bgShact.getPaint().setColor(getColor(R.color.main_color));
            button.setBackground(bgShact);
        }
    }


    /**
     * 显示更多按钮的 actionSheet  展开全部按钮
     */
    public void showMoreButton() {

        ApprovalAlertView actionSheetView = new ApprovalAlertView(null, null, getString(R.string.common_cancel), null, buttonsAll,
                this, ApprovalAlertView.Style.ActionSheet, (dialog, index) -> {
            // Index -1 is the cancel choice. Any other index picks the label from buttonsAll,
            // which becomes the operation for the opinion dialog.
            if (index == -1) {
                return;
            }
            String operateType = buttonsAll[index];
            inputOpinion(operateType);
        });
        actionSheetView.show();
    }

    /**
     * 关联的流程按钮弹框：查看或删除
     */
    public void showFormButton(LinkedApplicationForm linkedApplicationForm) {
        // The view_delete string is split on commas into the two sheet entries; index 0 opens the
        // linked form and index 1 unlinks it.
        String[] buttons = getString(R.string.view_delete).split(",");
        ApprovalAlertView actionSheetView = new ApprovalAlertView(null, null, getString(R.string.common_cancel), null,
                buttons, this, ApprovalAlertView.Style.ActionSheet, (dialog, index) -> {
            if (index == -1) {
                return;
            }
            switch (index) {
                case 0:
                    // Opens the linked form by its detail id, using the company and employee held
                    // in the globals.
                    LookApprovalDetailActivity.start(context, linkedApplicationForm.getGetDetailId() , 1, 5,
                            GlobalInfoEDP.getInstance().getCompanyId(), GlobalInfoEDP.getInstance().getEmpId());
                    break;
                case 1:
                    // The answer comes back in showDeleteLinkFormResult, which removes the row
                    // tagged with this link id.
                    mPresenter.delLinkedApplicationForm(linkedApplicationForm.getId(), linkedApplicationForm.getGetDetailId());
                    break;
                default:
                    break;
            }
        });
        actionSheetView.show();

    }


    /**
     * 填写审批意见
     */
    private void inputOpinion(String operateType) {
        // Acting needs the loaded detail, whose name and belong id are used later, so taps before
        // showFormDetail only show a toast.
        if (form == null) {
            ToastUtils.showToast(context, getString(R.string.form_is_loading));
            return;
        }
        if (operateType != null) {
            mOperateType = operateType; //按钮文字：同意   不同意……
        } else {
            mOperateType = "";
        }
        // The dialog is built once and reused; its listeners read mOperateType and the text field,
        // so each open only needs a new label and phrase.
        if (mInputOpinionDialog == null) {
            mInputOpinionDialog = new Dialog(this, R.style.Theme_Light_Dialog);
            View inputView = LayoutInflater.from(this).inflate(R.layout.dialog_input_opinion, null);
            Window window = mInputOpinionDialog.getWindow();
            Objects.requireNonNull(window).setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialog_bottom_in_and_out);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            mInputOpinionDialog.setContentView(inputView);

            EditText etInputOpinion = inputView.findViewById(R.id.et_input_opinion);
            tvCommonPhrase = inputView.findViewById(R.id.tv_common_phrases);
            // Tapping the phrase copies it into the input and moves the cursor to the end.
            tvCommonPhrase.setOnClickListener(v -> {
                etInputOpinion.setText(tvCommonPhrase.getText().toString());
                etInputOpinion.setSelection(etInputOpinion.getText().length());
            });

            inputView.findViewById(R.id.btn_opinion_cancel).setOnClickListener(v -> mInputOpinionDialog.dismiss());
            Button btnOpinionConfirm = inputView.findViewById(R.id.btn_opinion_confirm);
            btnOpinionConfirm.setOnClickListener(v -> {
                // Confirming closes the dialog and stores the opinion encoded for the server; an
                // empty input falls back to the current button label before the password step.
                if (SystemUtils.isFastAction(mDoubleClickTime)) {
                    mInputOpinionDialog.dismiss();
                    mOpinion = EmojiUtils.str2Unicode(etInputOpinion.getText().toString());
                    if (TextUtils.isEmpty(mOpinion)) {
                        // 弹窗会复用，取当前的操作类型
                        mOpinion = mOperateType;
                    }
                    inputPassword();
                }
            });
        }
        // Refreshed on every open, because the dialog is reused for different buttons.
        tvCommonPhrase.setText(operateType);
        mInputOpinionDialog.show();
    }

    /**
     * 撤回后提交审批意见
     */
    private void returnApproval(String operateType) {
        if (form == null) {
            ToastUtils.showToast(context, getString(R.string.form_is_loading));
            return;
        }
        // The button label becomes the opinion; nothing is typed on this path.
        mOpinion = operateType;
        PopupWindows.showSimplePopWindow(this, getString(R.string.string_submit_this_application), null,
                new String[]{getString(R.string.common_cancel), getString(R.string.common_confirm)},
                v -> {
                    // The page validates its fields and returns JSON; only a successful result
                    // with post data leads to submitApplicationForm, and an empty return value
                    // does nothing.
                    mWebviewForm.evaluateJavascript("javascript:ApplicationForm.validateFormBeforeSave(" + 1 + ")",
                            value -> {
                                if (!TextUtils.isEmpty(value)) {
                                    ValidateFormResult result = GsonUtils.Json2Java(value, ValidateFormResult.class);
                                    if (result != null && result.isSuccess()) {
                                        String propArray = GsonUtils.Java2Json(result.getPostData().getPropArray());
                                        // The answer arrives in showSubmitResult, which may offer
                                        // a second submit with 0 as the last argument.
                                        mPresenter.submitApplicationForm(mApplicationFormId, form.getApplName(), String.valueOf(propArray),
                                                mOpinion, 1, form.getBelongId(), 1);
                                    } else {
                                        ToastUtils.showToast(this, getString(R.string.form_authentication_failed));
                                    }
                                }
                            });
                });
    }

    /**
     * Called by page script through the GetShareParam interface, on a WebView thread;
     * subscribeOn(mainThread) moves the work to the UI thread before any dialog or WebView call.
     */
    @JavascriptInterface
    public void processParams(String type) {
        Observable.just(type).subscribeOn(AndroidSchedulers.mainThread()).subscribe(t -> {
            //  1 ：需要输入密码
            if ("1".equals(type)) {
                // Type "1" asks for the password first, and showValidatePasswordResult then
                // validates and submits; any other type validates and submits straight away.
                inputPassword();
            } else {
                validateAndSubmit(1);
            }
        }, throwable -> showErrorMsg("ApprovalDetailActivity##" + "processParams##" + throwable.getMessage()));
    }

    private void inputPassword() {
        // Built again whenever the field is null, and the dismiss listener below sets it to null,
        // so every prompt starts with an empty password view.
        if (mInputPasswordDialog == null) {
            mInputPasswordDialog = new Dialog(this, R.style.Theme_Light_Dialog);
            View inputView = LayoutInflater.from(this).inflate(R.layout.dialog_input_password, null);
            Window window = mInputPasswordDialog.getWindow();
            Objects.requireNonNull(window).setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialog_bottom_in_and_out);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            mInputPasswordDialog.setContentView(inputView);
            TextView tvOpenSealSign = inputView.findViewById(R.id.tv_open_seal_singe);
            tvOpenSealSign.setVisibility(View.GONE);
            SealPswView passwordView = inputView.findViewById(R.id.password_view);
            PasswordKeyboardView pkv = inputView.findViewById(R.id.pkv_view);
            // Finishing the password on the keypad submits it exactly like the confirm button:
            // dismiss, then ask the presenter to check it.
            passwordView.setPasswordListener(new SealPswView.PasswordListener() {
                @Override
                public void passwordComplete() {
                    mInputPasswordDialog.dismiss();
                    String psw = passwordView.getPassword();
                    validateApprovalPassword(psw);
                }

                @Override
                public void passwordChange(String password) {
                }

                @Override
                public void keyEnterPress(String specialKey, boolean isPress) {
                }
            });
            // The custom keyboard writes into the seal password view; the system keyboard is not
            // used.
            pkv.setIOnKeyboardListener(new PasswordKeyboardView.IOnKeyboardListener() {

                @Override
                public void onInsertKeyEvent(String text) {
                    passwordView.add(text);
                }

                @Override
                public void onDeleteKeyEvent() {
                    passwordView.delete();
                }
            });

            inputView.findViewById(R.id.btn_password_cancel).setOnClickListener(v -> mInputPasswordDialog.dismiss());
            inputView.findViewById(R.id.btn_password_confirm).setOnClickListener(v -> {
                mInputPasswordDialog.dismiss();
                String password = passwordView.getPassword();
                validateApprovalPassword(password);
            });
        }
        mInputPasswordDialog.show();
        // Registered after show, on whichever dialog instance is current; clearing the field on
        // dismiss is what forces the fresh build above.
        mInputPasswordDialog.setOnDismissListener(dialog -> mInputPasswordDialog = null);
    }


    private void validateApprovalPassword(String psw) {
        // The result returns in showValidatePasswordResult, which either continues to
        // validateAndSubmit(1) or prompts again.
        mPresenter.validateApprovalPassword(psw);
    }

    /**
     * 添加关联的流程
     */
    @SuppressLint("SetTextI18n")
    private void addLinkApprovalForm(LinkedApplicationForm appForm) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_related_approval, null);
        // The tag is the link id, which showDeleteLinkFormResult uses to find this row again after
        // an unlink.
        view.setTag(appForm.getId());

        PortraitView ivLogo = view.findViewById(R.id.iv_related_approval_logo);
        ivLogo.loadImage(null, appForm.getWorkflowName());
        TextView tvName = view.findViewById(R.id.tv_related_approval_name);
        tvName.setText(appForm.getWorkflowName());
        TextView tvTitle = view.findViewById(R.id.tv_related_approval_title);
        tvTitle.setText(getString(R.string.string_title_append, appForm.getLinkApplFormName()));

        TextView tvUpdateInfo = view.findViewById(R.id.tv_attachment_info);
        // A missing or zero upload time shows the current time instead.
        long updateTime = appForm.getUploadTime() > 0 ? appForm.getUploadTime() : System.currentTimeMillis();
        tvUpdateInfo.setText(appForm.getUploadUserName() + " " +
                DateUtils.format(new Date(updateTime), "yyyy-MM-dd HH:mm"));
        //打开或者删除
        view.setOnClickListener(v -> showFormButton(appForm));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = ScreenUtils.dp2px(this, 10);
        params.rightMargin = ScreenUtils.dp2px(this, 10);
        params.topMargin = ScreenUtils.dp2px(this, 5);
        params.bottomMargin = ScreenUtils.dp2px(this, 5);
        params.gravity = Gravity.CENTER_VERTICAL;
        // Inserted at index 0, so the link added last appears first.
        mLayoutRelatedApproval.addView(view, 0, params);
    }

    /**
     * 关联的流程列表点击时，删除某个点击的关联流程
     */
    private void onDeleteLinkedForm(String id) {
        PopupWindows.showSimplePopWindow(this, getString(R.string.confirm_unlink_approval), null,
                new String[]{getString(R.string.common_cancel), getString(R.string.common_confirm)},
                v -> {
                    // Runs only when the tapped button shows the confirm text; the unlink request
                    // passes an empty detail id.
                    Button btn = (Button) v;
                    if (getString(R.string.common_confirm).equals(btn.getText().toString())) {
                        mPresenter.delLinkedApplicationForm(id, "");
                    }
                });
    }

    private void addReplyView(final ApprovalFormComment comment, boolean isLastItem) {
        LogUtils.i("shuciic", "数次：、、、、、、、、、、、、");
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.item_approval_reply, null, false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        PortraitView ivReplyAvatar = view.findViewById(R.id.iv_reply_avatar);
        ImageView ivReplyStatus = view.findViewById(R.id.iv_reply_status);
        RelativeLayout rlApprovaStatus = view.findViewById(R.id.rl_approva_status);
        TextView tvReplyOpinion = view.findViewById(R.id.tv_reply_opinion);
        ImageView ivSource = view.findViewById(R.id.iv_source);
        // Image levels pick the drawable state: the device value picks the source icon and
        // getApprovalStatus picks the status icon.
        ivSource.setImageLevel(comment.getDevice());

        int approvalStatus = getApprovalStatus(comment.getOperateButton());
        ivReplyStatus.setImageLevel(approvalStatus);
        // Level 6 comes from the exception label; those rows get the yellow background and the
        // exception avatar, and show the raw opinion.
        if (approvalStatus == 6) { // 异常时显示意见内容
            rlApprovaStatus.setBackground(getDrawable(R.drawable.bg_edit_text_yellow));
            ivReplyAvatar.setImageResource(R.mipmap.approval_exception_avatar);
            ivSource.setVisibility(View.GONE);
            tvReplyOpinion.setText(TextUtils.isEmpty(comment.getOpinion()) ? "" : comment.getOpinion());
        } else {
            rlApprovaStatus.setBackground(getDrawable(R.drawable.bg_edit_text));
            ivReplyAvatar.loadPortrait(comment.getApplIcon(), R.mipmap.default_portrait);
            ivSource.setVisibility(View.VISIBLE);
            // Status 0 and 1 rows show the not-opened or opened text instead of an opinion; other
            // rows show the task name with the opinion.
            if (comment.getStatus() == 0 || comment.getStatus() == 1) {
                tvReplyOpinion.setText((comment.getStatus() == 0) ?
                        getString(R.string.string_un_open) : getString(R.string.string_already_open));
            } else tvReplyOpinion.setText(getString(R.string.string_reply_opinion, comment.getTaskName(),
                    TextUtils.isEmpty(comment.getOpinion()) ? "" : comment.getOpinion()));
        }

        TextView entrustText = view.findViewById(R.id.tv_entrust_name);
        // Rows handled on someone's behalf (entrust 1) show the other employee's name.
        if (comment.getEntrust() == 1) {
            entrustText.setVisibility(View.VISIBLE);
            String entrust = getString(R.string.entrust_text_view, comment.getEntrustEmpName());//委托人姓名
            entrustText.setText(entrust);
        } else {
            entrustText.setVisibility(View.GONE);
        }
        TextView tvReplyName = view.findViewById(R.id.tv_reply_name);
        tvReplyName.setText(comment.getApplUserName());

        TextView tvReplyInfo = view.findViewById(R.id.tv_reply_info);
        String replyInfo = comment.getOutcomeTimeString();
        // Cuts the time string at its last colon, dropping the last field: "10:20:30" shows
        // "10:20". A string without a colon leaves the label unset.
        if (!replyInfo.isEmpty() && replyInfo.lastIndexOf(':') != -1) {
            tvReplyInfo.setText(replyInfo.substring(0, replyInfo.lastIndexOf(':')));
        }

        View topView = view.findViewById(R.id.view_top);
        // The connector above the row is hidden when the layout holds 0 or 2 children before this
        // row is added.
        if (mLayoutReply.getChildCount() == 2 || mLayoutReply.getChildCount() == 0) {
            topView.setVisibility(View.INVISIBLE);
        } else {
            topView.setVisibility(View.VISIBLE);
        }

        View bottomView = view.findViewById(R.id.view_bottom);
        // The last row hides its lower connector, so the timeline ends there.
        bottomView.setVisibility(isLastItem ? View.INVISIBLE : View.VISIBLE);

        ImageView ivSignature = view.findViewById(R.id.iv_signature);
        // The row is appended at the end, so rows keep the order in which they are added.
        ivSignature.setVisibility(View.GONE);
        mLayoutReply.addView(view, params);

    }

    private int getApprovalStatus(String operateButton) {
        String agree = context.getString(R.string.common_agree);
        String disagree = context.getString(R.string.string_disagree);
        String returnBack = context.getString(R.string.string_return);
        String returnBacked = context.getString(R.string.string_returned);
        String exceptionString = context.getString(R.string.exception);
        // Maps the button label to an icon level: agree 3, disagree 4, return or returned 5,
        // exception 6.
        if (agree.equals(operateButton)) {
            return 3;
        } else if (disagree.equals(operateButton)) {
            return 4;
        } else if (returnBack.equals(operateButton) || returnBacked.equals(operateButton)) {
            return 5;
        } else if (exceptionString.equals(operateButton)) {
            return 6;
        } else {
            // Any other label, including null, shows the same icon as agree.
            return 3;
        }
    }

    /**
     * 验证前端填写的数据是否合格
     */
    private void validateAndSubmit(int isSealProcess) {
        // isSealProcess is passed to the page's validateFormBeforeSave. A failed or unparseable
        // result shows a toast, and an empty value does nothing.
        mWebviewForm.evaluateJavascript("javascript:ApplicationForm.validateFormBeforeSave(" + isSealProcess + ")",
                new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        if (!TextUtils.isEmpty(value)) {
                            ValidateFormResult result = GsonUtils.Json2Java(value, ValidateFormResult.class);
                            if (result != null && result.isSuccess()) {
                                String propArray = GsonUtils.Java2Json(result.getPostData().getPropArray());
                                // Fills in the operation label when the opinion dialog was
                                // skipped, as on the direct path from processParams.
                                if (TextUtils.isEmpty(mOpinion)) {
                                    mOpinion = mOperateType;
                                }
                                // The outcome arrives in showOperateFormResult, which sets result
                                // 88 and finishes on success.
                                mPresenter.operateApprovalForm(mApplicationFormId, mOpinion, propArray.toString(), mOperateType);
                            } else {
                                ToastUtils.showToast(ApprovalDetailActivity.this, getString(R.string.form_authentication_failed));
                            }
                        }
                    }
                });
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Checks the shared loading dialog first, so overlapping requests do not stack several
        // dialogs.
        if (!LoadingDialogs.isShow()) {
            LoadingDialogs.createLoadingDialog(this,"");
        }
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        if (LoadingDialogs.isShow()) {
            LoadingDialogs.cancelDialog();
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 关联审批流程请求回调
        if (requestCode == REQUEST_CODE_PICK_APPROVAL && resultCode == RESULT_OK && data != null) {
            // The picker returns full ApprovalForm objects; each becomes a LinkedApplicationForm
            // whose last field is this form's id.
            List<ApprovalForm> forms = (List<ApprovalForm>) data.getExtras().getSerializable(KEY_LINKED_FORM_RESULT);
            if (forms != null) {
                List<LinkedApplicationForm> linkedForms = new ArrayList<>(forms.size());
                for (ApprovalForm form : forms) {
                    linkedForms.add(new LinkedApplicationForm(form.getId(), form.getApplNo(), form.getApplName(),
                            form.getWorkflowName(), form.getIcon(), mApplicationFormId));
                }
                // The outcome comes back in showLinkedResult, which fetches the linked list again
                // on success.
                mPresenter.linkApplicationForm(mApplicationFormId, linkedForms);
            }
        }
    }

    @Override
    protected void onResume() {
        // Reports the page view to the base class's tracking each time the page comes to the
        // front.
        sendActionPage("审批详情页", "进入页面");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The WebView is emptied and destroyed before super.onDestroy. The field is then nulled,
        // so no later code in this class may use mWebviewForm.
        mWebviewForm.removeAllViews();
        mWebviewForm.destroy();
        mWebviewForm = null;
        sendActionEvent("审批详情页", "退出页面");
        super.onDestroy();
    }
}
