/*
 * Fetches the seal models this device may use and submits signing requests to the seal service,
 * reporting each outcome to an attached ISealSignView. Both requests post to paths under
 * SealManager's URL with the same four identity parameters built by params(), and each response
 * handler passes success or failure to the view. attachView must run before either request,
 * because the handlers call mView without a null check.
 */
package com.belvavik.jcsealsdk.presenter;

import com.belvavik.jcsealsdk.SealManager;
import com.belvavik.jcsealsdk.base.LogUtils;
import com.belvavik.jcsealsdk.bean.SealResponse;
import com.belvavik.jcsealsdk.bean.SignContent;
import com.belvavik.jcsealsdk.bean.SignModel;
import com.belvavik.jcsealsdk.http.GsonResponseHandler;
import com.belvavik.jcsealsdk.http.HttpUtils;
import com.belvavik.jcsealsdk.iview.ISealSignView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 章模获取与签章
 */
public class SealSignPresenter {
    /**
     * Set only by attachView and read only inside the HTTP callbacks; it stays null until
     * attachView runs.
     */
    private ISealSignView mView;

    public void attachView(ISealSignView view) {
        mView = view;
    }

    /**
     * Builds a new mutable map on every call, so sealSign can add its own keys without those keys
     * reaching any other request.
     */
    private static Map<String, String> params() {
        SealManager manager = SealManager.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put("appId", manager.getAppId());
        params.put("serviceId", manager.getServiceId());
        params.put("userId", manager.getUserId());
        params.put("serial", manager.getSerial());
        return params;
    }

    /**
     * 获取本设备可用的章模
     */
    public void getDeviceChapterModel() {
        HttpUtils.get().post(SealManager.getInstance().getUrl() + "/service-api/chapter-list", params(), new GsonResponseHandler<ArrayList<SignModel>>(0) {
            @Override
            public void onSuccess(int statusCode, SealResponse<ArrayList<SignModel>> response) {
                // A response with no data is shown as an empty list, so the view never receives
                // null from this path.
                mView.showSignModelList(response.getData() == null ? new ArrayList<>() : response.getData());
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                LogUtils.e("getDeviceChapterModel: " + error_msg);
                mView.onGetSignModelListFailed();
            }
        });
    }

    /**
     * 用章模 chapterId 对 signList 签章，服务器返回的签章结果原样交给界面
     */
    public void sealSign(String chapterId, List<SignContent> signList) {
        Map<String, String> params = params();
        params.put("chapterId", chapterId);
        // The whole list is serialised to one JSON string because the request parameters are a
        // flat string-to-string map.
        params.put("contents", new Gson().toJson(signList));
        HttpUtils.get().post(SealManager.getInstance().getUrl() + "/service-api/sign", params, new GsonResponseHandler<JsonElement>(0) {
            @Override
            public void onSuccess(int statusCode, SealResponse<JsonElement> response) {
                // String.valueOf turns a null data reference into the text "null" instead of
                // passing null to the view.
                mView.showSignResult(String.valueOf(response.getData()));
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                LogUtils.e("sealSign: " + error_msg);
                mView.onSignFailed(error_msg);
            }
        });
    }
}
