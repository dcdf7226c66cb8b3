/*
 * Builds an OkHttp POST from a Request, where the params never go into the url but only into the
 * body that generateRequestBody makes each time a call is built. String params become form fields,
 * and file params added through params(key, File) switch the body to a multipart form that carries
 * both kinds.
 */
package com.belvavik.app.edp.okgo.request;

import com.belvavik.app.edp.okgo.request.base.Request;
import com.belvavik.app.edp.okgo.utils.HttpUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * POST request: a body given by upRequestBody is sent as it is; otherwise the params go as a form,
 * or as a multipart form when a file param is present.
 */
public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private static final long serialVersionUID = 1L;
    /**
     * Transient, so a serialized request loses an explicit body and falls back to building one
     * from its params.
     */
    private transient RequestBody requestBody;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> upRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    public PostRequest<T> params(String key, File file) {
        params.put(key, file);
        return this;
    }

    @Override
    protected RequestBody generateRequestBody() {
        if (requestBody != null) return requestBody;
        // With no file params a url-encoded form is sent, and every value of a key becomes its own
        // field, so a key with two values is sent twice.
        if (params.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                for (String value : e.getValue()) form.add(e.getKey(), value);
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String value : e.getValue()) multipart.addFormDataPart(e.getKey(), value);
        }
        for (Map.Entry<String, List<File>> e : params.fileParamsMap.entrySet()) {
            for (File file : e.getValue()) {
                // Each file part is named after the file and typed from its name, with
                // application/octet-stream when no type is known.
                multipart.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(HttpUtils.guessMimeType(file.getName()), file));
            }
        }
        return multipart.build();
    }

    @Override
    protected okhttp3.Request generateRequest(okhttp3.Request.Builder builder, RequestBody body) {
        return builder.url(url).post(body).build();
    }
}
