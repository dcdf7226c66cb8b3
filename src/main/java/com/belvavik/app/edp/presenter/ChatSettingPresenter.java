/*
 * Backs the chat settings screen for one contact: it loads the contact's FreqContact settings for
 * the view, sets its top value or clears its messages. Each action creates a fresh MessageDao,
 * runs the DAO call on an io thread and returns to the main thread. Load failures are dropped;
 * failures in top and clearMessages go to showErrorMsg.
 */
package com.belvavik.app.edp.presenter;

import com.belvavik.app.edp.beans.FreqContact;
import com.belvavik.app.edp.dao.impl.MessageDao;
import com.belvavik.app.edp.view.messages.iview.IChatSettingView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChatSettingPresenter extends BasePresenterImpl {

    private IChatSettingView chatSettingView;

    public ChatSettingPresenter(IChatSettingView view) {
        chatSettingView = view;
    }

    /**
     * The result of getFreqContact goes to showFreqContactSetting. Since RxJava 1 allows null
     * items, a null from the DAO reaches the view as null. Errors are ignored.
     */
    public void loadLocalSetting(String contactId){
        Observable.just(contactId).map(new Func1<String, FreqContact>() {
            @Override
            public FreqContact call(String contactId) {
                return new MessageDao().getFreqContact(contactId);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FreqContact>() {
                    @Override
                    public void call(FreqContact freqContact) {
                        chatSettingView.showFreqContactSetting(freqContact);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * The top value goes to the DAO as given; no range is checked here, and DAO errors go to the
     * view's showErrorMsg.
     */
    public void top(String contactId, final int top) {
        // The null from map only carries completion; the empty onNext means success is silent.
        Observable.just(contactId).map(new Func1<String, Object>() {
            @Override
            public Object call(String contactId) {
                new MessageDao().topMessage(contactId, top);
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        chatSettingView.showErrorMsg("ChatSettingPresenter##top" + throwable.getMessage());
                    }
                });
    }

    /**
     * The clear runs on io, so the view gets no notice once it is done; a failure goes to
     * showErrorMsg.
     */
    public void clearMessages(String contactId) {
        // As in top, map returns null only to carry completion to the empty onNext.
        Observable.just(contactId).map(new Func1<String, Object>() {
            @Override
            public Object call(String contactId) {
                new MessageDao().clearMessages(contactId);
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        chatSettingView.showErrorMsg("ChatSettingPresenter##clearMessages" + throwable.getMessage());
                    }
                });
    }
}
