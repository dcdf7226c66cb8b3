/*
 * Builds the shared OkGo HTTP client in init and turns each OkGo Request into an RxJava Observable
 * that parses the response body. Every getter goes through getBodyString, which warns the user
 * when offline and then adapts the request into an Observable of the raw body string. Each getter
 * then maps that string with GsonUtils or org.json. Most getters first check whether the body
 * looks like a wrapper carrying resultCode and resultMessage and, if so, parse the wrapper's data
 * field instead of the whole body. init is expected to run before requests, since it hands the
 * Application to OkGo and registers the built client.
 */
package com.belvavik.app.edp.common;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import com.belvavik.app.common.beans.NettyResponseObject;
import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.utils.GsonUtils;
import com.belvavik.app.common.utils.SystemUtils;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.okgo.OkGo;
import com.belvavik.app.edp.okgo.convert.StringConvert;
import com.belvavik.app.edp.okgo.https.HttpsUtils;
import com.belvavik.app.edp.okgo.interceptor.HttpLoggingInterceptor;
import com.belvavik.app.edp.okgo.model.HttpHeaders;
import com.belvavik.app.edp.okgo.model.HttpParams;
import com.belvavik.app.edp.okgo.request.base.Request;
import com.belvavik.app.edp.okgo.utils.HttpUtils;
import com.belvavik.app.edp.okrx.adapter.ObservableBody;
import com.belvavik.app.edp.utils.ScreenUtils;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Func1;

public class HttpHelper {
    /**
     * Epoch milliseconds of the last offline toast, shared by all callers so the warning shows at
     * most once per 10 seconds. It starts at 0, so the first offline call always shows it.
     */
    private static long lastToast;

    public static void init(Application application, HttpHeaders commonHeaders, HttpParams
            commonParams, boolean needSSL) throws Exception {
        OkGo.init(application);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // All three timeouts are 120000 ms, which is two minutes each.
        builder.readTimeout(120000L, TimeUnit.MILLISECONDS);  //全局的读取超时时间
        builder.writeTimeout(120000L, TimeUnit.MILLISECONDS); //全局的写入超时时间
        builder.connectTimeout(120000L, TimeUnit.MILLISECONDS); //全局的连接超时时间

        //使用自带的拦截器，添加日志
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);            
        //log颜色级别，决定了log在控制台显示的颜色
        loggingInterceptor.setColorLevel(Level.INFO);                               
        // Added as an application interceptor, so it sees each call once; at BODY level that
        // includes full request and response bodies.
        builder.addInterceptor(loggingInterceptor);

        commonHeaders = new HttpHeaders();
        commonHeaders.put("os", Build.VERSION.RELEASE);     //系统版本
        commonHeaders.put("from", "android");
        // The screen value is width and height joined by an asterisk, for example 1080*1920.
        commonHeaders.put("screen", ScreenUtils.getScreenWidth(application) + "*" + ScreenUtils.getScreenHeight
                (application));//屏幕尺寸
        commonHeaders.put("model", Build.MODEL);     //设备型号
        commonHeaders.put("appVersion", "1.15.0");  //客户端版本号
        commonHeaders.put("appFlag", String.valueOf(30));     //客户端版本号
        commonHeaders.put("name", "EDP");
        commonHeaders.put("appFlag", "Android");
        commonHeaders.put("component", "Android");
        commonHeaders.put("device", Build.MODEL);
        commonHeaders.put("platForm", "edspace");
        commonHeaders.put("clientType", "2");
        commonHeaders.put("build", String.valueOf(30));
        commonHeaders.put("version", "1.15.0");

        try {
            if (needSSL) {//本应用信任所有的证书 -- 避免出现 “java.security.cert.CertPathValidatorException: Trust anchor for certification path not found.”
                builder.sslSocketFactory(HttpsUtils.createSSLSocketFactory(), HttpsUtils
                        .getUnSafeTrustManager())
                        .hostnameVerifier(HttpsUtils.getUnSafeHostnameVerifier());
            } else {
                // Without needSSL, the socket factory and its trust manager come as a pair from
                // HttpsUtils.getSslSocketFactory().
                HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory();
                builder.sslSocketFactory(sslParams.getsSLSocketFactory(), sslParams.getTrustManager());
            }

            // Registers the headers, the built client and the caller's commonParams on OkGo in one
            // chain.
            OkGo.newInstance().addCommonHeaders(commonHeaders).setOkHttpClient(builder.build())
                    .addCommonParams(commonParams);
        } catch (Exception e) {
            // Any failure while building the SSL setup or the client is rethrown with this
            // message, keeping the original as the cause.
            throw new Exception("init okhttp error", e);
        }
    }

    /**
     * The offline check only shows a warning; the request is still adapted and returned, so
     * connection failures reach the subscriber through the Observable.
     */
    public static Observable<String> getBodyString(Request request) {
        //网络未连接进行断网检测
        if (!SystemUtils.isNetworkAvailable(OkGo.getContext())) {
            long l = System.currentTimeMillis();
            // Example: lastToast 0 and now 50000 shows the toast and stores 50000; a call at 56000
            // is skipped because 6000 is not over 10000; a call at 61000 shows it again.
            if (l - lastToast > 10000) {
                lastToast = l;

                // Toasts must be shown from the UI thread, and this method can be called from any
                // thread.
                HttpUtils.runOnUiThread(() -> ToastUtils.showToast(OkGo.getContext(),
                        "网络似乎断开连接了，请检查网络"));
            }
        }
        // StringConvert turns the body into a String and ObservableBody makes the call an
        // Observable that emits just that body; the cast is unchecked.
        return (Observable<String>) request.converter(StringConvert.create())
                .adapt(ObservableBody.create());
    }

    /**
     * A body containing both resultMessage and resultCode anywhere in its text is treated as the
     * wrapper, and its data string is parsed as ResponseObject; any other body is parsed as
     * ResponseObject directly. If the wrapper parses to null, null is emitted.
     */
    public static Observable<ResponseObject> getResponseObject(final Request request) {
        return getBodyString(request).map(new Func1<String, ResponseObject>() {
            @Override
            public ResponseObject call(String json) {
                if (json.contains("resultMessage") && json.contains("resultCode")) {
                    NettyResponseObject nettyResponseObject = GsonUtils.Json2Java(json,
                            NettyResponseObject.class);
                    if (nettyResponseObject != null) {
                        return GsonUtils.Json2Java(nettyResponseObject.getData(),
                                ResponseObject.class);
                    }
                } else {
                    return GsonUtils.Json2Java(json, ResponseObject.class);
                }
                return null;

            }
        });
    }

    /**
     * Same wrapper test as above, but the value emitted is the data field of a ResponseObject
     * whose payload type is String.
     */
    public static Observable<String> getString(Request request) {
        return getBodyString(request).map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                if (s.contains("resultMessage") && s.contains("resultCode")) {
                    NettyResponseObject nettyResponseObject = GsonUtils.Json2Java(s,
                            NettyResponseObject.class);
                    if (nettyResponseObject != null) {
                        return GsonUtils.fromJsonObject(nettyResponseObject.getData(), String
                                .class).getData();
                    }
                } else {
                    return GsonUtils.fromJsonObject(s, String.class).getData();
                }
                return null;

            }
        });
    }


    /**
     * Unwraps twice: the wrapper's data is parsed as a ResponseObject of T and that object's own
     * data is emitted. A wrapper whose resultCode is E00000 ends the stream with an error whose
     * message is E00000_ followed by the resultMessage.
     */
    public static <T> Observable<T> getData(Request request, final Class<T> clazz) {
        return getBodyString(request).map(new Func1<String, T>() {
            @Override
            public T call(String s) {
                if (s.contains("resultMessage") && s.contains("resultCode")) {
                    NettyResponseObject nettyResponseObject = GsonUtils.Json2Java(s,
                            NettyResponseObject.class);
                    if (nettyResponseObject != null) {
                        // Exceptions.propagate throws, wrapping the non-runtime Throwable in a
                        // RuntimeException, so the return below is skipped and map delivers the
                        // error to onError.
                        if (nettyResponseObject.getResultCode().equals("E00000"))
                            Exceptions.propagate(new Throwable("E00000_" + nettyResponseObject
                                    .getResultMessage()));
                        return GsonUtils.fromJsonObject(nettyResponseObject.getData(), clazz)
                                .getData();
                    }
                } else {
                    return GsonUtils.fromJsonObject(s, clazz).getData();
                }
                return null;

            }
        });
    }


    /**
     * Differs from getData only for wrapped bodies: the wrapper's data is parsed straight into T
     * rather than through an inner ResponseObject, while unwrapped bodies still go through
     * fromJsonObject.
     */
    public static <T> Observable<T> getData2(Request request, final Class<T> clazz) {
        return getBodyString(request).map(new Func1<String, T>() {
            @Override
            public T call(String s) {
                if (s.contains("resultMessage") && s.contains("resultCode")) {
                    NettyResponseObject nettyResponseObject = GsonUtils.Json2Java(s,
                            NettyResponseObject.class);
                    if (nettyResponseObject != null) {
                        if (nettyResponseObject.getResultCode().equals("E00000"))
                            Exceptions.propagate(new Throwable("E00000_" + nettyResponseObject
                                    .getResultMessage()));
                        return GsonUtils.Json2Java(nettyResponseObject.getData(), clazz);
                    }
                } else {
                    return GsonUtils.fromJsonObject(s, clazz).getData();
                }
                return null;

            }
        });
    }

    /**
     * 返回完整的ResponseObject
     */
    public static <T> Observable<ResponseObject<T>> getRepData(Request request,
                                                               final Class<T> clazz) {
        // Emits the whole ResponseObject of T rather than only its data, and is the only getter
        // here that returns null for a null body before the substring test.
        return getBodyString(request).map(new Func1<String, ResponseObject<T>>() {
            @Override
            public ResponseObject<T> call(String s) {
                if (s == null)
                    return null;
                if (s.contains("resultMessage") && s.contains("resultCode")) {
                    NettyResponseObject nettyResponseObject = GsonUtils.Json2Java(s,
                            NettyResponseObject.class);
                    if (nettyResponseObject != null) {
                        if (nettyResponseObject.getResultCode().equals("E00000"))
                            Exceptions.propagate(new Throwable("E00000_" + nettyResponseObject
                                    .getResultMessage()));
                        return GsonUtils.fromJsonObject(nettyResponseObject.getData(), clazz);
                    }
                } else {
                    return GsonUtils.fromJsonObject(s, clazz);
                }
                return null;

            }
        });
    }


    /**
     * Parses the body, or the wrapper's data when the wrapper is detected, as a JSON array into a
     * ResponseObject holding a List of T; there is no E00000 check on this path.
     */
    public static <T> Observable<ResponseObject<List<T>>> getRepList(Request request, final Class<T>
            clazz) {
        return getBodyString(request).map(new Func1<String, ResponseObject<List<T>>>() {
            @Override
            public ResponseObject<List<T>> call(String s) {
                if (s.contains("resultMessage") && s.contains("resultCode")) {
                    NettyResponseObject nettyResponseObject = GsonUtils.Json2Java(s,
                            NettyResponseObject.class);
                    if (nettyResponseObject != null) {
                        return GsonUtils.fromJsonArray(nettyResponseObject.getData(), clazz);
                    }
                } else {
                    return GsonUtils.fromJsonArray(s, clazz);
                }
                return null;

            }
        });
    }

    /**
     * No wrapper detection here: the whole body is parsed as clazz.
     */
    public static <T> Observable<T> getRawData(Request request, final Class<T> clazz) {
        return getBodyString(request).map(new Func1<String, T>() {
            @Override
            public T call(String JsonValue) {
                return GsonUtils.Json2Java(JsonValue, clazz);
            }
        });
    }

    /**
     * Same as the Class overload, but a Type can describe generic targets that a Class cannot.
     */
    public static <T> Observable<T> getRawData(Request request, final Type type) {
        return getBodyString(request).map(new Func1<String, T>() {
            @Override
            public T call(String JsonValue) {
                return GsonUtils.Json2Java(JsonValue, type);
            }
        });
    }

    /**
     * Always treats the body as the wrapper, without the substring test, and parses its data as
     * type in a second map step.
     */
    public static <T> Observable<T> getResObjFromNettyObj(Request request, final Type type) {
        return getBodyString(request).map(new Func1<String, NettyResponseObject>() {
            @Override
            public NettyResponseObject call(String s) {
                return GsonUtils.Json2Java(s, NettyResponseObject.class);
            }
        }).map(new Func1<NettyResponseObject, T>() {
            @Override
            public T call(NettyResponseObject nettyResponseObject) {
                return GsonUtils.Json2Java(nettyResponseObject.getData(), type);
            }
        });
    }

    /**
     * Emits the parsed wrapper itself, leaving resultCode handling to the caller.
     */
    public static Observable<NettyResponseObject> getNettyResponseObject(Request request) {
        return getBodyString(request).map(new Func1<String, NettyResponseObject>() {
            @Override
            public NettyResponseObject call(String s) {
                return GsonUtils.Json2Java(s, NettyResponseObject.class);
            }
        });
    }


    /**
     * Reads a nested path with org.json: the body's dataMap field holds JSON text that is parsed
     * again, and its data string is handed to Gson. On a JSONException the trace is printed and
     * data stays null, and that null is still logged and passed to Json2Java.
     */
    public static <T> Observable<T> getVersionData(Request request, final Class<T> clazz) {
        return getBodyString(request).map(new Func1<String, T>() {
            @Override
            public T call(String s) {
                String data = null;
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject dataMap = new JSONObject(jsonObject.getString("dataMap"));
                    data = dataMap.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace(System.err);
                }
                Log.i("banben", "版本号：" + data);
                return GsonUtils.Json2Java(data, clazz);
            }
        });
    }

    /**
     * Here the dataMap field itself is taken as JSON array text for fromJsonArray, and the list
     * inside the resulting ResponseObject is emitted.
     */
    public static <T> Observable<List<T>> getAdvertList(Request request, final Class<T> clazz) {
        return getBodyString(request).map(new Func1<String, List<T>>() {
            @Override
            public List<T> call(String s) {
                String data = null;
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    data = jsonObject.getString("dataMap");
                } catch (JSONException e) {
                    e.printStackTrace(System.err);
                }
                return GsonUtils.fromJsonArray(data, clazz).getData();
            }
        });
    }

    /**
     * Like getRepList, but only the list is emitted; a wrapper that parses to null gives null.
     */
    public static <T> Observable<List<T>> getList(Request request, final Class<T> clazz) {
        return getBodyString(request).map(new Func1<String, List<T>>() {
            @Override
            public List<T> call(String s) {
                if (s.contains("resultMessage") && s.contains("resultCode")) {
                    NettyResponseObject response = GsonUtils.Json2Java(s,
                            NettyResponseObject.class);
                    if (response != null)
                        return GsonUtils.fromJsonArray(response.getData(), clazz).getData();
                } else {
                    return GsonUtils.fromJsonArray(s, clazz).getData();
                }
                return null;

            }
        });
    }

}
