/*
 * R is the adapted result; the open second type parameter accepts any request subclass.
 */
package com.belvavik.app.edp.okgo.adapter;

import com.belvavik.app.edp.okgo.request.base.Request;

/** Turns a request into another form of call (for example an rx Observable of its body). */
public interface CallAdapter<T, R> {
    R adapt(Request<T, ?> request);
}
