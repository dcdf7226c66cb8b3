/*
 * Presenter for the enterprise switch screen. It loads the company list and switches the logged-in
 * enterprise through a JobDao. Results are delivered on the main thread. Every outcome, success or
 * error, calls dismissLoading on the view. A switch that fails always reaches showChangeResult
 * with null data, so the view can treat null as failure. No subscribeOn or addSubscription is
 * used, so upstream threading depends on the DAO.
 */
package com.belvavik.app.edp.presenter;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.CheckLoginBean;
import com.belvavik.app.edp.beans.Company;
import com.belvavik.app.edp.common.TApplication;
import com.belvavik.app.edp.dao.idao.IJobDao;
import com.belvavik.app.edp.dao.impl.JobDao;
import com.belvavik.app.edp.view.login.iview.IChangeEnterpriseView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 切换企业逻辑实现
 */
public class ChangeEnterprisePresenter extends BasePresenterImpl {

    private IChangeEnterpriseView iChangeEnterpriseView;
    private IJobDao jobDao;

    public ChangeEnterprisePresenter(IChangeEnterpriseView iChangeEnterpriseView) {
        this.iChangeEnterpriseView = iChangeEnterpriseView;
        jobDao = new JobDao();
    }

    /**
     * 获取企业列表
     */
    public void getCompanyList() {
        // On success, loading is dismissed before the list is shown. The list is not checked for
        // null.
        jobDao.getCompanyList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Company>>() {
                    @Override
                    public void call(List<Company> list) {
                        iChangeEnterpriseView.dismissLoading();
                        iChangeEnterpriseView.showCompanyList(list);
                    }
                }, e -> {
                    iChangeEnterpriseView.dismissLoading();
                    // The prefix names the presenter and method, so the log text shows where the
                    // error came from.
                    iChangeEnterpriseView.showErrorMsg("ChangeEnterprisePresenter##getCompanyList##" + e.getMessage());
                });
    }

    /**
     * 切换企业
     *
     * @param company    公司
     * @param mobile     手机号
     * @param password   密码
     * @param appVersion 应用版本号
     */
    public void changeEnterprise(Company company, String mobile, String password, String token, String deviceId, String appVersion, String pushId) {
        // company must not be null. Its id and empId are read before any request starts, and a
        // null company throws at this point.
        jobDao.changeEnterprise(company.getId(), company.getEmpId(), mobile, password, token, deviceId, appVersion, pushId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CheckLoginBean>() {
                    @Override
                    public void call(CheckLoginBean response) {
                        // "000000" means success: the view gets the returned data plus the server
                        // message.
                        if (response != null && "000000".equals(response.getCode())) {
                            iChangeEnterpriseView.showChangeResult(response.getData(), response.getMsg());
                        } else if (response != null) {
                            iChangeEnterpriseView.showChangeResult(null, response.getMsg());
                        } else {
                            iChangeEnterpriseView.showChangeResult(null, TApplication.getApplication().getString(R.string.unknown_error));
                        }
                        // Loading is dismissed only after the result has been shown, whichever
                        // branch ran.
                        iChangeEnterpriseView.dismissLoading();
                    }
                }, e -> {
                    iChangeEnterpriseView.dismissLoading();
                    // On a stream error the view first gets a null result with the generic
                    // message. Then a tagged detail message follows through showErrorMsg.
                    iChangeEnterpriseView.showChangeResult(null, TApplication.getApplication().getString(R.string.unknown_error));
                    iChangeEnterpriseView.showErrorMsg("ChangeEnterprisePresenter##changeEnterprise##" + e.getMessage());
                });
    }
}
