/*
 * Declares the chat message store: message lists, read, send and audio state, frequent contacts,
 * pinning, clearing and deleting. Most calls return their result directly; only the message-list
 * overview comes back as an RxJava Observable.
 */
package com.belvavik.app.edp.dao.idao;

import com.belvavik.app.common.beans.JcsMessage;
import com.belvavik.app.edp.beans.FreqContact;
import com.belvavik.app.edp.beans.LocalMessage;
import com.belvavik.app.edp.beans.MessageListItem;

import java.util.List;

import rx.Observable;

public interface IMessageDao extends IBaseDao {
    /**
     * 根据用户id查出和该用户的聊天记录
     *
     * @param fromUserId 用户
     * @param time       时间
     * @param isQueryMore 是否向上查询更多
     * @return 消息集合
     */
    List<LocalMessage> queryMessage(String fromUserId, Long time, boolean isQueryMore);

    /**
     * Unlike queryMessage, this list comes back through an Observable.
     */
    Observable<List<MessageListItem>> queryMessageList();

    /**
     * The boolean result lets callers know how the save went without another query.
     */
    boolean saveMessage(LocalMessage message);

    /**
     * 查询最近消息联系人列表
     */
    List<FreqContact> getFreqContacts();
    // 查看消息是否存在
    boolean msgExist(String msgId);
    void setMessageRead(String msgID);
    void updateSendStatus(JcsMessage msg);
    /**
     * 查询未读消息
     * return List
     */
    List<LocalMessage> nCurCompanyMsg();
    FreqContact getFreqContact(String fromId);
    void clearMessages(String freqContactId);
    void  topMessage(String freqContactId, int isTop);
    void  deleteContact(String freqContactId);
    void messageRead(String msgID);
    void  deleteMessage(String oldMsgId,FreqContact contact);
    /**
     * Takes a message id and an int value and returns a boolean result.
     */
    boolean markAudio(String msgId, int i);
	void updateOriginalImageUrl(String msgId, String url);

}
