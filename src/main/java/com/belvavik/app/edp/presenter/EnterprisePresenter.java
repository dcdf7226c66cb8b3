/*
 * Loads the user's company list in two stages and removes cached companies. getEnterpriseInfo
 * first shows the locally stored list, then uses its query time to fetch from the server and shows
 * that result as well, so the view can receive showEnterpriseList twice. deleteCompanyFromLocal
 * removes rows from the GreenDao company table using keys built from the current user id and each
 * company id.
 */
package com.belvavik.app.edp.presenter;

import android.text.TextUtils;

import com.belvavik.app.edp.beans.vo.MyCompanyListVo;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.GreenDaoHelper;
import com.belvavik.app.edp.dao.idao.IUserDao;
import com.belvavik.app.edp.dao.impl.UserDao;
import com.belvavik.app.edp.view.user.iview.IEnterpriseView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 企业列表
 */
public class EnterprisePresenter extends BasePresenterImpl {

    private IEnterpriseView enterpriseView;
    private IUserDao userDao;

    public EnterprisePresenter(IEnterpriseView iEnterpriseView) {
        this.enterpriseView = iEnterpriseView;
        userDao = new UserDao();
    }

    /**
     * The cached read runs on the io scheduler, the map runs on the main thread so it can update
     * the view, and the network call is moved back to io. With no cached list the query time is
     * the empty string, which is passed to getEnterpriseInfo unchanged.
     */
    public void getEnterpriseInfo() {
        userDao.getLocalEnterpriseInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<MyCompanyListVo, String>() {
                    @Override
                    public String call(MyCompanyListVo myCompanyListVo) {
                        if (myCompanyListVo != null) {
                            enterpriseView.showEnterpriseList(myCompanyListVo);
                        }
                        return myCompanyListVo == null ? "" : myCompanyListVo.getQueryTime();
                    }
                }).observeOn(Schedulers.io())
                .flatMap(new Func1<String, Observable<MyCompanyListVo>>() {
                    @Override
                    public Observable<MyCompanyListVo> call(String queryTime) {
                        return userDao.getEnterpriseInfo(queryTime);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyCompanyListVo>() {
                    @Override
                    public void call(MyCompanyListVo myCompanyListVo) {
                        enterpriseView.showEnterpriseList(myCompanyListVo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        enterpriseView.showErrorMsg("EnterprisePresentergetEnterpriseInfo" + throwable.getMessage());
                    }
                });
    }

    /**
     * Ids are comma separated and each key is the user id followed by the id, e.g. user "u1" with
     * "7,9" deletes keys "u17" and "u19". A null or empty string returns at once; a doubled comma
     * gives an empty id whose key is the user id alone. No scheduler is set, so deletion runs on
     * the calling thread.
     */
    public void deleteCompanyFromLocal(String deleteCompanyIds) {
        if (TextUtils.isEmpty(deleteCompanyIds)) {
            return;
        }
        Observable.from(deleteCompanyIds.split(","))
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String id) {
                        GreenDaoHelper.getDaoSession().getCompanyDao().deleteByKey(GlobalInfoEDP.getInstance().getUserId() + id);
                    }
                });
    }
}
