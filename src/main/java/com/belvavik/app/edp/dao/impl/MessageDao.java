/*
 * Keeps chat messages and per-user conversation contacts (FreqContact rows) in the local greenDAO
 * database, scoping almost every query by the current user id and company id read from
 * GlobalInfoEDP. saveMessage is the write path: it rejects a message whose id is already stored,
 * creates or refreshes the FreqContact row for the other party so it points at that message, then
 * inserts the message stamped with the owner id. queryMessageList joins each visible contact with
 * its latest message and a count of status-0 messages to build conversation list items. The read,
 * delete and clear methods move messages through status values and keep each contact's
 * latest-message pointer and delete flag in step with the message table. Local ids are stored with
 * the current user id prefixed, so every lookup by local id or key prepends it before querying.
 */
package com.belvavik.app.edp.dao.impl;

import android.text.TextUtils;
import android.util.Log;

import com.belvavik.app.common.beans.JcsMessage;
import com.belvavik.app.edp.beans.FreqContact;
import com.belvavik.app.edp.beans.LocalMessage;
import com.belvavik.app.edp.beans.MessageListItem;
import com.belvavik.app.edp.beans.UserInfo;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.GreenDaoHelper;
import com.belvavik.app.edp.dao.idao.IMessageDao;
import com.belvavik.app.edp.greendao.DaoSession;
import com.belvavik.app.edp.greendao.FreqContactDao;
import com.belvavik.app.edp.greendao.LocalMessageDao;
import com.belvavik.app.edp.greendao.UserInfoDao;
import com.belvavik.app.edp.presenter.MainPresenter;
import com.belvavik.app.edp.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Holds no fields; every method opens the shared DaoSession from GreenDaoHelper, so instances
 * differ only in the lock used by the two synchronized methods.
 */
public class MessageDao implements IMessageDao {

    /**
     * Synchronized so that the duplicate check and the later insert run under one lock, and two
     * saves of the same id through this instance cannot both pass the check. Returns false only
     * for a duplicate and true once the message is inserted.
     */
    @Override
    public synchronized boolean saveMessage(LocalMessage message) {
        DaoSession daoSession = GreenDaoHelper.getDaoSession();

        Log.i("重复消息检查","准备存储的消息id为："+message.getId()+" "+message.getData());

        LocalMessageDao messageDao = daoSession.getLocalMessageDao();
        //查询消息是否重复
        List<LocalMessage> messageList = messageDao.queryBuilder().where(
                LocalMessageDao.Properties.OwnerId.eq(GlobalInfoEDP.getInstance().getUserId()),
                LocalMessageDao.Properties.Id.eq(message.getId())).list();

        // Any row with the same owner and message id means the message is already stored;
        // returning here leaves the contact table untouched, so false means nothing was written.
        if (messageList != null && !messageList.isEmpty()) {
            Log.i("重复消息检查","收到重复消息 "+message.getId()+" "+message.getData());
            return false;
        }

        //相关联系人处理
        FreqContactDao freqContactDao = daoSession.getFreqContactDao();
        QueryBuilder<FreqContact> freqContactQueryBuilder = freqContactDao.queryBuilder();

        List<FreqContact> freqContactList;
        // When the current user sent the message, the partner is toId and the company is the
        // current company; otherwise the partner is fromId and the company comes from the message
        // itself.
        if (GlobalInfoEDP.getInstance().getUserId().equals(message.getFromId())) {  //当前消息是自己发送的
            freqContactQueryBuilder.where(FreqContactDao.Properties.OwnerId
                            .eq(GlobalInfoEDP.getInstance().getUserId()),
                    FreqContactDao.Properties.CompanyId.eq(GlobalInfoEDP.getInstance().getCompanyId()),
                    FreqContactDao.Properties.ContactId.eq(message.getToId()));

                // An outgoing message gets status 1 so it never counts as unread, because the
                // unread queries match status 0.
                message.setStatus(1);

        } else {
            freqContactQueryBuilder.where(FreqContactDao.Properties.OwnerId
                            .eq(GlobalInfoEDP.getInstance().getUserId()),
                    FreqContactDao.Properties.CompanyId.eq(message.getCompanyId()),
                    FreqContactDao.Properties.ContactId.eq(message.getFromId()));
        }

        freqContactList = freqContactQueryBuilder.list();

        if (freqContactList != null && !freqContactList.isEmpty()) {
            //已有消息联系人，更新最后一条消息
            freqContactList.get(0).setLatestMsgId(message.getId());
            // Clearing the delete flag brings back a conversation hidden by deleteContact, since
            // queryMessageList shows only Delete == 0.
            freqContactList.get(0).setDelete(0);
            freqContactDao.updateInTx(freqContactList.get(0));
        } else {
            FreqContact contact = new FreqContact();

            if (GlobalInfoEDP.getInstance().getUserId().equals(message.getFromId())) {  //当前消息是自己发送的
                // The FreqId is the company id joined to the contact id, e.g. company "c1" and
                // contact "u7" give "c1u7", so the same person in two companies gets two rows.
                contact.setFreqId(GlobalInfoEDP.getInstance().getCompanyId() + message.getToId());
                contact.setContactId(message.getToId());
                contact.setName(message.getToName());
                contact.setCompanyId(GlobalInfoEDP.getInstance().getCompanyId());
                contact.setEmpId(message.getToEmpId());
            } else {
                contact.setFreqId(message.getCompanyId() + message.getFromId());
                contact.setContactId(message.getFromId());
                contact.setName(message.getFromName());
                contact.setCompanyId(message.getCompanyId());
                contact.setEmpId(message.getFromEmpId());
            }
            contact.setOwnerId(GlobalInfoEDP.getInstance().getUserId());
            contact.setLatestMsgId(message.getId());
            // The type is taken from the message's fromType in both directions.
            contact.setType(message.getFromType());

            //联系人icon处理
            if (GlobalInfoEDP.getInstance().getUserId().equals(message.getToId())){
                contact.setIcon(GlobalInfoEDP.getInstance().getIconKey());
            }else {
                if (!TextUtils.isEmpty(message.getFromIcon()))
                    contact.setIcon(message.getFromIcon());
                else //本地查找icon
                    contact.setIcon(getLocalIcon(message.getToId()));
            }

            // The new contact goes into a one-item list for insertOrReplaceInTx, which replaces a
            // row with the same key instead of failing.
            freqContactList = new ArrayList<>();
            freqContactList.add(contact);

            //插入新联系人
            freqContactDao.insertOrReplaceInTx(freqContactList);
        }

        // The owner id is set just before the insert so that the row matches the OwnerId filter
        // every other query in this class applies.
        message.setOwnerId(GlobalInfoEDP.getInstance().getUserId());

        messageDao.insert(message);
        Log.i("消息存储","消息已保存 "+message.getData());
        return true;
    }

    //根据用户id从本地数据库中查找用户icon
    private String getLocalIcon(String userId){
        // Returns the icon of the first UserInfo row with this user id, or null when there is
        // none; the lookup is not limited by owner or company.
        List<UserInfo> userInfoList = GreenDaoHelper.getDaoSession().getUserInfoDao()
                .queryBuilder()
                .where(UserInfoDao.Properties.UserId.eq(userId))
                .list();
        if (userInfoList == null || userInfoList.isEmpty())
            return null;
        else
            return userInfoList.get(0).getIcon();
    }

    /**
     * Returns at most 10 messages of the two-way conversation between the current user and toId.
     * With a null stamp it returns the 10 newest; with a stamp, a pull refresh takes the 10 newest
     * messages older than it (the previous page), otherwise the 10 newest messages newer than it.
     * Each branch picks rows newest-first before the final reordering.
     */
    @Override
    public List<LocalMessage> queryMessage(String toId, Long recentStampInChat, boolean isPullRefresh) {
        DaoSession daoSession = GreenDaoHelper.getDaoSession();
        LocalMessageDao messageDao = daoSession.getLocalMessageDao();

        QueryBuilder<LocalMessage> messageQueryBuilder;

        List<LocalMessage> messageList;
        // A null stamp means the first load of a chat, so no stamp bound is applied.
        if (recentStampInChat == null) {
            messageQueryBuilder = messageDao.queryBuilder();
            messageQueryBuilder.where(LocalMessageDao.Properties.OwnerId
                            .eq(GlobalInfoEDP.getInstance().getUserId()),
                    LocalMessageDao.Properties.CompanyId.eq(GlobalInfoEDP.getInstance().getCompanyId()),
                    messageQueryBuilder.or(
                            messageQueryBuilder.and(
                                    LocalMessageDao.Properties.FromId.eq(toId),
                                    LocalMessageDao.Properties.ToId.eq(GlobalInfoEDP.getInstance().getUserId())
                            ),
                            messageQueryBuilder.and(
                                    LocalMessageDao.Properties.FromId.eq(GlobalInfoEDP.getInstance().getUserId()),
                                    LocalMessageDao.Properties.ToId.eq(toId)
                            )
                    )
            ).orderDesc(LocalMessageDao.Properties.Stamp).limit(10);

            messageList = messageQueryBuilder.list();
        } else {
            // Same owner, company and conversation filters as the first branch, plus the stamp
            // bound; e.g. stamp 5000 with isPullRefresh true keeps only rows with Stamp < 5000.
            messageQueryBuilder = messageDao.queryBuilder();
            messageQueryBuilder.where(LocalMessageDao.Properties.OwnerId
                            .eq(GlobalInfoEDP.getInstance().getUserId()),
                    LocalMessageDao.Properties.CompanyId.eq(GlobalInfoEDP.getInstance().getCompanyId()),
                    isPullRefresh
                            ?
                            LocalMessageDao.Properties.Stamp.lt(recentStampInChat)
                            :
                            LocalMessageDao.Properties.Stamp.gt(recentStampInChat),
                    messageQueryBuilder.or(
                            messageQueryBuilder.and(
                                    LocalMessageDao.Properties.FromId.eq(toId),
                                    LocalMessageDao.Properties.ToId.eq(GlobalInfoEDP.getInstance().getUserId())
                            ),
                            messageQueryBuilder.and(
                                    LocalMessageDao.Properties.FromId.eq(GlobalInfoEDP.getInstance().getUserId()),
                                    LocalMessageDao.Properties.ToId.eq(toId)
                            )
                    )
            ).orderDesc(LocalMessageDao.Properties.Stamp).limit(10);
            messageList = messageQueryBuilder.list();
        }

        if (messageList == null)
            return null;
        else {
            // The rows are sorted by LocalMessage's own Comparable ordering and then reversed, so
            // the returned order follows that compareTo and not the query's descending stamp
            // order.
            Collections.sort(messageList);
            Collections.reverse(messageList);
            return messageList;
        }
    }

    /**
     * All queries run at call time on the caller's thread; Observable.just only wraps the finished
     * list, so subscribing does no database work.
     */
    @Override
    public Observable<List<MessageListItem>> queryMessageList() {
        // If the user id is not yet loaded, loadParams refills GlobalInfoEDP before the owner and
        // company filters read it.
        if (TextUtils.isEmpty(GlobalInfoEDP.getInstance().getUserId())) {
            GlobalInfoEDP.getInstance().loadParams();
        }
        DaoSession daoSession = GreenDaoHelper.getDaoSession();
        FreqContactDao freqContactDao = daoSession.getFreqContactDao();

        List<FreqContact> contactList = freqContactDao.queryBuilder()
                .where(FreqContactDao.Properties.OwnerId.eq(GlobalInfoEDP.getInstance().getUserId()),
                        FreqContactDao.Properties.CompanyId.eq(GlobalInfoEDP.getInstance().getCompanyId()),
                        FreqContactDao.Properties.Delete.eq(0))
                .list();

        List<MessageListItem> result = new ArrayList<>();
        // With no visible contacts the observable emits an empty list rather than failing.
        if (contactList == null || contactList.isEmpty())
            return Observable.just(result);

        LocalMessageDao messageDao = daoSession.getLocalMessageDao();
        for (FreqContact contact : contactList) {  //根据相关联系人查询最近一条消息
            // A contact with no latest message id yields no list item.
            if (contact.getLatestMsgId() == null || TextUtils.isEmpty(contact.getLatestMsgId()))
                continue;

            //本地更新联系人头像
            String icon = getLocalIcon(contact.getContactId());

            MessageListItem item = new MessageListItem();
            if (!TextUtils.isEmpty(icon)) {
                contact.setIcon(icon);
                item.setIcon(icon);
            }

            item.setUserId(contact.getContactId());
            item.setName(contact.getName());
            item.setTop(contact.getTop());
            item.setType(contact.getType());
            // This overwrites the icon set a few lines above, so the item always shows the
            // contact's icon, which already holds the UserInfo icon when one was found.
            item.setIcon(contact.getIcon());

            // The latest message is looked up by Id alone; if it no longer exists, for example
            // after clearMessages, the contact is skipped.
            List<LocalMessage> messages = messageDao.queryBuilder()
                    .where(LocalMessageDao.Properties.Id.eq(contact.getLatestMsgId()))
                    .list();

            if (messages == null || messages.isEmpty())
                continue;

            LocalMessage message = messages.get(0);
            item.setContent(message.getData());
            item.setDate(message.getStamp());
            item.setContentType(message.getContentType());

            //查询未读消息条目
            List<LocalMessage> unreadList = messageDao.queryBuilder()
                    .where(
                            LocalMessageDao.Properties.OwnerId.eq(GlobalInfoEDP.getInstance().getUserId()),
                            LocalMessageDao.Properties.CompanyId.eq(GlobalInfoEDP.getInstance().getCompanyId()),
                            LocalMessageDao.Properties.FromId.eq(contact.getContactId()),
                            LocalMessageDao.Properties.Status.eq(0))
                    .list();
            // The unread number counts status-0 messages from this contact for the current owner
            // and company; e.g. three such messages give 3, while messages the user sent are never
            // counted.
            if (unreadList != null)
                item.setUnreadNum(unreadList.size());
            else
                item.setUnreadNum(0);

            result.add(item);
        }

        return Observable.just(result);
    }

    /**
     * Writes the top flag to the first matching contact of the current owner and company; an empty
     * id or no match does nothing.
     */
    @Override
    public void topMessage(String id, int top) {
        if (TextUtils.isEmpty(id))
            return;

        DaoSession daoSession = GreenDaoHelper.getDaoSession();
        FreqContactDao contactDao = daoSession.getFreqContactDao();

        List<FreqContact> contactList = contactDao.queryBuilder().where(
                FreqContactDao.Properties.OwnerId.eq(GlobalInfoEDP.getInstance().getUserId()),
                FreqContactDao.Properties.CompanyId.eq(GlobalInfoEDP.getInstance().getCompanyId()),
                FreqContactDao.Properties.ContactId.eq(id))
                .list();

        if (contactList == null || contactList.isEmpty())
            return;

        contactList.get(0).setTop(top);
        contactDao.update(contactList.get(0));
    }

    /**
     * Marks every status-0 message from the given sender as handled. Content type 3 goes to status
     * 2 and all others to 1; both leave status 0, so they drop out of every unread count. Each
     * message is updated in its own call.
     */
    @Override
    public void messageRead(String id) {
        DaoSession daoSession = GreenDaoHelper.getDaoSession();

        LocalMessageDao messageDao = daoSession.getLocalMessageDao();

        List<LocalMessage> messageList = messageDao.queryBuilder()
                .where(LocalMessageDao.Properties.OwnerId.eq(GlobalInfoEDP.getInstance().getUserId()),
                        LocalMessageDao.Properties.CompanyId.eq(GlobalInfoEDP.getInstance().getCompanyId()),
                        LocalMessageDao.Properties.FromId.eq(id),
                        LocalMessageDao.Properties.Status.eq(0))
                .list();
        for (LocalMessage message : messageList) {
            if (message.getStatus() == 1)
                continue;

            // 语音消息（类型3）标记为状态2，其余标记为已读
            if (message.getContentType() != 3)
                message.setStatus(1);
            else
                message.setStatus(2);
            messageDao.update(message);
        }
    }

    /**
     * Applies the same status rule to the messages with this id, without an owner or company
     * filter. Messages already at status 1 are left alone; a type-3 message at status 2 is written
     * again with 2.
     */
    @Override
    public void setMessageRead(String messageId) {
        DaoSession daoSession = GreenDaoHelper.getDaoSession();

        LocalMessageDao messageDao =daoSession.getLocalMessageDao();

        List<LocalMessage> messageList = messageDao.queryBuilder()
                .where(LocalMessageDao.Properties.Id.eq(messageId))
                .list();
        for (LocalMessage message : messageList) {
            if (message.getStatus() == 1)
                continue;

            if (message.getContentType() != 3) {
                message.setStatus(1);
            } else {
                message.setStatus(2);
            }
            messageDao.updateInTx(message);
        }
    }

    /**
     * Observable.just without a scheduler runs both steps synchronously on the caller's thread:
     * map deletes the message, then the subscriber repairs the contact. A failure in either step
     * is logged by the error action and not thrown to the caller.
     */
    @Override
    public void deleteMessage(final String messageId, FreqContact contact) {
        Observable.just(contact).map(new Func1<FreqContact, FreqContact>() {
            @Override
            public FreqContact call(FreqContact contact) {
                DaoSession daoSession = GreenDaoHelper.getDaoSession();
                // The primary key is the owner id followed by the message id, e.g. user "u1" and
                // message "m9" delete key "u1m9".
                daoSession.getLocalMessageDao().deleteByKey(GlobalInfoEDP.getInstance().getUserId() + messageId);
                return contact;
            }
        }).subscribe(new Action1<FreqContact>() {
            @Override
            public void call(FreqContact contact) {
                DaoSession daoSession = GreenDaoHelper.getDaoSession();

                LocalMessageDao messageDao = daoSession.getLocalMessageDao();
                QueryBuilder<LocalMessage> messageQueryBuilder = messageDao.queryBuilder();

                // Finds the newest message left in the two-way conversation; only the first row is
                // used.
                messageQueryBuilder.where(LocalMessageDao.Properties.OwnerId
                                .eq(GlobalInfoEDP.getInstance().getUserId()),
                        LocalMessageDao.Properties.CompanyId.eq(GlobalInfoEDP.getInstance().getCompanyId()),
                        messageQueryBuilder.or(
                                messageQueryBuilder.and(
                                        LocalMessageDao.Properties.FromId.eq(contact.getContactId()),
                                        LocalMessageDao.Properties.ToId.eq(GlobalInfoEDP.getInstance().getUserId())
                                ),
                                messageQueryBuilder.and(
                                        LocalMessageDao.Properties.FromId.eq(GlobalInfoEDP.getInstance().getUserId()),
                                        LocalMessageDao.Properties.ToId.eq(contact.getContactId())
                                )
                        )
                ).orderDesc(LocalMessageDao.Properties.Stamp).limit(10);

                List<LocalMessage> messageList = messageQueryBuilder.list();

                // With messages left, the contact points at the newest one; with none, the contact
                // row is removed so the empty conversation disappears from the list.
                if (messageList != null && messageList.size() > 0) {  //有消息，更新相关联系人最后一条消息
                    contact.setLatestMsgId(messageList.get(0).getId());
                    daoSession.getFreqContactDao().update(contact);
                } else {  //没有消息，删除相关联系人
                    daoSession.getFreqContactDao().delete(contact);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtils.e("MessageDao##deleteMessage", throwable.toString());
            }
        });

    }

    /**
     * Hides the contact by setting Delete to 1 and first marks its incoming messages as read so
     * they stop counting as unread. It then deletes every message of the two-way conversation in
     * the current company and asks MainPresenter to recount unread items. The contact lookup
     * filters by owner and contact id only, not company.
     */
    @Override
    public void deleteContact(String id) {
        DaoSession daoSession = GreenDaoHelper.getDaoSession();

        FreqContactDao freqContactDao = daoSession.getFreqContactDao();
        List<FreqContact> freqContactList = freqContactDao.queryBuilder().where(
                FreqContactDao.Properties.OwnerId.eq(GlobalInfoEDP.getInstance().getUserId()),
                FreqContactDao.Properties.ContactId.eq(id)
        ).list();

        if (freqContactList != null && !freqContactList.isEmpty()) {
            // messageRead runs before the contact update; it touches only the message table, so
            // the order of these two writes does not affect the result.
            freqContactList.get(0).setDelete(1);
            //更新消息状态
            messageRead(freqContactList.get(0).getContactId());

            freqContactDao.update(freqContactList.get(0));
        }

        LocalMessageDao messageDao = daoSession.getLocalMessageDao();
        QueryBuilder<LocalMessage> messageQueryBuilder = messageDao.queryBuilder();
        List<LocalMessage> messageList = messageQueryBuilder.where(LocalMessageDao.Properties.OwnerId
                        .eq(GlobalInfoEDP.getInstance().getUserId()),
                LocalMessageDao.Properties.CompanyId.eq(GlobalInfoEDP.getInstance().getCompanyId()),
                messageQueryBuilder.or(
                        messageQueryBuilder.and(
                                LocalMessageDao.Properties.FromId.eq(id),
                                LocalMessageDao.Properties.ToId.eq(GlobalInfoEDP.getInstance().getUserId())
                        ),
                        messageQueryBuilder.and(
                                LocalMessageDao.Properties.FromId.eq(GlobalInfoEDP.getInstance().getUserId()),
                                LocalMessageDao.Properties.ToId.eq(id)
                        )
                )
        ).list();

        // Messages are deleted one call at a time.
        for(LocalMessage message : messageList){
            messageDao.delete(message);
        }

        // Called after the deletes so the recount sees the removed messages.
        MainPresenter.queryUnread();
    }

    /**
     * Returns the current owner's contacts in the current company, leaving out the five fixed
     * contact ids listed. Contacts hidden by deleteContact are included because there is no Delete
     * filter.
     */
    @Override
    public List<FreqContact> getFreqContacts() {
        DaoSession daoSession = GreenDaoHelper.getDaoSession();

        FreqContactDao freqContactDao = daoSession.getFreqContactDao();
        List<FreqContact> freqContactList = freqContactDao.queryBuilder().
                where(
                        FreqContactDao.Properties.OwnerId
                                .eq(GlobalInfoEDP.getInstance().getUserId()),
                        FreqContactDao.Properties.CompanyId
                                .eq(GlobalInfoEDP.getInstance().getCompanyId()),
                        FreqContactDao.Properties.ContactId.notIn("100000", "100001", "100002", "100003", "100004"))
                .list();

        return freqContactList;
    }

    /**
     * Sets the status of the message with this local id to markSign and returns true, or returns
     * false when no message of the current owner and company matches. The second query re-reads
     * the row only to log its local id and status; the return value does not depend on it.
     */
    @Override
    public boolean markAudio(String localId, int markSign) {
        LocalMessageDao messageDao = GreenDaoHelper.getDaoSession().getLocalMessageDao();
        //按本地id查询消息
        String _localId = GlobalInfoEDP.getInstance().getUserId() + localId;
        List<LocalMessage> messageList = messageDao.queryBuilder().where(
                LocalMessageDao.Properties.OwnerId.eq(GlobalInfoEDP.getInstance().getUserId()),
                LocalMessageDao.Properties.CompanyId.eq(GlobalInfoEDP.getInstance().getCompanyId()),
                LocalMessageDao.Properties.LocalId.eq(_localId)).list();

        if (messageList == null || messageList.isEmpty()) {
            return false;
        } else {
            LocalMessage message = messageList.get(0);
            message.setStatus(markSign);

            messageDao.updateInTx(message);

            messageList = messageDao.queryBuilder().where(
                    LocalMessageDao.Properties.OwnerId.eq(GlobalInfoEDP.getInstance().getUserId()),
                    LocalMessageDao.Properties.LocalId.eq(_localId)).list();
            if(messageList != null && !messageList.isEmpty()){
                message = messageList.get(0);
                Log.i("wmg","***    "+message.getLocalId()+message.getStatus());
            }

            return true;
        }

    }

    /**
     * Copies the send status from the incoming message to the stored message with the same
     * prefixed local id. It is synchronized on the same lock as saveMessage, so on one instance a
     * status update cannot interleave with a save. If no stored message matches, the status is
     * dropped.
     */
    @Override
    public synchronized void updateSendStatus(JcsMessage jcsMessage) {
        String localId = GlobalInfoEDP.getInstance().getUserId() + jcsMessage.getId();

        LocalMessageDao messageDao = GreenDaoHelper.getDaoSession().getLocalMessageDao();

        List<LocalMessage> messageList = messageDao.queryBuilder().where(
                LocalMessageDao.Properties.OwnerId.eq(GlobalInfoEDP.getInstance().getUserId()),
                LocalMessageDao.Properties.LocalId.eq(localId)).list();

        if (messageList == null || messageList.isEmpty())
            return;

        LocalMessage message = messageList.get(0);
        message.setSendStatus(jcsMessage.getSendStatus());
        messageDao.update(message);
    }

    /**
     * Stores the original image URL on the current owner's message with this local id; an empty id
     * or URL, or no match, changes nothing.
     */
    @Override
    public void updateOriginalImageUrl(String localId, String originalUrl) {
        if (TextUtils.isEmpty(localId) || TextUtils.isEmpty(originalUrl))
            return;
        // The emptiness check runs before the prefix is added, since a prefixed id would never be
        // empty.
        localId = GlobalInfoEDP.getInstance().getUserId() + localId;

        LocalMessageDao messageDao = GreenDaoHelper.getDaoSession().getLocalMessageDao();

        List<LocalMessage> messageList = messageDao.queryBuilder().where(
                LocalMessageDao.Properties.OwnerId.eq(GlobalInfoEDP.getInstance().getUserId()),
                LocalMessageDao.Properties.LocalId.eq(localId)).list();

        if (messageList == null || messageList.isEmpty())
            return;

        LocalMessage message = messageList.get(0);
        message.setOriginalUrl(originalUrl);
        messageDao.update(message);
    }

    /**
     * Tells whether any message has this local id after the user-id prefix is added; an empty id
     * returns false without a query. The query has no owner filter, and the prefix alone ties it
     * to the current user.
     */
    @Override
    public boolean msgExist(String localId) {
        if (TextUtils.isEmpty(localId))
            return false;

        localId = GlobalInfoEDP.getInstance().getUserId() + localId;
        List<LocalMessage> messageList = GreenDaoHelper.getDaoSession().getLocalMessageDao()
                .queryBuilder()
                .where(LocalMessageDao.Properties.LocalId.eq(localId))
                .list();

        return messageList != null && !messageList.isEmpty();
    }

    /**
     * Returns the first contact of the current owner and company with this id, or null for an
     * empty id or no match; hidden contacts are returned too.
     */
    @Override
    public FreqContact getFreqContact(String contactId) {
        if (TextUtils.isEmpty(contactId))
            return null;

        DaoSession daoSession = GreenDaoHelper.getDaoSession();

        FreqContactDao freqContactDao = daoSession.getFreqContactDao();
        List<FreqContact> contacts = freqContactDao.queryBuilder()
                .where(FreqContactDao.Properties.OwnerId.eq(GlobalInfoEDP.getInstance().getUserId()),
                        FreqContactDao.Properties.CompanyId.eq(GlobalInfoEDP.getInstance().getCompanyId()),
                        FreqContactDao.Properties.ContactId.eq(contactId))
                .list();

        if (contacts == null || contacts.isEmpty()) {
            return null;
        } else
            return contacts.get(0);
    }

    /**
     * Deletes every message the contact sent or received in the current owner's company and leaves
     * the contact row in place. Its latest-message pointer may then name a deleted message, which
     * queryMessageList skips. Nothing is deleted when both queries are empty.
     */
    @Override
    public void clearMessages(String contactId) {
        if (TextUtils.isEmpty(contactId))
            return;

        LocalMessageDao messageDao = GreenDaoHelper.getDaoSession().getLocalMessageDao();
        List<LocalMessage> messages1 = messageDao.queryBuilder()
                .where(LocalMessageDao.Properties.OwnerId.eq(GlobalInfoEDP.getInstance().getUserId()),
                        LocalMessageDao.Properties.CompanyId.eq(GlobalInfoEDP.getInstance().getCompanyId()),
                        LocalMessageDao.Properties.FromId.eq(contactId))
                .list();
        List<LocalMessage> messages2 = messageDao.queryBuilder()
                .where(LocalMessageDao.Properties.OwnerId.eq(GlobalInfoEDP.getInstance().getUserId()),
                        LocalMessageDao.Properties.CompanyId.eq(GlobalInfoEDP.getInstance().getCompanyId()),
                        LocalMessageDao.Properties.ToId.eq(contactId))
                .list();

        // The two result sets are merged into one list so they can be deleted in a single
        // transaction.
        List<LocalMessage> messages = new ArrayList<>();
        if (messages1 != null)
            messages.addAll(messages1);
        if (messages2 != null)
            messages.addAll(messages2);

        if (!messages.isEmpty()) {
            Log.i("wmg", "您清空了 " + messages.size() + " 消息");
            messageDao.deleteInTx(messages);
        }
    }

    /**
     * Returns the current owner's status-0 messages across all companies; there is no company
     * filter.
     */
    @Override
    public List<LocalMessage> nCurCompanyMsg() {
        return GreenDaoHelper.getDaoSession().getLocalMessageDao()
                .queryBuilder()
                .where(LocalMessageDao.Properties.OwnerId.eq(GlobalInfoEDP.getInstance().getUserId()),
                        LocalMessageDao.Properties.Status.eq(0))
                .list();
    }

    /**
     * 计算出存在多少条未读会话条目
     */
    public int getUnreadItem() {
        // Counts distinct senders among the current owner's unread messages in the current
        // company, e.g. unread messages from A, A and B give 2. Each sender is checked against the
        // list of senders already counted, so the work grows with senders times messages.
        List<LocalMessage> messages = GreenDaoHelper.getDaoSession().getLocalMessageDao()
                .queryBuilder()
                .where(LocalMessageDao.Properties.OwnerId.eq(GlobalInfoEDP.getInstance().getUserId()),
                        LocalMessageDao.Properties.CompanyId.eq(GlobalInfoEDP.getInstance().getCompanyId()),
                        LocalMessageDao.Properties.Status.eq(0))
                .list();

        //查询未读消息条目
        int unreadItemCount = 0;
        if (messages != null && !messages.isEmpty()) {
            List<String> owners = new ArrayList<>();  //记录未读联系人
            for (LocalMessage message : messages) {
                if (!owners.contains(message.getFromId())) {
                    owners.add(message.getFromId());
                    unreadItemCount++;
                }
            }
        }

        return unreadItemCount;
    }
}
