/*
 * Parses a reply into SealResponse<T> and routes it to onSuccess or onFailure. onResponse is
 * package-private, so only this package can deliver replies.
 */
package com.belvavik.jcsealsdk.http;

import com.belvavik.jcsealsdk.bean.SealResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 把应答解析为 SealResponse&lt;T&gt;：resultCode 为成功时回调 onSuccess，否则 onFailure
 */
public abstract class GsonResponseHandler<T> {
    protected final int requestCode;
    private final Type mType;

    public GsonResponseHandler(int requestCode) {
        this.requestCode = requestCode;
        // T is read from the subclass's generic superclass, so the handler must be subclassed with
        // a concrete type argument, as in new GsonResponseHandler<SignModel>(code) {}. A raw
        // subclass fails this cast.
        Type t = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        mType = TypeToken.getParameterized(SealResponse.class, t).getType();
    }

    void onResponse(int statusCode, String body) {
        // A non-2xx reply fails with the HTTP status and the raw body. A body Gson cannot parse
        // fails with that body in the message, and an empty body, which Gson parses to null, fails
        // as empty.
        if (statusCode < 200 || statusCode >= 300) {
            onFailure(statusCode, body);
            return;
        }
        SealResponse<T> response;
        try {
            response = new Gson().fromJson(body, mType);
        } catch (Exception e) {
            onFailure(statusCode, "fail parse gson, body=" + body);
            return;
        }
        if (response == null) {
            onFailure(statusCode, "empty body");
        } else if (response.getResultCode() != SealResponse.SUCCESS) {
            // A server-side failure passes resultCode in the statusCode slot, so onFailure sees 0
            // rather than 200 when resultCode is 0.
            onFailure(response.getResultCode(), response.getResultMessage());
        } else {
            onSuccess(statusCode, response);
        }
    }

    public abstract void onSuccess(int statusCode, SealResponse<T> response);

    public abstract void onFailure(int statusCode, String error_msg);
}
