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
     * A new MessageDao is made per call; the lookup runs on io and the result reaches the view on
     * the main thread.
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
     * The top value goes to the DAO as given; no range is checked here, and DAO errors are not
     * handled since subscribe has no error handler.
     */
    public void top(String contactId, final int top) {
        Observable.just(contactId).map(new Func1<String, Object>() {
            @Override
            public Object call(String contactId) {
                new MessageDao().topMessage(contactId, top);
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * The clear runs on io with no callback, so the view gets no notice once it is done or if it
     * fails.
     */
    public void clearMessages(String contactId) {
        Observable.just(contactId).map(new Func1<String, Object>() {
            @Override
            public Object call(String contactId) {
                new MessageDao().clearMessages(contactId);
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }
}
