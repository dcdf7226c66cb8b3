package com.belvavik.app.edp.dao.idao;

import android.content.Context;

import com.belvavik.app.common.beans.NettyResponseObject;
import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.beans.AdvertBean;
import com.belvavik.app.edp.beans.IdKeyBean;
import com.belvavik.app.edp.beans.Industry;
import com.belvavik.app.edp.beans.LoginResult;
import com.belvavik.app.edp.beans.RegisterEntResult;
import com.belvavik.app.edp.beans.ServiceInfo;
import com.belvavik.app.edp.beans.UserInfo;
import com.belvavik.app.edp.beans.Version;
import com.belvavik.app.edp.beans.vo.GroupVo;
import com.belvavik.app.edp.beans.vo.MyCompanyListVo;
import com.belvavik.app.edp.beans.vo.OrgVo;
import com.belvavik.app.edp.beans.vo.UserInfoVo;

import java.util.List;

import rx.Observable;

/**
 * User, company, registration and account data access, both remote and local.
 */
public interface IUserDao extends IBaseDao {
    /**
     * 根据员工Id来获取员工信息
     * @param empId 员工Id
     * @return Observable
     */
    Observable<UserInfoVo> getUser(String empId);

    /**
     * 修改用户的头像
     * @param portrait 头像路径
     * @return Observable
     */
    Observable<ResponseObject> modifyPortrait(String portrait);

    /**
     * 检查版本更新
     * @param vision 版本号
     * @return Observable
     */
    Observable<Version> checkVersion(String vision);

    /**
     * 得到服务器的版本信息
     */
    Observable<ServiceInfo> getServiceInfo();

    /**
     * 得到企业信息
     * @param compId 企业Id
     * @return Observable
     */
    Observable<MyCompanyListVo> getEnterpriseInfo(String compId);

    /**
     * 得到本地的企业信息
     * @return Observable
     */
    Observable<MyCompanyListVo> getLocalEnterpriseInfo();

    /**
     * 得到本地的制定企业下的推送设置
     * @param compId 企业ID
     * @return  UserInfo
     */
    UserInfo queryLocalSetting(String compId);

    /**
     * 修改企业下的推送设置
     * @param compId 企业ID
     * @param isPushMsg 是否推送消息 （0 关闭， 1 打开）
     */
    void updateLocalSetting(final String compId, final int isPushMsg);

    /**
     * 获取小分辨率图片
     * @param path 消息中原始图片路径
     * @return Observable
     */
    Observable<String> getCompressedImageUrl(String path, int width, int height);

    /**
     * 获取原始分辨率图片
     * @param path 消息中原始图片路径
     * @return Observable
     */
    Observable<String> getOriginalImageUrl(String path);

    /**
     * 获取头像地址
     * @param path 图片路径
     * @return Observable
     */
    Observable<String> getIconUrl(String path);

    /**
     * 设置用户在异地登录上线前设置的铃声状态
     * @param isRing 是否铃声提醒（0 关闭，1 开启）
     */
    void setLoginRecord(String isRing);

    /**
     * 修改紧急联系人信息
     * @param username 用户名
     * @param cellPhone 电话号码
     * @return Observable
     */
    Observable<ResponseObject> setPassword(String username, String cellPhone, String pwd);
    /**
     * 更新当前登录账号
     * @param loginAccount 账号
     */
    void updateLocalAccount(final String loginAccount);

    /**
     * 更新当前登录账号的手机号
     * @param phone 手机号
     */
    void updateLocalPhone(final String phone);

    /**
     * 根据行业类型名获取各个行业参数值
     * @return Observable
     */
    Observable<List<Industry>> getIndustry();
    /**
     * 获取用户APP ID Key
     * @return Observable
     */
    Observable<IdKeyBean> getAppIdKey();

    /**
     * 获取注册验证码
     * type：1 注册 2 绑定手机号 3、修改紧急联系人 4、融云推送
     */
    Observable<ResponseObject> getIdentifyCode(String mobile, int type, int verityCodeLength);

    /**
     * 绑定手机号
     */
    Observable<ResponseObject> bindPhone(String identifyCode, String pwd);

    /**
     * 新注册企业
     */
    Observable<ResponseObject<RegisterEntResult>> registerEnterprise(String industry, String scale, String companyName);

    /**
     * 注册
     */
    Observable<ResponseObject<LoginResult>> registerAccount(String phone, String pwd, String code, String invitationCode);

    /**
     * 注册或忘记密码：设置密码
     */
    Observable<ResponseObject> resetPassword(String username,String password);

    /**
     * 验证验证码正确性
    */
   Observable<ResponseObject> checkIdentifyCode(int type, String mobile, String code);

    /**
     * 获取用户token
     */
    Observable<NettyResponseObject> getToken(String userId, String userName);

    /**
     * 设置用户账号
     */
    Observable<ResponseObject> setAccount(String account);

    /**
     * 初始化安装之后的基础节点数据
     */
    Observable<ResponseObject> initBaseNode();

    /**
     * 初始化用户的修改密码
     */
    Observable<ResponseObject> resetApprovalPassword(String mobile, String cellPhone,String newApprovalPassword);

    /**
     *根据组织ID获得员工列表
     */
    Observable<OrgVo> getOrgs(String userId, String orgId);

    /**
     *根据组织ID获得本地员工列表
     */
    Observable<OrgVo> getLocalOrgs(String orgId);
    /**
     * 选择人员数据
     */
    Observable<GroupVo> getEmpByGroupId(String groupId);

    /**
     * 切换后本地用户
     */
    Observable<UserInfoVo> getLocalUser(String empId,String compId,String oldEmpId);

    /**
     * 获取广告列表
     */
    Observable<List<AdvertBean>> getAdvertList();

    /**
     * 刷新或增加用户
     * @param compId 企业ID
     * @param user 用户
     */
    void saveOrUpdateLocalUserInfo(String compId, UserInfoVo user);

    /**
     * 修改用户本地头像
     */
    void modifyLocalAvatar(String empId,String portrait);

	/**
	 * Takes an Android Context along with selectIndex and emits an Integer result.
	 */
	Observable<Integer> updateLanguage(Context context,int selectIndex);
}
