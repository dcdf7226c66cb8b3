/*
 * View contract with one callback that receives a list of LocalMessage entries to display.
 */
package com.belvavik.app.edp.view.messages.iview;

import com.belvavik.app.edp.base.IBaseView;
import com.belvavik.app.edp.beans.LocalMessage;

import java.util.List;

public interface IAbnormalMessageView extends IBaseView {

    void showMessageList(List<LocalMessage> messages);

}
