/*
 * Fetches the current company's employee list from the server, caches its simple employee entries
 * in the greenDAO store, and rebuilds the same shape from that store. Both methods key everything
 * on the company id held by GlobalInfoEDP, so that id must be set before either is called. The
 * local read finds only rows that the remote path stamped with that id.
 */
package com.belvavik.app.edp.dao.impl;

import com.belvavik.app.edp.beans.SimpleUerInfo;
import com.belvavik.app.edp.beans.vo.CompanyEmployeeVo;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.GreenDaoHelper;
import com.belvavik.app.edp.common.HttpHelper;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.dao.idao.IEmployeeDao;
import com.belvavik.app.edp.greendao.CompanyEmployeeVoDao;
import com.belvavik.app.edp.greendao.DaoSession;
import com.belvavik.app.edp.greendao.SimpleUerInfoDao;
import com.belvavik.app.edp.okgo.OkGo;
import com.belvavik.app.edp.okgo.request.PostRequest;
import com.belvavik.app.edp.utils.NettyHttpRequestUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class EmployeeDao implements IEmployeeDao {

    @Override
    public Observable<CompanyEmployeeVo> getCompanyEmployeeList(String time) {
        PostRequest<String> params = OkGo.post(UrlConstants.getInstance().getURL_GET_EMPLOYEE_LIST());
        Map<String, Object> map = new HashMap<>();
        map.put("companyId", GlobalInfoEDP.getInstance().getCompanyId());
        map.put("time", time);
        NettyHttpRequestUtils.setPostParams(params, map);
        return HttpHelper.getData(params, CompanyEmployeeVo.class).map(new Func1<CompanyEmployeeVo, CompanyEmployeeVo>() {
            @Override
            public CompanyEmployeeVo call(CompanyEmployeeVo vo) {
                // When the reply is null nothing is written, and the null is passed on to
                // subscribers as the emitted item.
                if (vo != null) {
                    DaoSession session = GreenDaoHelper.getDaoSession();
                    if (vo.getList() != null) {
                        for (SimpleUerInfo simple : vo.getList()) {
                            // This stamp lets getLocalCompanyEmployeeList find these rows later,
                            // because it filters the simple entries by CompanyId.
                            simple.setCompanyId(GlobalInfoEDP.getInstance().getCompanyId());
                        }
                        // One transaction covers the whole list, and entries whose key already
                        // exists are replaced rather than duplicated. Only the list is written
                        // here, not the vo row that the local read looks up.
                        session.getSimpleUerInfoDao().insertOrReplaceInTx(vo.getList());
                    }
                } else {//不需要更新简单职位员工的数据list = null
                    return null;
                }
                return vo;
            }
        });
    }

    @Override
    public Observable<CompanyEmployeeVo> getLocalCompanyEmployeeList() {
        // unique() emits at most one vo for the company. When one is found, its list is replaced
        // by the simple entries read separately from the store.
        return GreenDaoHelper.getDaoSession().getCompanyEmployeeVoDao().queryBuilder().where(CompanyEmployeeVoDao.Properties.CompanyId.eq(GlobalInfoEDP.getInstance().getCompanyId())).rx().unique()
                .map(new Func1<CompanyEmployeeVo, CompanyEmployeeVo>() {
                    @Override
                    public CompanyEmployeeVo call(CompanyEmployeeVo vo) {
                        if (vo == null) {
                            return vo;
                        }
                        List<SimpleUerInfo> l = GreenDaoHelper.getDaoSession().getSimpleUerInfoDao().queryBuilder().
                                where(SimpleUerInfoDao.Properties.CompanyId.eq(GlobalInfoEDP.getInstance().getCompanyId())).list();
                        vo.setList(l);
                        return vo;
                    }
                });
    }
}
