/*
 * Loads organization and group data for the workmate view through the user DAO and hands results
 * or errors back to the view on the Android main thread. getOrgs shows the locally cached
 * organization first. It then uses that cache's query time to ask for fresh data, so
 * showDataForList can be called twice for one pid. getGroups is a single fetch by group id. Both
 * prefix error messages with the presenter and method name.
 */
package com.belvavik.app.edp.presenter;

import com.belvavik.app.edp.beans.vo.GroupVo;
import com.belvavik.app.edp.beans.vo.OrgVo;
import com.belvavik.app.edp.dao.idao.IUserDao;
import com.belvavik.app.edp.dao.impl.UserDao;
import com.belvavik.app.edp.view.messages.iview.IWorkmateView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OrgPresenter extends BasePresenterImpl {
    private IWorkmateView iWorkmateView;
    private IUserDao userDao;

    public OrgPresenter(IWorkmateView iWorkmateView) {
        this.iWorkmateView = iWorkmateView;
        userDao = new UserDao();
    }

    /**
     * 获取组织角色
     *
     * @param pid 父组织id
     */
    public void getOrgs(String pid) {
        // The local read runs on an io thread, and the map below is switched to the main thread
        // because it updates the view.
        userDao.getLocalOrgs(pid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<OrgVo, String>() {
                    @Override
                    public String call(OrgVo orgVo) {
                        if (orgVo != null) {
                            iWorkmateView.showDataForList(pid, orgVo);
                        }

                        // The cached query time becomes the timestamp for the remote request; with
                        // no cached org the request gets an empty timestamp instead of null.
                        return orgVo == null ? "" : orgVo.getQueryTime();
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Func1<String, Observable<OrgVo>>() {
                    @Override
                    public Observable<OrgVo> call(String timestamp) {
                        return userDao.getOrgs(pid, timestamp);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OrgVo>() {
                    @Override
                    public void call(OrgVo orgVo) {
                        iWorkmateView.showDataForList(pid, orgVo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        iWorkmateView.showErrorMsg("OrgPresenter##getOrgs##" + throwable.getMessage());
                    }
                });
    }

    public void getGroups(String groupId) {
        // There is no subscribeOn here, so the thread doing the lookup is whatever the DAO's
        // observable uses; only delivery is forced onto the main thread.
        userDao.getEmpByGroupId(groupId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GroupVo>() {
                    @Override
                    public void call(GroupVo groupVo) {
                        iWorkmateView.showGroupDataList(groupVo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        iWorkmateView.showErrorMsg("OrgPresenter##getGroups##" + throwable.getMessage());
                    }
                });
    }
}
