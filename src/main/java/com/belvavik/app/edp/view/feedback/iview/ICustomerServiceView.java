package com.belvavik.app.edp.view.feedback.iview;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.base.IBaseView;
import com.belvavik.app.edp.beans.CustomerServiceBean;

/**
 * 在线客服: null means no service info could be had.
 */
public interface ICustomerServiceView extends IBaseView {

    void showCustomerServiceInfo(ResponseObject<CustomerServiceBean> customerServiceBean);
}
