/*
 * Collects each presenter's Rx subscriptions in one CompositeSubscription so unsubscrible cancels
 * them together. It also sends error text to the server in the background and only logs the
 * outcome.
 */
package com.belvavik.app.edp.presenter;

import com.belvavik.app.edp.dao.impl.CommonDao;
import com.belvavik.app.edp.utils.LogUtils;

import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the presenters: keeps their subscriptions so unsubscrible can cancel the pending
 * requests, and reports errors to the server.
 */
public class BasePresenterImpl implements BasePresenter {

    private CompositeSubscription compositeSubscription;

    protected void addSubscription(Subscription subscription) {
        // An unsubscribed CompositeSubscription would unsubscribe anything added to it at once, so
        // after unsubscrible the next add starts a new one.
        if (compositeSubscription == null || compositeSubscription.isUnsubscribed()) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(subscription);
    }

    @Override
    public void unsubscrible() {
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
    }

    public void destroy() {
    }

    /**
     * Sends the error text to the exception collector in the background; the result is only logged.
     */
    public void sendErrorBackToService(String error) {
        // String.valueOf turns a null error into "null". This call isn't added to the composite,
        // so unsubscrible does not cancel it, and with no observeOn both callbacks run on the io
        // thread.
        new CommonDao().sendErrorBackToService(String.valueOf(error))
                .subscribeOn(Schedulers.io())
                .subscribe(result -> LogUtils.i("sendErrorBackToService", String.valueOf(result)),
                        e -> LogUtils.e("sendErrorBackToService", String.valueOf(e.getMessage())));
    }
}
