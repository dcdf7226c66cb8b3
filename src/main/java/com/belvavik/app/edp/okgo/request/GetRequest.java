/*
 * Builds an OkHttp GET from a Request: no body is made, and the params are encoded onto the url
 * only when a call is generated.
 */
package com.belvavik.app.edp.okgo.request;

import com.belvavik.app.edp.okgo.request.base.Request;
import com.belvavik.app.edp.okgo.utils.HttpUtils;

import okhttp3.RequestBody;

/** GET request: the params go into the query string. */
public class GetRequest<T> extends Request<T, GetRequest<T>> {
    private static final long serialVersionUID = 1L;

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected RequestBody generateRequestBody() {
        return null;
    }

    @Override
    protected okhttp3.Request generateRequest(okhttp3.Request.Builder builder, RequestBody body) {
        // Starts again from baseUrl every time, so building several calls from one request never
        // appends the query twice.
        url = HttpUtils.createUrlFromParams(baseUrl, params.urlParamsMap);
        return builder.url(url).get().build();
    }
}
