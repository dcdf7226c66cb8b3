/*
 * Declares one call that fetches the customer service contact for a company, user and employee,
 * wrapped in ResponseObject.
 */
package com.belvavik.app.edp.dao.idao;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.beans.CustomerServiceBean;

import rx.Observable;

/**
 * Customer service contact information.
 */
public interface ICustomerServiceDao extends IBaseDao {

    Observable<ResponseObject<CustomerServiceBean>> getCustomerServiceInfo(String companyId, String userId, String empId);
}
