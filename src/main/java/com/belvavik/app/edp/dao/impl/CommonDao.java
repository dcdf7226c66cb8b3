/*
 * Reports client-side errors to the server's exception-upload endpoint and maps the outcome to 1
 * on success or -1 otherwise. Both methods first drop errors whose text contains one of five
 * connection-failure phrases, returning -1 without posting a report. They then fill the same app,
 * user, team and device fields and post them through setPostParamsForException. They differ only
 * in the data field: sendErrorBackToService sends the version and raw error, while
 * sendErrorToService puts a block of device details labelled as a WebView error before it.
 */
package com.belvavik.app.edp.dao.impl;

import android.os.Build;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.utils.SystemUtils;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.HttpHelper;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.dao.idao.ICommonDao;
import com.belvavik.app.edp.okgo.OkGo;
import com.belvavik.app.edp.okgo.request.PostRequest;
import com.belvavik.app.edp.utils.NettyHttpRequestUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class CommonDao implements ICommonDao {

    @Override
    public Observable<Integer> sendErrorBackToService(final String error) {
        PostRequest<String> request = OkGo.post(UrlConstants.getInstance().getURL_UPLOAD_EXCEPTION());
        // error must not be null, since contains is called on it. A message containing "Unable to
        // resolve host" ends here with -1.
        if (error.contains("Unable to resolve host")
                || error.contains("Failed to connect")
                || error.contains("failed to connect")
                || error.contains("net::ERR_CONNECTION_TIMED_OUT")
                || error.contains("Chain validation failed")) {
            // The map step is the identity, so subscribers just receive -1.
            return Observable.just(-1).map(integer -> integer);

        }
        Map<String, Object> errorMap = new HashMap<>();
        errorMap.put("name", "edp");
        errorMap.put("component", "android");
        errorMap.put("build", 30);
        errorMap.put("apiVersion", "1.15.0");
        errorMap.put("flowNo", "");
        // userId and teamId are read from GlobalInfoEDP at call time.
        errorMap.put("userId", GlobalInfoEDP.getInstance().getUserId());
        errorMap.put("teamId", GlobalInfoEDP.getInstance().getCompanyId());
        errorMap.put("os", "android");
        errorMap.put("osVersion", Build.VERSION.RELEASE);
        errorMap.put("browse", "");
        errorMap.put("browseVersion", "");
        errorMap.put("device", Build.MODEL);
        errorMap.put("ext", "");
        // data is the version string, a CRLF, then the error text.
        errorMap.put("data", "1.15.0" + "\r\n" + error);


        return HttpHelper.getResponseObject(NettyHttpRequestUtils.setPostParamsForException(request, errorMap))
                .map(new Func1<ResponseObject, Integer>() {
                    @Override
                    public Integer call(ResponseObject responseObject) {
                        // Only the code "000000" counts as success; calling equals on the literal
                        // keeps a null code on the -1 path.
                        if ("000000".equals(responseObject.getCode()))
                            return 1;
                        return -1;
                    }
                });
    }

    @Override
    public Observable<Integer> sendErrorToService(String error) {
        PostRequest<String> request = OkGo.post(UrlConstants.getInstance().getURL_UPLOAD_EXCEPTION());
        // The same five phrases as in sendErrorBackToService stop the report with -1.
        if (error.contains("Unable to resolve host")
                || error.contains("Failed to connect")
                || error.contains("failed to connect")
                || error.contains("net::ERR_CONNECTION_TIMED_OUT")
                || error.contains("Chain validation failed")) {
            return Observable.just(-1).map(integer -> integer);

        }
        Map<String, Object> errorMap = new HashMap<>();
        errorMap.put("name", "edp");
        errorMap.put("component", "android");
        errorMap.put("build", 30);
        errorMap.put("apiVersion", "1.15.0");
        errorMap.put("flowNo", "");
        errorMap.put("userId", GlobalInfoEDP.getInstance().getUserId());
        errorMap.put("teamId", GlobalInfoEDP.getInstance().getCompanyId());
        errorMap.put("os", "android");
        errorMap.put("osVersion", Build.VERSION.RELEASE);
        errorMap.put("browse", "");
        errorMap.put("browseVersion", "");
        errorMap.put("device", Build.MODEL);
        errorMap.put("ext", "");

        // The details sit in a HashMap, so the order of the key=value lines in the report is not
        // fixed.
        Map<String, String> map = new HashMap<>();
        map.put("versionName", "1.15.0");
        map.put("versionCode", String.valueOf(30));
        map.put("Brand", SystemUtils.getPhoneBrand());
        map.put("Model", SystemUtils.getPhoneModel());
        map.put("ApiLevel", String.valueOf(SystemUtils.getBuildLevel()));
        map.put("System version", SystemUtils.getBuildVersion());
        map.put("IP address", SystemUtils.getIp());
        map.put("userId", GlobalInfoEDP.getInstance().getUserId());
        StringBuilder fieldBuilder = new StringBuilder();
        fieldBuilder.append("WebView Error：");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String field = entry.getKey();
            String value = entry.getValue();
            // Each entry is written as key=value followed by "\n\r", for example versionCode=30.
            fieldBuilder.append(field).append('=').append(value).append("\n\r");
        }
        fieldBuilder.append("Error info：").append(error);

        // The built block replaces the version-plus-error text used by sendErrorBackToService.
        errorMap.put("data", fieldBuilder.toString());


        return HttpHelper.getResponseObject(NettyHttpRequestUtils.setPostParamsForException(request, errorMap))
                .map(new Func1<ResponseObject, Integer>() {
                    @Override
                    public Integer call(ResponseObject responseObject) {
                        // As above, only "000000" maps to 1 and every other code to -1.
                        if ("000000".equals(responseObject.getCode()))
                            return 1;
                        return -1;
                    }
                });
    }
}
