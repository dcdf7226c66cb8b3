/*
 * Fetches the customer-service contact for the "me" page and passes it to an ICustomerServiceView,
 * making the request on an io thread and delivering it on the main thread.
 */
package com.belvavik.app.edp.presenter;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.beans.CustomerServiceBean;
import com.belvavik.app.edp.dao.idao.ICustomerServiceDao;
import com.belvavik.app.edp.dao.impl.CustomerServiceDaoImpl;
import com.belvavik.app.edp.view.feedback.iview.ICustomerServiceView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CustomerServicePresenter extends BasePresenterImpl {

    private ICustomerServiceView customerServiceView;
    private ICustomerServiceDao customerServiceDao;

    public CustomerServicePresenter(ICustomerServiceView customerServiceView){
        this.customerServiceDao = new CustomerServiceDaoImpl();
        this.customerServiceView = customerServiceView;
    }

    /**
     * 获取"我"的页面客服专员信息
     */
    public void getCustomerServiceInfo(String phoneNum,String userPhone,String userName){
        // The three arguments go to the DAO unchanged. The view gets the whole ResponseObject only
        // when it is non-null and isSuccessfully() is true. A null reply, an unsuccessful reply
        // and an error all call showCustomerServiceInfo(null), so the view must read null as "no
        // data"; it has no separate error callback.
        customerServiceDao.getCustomerServiceInfo(phoneNum,userPhone,userName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseObject<CustomerServiceBean>>() {
                    @Override
                    public void call(ResponseObject<CustomerServiceBean> responseObject) {
                        if(responseObject !=null && responseObject.isSuccessfully())
                            customerServiceView.showCustomerServiceInfo(responseObject);
                        else
                            customerServiceView.showCustomerServiceInfo(null);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        customerServiceView.showCustomerServiceInfo(null);
                    }
                });
    }
}
