/*
 * Declares the work page calls: companies (remote and local), counts and banners for a company,
 * switching enterprise, and a functional authority check.
 */
package com.belvavik.app.edp.dao.idao;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.beans.AppAdvert;
import com.belvavik.app.edp.beans.CheckLoginBean;
import com.belvavik.app.edp.beans.Company;
import com.belvavik.app.edp.beans.JobsCountData;
import com.belvavik.app.edp.beans.ListBean;

import java.util.List;

import rx.Observable;

/**
 * Work page data: companies, counts, banners and enterprise switching.
 */
public interface IJobDao extends IBaseDao {

    Observable<List<Company>> getCompanyList();

    Observable<List<ListBean>> getLocalCompanyList();

    Observable<JobsCountData> getInitCount(String companyId, String empId);

    Observable<List<AppAdvert>> getBannerList();

    Observable<List<AppAdvert>> synBannerList();

    /**
     * Switching sends the target company and employee with device details (type, model,
     * fingerprint, IP, MAC, computer name) and answers with a CheckLoginBean.
     */
    Observable<CheckLoginBean> changeEnterprise(String companyId, String empId, String deviceType, String modelNum, String deviceFingerprinting, String ipAddr, String macAddr, String computerName);

    Observable<ResponseObject> judgeFunctionalAuthority();
}
