/*
 * Declares the login data contract: companies, password, scan and one-key login, enterprise
 * creation checks and mobile checks are returned as RxJava Observables, while saving login results
 * is a direct void call.
 */
package com.belvavik.app.edp.dao.idao;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.beans.CheckLoginBean;
import com.belvavik.app.edp.beans.Company;
import com.belvavik.app.edp.beans.LoginResult;
import com.belvavik.app.edp.beans.vo.LoginResultVo;

import java.util.List;

import rx.Observable;

/**
 * Extends IBaseDao, so any implementation must meet that contract as well.
 */
public interface ILoginDao extends IBaseDao {

    /**
     * Delivers the company list through the Observable.
     */
    Observable<List<Company>> getCompanyList();

    /**
     * Besides account and password, it takes a company id, an int lock flag and two string
     * identifiers, and emits a single LoginResultVo.
     */
    Observable<LoginResultVo> login(String account, String password, String compId, int lockpwd,
                                    String signId, String appeId);

    /**
     * 检查创建企业
     * compName 企业名称
     * compAdminPassword 管理员密码
     * adminPow 管理员权限
     */
    Observable<CheckLoginBean> checkEnterprise(String compName, String compAdminPassword, String adminPow,String mobile, String password, String userName,String edition,String device);

    /**
     * 之前未登录过，保存登录基本信息
     * @param loginResult LoginResult
     */
    void savePartUserInfo(LoginResult loginResult);

    /**
     * 扫码登录
     */
    Observable<ResponseObject> scanLogin(String data,String empId, String compId,String ciphertext);

    /**
     * 保存登录信息
     * @param loginResult LoginResult
     * @param password String
     */
    void saveAuthData(LoginResult loginResult, String password);

    /**
     * 一键登录
     */
    Observable<LoginResult> oneKeyLogin(String token,String cipherText);

    /**
     * 检查手机号是否被使用
     */
    Observable<ResponseObject> checkMobile(String mobile);


}
