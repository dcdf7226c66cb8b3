/*
 * Shows one approval application in detail and lets the viewer act on it. The form body is drawn
 * by a ProgressWebView loaded from a formatted URL, while header data, linked forms and a paged
 * comment timeline come from ApprovalDetailPresenter, which reports back through the
 * IApprovalDetailView callbacks below. Acting on the form runs as a chain: a bottom button sets
 * mOperateType and opens the opinion dialog, confirming opens the password dialog, a successful
 * password check calls validateAndSubmit, and that asks the page's JavaScript to validate before
 * submitting through the presenter. Page JavaScript can also join the chain through processParams.
 * Comment paging shares begin, mCommentList and isLoadFinished between the scroll listener and the
 * comment callbacks.
 */
package com.belvavik.app.edp.view.approval;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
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
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.utils.DateUtils;
import com.belvavik.app.common.utils.EmojiUtils;
import com.belvavik.app.common.utils.GsonUtils;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.ApprovalForm;
import com.belvavik.app.edp.beans.ApprovalFormComment;
import com.belvavik.app.edp.beans.ApproveCommentSignData;
import com.belvavik.app.edp.beans.LinkedApplicationForm;
import com.belvavik.app.edp.beans.vo.ApprovalFormDetailVo;
import com.belvavik.app.edp.beans.vo.ValidateFormResult;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.presenter.ApprovalDetailPresenter;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.utils.LogUtils;
import com.belvavik.app.edp.utils.NetWorkTypeUtils;
import com.belvavik.app.edp.utils.ScreenUtils;
import com.belvavik.app.edp.utils.WebviewUtils;
import com.belvavik.app.edp.view.WebViewActivity;
import com.belvavik.app.edp.view.approval.iview.IApprovalDetailView;
import com.belvavik.app.edp.view.customerview.ApprovalScrollView;
import com.belvavik.app.edp.view.customerview.PopupWindows;
import com.belvavik.app.edp.view.customerview.PortraitView;
import com.belvavik.app.edp.view.customerview.ProgressWebView;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.customerview.iosstyledialog.ApprovalAlertView;
import com.belvavik.app.edp.view.customerview.iosstyledialog.OnItemClickListener;
import com.belvavik.jcsealsdk.SealListener;
import com.belvavik.jcsealsdk.SealManager;
import com.belvavik.jcsealsdk.view.PasswordKeyboardView;
import com.belvavik.jcsealsdk.view.SealPswView;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * @desc 查看审批
 */
public class LookApprovalDetailActivity extends AbstractBaseActivity implements IApprovalDetailView {

    @BindView(R.id.scroll_view)
    ApprovalScrollView scrollView;//滚动view
    @BindView(R.id.btn_1)
    Button mBtnFirst;
    @BindView(R.id.btn_2)
    Button mBtnSecond;
    @BindView(R.id.btn_3)
    Button mBtnThird;
    @BindView(R.id.tv_small_title)
    TextView mSmallTitle;
    @BindView(R.id.tv_status)
    TextView mStatus;
    @BindView(R.id.tv_flow_no)
    TextView mFlowNo;
    @BindView(R.id.iv_avatar)
    PortraitView mAvatar;
    @BindView(R.id.tv_user_name)
    TextView mUserName;
    @BindView(R.id.layout_bottom_option)
    LinearLayout mLayoutOption;
    @BindView(R.id.tv_approval_date)
    TextView mDate;
    @BindView(R.id.title_view)
    TitleView mTitle;
    @BindView(R.id.tv_view_all)
    TextView mViewAll;// 查看更多评论按钮
    @BindView(R.id.layout_related_approval)
    LinearLayout mLayoutRelatedApproval;//关联审批
    @BindView(R.id.iv_add_linked_form)
    ImageView mIvAddLinkedForm;//添加符合条件的关联审批
    @BindView(R.id.layout_linked_form_all)
    LinearLayout mLinkedFormAll;//关联审批，整体布局

    /*
    * 时间轴
    * */
    @BindView(R.id.layout_reply)
    LinearLayout mLayoutReply;//时间轴 布局
    //    动画加载资源
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.img1)
    ImageView img1;

    /**
     * Extras key under which the picker returns a serializable List<ApprovalForm>, read back in
     * onActivityResult.
     */
    public static final String KEY_LINKED_FORM_RESULT = "linked_form_result";// 关联审批的key值
    /**
     * Request code matched in onActivityResult before selected forms are linked to this
     * application.
     */
    public static final int REQUEST_CODE_PICK_APPROVAL = 3;//选择审批表单
    public static final int REQUEST_SEAL = 0x06;

    private Context context;
    private String companyId; //当前查看审批的公司id，区分审批表单是从快捷入口点入的，还是从传阅，待办进入的
    private String receiverId; //当前查看审批的公司下，人员id
    private ApprovalFormDetailVo form;//当前审批基本信息
    private String mApplicationFormId;//当前审批表单Id
    private String mVersionId;//当前审批表单版本Id
    /**
     * 0, 1 and 2 stand for mBtnFirst, mBtnSecond and mBtnThird; 3 and above index buttonsAll with
     * an offset of 3, so 4 means buttonsAll[1]. validateAndSubmit resolves the submitted button
     * text from this value.
     */
    private int mOperateType;//当前按钮点击的类型
    private String mOpinion;//审批意见
    /**
     * Ids of linked forms already shown; showAlreadyLinkedForms uses it to skip duplicates when
     * the linked list is fetched again after a new link succeeds.
     */
    private List<String> mLinkedFormIds;//关联审批表单
    /**
     * Filled from the detail response in init; 0 together with mType 0 shows the add-linked-form
     * icon, 1 hides it.
     */
    private int isLinked;//是否允许添加关联审批
    private int mType;//入口类型，快捷入口入口还是常规入口
    /**
     * Labels reached through the "more" action sheet; for drafts it holds every button, for
     * in-progress forms only the ones from the third on.
     */
    private String[] buttonsAll;//更多按钮显示的内容
    /**
     * Comments fed to the timeline; addCommonList replaces it with a subList view of what it
     * rendered, and showMoreComments appends later pages to it.
     */
    private List<ApprovalFormComment> mCommentList;//审批评论表单，为时间轴准备的
    private List<ApprovalFormComment> mShowCommentList;//默认显示的评论列表
    private List<ApprovalFormComment> mResidueCommentList;//剩余的评论列表
    /**
     * Created once on first use and reused, so the common-phrase text is the only part refreshed
     * per show.
     */
    private Dialog mInputOpinionDialog;
    /**
     * Rebuilt on every show: the dismiss listener sets this field back to null, so a fresh dialog
     * with an empty password view is made next time.
     */
    private Dialog mInputPasswordDialog;
    private int status;// 审批单状态 0暂存 1审批中 2审批通过 3作废 4撤回
    private TextView tvCommonPhrase;
    /**
     * Number of comment rows rendered so far and also the start offset of the next page request;
     * 10 after a full first page.
     */
    private int begin = 0;//默认开始的位置
    @BindView(R.id.web_view)
    ProgressWebView mWebviewForm;
    @BindView(R.id.ll_web_view_load_failed)
    LinearLayout ll_web_view_load_failed;//web view 加载失败布局
    @BindView(R.id.ll_web_view_loading)
    LinearLayout ll_web_view_loading;// web view 加载布局
    @BindView(R.id.null_data)
    ConstraintLayout null_data;// 无网络时布局
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;//无数据布局
    @BindView(R.id.iv_no_data)
    ImageView iv_no_data;//无数据图片
    @BindView(R.id.ll_approval_buttom_layout)
    LinearLayout ll_approval_buttom_layout;//审批底部操作按钮布局
    /**
     * Set only on a main-frame load that finished without a recorded error.
     */
    private boolean isWebViewLoadSuccess = false;
    /**
     * Raised by onReceivedError for the main frame and read in onPageFinished to pick the failed
     * layout, which then resets it.
     */
    private boolean isWebViewLoadError = false;
    /**
     * Extra request headers passed to every loadUrl of the form page, including both retry paths.
     */
    private Map<String, String> par = new HashMap<>();//webview 头请求
    /**
     * Guards against firing a second page request while one is in flight; cleared by
     * showMoreComments, showFailureMsg and showErrorMsg.
     */
    private boolean isLoadFinished = true;//分页加载是否完成
    /**
     * Last URL reported by onPageFinished; both retry paths reload it.
     */
    private String mWebViewUrl;
    @BindView(R.id.rl_mk_loader)
    RelativeLayout rl_mk_loader;
    private ApprovalDetailPresenter mPresenter;

    /**
     * Launches this screen; the extra keys here must match the ones read in initData, and type 0
     * is the only value that allows adding linked forms.
     */
    public static void start(Context context, String applicationFormId, int status, int type, String companyId, String
            empId) {
        Intent intent = new Intent(context, LookApprovalDetailActivity.class);
        intent.putExtra("id", applicationFormId);
        intent.putExtra("status", status);
        intent.putExtra("type", type);
        intent.putExtra("companyId", companyId);
        intent.putExtra("receiverId", empId);

        context.startActivity(intent);
    }

    @Override
    public void initView() {

        // requestFeature has to run before setContentView, otherwise Android throws once content
        // has been added.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        setContentView(R.layout.activity_approval_detail);
    }

    @Override
    public void initData() {

        // Kept for inner classes and helpers that need a Context rather than the enclosing
        // activity reference.
        context = this;
        // 设置默认状态
        ll_approval_buttom_layout.setVisibility(View.GONE);


        // Status defaults to 0 when the extra is missing, which init then treats as a draft for
        // the buttons.
        status = getIntent().getIntExtra("status", 0);
        mType = getIntent().getIntExtra("type", 0);
        receiverId = getIntent().getStringExtra("receiverId");
        companyId = getIntent().getStringExtra("companyId");
        mPresenter = new ApprovalDetailPresenter(this, this);

        mApplicationFormId = getIntent().getStringExtra("id");
        // Three independent requests start together; their results arrive in showFormDetail,
        // showAlreadyLinkedForms and showComments in whatever order the presenter delivers them.
        mPresenter.getApprovalFormDetail(mApplicationFormId, status, companyId, receiverId);
        mPresenter.getLinkedForm(mApplicationFormId);
        // Asks for 11 comments although only 10 are shown: an 11th item tells addCommonList that
        // more pages exist.
        mPresenter.getOpinions(mApplicationFormId, 0, 11);

        //        获取要显示的资源
        Integer integer = R.mipmap.loading;
        // Plays the same animated loading resource in both placeholder images while the web form
        // loads.
        Glide.with(this)
                .load(integer)
                .into(img);
        Glide.with(this)
                .load(integer)
                .into(img1);
        //初始化 weebview 的 头请求参数
        setUpWebView();
        // Headers stored in par and sent with every later loadUrl of the form.
        par.put("Content-Encoding", "gzip");//压缩标识
        par.put("Accept-Encoding", "gzip, deflate, br");


        // Bottom-of-scroll detection drives comment paging; scrolling to the top does nothing.
        scrollView.setScanScrollChangedListener(new ApprovalScrollView.IApprovalScrollChangedListener() {
            @Override
            public void onScrolledToTop() {

            }

            @Override
            public void onScrolledToBottom() {

                Log.i("huadongzhidibu", "移动至底部");
                // Waits 500 ms before checking, letting a just-finished page settle before the
                // next request is decided.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 滚动到底部
                        if (isLoadFinished && 9 < begin && !mCommentList.get(mCommentList.size() - 1).isLastItem()) {
                            Log.i("huadongzhidibu", "移动至底部" + begin);
                            isLoadFinished = false;
                            // Requests the next page using the same 11-item window, e.g. begin 10
                            // asks for 10 to 21; isLoadFinished stays false until a result or
                            // error callback clears it. The 9 < begin test means at least one full
                            // page of 10 was rendered.
                            mPresenter.getMoreOpinions(mApplicationFormId, begin, begin + 11);
                        }
                    }
                }, 500);
            }
        });

        // The right title action opens the flow sheet for this form; mVersionId is only known
        // after showFormDetail, so a tap before that passes null.
        mTitle.setTvRightClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("applicationFormId", mApplicationFormId);
            bundle.putString("versionId", mVersionId);
            bundle.putInt("status", status);
            IntentUtils.startActivity(this, FlowSheetActivity.class, bundle);
        });
    }

    // 设置参数
    private void setUpWebView() {
        // Shared WebView settings are applied first, then this screen's client, JavaScript bridge
        // and URL.
        WebviewUtils.initWebview(mWebviewForm, this);

        mWebviewForm.setWebViewClient(new WebViewClient() {
            // Lets WebviewUtils answer a request from local storage; a null answer falls back to
            // normal network loading.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view,
                                                              WebResourceRequest request) {
                // 增加缓存相关功能， 需要服务器保存js等静态文件
                WebResourceResponse webResourceResponse = WebviewUtils.replaceRequest(context, request.getUrl().toString());
                if (webResourceResponse == null) {
                    return super.shouldInterceptRequest(view, request);
                } else {
                    return webResourceResponse;
                }
            }

            // Every link inside the form opens in a separate WebViewActivity with the current
            // empId appended, and returning true keeps the form page itself from ever navigating
            // away.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 捕获表单内容中的超链接

                LogUtils.i("huadongzsdfgtadsg", "加载超链接：" + url);
                // An empty URL cannot be opened, so only a toast is shown.
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.showToast(context, getString(R.string.hyperlink_can_not_loading));
                } else {
                    Intent intent = new Intent(view.getContext(), WebViewActivity.class);
                    String mUrl = UrlConstants.appendQuery(url, "empId=" + GlobalInfoEDP.getInstance().getEmpId());
                    intent.putExtra("url", mUrl);
                    view.getContext().startActivity(intent);
                }
                return true;
            }

            // Newer-API overload with the same behaviour as the String version above; both are
            // kept so links are caught on every platform level.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                LogUtils.i("huadongzsdfgtadsg", "加载超链接：" + request.getUrl().toString());
                if (TextUtils.isEmpty(request.getUrl().toString())) {
                    ToastUtils.showToast(context, getString(R.string.hyperlink_can_not_loading));
                } else {
                    Intent intent = new Intent(view.getContext(), WebViewActivity.class);
                    String mUrl;
                    mUrl = UrlConstants.appendQuery(request.getUrl().toString(), "empId=" + GlobalInfoEDP.getInstance().getEmpId());
                    intent.putExtra("url", mUrl);
                    view.getContext().startActivity(intent);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

                // Leaves SSL errors to the default WebViewClient handling.
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);
                LogUtils.i("webViewUtil", "开始加载：" + url);
                // A new load hides the WebView and the failed view and shows only the loading
                // layout until onPageFinished decides the outcome.
                ll_web_view_loading.setVisibility(View.VISIBLE);// 显示加载布局
                ll_web_view_load_failed.setVisibility(View.GONE);//加载失败布局影藏
                mWebviewForm.setVisibility(View.GONE);//webview 影藏

            }

            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);
                LogUtils.i("webViewUtil", "加载结束：" + url);
                // Stored for the retry paths, so a retry repeats the page that actually finished,
                // redirects included.
                mWebViewUrl = url;
                // onPageFinished runs for failed loads too, so the error flag raised in
                // onReceivedError is what separates the two cases here.
                if (!isWebViewLoadError) {
                    ll_web_view_loading.setVisibility(View.GONE);// 加载布局影藏
                    ll_web_view_load_failed.setVisibility(View.GONE);//加载失败布局影藏
                    mWebviewForm.setVisibility(View.VISIBLE);//webview 显示
                    isWebViewLoadSuccess = true;
                    // The bottom action bar appears 300 ms after a successful load; initData and
                    // the network retry hide it again.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //加载成功后显示底部按钮布局
                            ll_approval_buttom_layout.setVisibility(View.VISIBLE);//显示底部操作按钮布局
                        }
                    }, 300);

                } else {
                    ll_web_view_loading.setVisibility(View.GONE);// 加载布局 影藏
                    ll_web_view_load_failed.setVisibility(View.VISIBLE);//加载失败布局 显示
                    mWebviewForm.setVisibility(View.GONE);//webview 影藏
                    // Cleared so that the next load, such as a tap on the failed layout, is judged
                    // afresh.
                    isWebViewLoadError = false;// 重置加载失败标记
                }

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

                super.onReceivedError(view, request, error);
                //当加载失败回调此方法
                if (request.isForMainFrame()) {
                    // Only main-frame failures count; a failing image or script inside the page
                    // leaves the form marked as loaded.
                    isWebViewLoadError = true;
                    isWebViewLoadSuccess = false;
                }
                LogUtils.e("webViewUtil", "加载失败：");
            }
        });
        // Exposes this activity to page JavaScript as GetShareParam; only methods marked
        // @JavascriptInterface, here processParams, are callable from the page.
        mWebviewForm.addJavascriptInterface(this, "GetShareParam");

        String lang;
        Locale locale;
        // Android N moved the locale into a LocaleList; the first entry is the primary one, with
        // the deprecated field used on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = getResources().getConfiguration().locale;
        }
        // Any English locale maps to en_US and everything else, a null locale included, to zh_CN.
        if (locale != null && Locale.ENGLISH.getLanguage().equals(locale.getLanguage())) {
            lang = "en_US";
        } else {
            lang = "zh_CN";
        }
        // If encoding fails the token stays empty and the form URL is still built and loaded.
        String token = "";
        try {
            token = URLEncoder.encode(GlobalInfoEDP.getInstance().getToken(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtils.e("LookApprovalDetailActivity EncodingException", e.getMessage());
        }

        // The URL template receives form id, company id, employee id, language, encoded token and
        // a fixed string, in that order, so a change to the template's placeholders must keep this
        // order.
        String formUrl = String.format(UrlConstants.getInstance().getURL_WEB_FORM(), mApplicationFormId, GlobalInfoEDP
                .getInstance().getCompanyId(), GlobalInfoEDP.getInstance().getEmpId(), lang, token, "1.15.0");
        //设置 cookie
        mWebviewForm.setCookies(context, formUrl);
        // Cookies are set just before this first load so the page request carries them.
        mWebviewForm.loadUrl(formUrl, par);

    }


    @Override
    public void showFormDetail(ApprovalFormDetailVo form) {
        // The version id is kept for the flow sheet opened from the title bar.
        this.mVersionId = form.getVersionId();
        this.form = form;
        init(form);
    }

    @Override
    public void showSubmitResult(ResponseObject result, String applicationFormId) {

        // The result code is always passed on for display; only a successful submit closes the
        // screen with RESULT_OK so the caller can refresh.
        showFailureMsg(result.getCode());
        if (result.isSuccessfully()) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void showOperateFormResult(ResponseObject data) {
        // Approve, reject and other operations close the screen on success without setting a
        // result.
        showFailureMsg(data.getCode());
        if (data.isSuccessfully()) {
            finish();
        }
    }

    @Override
    public void showRevokeResult(ResponseObject data) {
        // A successful revoke closes the screen; on failure it stays open with the message shown.
        showFailureMsg(data.getCode());
        if (data.isSuccessfully()) {
            finish();
        }
    }

    @Override
    public void showComments(List<ApprovalFormComment> mComments) {

        // A null list leaves the timeline untouched, while an empty one still reaches
        // addCommonList.
        if (mComments == null) return;
        for (ApprovalFormComment comment : mComments) {

            // Opinions arrive with emoji in an escaped unicode form and are turned back into
            // display text before rendering.
            comment.setOpinion(EmojiUtils.unicode2Str(comment.getOpinion()));
        }
        mCommentList = mComments;
        addCommonList();
    }

    @Override
    public void showMoreComments(List<ApprovalFormComment> data) {
        // Any answer, even an empty one, reopens paging; an empty page adds nothing and leaves
        // begin as it was.
        isLoadFinished = true;
        if (data.size() == 0) {
            return;
        }
        // 10 or fewer items means the final page, so its last item is flagged to end the timeline
        // line and stop further scroll loads.
        if (data.size() <= 10) {
            data.get(data.size() - 1).setLastItem(true);
            for (ApprovalFormComment comment : data) {
                // 检查当前数据是否已经存在 刷新的时候位置可能改变
                if (!getItemIsExit(comment)) {
                    // Ids already present are skipped, since a page window can overlap rows
                    // already received when positions shift on the server.
                    comment.setOpinion(EmojiUtils.unicode2Str(comment.getOpinion()));
                    mCommentList.add(comment);
                    LogUtils.i("chagndu", "长度是：" + mCommentList.size() + "开始的位置：" + comment.getTaskName());
                }
            }
            // Only rows past begin are new, and at most 10 are drawn, e.g. begin 10 with 17 stored
            // comments draws rows 10 to 16.
            List<ApprovalFormComment> datas = mCommentList.subList(begin, mCommentList.size());
            datas = getListSize(datas);
            for (ApprovalFormComment tmp : datas) {
                if (tmp.isLastItem()) {
                    addReplyView(tmp, true);
                } else {
                    addReplyView(tmp, false);
                }
            }
            // Advances to the stored count so the next request starts right after what was
            // rendered.
            begin = mCommentList.size();
        } else {
            data.size();
            // An 11-item page means more exist; the extra item is flagged not-last and then left
            // out, as only the first 10 are added.
            data.get(data.size() - 1).setLastItem(false);
            for (ApprovalFormComment comment : data.subList(0, 10)) {
                // 检查当前数据是否已经存在 刷新的时候位置可能改变
                if (!getItemIsExit(comment)) {
                    comment.setOpinion(EmojiUtils.unicode2Str(comment.getOpinion()));
                    mCommentList.add(comment);
                }
            }
            List<ApprovalFormComment> datas = mCommentList.subList(begin, mCommentList.size());
            datas = getListSize(datas);
            for (ApprovalFormComment tmp : datas) {
                if (tmp.isLastItem()) {
                    addReplyView(tmp, true);
                } else {
                    addReplyView(tmp, false);
                }
            }
            // After a full page begin grows by 10 at most, e.g. 10 to 20, matching the 11-item
            // window asked for next.
            begin = mCommentList.size();
        }
    }


    /**
     * Linear scan by id over the whole list; every stored comment must have a non-null id.
     * Synchronized on the activity.
     */
    public synchronized boolean getItemIsExit(ApprovalFormComment comment) {
        // 遍历所有的数据 如果有相同的 id 则 返回true
        for (ApprovalFormComment item : mCommentList) {
            if (item.getId().equals(comment.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 添加评论列表
     */
    private void addCommonList() {

        // Called only from showComments, where the list has already been set.
        if (mCommentList == null) return;
        // Any child past index 10 is removed from the bottom up, so removal never shifts the
        // indices still to be visited.
        int count = mLayoutReply.getChildCount();
        if (count > 10) {
            for (int i = count - 1; i >= 10; i--) {
                mLayoutReply.removeViewAt(i);
            }
        }

        // A first page of 1 to 10 comments is complete, so the last one closes the timeline line.
        if (mCommentList.size() > 0 && mCommentList.size() <= 10) {
            mCommentList.get(mCommentList.size() - 1).setLastItem(true);
        } else if (10 < mCommentList.size()) {
            // 11 comments means another page exists: the extra one is dropped and the 10th is
            // marked not-last so scroll paging stays enabled.
            List<ApprovalFormComment> provalCommonts = mCommentList.subList(0, 10);
            mCommentList = provalCommonts;
            mCommentList.get(mCommentList.size() - 1).setLastItem(false);
        }
        /*从指定位置截取并作为集合返回，
         *参数是开始截取索引位置和结束截取的索引位置，
         * 包含开始索引位置的数据，不包含结束索引位置的数据 */

        List<ApprovalFormComment> datas = mCommentList.subList(begin, mCommentList.size());
        // Caps the drawn rows at 10; with begin 0 and 10 kept comments all 10 are drawn and begin
        // becomes 10.
        datas = getListSize(datas);
        for (ApprovalFormComment tmp : datas) {

            if (tmp.isLastItem()) {
                addReplyView(tmp, true);
            } else {
                addReplyView(tmp, false);
            }
        }
        // The list now refers to exactly the rows rendered, and showMoreComments appends to it
        // from here.
        mCommentList = datas;
        begin += datas.size();
        // The view-all control stays hidden because paging on scroll takes its place.
        mViewAll.setVisibility(View.GONE);
    }

    /**
     * Returns the list itself or a subList view of its first 10 items, not a copy, so changes to
     * the result reach the source list.
     */
    private List<ApprovalFormComment> getListSize(List<ApprovalFormComment> datas) {
        if (datas.size() <= 10) {
            return datas;
        } else {
            return datas.subList(0, 10);
        }
    }


    @Override
    public void showFailureMsg(String failureMsg) {

        super.showFailureMsg(failureMsg);
        // Every failure reopens comment paging, so a failed page request can be retried by
        // scrolling again.
        isLoadFinished = true;
    }

    @Override
    public void showErrorMsg(String errorMsg) {

        super.showErrorMsg(errorMsg);
        isLoadFinished = true;
        // The no-network screen only appears when the device has no connection; other errors just
        // show the message.
        if (!NetWorkTypeUtils.isNetworkAvailable(context)) {
            null_data.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            tv_no_data.setText(getString(R.string.data_load_error_no_net_work));
            iv_no_data.setImageResource(R.mipmap.no_net_work_pic);
            // Tapping the empty state retries only once a connection is back, and otherwise does
            // nothing.
            null_data.setOnClickListener(new View.OnClickListener() {//设置重试监听
                @Override
                public void onClick(View v) {

                    if (NetWorkTypeUtils.isNetworkAvailable(context)) {//判断是否有网络
                        null_data.setVisibility(View.GONE);
                        scrollView.setVisibility(View.VISIBLE);
                        ll_approval_buttom_layout.setVisibility(View.GONE);
                        // Repeats all three initial requests and reloads the web form, hiding the
                        // bottom bar until the page loads again.
                        mPresenter.getApprovalFormDetail(mApplicationFormId, status, companyId, receiverId);
                        mPresenter.getLinkedForm(mApplicationFormId);
                        mPresenter.getOpinions(mApplicationFormId, 0, 11);
                        mWebviewForm.loadUrl(mWebViewUrl, par);
                    }
                }
            });
        }
    }

    @Override
    public void showLinkedResult(ResponseObject data, List<LinkedApplicationForm> forms) {

        // E06005 gets its own message built from the returned data and skips the generic handling.
        if ("E06005".equals(data.getCode())) {
            ToastUtils.showToast(this, getString(R.string.E06005, data.getData().toString()));
            return;
        }
        showFailureMsg(data.getCode());
        // On the success code the linked list is fetched again; showAlreadyLinkedForms adds only
        // ids it has not seen.
        if ("000000".equals(data.getCode())) {
            mPresenter.getLinkedForm(mApplicationFormId);

        }
    }

    @Override
    public void showDeleteLinkFormResult(ResponseObject data, String linkedFormId, String linkFormDetailId) {

        // E06013 gets its own message built from the returned data instead of the generic failure
        // text.
        if ("E06013".equals(data.getCode())) {
            ToastUtils.showToast(this, getString(R.string.E06013, data.getData().toString()));
            return;
        }
        showFailureMsg(data.getCode());
        if (data.isSuccessfully()) {
            // Linked rows carry their form id as tag (set in addLinkApprovalForm), which is how
            // the deleted row is found.
            View view = mLayoutRelatedApproval.findViewWithTag(linkedFormId);
            if (view != null) {
                mLayoutRelatedApproval.removeView(view);
            }
        }
    }

    @Override
    public void showAlreadyLinkedForms(List<LinkedApplicationForm> data) {

        // The id list may still be null on the first call, so it is created here.
        if (mLinkedFormIds == null) {
            mLinkedFormIds = new ArrayList<>();
        }
        // Only unseen ids get a new row, so repeated fetches never duplicate rows.
        if (data.size() > 0) {
            for (LinkedApplicationForm linkedApplicationForm : data) {
                if (!mLinkedFormIds.contains(linkedApplicationForm.getId())) {
                    mLinkedFormIds.add(linkedApplicationForm.getId());
                    addLinkApprovalForm(linkedApplicationForm);//当前调用方法，是获取关联审批表单。
                }

            }
        } else {
            // With no linked forms the whole section hides when adding is impossible: entry type
            // not 0, linking not allowed, or the add icon already hidden.
            if (mType != 0) {
                mLinkedFormAll.setVisibility(View.GONE);
            } else {
                if (isLinked == 1) {
                    mLinkedFormAll.setVisibility(View.GONE);
                }
            }
            // The add icon's visibility set by init is checked last and has the final say.
            if (mIvAddLinkedForm.getVisibility() == View.GONE) {
                mLinkedFormAll.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void showValidatePasswordResult(ResponseObject data) {
        // A correct password continues to form validation with opinion type 1; a wrong one shows
        // the message and reopens the password dialog.
        if (data.isSuccessfully()) {
            validateAndSubmit(1);
        } else {
            showFailureMsg(data.getCode());
            inputPassword();
        }
    }

    @OnClick({2131296396, 2131296397, 2131296398, 2131297568, 2131296788, 2131296939})
    public void onAnnonationClick(View view) {
        // Bottom buttons set mOperateType and start the opinion dialog with their label as common
        // phrase; the failed-load layout retries the page.
        switch (view.getId()) {
            case R.id.btn_1:
                // The first button always maps to type 0, whatever its label.
                mOperateType = 0;
                inputOpinion(((Button) view).getText().toString());
                break;
            case R.id.btn_2:
                // For drafts (status 0) the second button is labelled revoke and asks for
                // confirmation; the listener given to the popup calls cancelApplicationForm.
                if (form.getStatus() == 0) {
                    PopupWindows.showSimplePopWindow(this, getString(R.string.string_revoke_this_application), null, new
                            String[]{getString(R.string.common_cancel), getString(R.string.common_confirm)}, new View
                                                             .OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            mPresenter.cancelApplicationForm(mApplicationFormId);
                        }
                    });
                } else {
                    mOperateType = 1;
                    inputOpinion(((Button) view).getText().toString());
                }
                break;
            case R.id.btn_3:
                // When the third button shows the "more" text it opens the action sheet over
                // buttonsAll, otherwise it acts as the third operation.
                if (getString(R.string.string_more).equals(mBtnThird.getText().toString())) {
                    showMoreButton();
                } else {
                    mOperateType = 2;
                    inputOpinion(((Button) view).getText().toString());
                }
                break;
            // The failed-load layout doubles as a retry button for the last finished URL.
            case R.id.ll_web_view_load_failed://重试按钮
                mWebviewForm.loadUrl(mWebViewUrl, par);
                break;
        }
    }

    /**
     * Fills the header and sets up buttons and linking from the detail response; both the bottom
     * bar and the linked section depend on the form status decided here.
     */
    private void init(ApprovalFormDetailVo data) {

        mTitle.setTitleText(data.getWorkflowName());
        mTitle.setCompanyText(data.getActivityTaskName());
        mSmallTitle.setText(data.getFormRise());
        String status = data.getStatusString();
        LogUtils.i("shenpixiangqing", "审批详情：" + data.getStatus() + status);


        mStatus.setText(status);
        String flowNo = data.getApplNo();
        // Keeps only the segment after the first dash, e.g. "AB-123-4" splits into "AB", "123",
        // "4" and shows "123".
        if (flowNo.contains("-")) {
            flowNo = flowNo.split("-")[1];
        }
        mFlowNo.setText(getString(R.string.string_flow_no, flowNo));
        mUserName.setText(data.getCreatorName());
        String iconUrl = data.getCreatorIcon();
        if (!TextUtils.isEmpty(iconUrl)) {
            mAvatar.loadPortrait(iconUrl, R.mipmap.default_portrait);
        }
        mDate.setText(getString(R.string.string_approval_start_time, DateUtils.format(new Date(data.getApplTime()))));
        // Drafts get fixed save and revoke labels, while the server's button list only fills the
        // third button.
        if (data.getStatus() == 0) {
            mBtnFirst.setText(getString(R.string.save_as_draft));
            mBtnSecond.setText(getString(R.string.string_revoke));
            // The whole button list is split here; a single entry sets the third button directly.
            String[] buttons = data.getButtons().split(",");
            if (buttons != null) {
                if (buttons.length <= 1) {
                    mBtnThird.setText("" + buttons[0]);
                } else {
                    mBtnThird.setText(buttons[0]);
                    // With several entries the third button becomes "more" and the full array goes
                    // to buttonsAll, so position 0 of the sheet is buttons[0].
                    mBtnThird.setText(getString(R.string.string_more));
                    buttonsAll = buttons;
                }
            }
            mLayoutOption.setVisibility(View.VISIBLE);
        } else if (data.getStatus() == 1) {
            // An in-progress form without buttons returns here, which also skips the linked-form
            // permission setup below.
            if (TextUtils.isEmpty(data.getButtons())) return;
            //判断操作按钮的个数
            String[] buttons = data.getButtons().split(",");//切割审批按钮，
            // split drops trailing empty strings, so a value such as "," gives a zero-length array
            // and the bar is hidden.
            if (buttons.length <= 0) {//如果返回按钮0个，则不显示审批按钮的布局
                mLayoutOption.setVisibility(View.GONE);
                return;
            }
            if (buttons.length == 1) {//如果就1个，则显示1个审批按钮
                mBtnFirst.setText(buttons[0]);
                mBtnFirst.setVisibility(View.VISIBLE);
                mBtnSecond.setVisibility(View.GONE);
                mBtnThird.setVisibility(View.GONE);
            } else if (buttons.length == 2) {//如果有2个，则显示2个按钮
                mBtnFirst.setText(buttons[0]);
                mBtnSecond.setText(buttons[1]);

                mBtnFirst.setVisibility(View.VISIBLE);
                mBtnSecond.setVisibility(View.VISIBLE);
                mBtnThird.setVisibility(View.GONE);
            } else if (buttons.length == 3) {
                //如果个数是3个，则显示三个按钮
                mBtnFirst.setVisibility(View.VISIBLE);
                mBtnSecond.setVisibility(View.VISIBLE);
                mBtnThird.setVisibility(View.VISIBLE);

                mBtnFirst.setText(buttons[0]);
                mBtnSecond.setText(buttons[1]);
                mBtnThird.setText(buttons[2]);
            } else {
                //如果个数更多，则显示前两个，第三个显示更多按钮
                mBtnFirst.setVisibility(View.VISIBLE);
                mBtnSecond.setVisibility(View.VISIBLE);
                mBtnThird.setVisibility(View.VISIBLE);
                mBtnFirst.setText(buttons[0]);
                mBtnSecond.setText(buttons[1]);
                mBtnThird.setText(getString(R.string.string_more));
                // Past three buttons the first two stay visible and the rest move to the sheet,
                // e.g. A,B,C,D,E shows A, B and "more" with buttonsAll C,D,E.
                buttonsAll = Arrays.copyOfRange(buttons, 2, buttons.length);
            }
            //设置 按钮的 背景色
            setBtnColorFirst(mBtnFirst);
            // Colours are picked from each button's label, so they must be set after the texts
            // above.
            setBtnColorFirst(mBtnSecond);
            setBtnColorFirst(mBtnThird);
            mLayoutOption.setVisibility(View.VISIBLE);
        } else {
            mLayoutOption.setVisibility(View.GONE);
        }

        // Adding linked forms needs both the normal entry (type 0) and permission value 0.
        isLinked = data.getAppIsLinked();
        if (mType == 0 && isLinked == 0) {//1为没有添加权限
            mIvAddLinkedForm.setVisibility(View.VISIBLE);
        } else {
            mIvAddLinkedForm.setVisibility(View.GONE);
        }
        // With the icon hidden and a linked list already loaded empty, the section is hidden now
        // rather than waiting for showAlreadyLinkedForms.
        if (mIvAddLinkedForm.getVisibility() == View.GONE) {
            if (mLinkedFormIds != null && mLinkedFormIds.size() == 0) {
                mLinkedFormAll.setVisibility(View.GONE);
            }
        }
        mLayoutOption.setVisibility(View.GONE);
    }

    /**
     * 设置按钮颜色
     */
    private void setBtnColorFirst(Button btn) {


        // Eight equal radii, one x/y pair per corner, round all four corners by 10 px.
        float outerRadii[] = new float[]{10, 10, 10, 10, 10, 10, 10, 10};
        RoundRectShape roundRectShape = new RoundRectShape(outerRadii, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        // Agree, disagree and return labels each get their own fill colour; any other label uses
        // the main colour. Matching is by localized text, so renamed strings change the result.
        if (btn.getText().toString().equals(getString(R.string.common_agree))) {
//        通过
            shapeDrawable.getPaint().setColor(this.getColor(R.color.approval_agree_color));  // 设置颜色
            btn.setBackground(shapeDrawable);
        } else if (btn.getText().toString().equals(getString(R.string.string_disagree))) {
//             不通过
            shapeDrawable.getPaint().setColor(this.getColor(R.color.tips_color));  // 设置颜色
            btn.setBackground(shapeDrawable);
        } else if (btn.getText().toString().equals(getString(R.string.string_return))) {
//            打回
            shapeDrawable.getPaint().setColor(this.getColor(R.color.warning_color));  // 设置颜色
            btn.setBackground(shapeDrawable);
        } else {
//            其他
            shapeDrawable.getPaint().setColor(this.getColor(R.color.main_color));  // 设置颜色
            btn.setBackground(shapeDrawable);
        }
    }

    public void showMoreButton() {
        // Lists buttonsAll in an action sheet; the chosen position becomes mOperateType 3 +
        // position, which validateAndSubmit maps back to buttonsAll[position].
        new ApprovalAlertView(null, null, getString(R.string.common_cancel), null, buttonsAll, this,
                              ApprovalAlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {

                        // Position -1 is the cancel entry and starts nothing.
                        if (position == -1) return;
                        mOperateType = 3 + position;
                        inputOpinion(buttonsAll[position]);
                    }
                }
        ).show();
    }

    public void showFormButton(final LinkedApplicationForm item) {
        // A single "view" option, so position 0 is the only choice that can arrive.
        String[] buttons = "查看".split(",");
        new ApprovalAlertView(null, null, getString(R.string.common_cancel), null, buttons, this,
                              ApprovalAlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {

                        if (position == -1) {
                            return;
                        }
                        // Opening a linked form starts another instance of this screen with status
                        // 1 and type 5, and the non-zero type hides the add-linked-form icon
                        // there.
                        switch (position) {
                            case 0:
                                /*preview*/
                                LookApprovalDetailActivity.start(context, item.getGetDetailId(), 1, 5, GlobalInfoEDP
                                        .getInstance().getCompanyId(), GlobalInfoEDP.getInstance().getEmpId());
                                break;
                            case 1:
                                /*delete*/
                                mPresenter.delLinkedApplicationForm(item.getId(), item.getGetDetailId());
                                break;
                        }

                    }
                }
        ).show();
    }

    private void inputOpinion(String tipName) {
        // The dialog is built once and then reused; only the common-phrase text changes between
        // shows.
        if (mInputOpinionDialog == null) {
            mInputOpinionDialog = new Dialog(this, R.style.Theme_Light_Dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_input_opinion, null);
            Window window = mInputOpinionDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialog_bottom_in_and_out);
        /* 去掉Dialog上下左右两边的空格 保证铺满屏幕 */
            WindowManager.LayoutParams lp;
            // Zero padding and a MATCH_PARENT width make the bottom-anchored dialog span the full
            // screen width.
            window.getDecorView().setPadding(0, 0, 0, 0);
            lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            mInputOpinionDialog.setContentView(view);
            final EditText et = (EditText) view.findViewById(R.id.et_input_opinion);
            // Kept as a field because each call to inputOpinion sets its text, even when the
            // dialog is reused.
            tvCommonPhrase = (TextView) view.findViewById(R.id.tv_common_phrases);
            tvCommonPhrase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Tapping the phrase copies the button label into the opinion box as a
                    // ready-made opinion.
                    et.setText(tvCommonPhrase.getText().toString());
                }
            });
            view.findViewById(R.id.btn_opinion_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    mInputOpinionDialog.dismiss();
                }
            });
            view.findViewById(R.id.btn_opinion_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    mInputOpinionDialog.dismiss();
                    // The opinion is saved before asking for the password, since validateAndSubmit
                    // later sends mOpinion with the operation.
                    mOpinion = et.getText().toString();
                    inputPassword();
                }
            });
        }
        // The phrase shows the label of the button that started this operation.
        tvCommonPhrase.setText(tipName);
        mInputOpinionDialog.show();
    }


    /**
     * Called from page JavaScript on a WebView thread; subscribeOn(mainThread) moves the work to
     * the UI thread, where dialogs and evaluateJavascript must run. "1" asks for the password
     * first, anything else, null included, goes straight to validation.
     */
    @JavascriptInterface
    public void processParams(String param) {
        // "1" 时先输入密码，其他情况直接校验并提交
        Observable.just(param).subscribeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {

                        if ("1".equals(s)) {
                            inputPassword();
                        } else {
                            validateAndSubmit(1);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        showErrorMsg("ApprovalDetailActivity##processParams##" + throwable.getMessage());
                    }
                });
    }

    private void inputPassword() {
        // Built again whenever the dismiss listener below has cleared the field, so each show
        // starts with a new empty password view.
        if (mInputPasswordDialog == null) {
            mInputPasswordDialog = new Dialog(this, R.style.Theme_Light_Dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_input_password, null);
            Window window = mInputPasswordDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialog_bottom_in_and_out);
        /* 去掉Dialog上下左右两边的空格 保证铺满屏幕 */
            WindowManager.LayoutParams lp;
            window.getDecorView().setPadding(0, 0, 0, 0);
            lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            mInputPasswordDialog.setContentView(view);

            SealPswView passwordView = (SealPswView) view.findViewById(R.id.password_view);
            final PasswordKeyboardView keyboardView = (PasswordKeyboardView) view.findViewById(R.id.pkv_view);


            // The password can be sent in two ways: automatically when input is complete, or with
            // the confirm button.
            passwordView.setPasswordListener(new SealPswView.PasswordListener() {
                @Override
                public void passwordChange(String content) {
                    // 输入内容变化是会调用此函数

                }

                // Dismissing first runs the dismiss listener, which nulls the field, before the
                // password is sent for checking.
                @Override
                public void passwordComplete() {
                    //当用户输入完密码时，会调用次函数
                    mInputPasswordDialog.dismiss();
                    validateApprovalPassword(passwordView.getPassword());
                }

                @Override
                public void keyEnterPress(String inputMethod, boolean keyState) {
                }
            });
            // The on-screen password keyboard feeds characters and deletions into the password
            // view.
            keyboardView.setIOnKeyboardListener(new PasswordKeyboardView.IOnKeyboardListener() {
                @Override
                public void onInsertKeyEvent(String text) {

                    passwordView.add(text);
                }

                @Override
                public void onDeleteKeyEvent() {

                    passwordView.delete();
                }
            });

            view.findViewById(R.id.btn_password_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    mInputPasswordDialog.dismiss();
                }
            });
            view.findViewById(R.id.btn_password_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    mInputPasswordDialog.dismiss();
                    validateApprovalPassword(passwordView.getPassword());
                }
            });
        }
        // The dismiss listener is attached on every show, and since cancel, confirm and completion
        // all dismiss, the next call always rebuilds the dialog.
        mInputPasswordDialog.show();
        mInputPasswordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                mInputPasswordDialog = null;
            }
        });
    }

    private void validateApprovalPassword(String password) {
        // The answer comes back in showValidatePasswordResult, which either continues to
        // validation or reopens this dialog.
        mPresenter.validateApprovalPassword(password);
    }

    @Override
    protected void onResume() {
        // Logs the page-enter analytics event before the base onResume runs.
        sendActionPage("查看关联审批页", "进入页面");

        super.onResume();
    }


    private void addLinkApprovalForm(final LinkedApplicationForm item) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_related_approval, null);

        // The tag is the linked form id, which showDeleteLinkFormResult uses to find and remove
        // this row.
        view.setTag(item.getId());
        PortraitView iconView = (PortraitView) view.findViewById(R.id.iv_related_approval_logo);
        iconView.loadImage(null, item.getWorkflowName());
        TextView txtName = (TextView) view.findViewById(R.id.tv_related_approval_name);
        txtName.setText(item.getWorkflowName());
        TextView txtTitle = (TextView) view.findViewById(R.id.tv_related_approval_title);
        txtTitle.setText(getString(R.string.string_title_append, item.getLinkApplFormName()));
        TextView txtAttachmentInfo = (TextView) view.findViewById(R.id.tv_attachment_info);
        // A missing or non-positive upload time falls back to the current time, so the row always
        // shows a time.
        long uploadTime = item.getUploadTime() <= 0 ? System.currentTimeMillis() : item.getUploadTime();
        txtAttachmentInfo.setText(item.getUploadUserName() + " " + DateUtils.format(new Date(uploadTime),
                                                                                    "yyyy-MM-dd HH:mm"));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFormButton(item);
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                                         LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = ScreenUtils.dp2px(this, 10);
        params.rightMargin = ScreenUtils.dp2px(this, 10);
        params.topMargin = ScreenUtils.dp2px(this, 5);
        params.bottomMargin = ScreenUtils.dp2px(this, 5);
        params.gravity = Gravity.CENTER_VERTICAL;
        // Index 0 puts the newest row above the earlier ones.
        mLayoutRelatedApproval.addView(view, 0, params);
    }

    private void onDeleteLinkedForm(final String linkedFormId) {
        // Confirmation popup for unlinking; the listener compares the pressed button's text with
        // the confirm label, so only confirm deletes, sending an empty detail id.
        PopupWindows.showSimplePopWindow(this, getString(R.string.confirm_unlink_approval), null, new
                String[]{getString(R.string.common_cancel), getString(R.string.common_confirm)}, new View.OnClickListener
                                                 () {
            @Override
            public void onClick(View v) {
                Button button = (Button) v;
                if (getString(R.string.common_confirm).equals(button.getText().toString())) {
                    mPresenter.delLinkedApplicationForm(linkedFormId, "");
                }
            }
        });
    }

    private void addReplyView(ApprovalFormComment comment, boolean isLastItem) {


        // Builds one timeline row; isLastItem hides the connector below it, and row order follows
        // the order of calls.
        final View view = LayoutInflater.from(this).inflate(R.layout.item_approval_reply, null, false);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                                         LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        PortraitView iconView = (PortraitView) view.findViewById(R.id.iv_reply_avatar);
        iconView.loadPortrait(comment.getApplIcon(), R.mipmap.default_portrait);
        ImageView iconStatus = (ImageView) view.findViewById(R.id.iv_reply_status);
        TextView tvReplyOpinion = (TextView) view.findViewById(R.id.tv_reply_opinion);
        ImageView source = (ImageView) view.findViewById(R.id.iv_source);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_approva_status);

        // The device value picks a level of the source image's level-list directly.
        source.setImageLevel(comment.getDevice());
        // The operate button label becomes an image level, 3 to 6, for the status icon.
        int statusType = getApprovalStatus(comment.getOperateButton());
        iconStatus.setImageLevel(statusType);
        // Level 6 (the exception label) gets a yellow background, a fixed exception avatar, no
        // device icon and the raw opinion text.
        if (6 == statusType) {
            relativeLayout.setBackground(getDrawable(R.drawable.bg_edit_text_yellow));
            //改变异常图片
            iconView.setImageResource(R.mipmap.approval_exception_avatar);
            //隐藏设备来源图标
            source.setVisibility(View.GONE);
            //设置备注内容
            tvReplyOpinion.setText(TextUtils.isEmpty(comment.getOpinion()) ? "" : comment.getOpinion());
        } else {
            relativeLayout.setBackground(getDrawable(R.drawable.bg_edit_text));
            iconView.loadPortrait(comment.getApplIcon(), R.mipmap.default_portrait);
            source.setVisibility(View.VISIBLE);
            // Status 0 and 1 show the not-opened and opened texts; any other status shows the task
            // name with the opinion.
            if (0 == comment.getStatus() || 1 == comment.getStatus()) {
                tvReplyOpinion.setText(getString(0 == comment.getStatus() ? R.string.string_un_open : R.string
                        .string_already_open));
            } else {
                tvReplyOpinion.setText(getString(R.string.string_reply_opinion, comment.getTaskName(), TextUtils
                        .isEmpty(comment.getOpinion()) ? "" : comment.getOpinion()));
            }

        }
        TextView name = (TextView) view.findViewById(R.id.tv_reply_name);
        name.setText(comment.getApplUserName());
        TextView info = (TextView) view.findViewById(R.id.tv_reply_info);
        // Cuts the time text at its last colon to drop the seconds, e.g. "12:30:45" becomes
        // "12:30"; text with no colon leaves the view as inflated.
        String formatInfo = comment.getOutcomeTimeString();
        if (!formatInfo.isEmpty() && formatInfo.lastIndexOf(':') != -1) {
            formatInfo = formatInfo.substring(0, formatInfo.lastIndexOf(':'));
            info.setText(formatInfo);
        }
        //设置时间轴链条
        View viewTop = view.findViewById(R.id.view_top);
        // The top connector is hidden only when the reply layout holds exactly two children before
        // this row is added.
        if (mLayoutReply.getChildCount() == 2) {
            viewTop.setVisibility(View.INVISIBLE);
        } else {
            viewTop.setVisibility(View.VISIBLE);
        }
        View viewBottom = view.findViewById(R.id.view_bottom);
        // The last row hides its bottom connector so the timeline line stops there.
        viewBottom.setVisibility(isLastItem ? View.INVISIBLE : View.VISIBLE);
        ImageView ivSign = view.findViewById(R.id.iv_signature);
        ApproveCommentSignData signatureData = comment.getSignatureData();
        // Only signatures in state 1 are checked; the row is tagged with the signature id.
        if (signatureData != null && signatureData.getState() == 1) {//印章状态
            view.setTag(signatureData.getId());
            // The check runs through SealManager with its own callbacks; on error the signature
            // image is hidden, on success the returned string is loaded into it with Picasso.
            SealManager.getInstance().signCheck(signatureData.getId(), signatureData.getTrackId(),
                                                signatureData.getContent(), signatureData.getSignaturePosition(), new SealListener() {
                        @Override
                        public void onError(String s, String s1) {
                            ivSign.setVisibility(View.GONE);
                            Log.e("tree", "onError: s = " + s + " s1 = " + s1);
                        }

                        @Override
                        public void onSuccessfully(String s) {
                            // An empty success value leaves the image view as inflated.
                            if (!TextUtils.isEmpty(s)) {
                                Picasso.with(LookApprovalDetailActivity.this)
                                       .load(s)
                                       .into(ivSign);
                            }
                        }
                    });
        } else {
            ivSign.setVisibility(View.GONE);
        }
        mLayoutReply.addView(view, params);
    }

    /*
      根据获取到的按钮操作状态显示不同的图标
     */
    private int getApprovalStatus(String operateButton) {

        // Maps localized labels to levels: agree 3, disagree 4, return 5, exception 6; unmatched
        // labels, null included, also return 3.
        String approvalAgree = context.getString(R.string.common_agree);
        String approvalDisagree = context.getString(R.string.string_disagree);
        String approvalReturn = context.getString(R.string.string_return);//打回也是拒绝的一种。
        String approvalFailed = context.getString(R.string.approval_exception);
        if (approvalAgree.equals(operateButton)) {
            return 3;
        } else if (approvalDisagree.equals(operateButton)) {
            return 4;
        } else if (approvalReturn.equals(operateButton)) {
            return 5;
        } else if (approvalFailed.equals(operateButton)) {
            return 6;
        }
//        通过
        return 3;
    }

    /**
     * Asks the page's ApplicationForm.validateFormBeforeSave with the given opinion type; the
     * answer arrives asynchronously in the callback below.
     */
    private void validateAndSubmit(final int opinionType) {

        mWebviewForm.evaluateJavascript("javascript:ApplicationForm.validateFormBeforeSave(" + opinionType + ")",
                                        new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                        // An empty answer does nothing; one that parses to null or reports failure
                        // shows the validation-failed toast.
                        if (!TextUtils.isEmpty(s)) {
                            ValidateFormResult object = GsonUtils.Json2Java(s, ValidateFormResult.class);
                            //如果校验正确。
                            if (object != null && object.isSuccess()) {
                                // The validated form properties are sent as JSON in the
                                // description argument of the operation.
                                String description = GsonUtils.Java2Json(object.getPostData().getPropArray());
                                String operateButton = mBtnFirst.getText().toString();
                                // mOperateType decides which button text is sent: 0 the first
                                // button, 1 the second, 2 the third, and 3 or more
                                // buttonsAll[mOperateType - 3].
                                if (mOperateType == 1) {
                                    operateButton = mBtnSecond.getText().toString();
                                } else if (mOperateType == 2) {
                                    operateButton = mBtnThird.getText().toString();
                                } else if (mOperateType >= 3) {
                                    // Type 3 chosen on a five-button form gives buttonsAll[0],
                                    // i.e. the third server button.
                                    operateButton = buttonsAll[mOperateType - 3];
                                }
//                                提交审批
                                mPresenter.operateApprovalForm(mApplicationFormId, mOpinion, description
                                        .toString(), operateButton);

                            } else {
                                ToastUtils.showToast(LookApprovalDetailActivity.this,
                                                     getString(R.string.form_authentication_failed));
                            }
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with result data continues; a cancel or other request codes are
        // ignored here.
        if (requestCode == REQUEST_CODE_PICK_APPROVAL && resultCode == RESULT_OK && data != null) {
            // Unchecked cast: the picker has to store a List<ApprovalForm> under
            // KEY_LINKED_FORM_RESULT.
            List<ApprovalForm> items = (List<ApprovalForm>) data.getExtras().getSerializable(KEY_LINKED_FORM_RESULT);
            if (items != null) {
                List<LinkedApplicationForm> forms = new ArrayList<>(items.size());
                for (ApprovalForm item : items) {
                    // Each picked form becomes a LinkedApplicationForm bound to the current form
                    // id before one link request is sent for all of them.
                    forms.add(new LinkedApplicationForm(item.getId(), item.getApplNo(), item.getApplName(),
                                                        item.getWorkflowName(), item.getIcon(), mApplicationFormId));
                }
                mPresenter.linkApplicationForm(mApplicationFormId, forms);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Child views are removed and the WebView destroyed before super.onDestroy, and the field
        // is set to null afterwards.
        mWebviewForm.removeAllViews();
        mWebviewForm.destroy();
        mWebviewForm = null;
        // Records the exit analytics event after the WebView is released.
        sendActionEvent("查看关联审批页", "退出页面");

        super.onDestroy();
    }
}
