/*
 * Callbacks for enterprise registration: an integer result for joining an enterprise, raw
 * responses for registering one and initialising its base node, and the industry list.
 */
package com.belvavik.app.edp.view.login.iview;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.base.IBaseView;
import com.belvavik.app.edp.beans.Industry;

import java.util.List;

public interface IRegisterEnterpriseView extends IBaseView {
    void showResultForJoinEnterprise(int code);
    void showResultForRegisterEnterprise(ResponseObject object);
    void showResultForInitBaseNode(ResponseObject object);
    void showDataForIndustry(List<Industry> industries);
}
