/*
 * Hosts a customer-support web page in a WebView and lets that page pick images from the camera or
 * gallery. initData sets up back navigation, asks the presenter for the user's support info and
 * configures the WebView. The presenter answers through showCustomerServiceInfo, which builds the
 * page URL for the current channel and loads it. When the page opens a file input, the chrome
 * client stores the WebView's callback in a field and shows an action sheet. The chosen source
 * starts an activity with request code 1 (camera) or 2 (gallery), and onActivityResult hands the
 * resulting Uri to whichever stored callback is set, then clears it.
 */
package com.belvavik.app.edp.view.feedback;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.StrictMode;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import butterknife.BindView;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.CustomerServiceBean;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.dao.impl.CommonDao;
import com.belvavik.app.edp.presenter.CustomerServicePresenter;
import com.belvavik.app.edp.utils.ImagePicker;
import com.belvavik.app.edp.utils.JSInvoke;
import com.belvavik.app.edp.utils.LogUtils;
import com.belvavik.app.edp.utils.WebviewUtils;
import com.belvavik.app.edp.view.customerview.LoadingDialogs;
import com.belvavik.app.edp.view.customerview.ProgressWebView;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.customerview.iosstyledialog.AlertView;
import com.belvavik.app.edp.view.feedback.iview.ICustomerServiceView;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;

/**
 * Implements ICustomerServiceView so the presenter can deliver the support info and drive the
 * loading dialog on this screen.
 */
public class CustomerServiceActivity extends AbstractBaseActivity implements ICustomerServiceView {

    @BindView(R.id.title_view)
    TitleView tv_title;
    @BindView(R.id.webView)
    ProgressWebView mWebView;

    @BindView(R.id.btn_finish)
    Button btn_finish;

    private RxPermissions mRxPermission;

    private CustomerServicePresenter mCustomerServicePresenter;

    /**
     * Callback stored by the single-Uri openFileChooser overloads; it is set when the page opens a
     * file input and set back to null once answered.
     */
    private ValueCallback<Uri> mUploadMessage;


    private ValueCallback<Uri> uploadFile;
    private ValueCallback<Uri[]> uploadFiles;


    /**
     * Callback stored by onShowFileChooser, which expects an array of Uris; it is answered by the
     * camera, gallery, cancel or denied-permission paths and then nulled.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private final static int CHOOSE_REQUEST_CODE = 0x9001;


    @Override
    public void initView() {
        setContentView(R.layout.activity_customer_service);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    @Override
    public void initData() {
        // Optional start URL from the launching Intent; when present it is loaded once the WebView
        // is configured, separately from the URL the presenter supplies later.
        String link = getIntent().getStringExtra("url");

        mRxPermission = new RxPermissions(this);

            // The title bar's back arrow walks the page history first and leaves the screen only
            // when there is none, the same rule as onBackPressed.
            tv_title.setBackClickListener(view -> {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    super.onBackPressed();
                }
            });

        // The presenter reports back through showCustomerServiceInfo, which loads the support page
        // or shows a failure toast.
        mCustomerServicePresenter = new CustomerServicePresenter(this);
        String companyId = GlobalInfoEDP.getInstance().getCompanyId();
        String userId = GlobalInfoEDP.getInstance().getUserId();
        String empId = GlobalInfoEDP.getInstance().getEmpId();
        //获取客服页面的网址
        mCustomerServicePresenter.getCustomerServiceInfo(companyId, userId, empId);

        btn_finish.setOnClickListener(            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();

                }
            });

        // The WebView is configured before the clients and script interface are attached, and
        // showLoading covers the wait until the first page reports full progress.
        WebviewUtils.initWebview(mWebView, CustomerServiceActivity.this);
        showLoading();
        // 绑定接口
        mWebView.addJavascriptInterface(new JSInvoke(CustomerServiceActivity.this, mWebView), "AndroidWebView");

        mWebView.setWebChromeClient(new WebChromeClient() {


            @Override
            public void onPermissionRequest(PermissionRequest request) {
                super.onPermissionRequest(request);

            }

            // These overloads carry no @Override; each stores the single-Uri callback in
            // mUploadMessage and shows the same source sheet as onShowFileChooser.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                mUploadMessage = valueCallback;
                showSelectFileToUploadDialog();
            }

            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                mUploadMessage = valueCallback;
                showSelectFileToUploadDialog();

            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                mUploadMessage = valueCallback;
                showSelectFileToUploadDialog();
            }

            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Returning true tells the WebView this activity owns filePathCallback and will
                // answer it later, from onActivityResult or one of the cancel paths.
                mUploadCallbackAboveL = filePathCallback;
                showSelectFileToUploadDialog();
                return true;
            }


        });
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                String channel = UrlConstants.getChannel();
                if (("release").equals(channel)) {
                    handler.cancel();
                } else {
                    handler.proceed();
                }
            }

            //开始载入页面调用的，我们可以设定一个loading的页面，告诉用户程序在等待网络响应。
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                // Each new navigation shows the dialog again; showLoading does nothing while one
                // is already visible.
                showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The dialog closes only when the reported progress is 100; a finish with lower
                // progress leaves it showing until a later call.
                if (view.getProgress() == 100)
                    dismissLoading();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError error) {
                super.onReceivedError(view, req, error);
                // WebResourceError.getDescription exists only from API 23, so on older devices
                // load errors are not reported.
                if (Build.VERSION.SDK_INT >= 23) {
                    CommonDao dao = new CommonDao();
                    dao.sendErrorToService(String.valueOf(error.getDescription()))
                            .subscribe(integer -> {
                                // A result of 1 is logged as a successful report; other values
                                // pass silently, and a failed call is logged with its message.
                                if (integer == 1)
                                    LogUtils.i("error send back successfully");
                            }, throwable -> {
                                LogUtils.e("TitleWebActivity##sendErrorBackToService##" + throwable.getMessage());
                            });
                }
            }
        });


        // An absent or empty extra skips this load, and the screen then waits for the presenter's
        // URL.
        if (link != null && !link.isEmpty()) {
            mWebView.setCookies(this, link);
            mWebView.loadUrl(link);
        }
    }

    @Override
    public void onBackPressed() {
        // System back follows the same rule as the title bar: page history first, then leave the
        // screen.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }


    private void invokeVoidJS(String fun) {
        mWebView.evaluateJavascript("javascript:window." + fun, // js 脚本
                result -> {
                    if (result.equals("0")) {
                        finish();
                    }
                });
    }


    public void showErrorMsg(String errorMsg) {
        mCustomerServicePresenter.sendErrorBackToService(errorMsg);
    }

    @Override
    public void showLoading() {
        // The dialog is static and shared; the isShow check means repeated calls from initData and
        // onPageStarted create at most one dialog.
        if (!LoadingDialogs.isShow()) {
            LoadingDialogs.createLoadingDialog(this, "");
            LoadingDialogs.setCancelable(false);
        }
    }

    @Override
    public void dismissLoading() {
        if (LoadingDialogs.isShow()) {
            LoadingDialogs.cancelDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Every pause and resume reports a leave or enter event for the online-support page, so
        // these also fire on each trip to the camera or gallery.
        sendActionPage("在线支持", "退出页面");
    }

    @Override
    protected void onResume() {
        super.onResume();

        sendActionPage("在线支持", " 进入页面");
    }

    @Override
    public void showCustomerServiceInfo(ResponseObject<CustomerServiceBean> customerServiceBean) {

        // A null response or null data shows a toast and closes the loading dialog, since no page
        // load will follow to close it.
        if (customerServiceBean != null && customerServiceBean.getData() != null) {
            String url = null;
            // The channel chooses the page; every branch appends the same query: name and phone
            // from the response, and a userid formed by putting the literal 02 in front of the
            // global user id, so user id 4711 becomes userid=024711.
            if (("test").equals(UrlConstants.getChannel())) {
                url = "https://test-support.vendor.example:443/im/text/0lvsrr.html" + "?name=" + customerServiceBean.getData().getName() + "&userid=" + "02" + GlobalInfoEDP.getInstance().getUserId() + "&phone=" + customerServiceBean.getData().getPhone();
            } else if (("develop").equals(UrlConstants.getChannel())) {
                url = "https://test-support.vendor.example:443/im/text/0lvsrr.html" + "?name=" + customerServiceBean.getData().getName() + "&userid=" + "02" + GlobalInfoEDP.getInstance().getUserId() + "&phone=" + customerServiceBean.getData().getPhone();
            } else if (("local").equals(UrlConstants.getChannel())) {
                url = "http://172.16.2.56:8035/im/text/0tzwvf.html" + "?name=" + customerServiceBean.getData().getName() + "&userid=" + "02" + GlobalInfoEDP.getInstance().getUserId() + "&phone=" + customerServiceBean.getData().getPhone();
            } else {
                url = "https://ccs.vendor.example:443/im/text/0fulin.html" + "?name=" + customerServiceBean.getData().getName() + "&userid=" + "02" + GlobalInfoEDP.getInstance().getUserId() + "&phone=" + customerServiceBean.getData().getPhone();
            }

            LogUtils.d("kefulianjie", "客服链接" + url);
            mWebView.setCookies(this, url);
            mWebView.loadUrl(url);
        } else {
            ToastUtils.showToast(this, "获取数据失败");
            dismissLoading();
        }
    }


    /**
     * The stored page callback must be answered on every path out of this sheet, or the page's
     * file input stays waiting.
     */
    private void showSelectFileToUploadDialog() {
        AlertView alertView = new AlertView(null, null, getString(R.string.common_cancel), null,
                new String[]{getResources().getString(R.string.string_take_photo),
                        getResources().getString(R.string.string_photo)},
                this, AlertView.Style.ActionSheet, (o, position) -> {
            // Position 0 asks for camera permission first and falls back to cancelFileChoice when
            // it is denied; 1 opens the gallery; -1 is the sheet's cancel button.
            switch (position) {
                case 0:
                    mRxPermission.request(Manifest.permission.CAMERA)
                            .subscribe(granted -> {
                                if (granted) {
                                    takeCamera();
                                } else {
                                    cancelFileChoice();
                                }
                            });
                    break;
                case 1:
                    takePhoto();
                    break;
                case -1://cancel
                    if (mUploadCallbackAboveL != null) {
                        mUploadCallbackAboveL.onReceiveValue(null);
                        mUploadCallbackAboveL = null;
                    }
                    break;
            }
        });
        alertView.setCancelable(true).show();
    }


    private void takeCamera() {
        // Request code 1 routes the result to the camera branch of onActivityResult, which can
        // also read the file ImagePicker recorded.
        ImagePicker.getInstance().takePicture(this, 1);
    }

    private void takePhoto() {
        final Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // Request code 2 routes the result to the gallery branch of onActivityResult.
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), 2);
    }


    /**
     * Answers the page's pending file chooser with no file, so its input can be used again.
     */
    private void cancelFileChoice() {
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        LogUtils.d("requestCode===", requestCode + "====");
        if (resultCode == RESULT_OK) {
            if (requestCode == CHOOSE_REQUEST_CODE) {
                if (null != uploadFile) {
                    Uri result = intent == null ? null : intent.getData();
                    uploadFile.onReceiveValue(result);
                    uploadFile = null;
                }
                if (null != uploadFiles) {
                    Uri result = intent == null ? null : intent.getData();
                    uploadFiles.onReceiveValue(new Uri[]{result});
                    uploadFiles = null;
                }

            }
        } else if (resultCode == RESULT_CANCELED) {
            if (null != uploadFile) {
                uploadFile.onReceiveValue(null);
                uploadFile = null;
            }
            if (null != uploadFiles) {
                uploadFiles.onReceiveValue(null);
                uploadFiles = null;
            }
        }


        // With no page callback pending there is nobody to answer, so the result is dropped here.
        if (null == mUploadMessage && null == mUploadCallbackAboveL) {
            return;
        }


        // A cancelled or failed pick must still release the page's callback, so both stored
        // callbacks receive null.
        if (resultCode != RESULT_OK) {
            cancelFileChoice();
            return;
        }

        // Camera results may arrive without data; then the file ImagePicker recorded is used, so a
        // null intent with an existing file yields that file's file Uri, and with neither the
        // callback receives an array holding one null.
        if (requestCode == 1) {
            Uri localUri = null;
            if (intent != null && intent.getData() != null) {
                localUri = intent.getData();
            }
            File imageFile = ImagePicker.getInstance().getTakeImageFile();
            if (localUri == null && imageFile != null && imageFile.exists()) {
                localUri = Uri.fromFile(imageFile);
            }
            // The array callback takes priority, so each result answers exactly one stored
            // callback.
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{localUri});
                mUploadCallbackAboveL = null;
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(localUri);
                mUploadMessage = null;
            }
        } else if (requestCode == 2) {
            Uri result = null;
            if (intent != null) {
                result = intent.getData();
            }
            // The array callback gets the whole selection through onActivityResultAboveL, while
            // the single callback gets only the data Uri.
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(intent);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }

    /**
     * Builds the gallery result for the array callback and requires mUploadCallbackAboveL to be
     * non-null. Each ClipData item becomes one entry, but a non-null data string replaces that
     * array with a single Uri. For example, a two-item clip with no data string gives two Uris,
     * while any data string gives exactly one. A null intent answers null.
     */
    private void onActivityResultAboveL(Intent intent) {
        Uri[] results = null;
        if (intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    @Override
    public void showFailureMsg(String msg) {

    }
}
