/*
 * Prepares JSON bodies for outgoing POST requests. The setPostParams overloads wrap the caller's
 * map as the data field of a NettyHttpJsonRequest envelope. That envelope carries the session
 * identity from GlobalInfoEDP and device details, is serialized with Gson and attached as an
 * application/json body. setPostParamsForException sends the map alone. Each method returns the
 * request it was given so calls can be chained, and must run before that request is executed.
 */
package com.belvavik.app.edp.utils;

import android.os.Build;
import android.text.TextUtils;

import com.belvavik.app.common.utils.GsonUtils;
import com.belvavik.app.common.utils.SystemUtils;
import com.belvavik.app.edp.beans.NettyHttpJsonRequest;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.TApplication;
import com.belvavik.app.edp.okgo.request.PostRequest;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NettyHttpRequestUtils {

    private NettyHttpRequestUtils(){}

    /**
     * java请求参数转json字符串
     */
    public static PostRequest<String> setPostParams(PostRequest<String> postRequest, Map<String,Object> map){
        NettyHttpJsonRequest jsonRequest = new NettyHttpJsonRequest();
        // An empty company id triggers loadParams before any identity field is read, so the fields
        // below come from the reloaded values.
        if (TextUtils.isEmpty(GlobalInfoEDP.getInstance().getCompanyId())){
            GlobalInfoEDP.getInstance().loadParams();
        }
        jsonRequest.setCompanyId(GlobalInfoEDP.getInstance().getCompanyId());
        jsonRequest.setToken(GlobalInfoEDP.getInstance().getToken());
        jsonRequest.setUserId(GlobalInfoEDP.getInstance().getUserId());
        jsonRequest.setEmpId(GlobalInfoEDP.getInstance().getEmpId());
        jsonRequest.setIp(SystemUtils.getIpv4Address());
        jsonRequest.setData(map);
        jsonRequest.setMac(SystemUtils.getMac());
        jsonRequest.setFrom("android");
        jsonRequest.setModel(Build.MODEL);
        jsonRequest.setOs("Android" + Build.VERSION.RELEASE);
        // The screen size is sent as "width*height", for example "1080*1920", taken from the
        // application context.
        jsonRequest.setScreen(String.valueOf(ScreenUtils.getScreenWidth(TApplication.getApplication()))
                + "*" + String.valueOf(ScreenUtils.getScreenHeight(TApplication.getApplication())));
        jsonRequest.setVersion("1.15.0");
        // The caller's map is nested under data, so its keys sit one level below the envelope
        // fields in the JSON.
        String strEntity = GsonUtils.Java2Json(jsonRequest);
        postRequest.upRequestBody(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),strEntity));
        return postRequest;
    }

    /**
     *发送异常信息
     */
    public static PostRequest<String> setPostParamsForException(PostRequest<String> postRequest, Map<String,Object> map){
        // There is no envelope here: the map is serialized as it is, so token and device fields
        // appear only if the caller puts them in the map.
        String strEntity = GsonUtils.Java2Json(map);
        postRequest.upRequestBody(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),strEntity));
        return postRequest;
    }

    /**
     * java请求参数转json字符串
     * @param companyId 企业id，为空时使用当前企业id
     * @param empId 员工id，为空时使用当前员工id
     */
    public static PostRequest<String> setPostParams(PostRequest<String> postRequest, Map<String,Object> map,
                                                    String companyId,String empId){
        NettyHttpJsonRequest jsonRequest = new NettyHttpJsonRequest();
        // In this overload an empty userId triggers the reload, not companyId, because companyId
        // may be supplied by the caller.
        if (TextUtils.isEmpty(GlobalInfoEDP.getInstance().getUserId())){
            GlobalInfoEDP.getInstance().loadParams();
        }
        // A non-empty argument overrides the session value, while null or "" falls back to
        // GlobalInfoEDP. For example, passing empId "" sends the stored employee id.
        if (!TextUtils.isEmpty(companyId)){
            jsonRequest.setCompanyId(companyId);
        } else {
            jsonRequest.setCompanyId(GlobalInfoEDP.getInstance().getCompanyId());
        }
        if (!TextUtils.isEmpty(empId)){
            jsonRequest.setEmpId(empId);
        } else {
            jsonRequest.setEmpId(GlobalInfoEDP.getInstance().getEmpId());
        }
        jsonRequest.setToken(GlobalInfoEDP.getInstance().getToken());
        jsonRequest.setUserId(GlobalInfoEDP.getInstance().getUserId());
        jsonRequest.setIp(SystemUtils.getIpv4Address());
        jsonRequest.setData(map);
        jsonRequest.setMac(SystemUtils.getMac());
        // Unlike the two-argument overload, this one never sets model, os, screen or version, so
        // they keep whatever defaults NettyHttpJsonRequest has.
        jsonRequest.setFrom("android");
        String strEntity = GsonUtils.Java2Json(jsonRequest);
        postRequest.upRequestBody(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),strEntity));
        return postRequest;
    }
}
