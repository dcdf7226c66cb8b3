/*
 * Loads the frequent-contacts list from a MessageDao and hands it to an IContactView, reading on
 * an io thread and updating the view on the main thread.
 */
package com.belvavik.app.edp.presenter;

import com.belvavik.app.edp.beans.FreqContact;
import com.belvavik.app.edp.dao.idao.IMessageDao;
import com.belvavik.app.edp.dao.impl.MessageDao;
import com.belvavik.app.edp.view.messages.iview.IContactView;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ContactPresenter extends BasePresenterImpl {

    private IContactView contactView;
    private IMessageDao messageDao;

    public ContactPresenter(IContactView contactView) {
        this.contactView = contactView;
        this.messageDao = new MessageDao();
    }

    /**
     * 获取常用联系人列表
     */
    public void getFreqContacts() {
        // just("") only acts as a trigger, so getFreqContacts runs inside map on the io scheduler.
        // Any error is dropped by the empty handler, and the view is simply not updated.
        Observable.just("").map(new Func1<String, List<FreqContact>>() {
            @Override
            public List<FreqContact> call(String key) {
                return ContactPresenter.this.messageDao.getFreqContacts();
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<List<FreqContact>>() {
            @Override
            public void call(List<FreqContact> freqContacts) {
                ContactPresenter.this.contactView.showDataForList(freqContacts);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }
}
