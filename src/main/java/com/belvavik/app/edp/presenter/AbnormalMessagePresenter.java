/*
 * Presenter for the abnormal-message screen that reads and deletes locally stored messages and
 * reports results or errors to its view. Loading marks a message read, queries it through the
 * message DAO and delivers the list on the main thread. Deletion first resolves the sender to a
 * frequent-contact record from the greenDAO session, then hands the message ID and that record to
 * the DAO.
 */
package com.belvavik.app.edp.presenter;

import com.belvavik.app.edp.beans.FreqContact;
import com.belvavik.app.edp.beans.LocalMessage;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.GreenDaoHelper;
import com.belvavik.app.edp.dao.idao.IMessageDao;
import com.belvavik.app.edp.dao.impl.MessageDao;
import com.belvavik.app.edp.greendao.FreqContactDao;
import com.belvavik.app.edp.view.messages.iview.IAbnormalMessageView;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class AbnormalMessagePresenter extends BasePresenterImpl {

    private IAbnormalMessageView iAbnormalMessageView;
    private IMessageDao          iMessageDao;

    public AbnormalMessagePresenter(IAbnormalMessageView iAbnormalMessageView) {
        this.iAbnormalMessageView = iAbnormalMessageView;
        this.iMessageDao = new MessageDao();
    }

    /**
     * 获取消息列表
     *
     * @param messageId   消息ID
     * @param receiveTime 消息时间
     */
    public void loadLocalMessages(String messageId, Long receiveTime) {

        // The message is marked read before it is queried. Observable.just receives an already
        // computed list, so queryMessage runs on the calling thread, and an exception from it goes
        // to the caller rather than to showErrorMsg.
        iMessageDao.messageRead(messageId);
        Observable.just(iMessageDao.queryMessage(messageId, receiveTime, true))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<LocalMessage>>() {
                    @Override
                    public void call(List<LocalMessage> localMessages) {
                        iAbnormalMessageView.showMessageList(localMessages);
                    }
                }, e -> iAbnormalMessageView.showErrorMsg("AbnormalMessagePresenter##loadLocalMessages" + e.getMessage()));
    }

    /**
     * 删除消息
     *
     * @param uid       消息ID
     * @param contactId 消息来自哪个用户
     */
    public void deleteMessages(String uid, String contactId) {

        // No scheduler is set, so the contact lookup and the deletion run synchronously on the
        // calling thread inside subscribe. A failing lookup is reported through the error action.
        Observable.just(contactId)
                .map(new Func1<String, FreqContact>() {

                    @Override
                    public FreqContact call(String contactId) {
                        // Matches only contacts owned by the current user in the current company,
                        // with the Delete flag at 0 and the given contact ID; the first match is
                        // used.
                        List<FreqContact> list = GreenDaoHelper.getDaoSession().getFreqContactDao().queryBuilder()
                                .where(FreqContactDao.Properties
                                               .OwnerId
                                               .eq(GlobalInfoEDP.getInstance().getUserId()),
                                       FreqContactDao.Properties
                                               .CompanyId
                                               .eq(GlobalInfoEDP.getInstance().getCompanyId()),
                                       FreqContactDao.Properties.Delete.eq(0),
                                       FreqContactDao.Properties.ContactId.eq(contactId))
                                .list();
                        // An empty result makes get(0) throw; the deletion is then skipped and
                        // the error is passed to the view.
                        return list
                                .get(0);
                    }
                })
                .subscribe(new Action1<FreqContact>() {
                    @Override
                    public void call(FreqContact freqContact) {
                        // uid identifies the message, and the resolved contact record is passed to
                        // the DAO in place of the raw contactId.
                        iMessageDao.deleteMessage(uid, freqContact);
                    }
                }, e -> iAbnormalMessageView.showErrorMsg("AbnormalMessagePresenter##deleteMessages" + e.getMessage()));
    }
}
