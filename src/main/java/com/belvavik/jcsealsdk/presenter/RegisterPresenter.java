/*
 * Drives the SMS code and device registration requests for an attached IRegisterView. Each call
 * builds the shared form fields from SealManager, adds its own and posts to a path under
 * SealManager's base URL. On the main thread it then reports the server's result code on success,
 * or HttpUtils's status code on failure (0 for a network error). attachView must come before any
 * call, since every callback uses the view.
 */
package com.belvavik.jcsealsdk.presenter;

import com.belvavik.jcsealsdk.SealManager;
import com.belvavik.jcsealsdk.bean.SealResponse;
import com.belvavik.jcsealsdk.http.GsonResponseHandler;
import com.belvavik.jcsealsdk.http.HttpUtils;
import com.belvavik.jcsealsdk.iview.IRegisterView;

import java.util.HashMap;
import java.util.Map;

/**
 * 短信验证码与设备注册
 */
public class RegisterPresenter {
    private IRegisterView mView;

    public void attachView(IRegisterView view) {
        mView = view;
    }

    /**
     * A new map is built per request, so fields added by one call never leak into another; null
     * values from SealManager are dropped by HttpUtils.post.
     */
    private static Map<String, String> params() {
        SealManager manager = SealManager.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put("appId", manager.getAppId());
        params.put("serviceId", manager.getServiceId());
        params.put("userId", manager.getUserId());
        params.put("mobile", manager.getMobile());
        return params;
    }

    /**
     * 发送短信验证码
     * @param type 验证码用途，如 "seal"
     */
    public void sendCode(String type) {
        Map<String, String> params = params();
        params.put("type", type);
        HttpUtils.get().post(SealManager.getInstance().getUrl() + "/service-api/send-code", params, new GsonResponseHandler<String>(0) {
            @Override
            public void onSuccess(int statusCode, SealResponse<String> response) {
                // The code comes from the response body, so an HTTP success can still carry a code
                // other than 1, which the view treats as failure.
                mView.showSendCodeResult(response.getResultCode());
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                mView.showSendCodeResult(statusCode);
            }
        });
    }

    /**
     * 校验短信验证码
     */
    public void checkMessageCode(String code, String type) {
        Map<String, String> params = params();
        params.put("code", code);
        params.put("type", type);
        // Loading is hidden in both callbacks, so each showLoading is paired with exactly one
        // hideLoading.
        mView.showLoading();
        HttpUtils.get().post(SealManager.getInstance().getUrl() + "/service-api/check-code", params, new GsonResponseHandler<String>(0) {
            @Override
            public void onSuccess(int statusCode, SealResponse<String> response) {
                mView.hideLoading();
                mView.showCheckMessageCodeResult(response.getResultCode());
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                mView.hideLoading();
                mView.showCheckMessageCodeResult(statusCode);
            }
        });
    }

    /**
     * 用验证码注册本设备，成功后服务器返回的授权码存入 SealManager 的 token
     */
    public void register(String code) {
        Map<String, String> params = params();
        params.put("code", code);
        // Registration also sends the device serial, which the code check does not.
        params.put("serial", SealManager.getInstance().getSerial());
        mView.showLoading();
        HttpUtils.get().post(SealManager.getInstance().getUrl() + "/service-api/register", params, new GsonResponseHandler<String>(0) {
            @Override
            public void onSuccess(int statusCode, SealResponse<String> response) {
                mView.hideLoading();
                // The returned data is stored as the token before the view is told the result, so
                // it is already set when the view handles it.
                SealManager.getInstance().setToken(response.getData());
                mView.showRegisterResult(response.getResultCode(), response.getResultMessage());
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                mView.hideLoading();
                // The failure text from HttpUtils is passed on as is; SealInputCodeFragment
                // substitutes its own message when it is null.
                mView.showRegisterResult(statusCode, error_msg);
            }
        });
    }
}
