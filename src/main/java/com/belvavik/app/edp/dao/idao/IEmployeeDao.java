/*
 * Declares the company employee list fetch, which takes a time value, and its getLocal twin, which
 * takes none.
 */
package com.belvavik.app.edp.dao.idao;

import com.belvavik.app.edp.beans.vo.CompanyEmployeeVo;

import rx.Observable;

/**
 * Company employee list, remote and local.
 */
public interface IEmployeeDao extends IBaseDao {

    Observable<CompanyEmployeeVo> getCompanyEmployeeList(String time);

    Observable<CompanyEmployeeVo> getLocalCompanyEmployeeList();
}
