package com.belvavik.app.edp.view.messages.iview;

import com.belvavik.app.common.beans.JcsMessage;
import com.belvavik.app.edp.base.IBaseView;
import com.belvavik.app.edp.beans.LocalMessage;
import com.belvavik.app.edp.beans.MessageListItem;

import java.util.List;

/**
 * View contract for a chat screen; first-page and later-page loads arrive through separate
 * callbacks.
 */
public interface IChatView extends IBaseView {
    /**
     * show local message to adapter
     */
    void showLocalMessageList(List<LocalMessage> messages);

    /**
     * show more local messages to adapter
     */
    void showMoreLocalMessageList(List<LocalMessage> messages);

    /**
     * add message into adapter
     */
    void addMessageToAdapter(JcsMessage jcsMessage);

    /**
     * when sending a message finished
     */
    void onSendMessage(JcsMessage message);

    /**
     * show locally kept list items
     */
    void showLocalData(List<MessageListItem> localData);
}
