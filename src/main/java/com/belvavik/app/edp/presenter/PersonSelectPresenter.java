/*
 * Loads the company employee list for the person-selection view and removes already chosen people
 * from a local GreenDao table. The list reaches the view on the main thread through
 * showCompanyEmployeeList. On failure the view gets an error message prefixed with the presenter
 * and method name.
 */
package com.belvavik.app.edp.presenter;

import android.text.TextUtils;

import com.belvavik.app.edp.beans.vo.CompanyEmployeeVo;
import com.belvavik.app.edp.common.GreenDaoHelper;
import com.belvavik.app.edp.dao.idao.IEmployeeDao;
import com.belvavik.app.edp.dao.impl.EmployeeDao;
import com.belvavik.app.edp.view.document.iview.IPsersonSelectView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PersonSelectPresenter extends BasePresenterImpl {

    private IPsersonSelectView mPsersonSelectView;
    private IEmployeeDao mEmployeeDao;

    public PersonSelectPresenter(IPsersonSelectView psersonSelectView) {
        mPsersonSelectView = psersonSelectView;
        mEmployeeDao = new EmployeeDao();
    }

    public void getCompanyEmployeeList() {
        mEmployeeDao.getCompanyEmployeeList("").observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CompanyEmployeeVo>() {
                    @Override
                    public void call(CompanyEmployeeVo vo) {
                        mPsersonSelectView.showCompanyEmployeeList(vo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mPsersonSelectView.showErrorMsg("PersonSelectPresenter##getCompanyEmployeeList##"
                                + throwable.getMessage());
                    }
                });
    }

    //删除掉已经选择人的ID
    public void deleteEmployeeFromLocal(String employees){
        // Null or empty input returns early, so split is never called on null.
        if (TextUtils.isEmpty(employees)) {
            return;
        }

        // Splits on commas and deletes each id as a key, synchronously on the caller's thread. For
        // "a,b," split drops the trailing empty part, so only keys "a" and "b" are deleted.
        Observable.from(employees.split(","))
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String id) {
                        GreenDaoHelper.getDaoSession().getSimpleUerInfoDao().deleteByKey(id);
                    }
                });
    }
}
