/*
 * Wraps a Request as a single-value rx Observable. Subscribing builds and enqueues a call, the
 * converted body is emitted and followed by completion, and any failure ends the stream with
 * onError.
 */
package com.belvavik.app.edp.okrx.adapter;

import com.belvavik.app.edp.okgo.adapter.CallAdapter;
import com.belvavik.app.edp.okgo.convert.Converter;
import com.belvavik.app.edp.okgo.exception.OkGoException;
import com.belvavik.app.edp.okgo.request.base.Request;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import rx.Observable;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

/**
 * Adapts a request to an rx Observable of its converted body. Each subscription enqueues a new
 * call on OkHttp's dispatcher; unsubscribing cancels it; a non-2xx status is an error.
 */
public class ObservableBody<T> implements CallAdapter<T, Observable<T>> {

    public static <T> ObservableBody<T> create() {
        return new ObservableBody<>();
    }

    @Override
    public Observable<T> adapt(final Request<T, ?> request) {
        // The converter is read once, when adapt is called, so setting one on the request
        // afterwards has no effect on this Observable.
        final Converter<? extends T> converter = request.getConverter();
        return Observable.create(subscriber -> {
            // getRawCall runs once per subscription, so every subscriber sends its own request.
            Call call = request.getRawCall();
            // Tied to the subscriber, so unsubscribing cancels the call; the cancelled call then
            // ends in onFailure, which the isUnsubscribed check keeps silent.
            Subscription cancel = Subscriptions.create(call::cancel);
            subscriber.add(cancel);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (!subscriber.isUnsubscribed()) subscriber.onError(e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    T body;
                    try {
                        if (!response.isSuccessful()) {
                            response.close();
                            throw OkGoException.HTTP(response);
                        }
                        body = converter.convertResponse(response);
                    } catch (Throwable t) {
                        if (!subscriber.isUnsubscribed()) subscriber.onError(t);
                        return;
                    }
                    // Items are emitted on OkHttp's callback thread, and a subscriber that left
                    // during conversion gets nothing.
                    if (subscriber.isUnsubscribed()) return;
                    subscriber.onNext(body);
                    subscriber.onCompleted();
                }
            });
        });
    }
}
