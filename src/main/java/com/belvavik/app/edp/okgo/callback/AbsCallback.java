/*
 * Because it extends Converter, each callback also carries a convertResponse, which subclasses
 * must supply along with onSuccess. onError and uploadProgress do nothing unless overridden.
 */
package com.belvavik.app.edp.okgo.callback;

import com.belvavik.app.edp.okgo.convert.Converter;
import com.belvavik.app.edp.okgo.model.Progress;
import com.belvavik.app.edp.okgo.model.Response;

/**
 * Callback of an asynchronous request, called on the main thread. It converts the body itself
 * unless the request was given a converter.
 */
public abstract class AbsCallback<T> implements Converter<T> {

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    /** Progress of the request body being sent. */
    public void uploadProgress(Progress progress) {
    }
}
