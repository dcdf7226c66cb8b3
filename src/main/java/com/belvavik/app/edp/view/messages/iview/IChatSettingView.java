/*
 * View contract with one callback that receives a single FreqContact entry to show.
 */
package com.belvavik.app.edp.view.messages.iview;

import com.belvavik.app.edp.base.IBaseView;
import com.belvavik.app.edp.beans.FreqContact;

public interface IChatSettingView extends IBaseView {

    void showFreqContactSetting(FreqContact freqContact);

}
