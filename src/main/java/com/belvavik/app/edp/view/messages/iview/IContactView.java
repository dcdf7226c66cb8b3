/*
 * View contract with one callback that receives a list of FreqContact entries to fill a list.
 */
package com.belvavik.app.edp.view.messages.iview;

import com.belvavik.app.edp.base.IBaseView;
import com.belvavik.app.edp.beans.FreqContact;

import java.util.List;

public interface IContactView extends IBaseView {

    void showDataForList(List<FreqContact> freqContacts);
}
