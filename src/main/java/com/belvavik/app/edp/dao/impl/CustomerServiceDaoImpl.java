/*
 * Fetches customer service details for a company, user and employee. One POST carries the three
 * ids, and HttpHelper.getRepData parses the reply into a ResponseObject wrapping a
 * CustomerServiceBean.
 */
package com.belvavik.app.edp.dao.impl;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.beans.CustomerServiceBean;
import com.belvavik.app.edp.common.HttpHelper;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.dao.idao.ICustomerServiceDao;
import com.belvavik.app.edp.okgo.OkGo;
import com.belvavik.app.edp.okgo.request.PostRequest;
import com.belvavik.app.edp.utils.NettyHttpRequestUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class CustomerServiceDaoImpl implements ICustomerServiceDao {

    @Override
    public Observable<ResponseObject<CustomerServiceBean>> getCustomerServiceInfo(String companyId, String userId, String empId) {
        PostRequest<String> requst = OkGo.post(UrlConstants.getInstance().getURL_CUSTORMER_SERVICE());
        Map<String, Object> map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("userId", userId);
        map.put("empId", empId);
        // setPostParams is called for its effect on requst; its return value is not kept, and the
        // same request object goes to getRepData.
        NettyHttpRequestUtils.setPostParams(requst, map);
        return HttpHelper.getRepData(requst, CustomerServiceBean.class);
    }
}
