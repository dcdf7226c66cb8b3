/*
 * Bridges page script in a WebView to the hosting Activity. Page calls to the transferInvoke
 * overloads, told apart by argument count, are dispatched on an instruction string. Bridge methods
 * run off the UI thread, so any work that touches views or dialogs is posted through
 * activity.runOnUiThread. The one-argument form takes either a JSON WebActionBean (tracking
 * events, error reports, error popups) or a plain keyword that returns a string to the script,
 * such as identity JSON built from GlobalInfoEDP. Error reports go to the server through
 * ICommonDao.
 */
package com.belvavik.app.edp.utils;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.belvavik.app.common.utils.GsonUtils;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.WebActionBean;
import com.belvavik.app.edp.common.ActivityUtils;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.TApplication;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.dao.idao.ICommonDao;
import com.belvavik.app.edp.dao.impl.CommonDao;
import com.belvavik.app.edp.view.customerview.LoadingDialogs;
import com.belvavik.app.edp.view.customerview.PopupWindows;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.matomo.sdk.extra.TrackHelper;

import rx.functions.Action1;

public class JSInvoke {

    private Activity activity;
    private WebView webView;
    private ICommonDao commonDao;

    public JSInvoke(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
        if (commonDao == null) {
            commonDao = new CommonDao();
        }
    }

    /**
     * 提示关闭软键盘
     */
    @JavascriptInterface
    public void webViewHideSoftInput() {
        // This only shows a toast and does not hide the keyboard itself. The toast is posted to
        // the UI thread because bridge calls arrive on a background thread.
        activity.runOnUiThread(() -> ToastUtils.showToast(activity, "关闭软键盘"));
    }

    /**
     * 关闭页面
     */
    @JavascriptInterface
    public void closePage() {
        activity.finish();
    }

    /**
     * 执行字符串相关指令
     *
     * @param instruction 指令
     * @return 指令相关数据
     */
    @JavascriptInterface
    public String transferInvoke(String instruction) {
        LogUtils.d("zhiling", "指令是：" + instruction);
        String data = "";
        // The contains("{") test screens out plain keywords before the full JSON check. A JSON
        // instruction never equals any keyword below, so after its bean action runs it ends at the
        // final "{}".
        if (instruction != null && instruction.contains("{") && GsonUtils.isGoodJson(instruction)) {
            WebActionBean bean = GsonUtils.Json2Java(instruction,WebActionBean.class);
            if ("SendPiwikAction".equals(bean.getAction())) {
                // Records a tracking event whose category is the bean content and whose action is
                // a fixed dash, sent through the application's tracker.
                TrackHelper.track().event(bean.getContent(), "-").with(TApplication.getApplication().getTracker());
            }
            //发送错误日志
            if ("SendAbnormalAction".equals(bean.getAction())) {
                // The report carries a fixed label prefix, and its outcome is only logged. A
                // result of 1 is logged as success, and errors are logged and never reach the
                // page.
                commonDao.sendErrorBackToService("网页异常(Android1.15.0)：" + bean.getContent())
                        .subscribe(new Action1<Integer>() {
                            @Override
                            public void call(Integer integer) {
                                if (integer == 1) {
                                    LogUtils.i("error send back successfully");
                                }
                            }
                        }, new Action1<Throwable>(){
                            @Override
                            public void call(Throwable throwable) {
                                LogUtils.e("BasePresenterImpl##sendErrorBackToService##" + throwable.getMessage());
                            }
                        });
            }

            if ("SendErrorAction".equals(bean.getAction())){
                // The popup's only button finishes the Activity, so this action closes the page
                // once the user confirms.
                showPopupWindowOfOneButton(bean.getContent());
            }
        }
        // This both calls the page's GetUserInfoHTMLData function on the UI thread and returns the
        // same value directly to the caller.
        if ("GetUserInfoHTMLAction".equals(instruction)) {
            activity.runOnUiThread(() -> webView.evaluateJavascript("javascript:GetUserInfoHTMLData('" + "www.baidu.com" + "')", null));
            return "www.baidu.com";
        } else if ("GetHTMLAction".equals(instruction)) {
            // data is still "" here, so the script receives an empty string.
            return data;
        } else if ("GetUserInfoAction".equals(instruction)) {
            // genUrlByKey may return null. In that case data stays "" and userIconFullUrl is sent
            // empty.
            String iconFullUrl = UrlConstants.genUrlByKey(GlobalInfoEDP.getInstance().getIconKey());
            if (iconFullUrl != null) {
                data = iconFullUrl;
            }
            try {
                // The JSON is built by concatenation, with every value inserted as it is except
                // the token. The token is URL-encoded as UTF-8, so a '+' or '=' in it arrives as
                // %2B or %3D, and the page must decode it.
                String result = "{\"userIcon\":\"" + GlobalInfoEDP.getInstance().getIconKey() +
                        "\"," + "\"userIconFullUrl\":\"" + data +
                        "\",\"userId\":\"" + GlobalInfoEDP.getInstance().getUserId() +
                        "\",\"companyId\":\"" + GlobalInfoEDP.getInstance().getCompanyId() +
                        "\",\"empId\":\"" + GlobalInfoEDP.getInstance().getEmpId() +
                        "\",\"token\":\"" + URLEncoder.encode(GlobalInfoEDP.getInstance().getToken(), "UTF-8") +
                        "\"}";
                return  result;
            } catch (UnsupportedEncodingException ignored) {
                LogUtils.e(ignored.getMessage());
            }
        }else if ("appVersionInfo".equals(instruction)){
            String result = "{\"version\":\"1.15.0\"}";
            return result;
        }else if("backHome".equals(instruction)){
            // Still answers "{}" so the calling script gets a result.
            activity.finish();
            return "{}";
        }
        if ("DismissLoading".equals(instruction)) {
        }
        // Fallback for unknown keywords and for every JSON instruction.
        return "{}";
    }

    /**
     * 显示只有一个按钮的提示框
     */
    private void showPopupWindowOfOneButton(String str) {
        // The popup is anchored on the current top Activity, while its confirm callback finishes
        // this bridge's Activity. Concatenating with "" turns a null message into the text "null"
        // instead of throwing.
        activity.runOnUiThread(() -> PopupWindows.showPopWindowWithOneButton(ActivityUtils.getTopActivity(),
                "" + str, "", activity.getString(R.string.sure_of_select), true,
                (view, position) -> activity.finish()));
    }

    public void showLoading(){
        if (!LoadingDialogs.isShow()) {
            LoadingDialogs.createLoadingDialog(activity, "");
        }
    }

    public void dismissLoading(){
        if (LoadingDialogs.isShow()) {
            LoadingDialogs.cancelDialog();
        }
    }


    /**
     * 执行整型相关指令
     *
     * @param instruction 指令
     * @param value       整型数据
     */
    @JavascriptInterface
    public void transferInvoke(final String instruction, final int value) {
        // Only "getHeight" is handled. The page passes a value that becomes the WebView's layout
        // height in pixels.
        if (instruction.equals("getHeight")) {
            activity.runOnUiThread(() -> {
                // The cast requires the WebView's layout params to be LinearLayout.LayoutParams.
                // Any other parent throws ClassCastException on the UI thread.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webView.getLayoutParams();
                params.height = value;
                webView.setLayoutParams(params);
            });
        }
    }
    @JavascriptInterface
    public void transferInvoke(final String instruction, final String content) {
        // Handles the same error-report and tracking actions as the JSON path, but the action and
        // content arrive as separate arguments. The report label here differs slightly from the
        // JSON path.
        LogUtils.d("zhiling", "指令是：" + instruction + "数据：" + content);
        //发送错误日志
        if ("SendAbnormalAction".equals(instruction)) {
            commonDao.sendErrorBackToService("网页异常1.15.0：" + content)
                    .subscribe(new Action1<Integer>() {
                        @Override
                        public void call(Integer integer) {
                            if (integer == 1) {
                                LogUtils.i("error send back successfully");
                            }
                        }
                    }, new Action1<Throwable>(){
                        @Override
                        public void call(Throwable throwable) {
                            LogUtils.e("BasePresenterImpl##sendErrorBackToService##" + throwable.getMessage());
                        }
                    });
        }
        if ("SendPiwikAction".equals(instruction)) {
            TrackHelper.track().event(content, "-").with(TApplication.getApplication().getTracker());
        }

    }

    @JavascriptInterface
    public String transferInvoke(final String instruction, final String item1, final String item2, final String item3, final String item4) {
        String data = "";
        // Only appVersionInfo is recognised. Any other instruction returns null to the script,
        // unlike the "{}" from the one-argument form.
        if ("appVersionInfo".equals(instruction)) {
            data = "{\"version\":\"1.15.0\"}";
            return data;
        }

        return null;
    }
}
