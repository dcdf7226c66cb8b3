/*
 * Implements the user data access interface by pairing server requests with a greenDAO local
 * cache. Network methods build an OkGo GET or POST request and fill its parameters, either
 * directly or through NettyHttpRequestUtils.setPostParams. They then hand the request to
 * HttpHelper, which returns an RxJava Observable for the caller to subscribe to. Several remote
 * reads also write their result into the database inside a map step, and the matching local reads
 * rebuild the same objects from those rows. The current user, company and employee ids come from
 * the GlobalInfoEDP singleton, so the session must be set before most calls; many local keys are
 * built by joining those ids.
 */
package com.belvavik.app.edp.dao.impl;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.belvavik.app.common.beans.NettyResponseObject;
import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.reflect.TypeToken;
import com.belvavik.app.common.utils.GsonUtils;
import com.belvavik.app.common.utils.SecuritySPUtils;
import com.belvavik.app.edp.beans.AdvertBean;
import com.belvavik.app.edp.beans.Company;
import com.belvavik.app.edp.beans.FreqContact;
import com.belvavik.app.edp.beans.IdKeyBean;
import com.belvavik.app.edp.beans.Industry;
import com.belvavik.app.edp.beans.LocalMessage;
import com.belvavik.app.edp.beans.LoginRecord;
import com.belvavik.app.edp.beans.LoginResult;
import com.belvavik.app.edp.beans.PositionInfo;
import com.belvavik.app.edp.beans.RegisterEntResult;
import com.belvavik.app.edp.beans.ServiceInfo;
import com.belvavik.app.edp.beans.SimpleOrg;
import com.belvavik.app.edp.beans.SimpleWorkmate;
import com.belvavik.app.edp.beans.UserEmpId;
import com.belvavik.app.edp.beans.UserInfo;
import com.belvavik.app.edp.beans.Version;
import com.belvavik.app.edp.beans.vo.GroupVo;
import com.belvavik.app.edp.beans.vo.MyCompanyListVo;
import com.belvavik.app.edp.beans.vo.OrgVo;
import com.belvavik.app.edp.beans.vo.PositionInfoVo;
import com.belvavik.app.edp.beans.vo.UserInfoVo;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.GreenDaoHelper;
import com.belvavik.app.edp.common.HttpHelper;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.dao.idao.IUserDao;
import com.belvavik.app.edp.greendao.CompanyDao;
import com.belvavik.app.edp.greendao.DaoSession;
import com.belvavik.app.edp.greendao.FreqContactDao;
import com.belvavik.app.edp.greendao.LocalMessageDao;
import com.belvavik.app.edp.greendao.LoginRecordDao;
import com.belvavik.app.edp.greendao.MyCompanyListVoDao;
import com.belvavik.app.edp.greendao.OrgVoDao;
import com.belvavik.app.edp.greendao.PositionInfoDao;
import com.belvavik.app.edp.greendao.SimpleOrgDao;
import com.belvavik.app.edp.greendao.SimpleWorkmateDao;
import com.belvavik.app.edp.greendao.UserEmpIdDao;
import com.belvavik.app.edp.greendao.UserInfoDao;
import com.belvavik.app.edp.okgo.OkGo;
import com.belvavik.app.edp.okgo.request.GetRequest;
import com.belvavik.app.edp.okgo.request.PostRequest;
import com.belvavik.app.edp.utils.LanguageUtil;
import com.belvavik.app.edp.utils.NettyHttpRequestUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func1;

/**
 * Holds no fields; every method that touches the database fetches the DaoSession from
 * GreenDaoHelper when it runs, so one instance can serve every caller.
 */
public class UserDao implements IUserDao {
    @Override
    public void setLoginRecord(String userId) {
        // A null or empty id returns at once, so neither a login record nor a welcome message is
        // created.
        if (TextUtils.isEmpty(userId)) return;
        DaoSession session = GreenDaoHelper.getDaoSession();
        LoginRecordDao recordDao = session.getLoginRecordDao();
        // The query may return several rows for one user id; only the first is read and written
        // back below.
        List<LoginRecord> list = recordDao.queryBuilder().where(LoginRecordDao.Properties.UserId.eq(userId)).list();
        LoginRecord loginRecord;

        // A returning user, because a login record for this id already exists.
        if (list != null && !list.isEmpty()) {
            LocalMessageDao dao = session.getLocalMessageDao();
            // Looks for the stored message matching a fixed sender id and an older sender name;
            // greenDAO's unique() returns null when nothing matches and throws when more than one
            // row matches.
            LocalMessage message = dao.queryBuilder().where(LocalMessageDao.Properties.FromId.eq("100001"), LocalMessageDao.Properties.FromName.eq("EDP小秘书")).unique();
            // The existing message is edited in place, with a new sender name and body, rather
            // than adding a second welcome message.
            if (message != null) {
                message.setFromName("企数空间小秘书");
                message.setData("欢迎你再次回到企数空间，如果你在使用过程中有任何的问题或建议，记得给我发信反馈哦。");
                dao.updateInTx(message);
            }
            loginRecord = list.get(0);
            // Counting example: a stored count of 3 becomes 4 for this login.
            loginRecord.setLoginCount(loginRecord.getLoginCount() + 1);
        } else {
            // First login seen for this id, so the count starts at 1 and a fresh welcome message
            // is stored through MessageDao.
            loginRecord = new LoginRecord();
            loginRecord.setUserId(userId);
            loginRecord.setLoginCount(1);
            Log.i("消息", "插入一条欢迎消息");
            MessageDao messageDao = new MessageDao();
            messageDao.saveMessage(LocalMessage.newHelloNews());
        }
        // insertOrReplace serves both branches: a new record is inserted, and an existing one is
        // overwritten with its incremented count.
        recordDao.insertOrReplaceInTx(loginRecord);
    }

    @Override
    public Observable<ResponseObject> getIdentifyCode(final String phoneNum, final int type, final int timeDelay) {

        // Observable.just emits one dummy value, delay holds it for timeDelay seconds, and only
        // then does flatMap build and send the request. Because the request is built inside call,
        // each subscription issues a new request. RxJava's delay emits on its computation
        // scheduler by default, so the request is made from there unless the caller changes
        // schedulers.
        return Observable.just("").delay(timeDelay, TimeUnit.SECONDS)
                .flatMap(new Func1<String, Observable<ResponseObject>>() {
                    @Override
                    public Observable<ResponseObject> call(String s) {
                        Log.i("dev", "timeDelay before getIdentifyCode: " + timeDelay);
                        GetRequest<String> request = OkGo.get(UrlConstants.getInstance().getURL_GET_VERITY_CODE());
                        request.params("phoneNum", phoneNum);
                        request.params("type", type);
                        // getRawData parses the whole response body as a ResponseObject.
                        return HttpHelper.getRawData(request, ResponseObject.class);
                    }
                });
    }

    @Override
    public Observable<ResponseObject> checkIdentifyCode(int type, final String phoneNum, final String identifyCode) {

        // The request object is built at call time here rather than inside an Rx step, so the
        // parameters are fixed when the method returns.
        GetRequest<String> request = OkGo.get(UrlConstants.getInstance().getURL_CHECK_VERITY_CODE());
        request.params("type", type);
        request.params("phoneNum", phoneNum);
        request.params("identifyCode", identifyCode);
        return HttpHelper.getResponseObject(request);
    }

    @Override
    public Observable<ResponseObject> setPassword(String identifyCode, String phoneNum, String password) {
        // The three values are set as plain request parameters, not gathered into a map for
        // NettyHttpRequestUtils.setPostParams as in the map-based POST methods further down.
        PostRequest<String> request = OkGo.post(UrlConstants.getInstance().getURL_MODIFY_PSW());
        request.params("identifyCode", identifyCode);
        request.params("phoneNum", phoneNum);
        request.params("password", password);
        return HttpHelper.getResponseObject(request);
    }

    @Override
    public Observable<ResponseObject<LoginResult>> registerAccount(final String name, final String phoneNumber, final String password, final String identifyCode) {
        // Two requests are chained. A GET first obtains a code string, then flatMap posts the
        // registration with that code. If the first request fails, the error passes straight to
        // the subscriber and the registration is never sent.
        GetRequest<String> request1 = OkGo.get(UrlConstants.getInstance().getURL_GET_AUTH_CODE());

        // appId is a fixed string, while appKey comes from GlobalInfoEDP; the same pair is sent
        // again with the second request.
        request1.params("appId", "YOUR_APP_ID");
        request1.params("appKey", GlobalInfoEDP.getAppKey());
        return HttpHelper.getString(request1).flatMap(new Func1<String, Observable<ResponseObject<LoginResult>>>() {
            @Override
            public Observable<ResponseObject<LoginResult>> call(String code) {
                PostRequest<String> request = OkGo.post(UrlConstants.getInstance().getURL_REGISTER_USER());
                request.params("name", name);
                request.params("phoneNum", phoneNumber);
                request.params("password", password);
                request.params("identifyCode", identifyCode);
                request.params("appId", "YOUR_APP_ID");
                request.params("appKey", GlobalInfoEDP.getAppKey());
                request.params("code", code);
                // The anonymous TypeToken subclass keeps the generic argument available at run
                // time, so the response data can be parsed as LoginResult.
                return HttpHelper.getRawData(request, new TypeToken<ResponseObject<LoginResult>>() {
                }.getType());
            }
        });
    }


    @Override
    public Observable<ResponseObject<RegisterEntResult>> registerEnterprise(String companyName, String industryId, String password) {
        PostRequest<String> request = OkGo.post(UrlConstants.getInstance().getURL_CREATE_COMPANY());
        request.params("companyName", companyName);
        request.params("industryId", industryId);
        // User id and phone are read from the current GlobalInfoEDP session, so a user must
        // already be set. companyId is sent as an empty value.
        request.params("userId", GlobalInfoEDP.getInstance().getUserId());
        request.params("phoneNum", GlobalInfoEDP.getInstance().getUserPhone());
        request.params("companyId", "");
        return HttpHelper.getRawData(request, new TypeToken<ResponseObject<RegisterEntResult>>() {
        }.getType());
    }

    @Override
    public Observable<UserInfoVo> getUser(String empId) {
        // Only empId goes into the map. The result of setPostParams is cast back to
        // PostRequest<String> because the helper returns a wider type.
        PostRequest<String> request = OkGo.post(UrlConstants.getInstance().getURL_GET_MY_USERINFO());
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("empId", empId);
        request = (PostRequest<String>) NettyHttpRequestUtils.setPostParams(request, parameters);
        // getData yields the parsed UserInfoVo. Nothing is cached here; saveOrUpdateLocalUserInfo
        // does the storing.
        return HttpHelper.getData(request, UserInfoVo.class);
    }

    /**
     * Maps an employee id back to a user id through the UserEmpId table. Returns null when no
     * mapping is stored, and takes the first row if several exist.
     */
    private String getUserIdByEmpId(String empId) {
        DaoSession session = GreenDaoHelper.getDaoSession();
        UserEmpIdDao dao = session.getUserEmpIdDao();
        List<UserEmpId> list = dao.queryBuilder().where(UserEmpIdDao.Properties.EmpId.eq(empId)).list();
        if (list == null || list.isEmpty()) return null;
        return list.get(0).getUserId();
    }

    /**
     * Reverse lookup limited to the current company from GlobalInfoEDP, since the mapping rows
     * also carry a company id. Returns null when there is no match.
     */
    private String getEmpIdByUserId(String userId) {
        DaoSession session = GreenDaoHelper.getDaoSession();
        UserEmpIdDao dao = session.getUserEmpIdDao();
        List<UserEmpId> list = dao.queryBuilder().where(UserEmpIdDao.Properties.UserId.eq(userId), UserEmpIdDao.Properties.CompanyId.eq(GlobalInfoEDP.getInstance().getCompanyId())).list();
        if (list == null || list.isEmpty()) return null;
        return list.get(0).getEmpId();
    }

    /**
     * Builds a UserInfoVo only from rows stored earlier by saveOrUpdateLocalUserInfo. A non-null
     * empId takes priority and replaces userId with the one mapped to it.
     */
    @Override
    public Observable<UserInfoVo> getLocalUser(String userId, final String empId, String extra) {
        if (empId != null) {
            // When no mapping exists, userId becomes null here, and the query below uses the empty
            // string in its place.
            userId = getUserIdByEmpId(empId);
        }

        DaoSession session = GreenDaoHelper.getDaoSession();

        UserInfoDao userInfoDao = session.getUserInfoDao();
        List<UserInfo> userInfos = userInfoDao.queryBuilder().where(UserInfoDao.Properties.UserId.eq(userId == null ? "" : userId)).list();
        // userInfo may be null. It is read now, at call time, but only turned into a UserInfoVo
        // when the observable is subscribed.
        final UserInfo userInfo = userInfos == null || userInfos.isEmpty() ? null : userInfos.get(0);

        PositionInfoDao positionDao = session.getPositionInfoDao();
        // Positions are searched by the given empId; without one, by the employee id mapped from
        // userId in the current company; and without that, by the empty string.
        List<PositionInfo> positionInfos = positionDao.queryBuilder().where(PositionInfoDao.Properties.EmpId.eq(empId == null ? getEmpIdByUserId(userId) == null ? "" : getEmpIdByUserId(userId) : empId)).list();
        Log.i("查询职位信息", "本地职位列表 " + (positionInfos == null ? "空" : "非空"));

        final List<PositionInfoVo> vList = new ArrayList<>();

        if (positionInfos != null && !positionInfos.isEmpty()) {
            // The sort uses PositionInfo's own ordering. The loop below merges only adjacent rows,
            // so it needs that ordering to place rows of the same company next to each other.
            Collections.sort(positionInfos);//排序
            // group consecutive positions of the same company into one PositionInfoVo
            String companyId;
            PositionInfoVo positionInfoVo = new PositionInfoVo();
            List<PositionInfo> infoList = new ArrayList<>();
            // Seeding companyId from the first row makes the first loop pass always join the
            // current group.
            companyId = positionInfos.get(0).getCompanyId();
            for (PositionInfo info : positionInfos) {
                if (companyId.equals(info.getCompanyId())) {
                    infoList.add(info);
                } else {
                    // A different company starts a new group. The finished group takes its name
                    // and id from its first position, and the new group begins with this row.
                    // Example: companies A, A, B give the groups [A, A] and then [B], the last one
                    // added after the loop.
                    companyId = info.getCompanyId();
                    positionInfoVo.setList(infoList);
                    positionInfoVo.setCompanyName(positionInfoVo.getList().get(0).getCompanyName());
                    positionInfoVo.setCompanyId(positionInfoVo.getList().get(0).getCompanyId());
                    vList.add(positionInfoVo);

                    infoList = new ArrayList<>();
                    infoList.add(info);
                    positionInfoVo = new PositionInfoVo();
                }
            }
            // The last group is never closed inside the loop, so it is added here. Its list is
            // never empty, because every group starts with one row.
            positionInfoVo.setList(infoList);
            positionInfoVo.setCompanyName(positionInfoVo.getList().get(0).getCompanyName());
            positionInfoVo.setCompanyId(positionInfoVo.getList().get(0).getCompanyId());
            vList.add(positionInfoVo);
        }

        // The database reads above have already run. Only the conversion into UserInfoVo waits for
        // subscription, and it emits null when no local user was found.
        return Observable.just("").map(new Func1<String, UserInfoVo>() {
            @Override
            public UserInfoVo call(String s) {
                if (userInfo == null) return null;
                UserInfoVo vo = new UserInfoVo(userInfo);
                vo.setQueryTime(userInfo.getQueryTime());
                // Position groups are attached only when at least one was found; otherwise vo
                // keeps whatever data the UserInfoVo constructor set.
                if (vList != null && !vList.isEmpty()) {
                    vo.setData(vList);
                }
                return vo;
            }
        });

    }


    /**
     * The mapping, user row and position rows are written by separate calls, each with its own
     * transaction at most, so a failure part way through leaves the earlier writes stored.
     */
    @Override
    public void saveOrUpdateLocalUserInfo(String empId, final UserInfoVo userInfoVo) {
        DaoSession session = GreenDaoHelper.getDaoSession();

        UserEmpIdDao userEmpIdDao = session.getUserEmpIdDao();
        List<UserEmpId> list = userEmpIdDao.queryBuilder().where(UserEmpIdDao.Properties.EmpId.eq(empId)).list();
        // The mapping row always carries the current company from GlobalInfoEDP, which is the
        // column getEmpIdByUserId filters on.
        UserEmpId userEmpId = new UserEmpId();
        userEmpId.setEmpId(empId);
        userEmpId.setUserId(userInfoVo.getUserId());
        userEmpId.setCompanyId(GlobalInfoEDP.getInstance().getCompanyId());
        // Both branches store the same object: insert when no row for this empId exists, otherwise
        // insertOrReplace over the row with the same key.
        if (list == null || list.isEmpty()) {
            userEmpIdDao.insert(userEmpId);
        } else {
            userEmpIdDao.insertOrReplace(userEmpId);
        }

        UserInfo userInfo = new UserInfo();
        userInfo.setUserId(userInfoVo.getUserId());
        userInfo.setRealName(userInfoVo.getUserName());
        userInfo.setIcon(userInfoVo.getAvatar());
        userInfo.setPhoneNumber(userInfoVo.getPhone());
        userInfo.setAccount(userInfoVo.getAccount());
        userInfo.setQueryTime(userInfoVo.getQueryTime());
        UserInfoDao userInfoDao = session.getUserInfoDao();
        List<UserInfo> userInfos = userInfoDao.queryBuilder().where(UserInfoDao.Properties.UserId.eq(userInfoVo.getUserId())).list();
        // Default settings (wifi only, landscape, alerts all 1) are set only for a user not yet
        // stored. On update the row is replaced by a new object that carries the stored settings over.
        if (userInfos == null || userInfos.isEmpty()) {
            userInfo.setWifiOnly(1);
            userInfo.setLandscapse(1);
            userInfo.setAlertMessage(1);
            userInfoDao.insertOrReplaceInTx(userInfo);
        } else {
            // keep the user's settings (the new object has none)
            userInfo.setWifiOnly(userInfos.get(0).getWifiOnly());
            userInfo.setLandscapse(userInfos.get(0).getLandscapse());
            userInfo.setAlertMessage(userInfos.get(0).getAlertMessage());
            userInfoDao.insertOrReplaceInTx(userInfo);
        }

        // Every position copies its company fields from its group and gets a key made by joining
        // empId and pid. For example, empId E7 and pid 12 give E712, so saving the same employee
        // again replaces those rows instead of adding copies.
        List<PositionInfoVo> data = userInfoVo.getData();
        if (data != null && !data.isEmpty()) {
            for (PositionInfoVo infoVo : data) {
                List<PositionInfo> list1 = infoVo.getList();
                if (list1 != null && !list1.isEmpty()) {
                    for (PositionInfo info : list1) {
                        info.setKeyId(empId + info.getPid());
                        info.setCompanyId(infoVo.getCompanyId());
                        info.setCompanyName(infoVo.getCompanyName());
                        info.setEmpId(empId);
                        session.getPositionInfoDao().insertOrReplace(info);
                    }
                }
            }
            // Runs only when position data was present. It copies the new avatar onto the
            // logged-in user's frequent-contact entry for this user.
            updateFreqContactIcon(null, userInfoVo.getUserId(), userInfoVo.getAvatar());
        }
    }

    /**
     * Sets the icon on the first frequent contact that is owned by the logged-in user from
     * GlobalInfoEDP and has friendId as its contact id. Nothing changes when there is no such
     * contact.
     */
    private void updateFreqContactIcon(String myUserId, String friendId, String icon) {
        DaoSession session = GreenDaoHelper.getDaoSession();
        FreqContactDao freqContactDao = session.getFreqContactDao();

        List<FreqContact> freqContacts = freqContactDao.queryBuilder().where(FreqContactDao.Properties.OwnerId.eq(GlobalInfoEDP.getInstance().getUserId()), FreqContactDao.Properties.ContactId.eq(friendId)).list();
        if (freqContacts != null && !freqContacts.isEmpty()) {
            FreqContact freqContact = freqContacts.get(0);
            freqContact.setIcon(icon);
            freqContactDao.update(freqContact);
        }
    }

    @Override
    public Observable<ResponseObject> resetPassword(String oldPasswrod, String newPassword) {
        PostRequest<String> request = OkGo.post(UrlConstants.getInstance().getURL_MODIFY_PASSWORD());

        Map<String, Object> parameters = new HashMap<>();
        // Both passwords go through setPostParams, like the other map-based POST requests.
        parameters.put("oldPassword", oldPasswrod);
        parameters.put("newPassword", newPassword);
        request = (PostRequest<String>) NettyHttpRequestUtils.setPostParams(request, parameters);

        return HttpHelper.getResponseObject(request);
    }

    @Override
    public Observable<MyCompanyListVo> getEnterpriseInfo(String xTime) {
        PostRequest<String> request = OkGo.post(UrlConstants.getInstance().getURL_GET_MY_COMPANY_INFO());
        Map<String, Object> params = new HashMap<>();
        // time is passed to the server unchanged. The reply is cached in the map step below before
        // it reaches the subscriber.
        params.put("time", xTime);
        request = (PostRequest<String>) NettyHttpRequestUtils.setPostParams(request, params);

        return HttpHelper.getData(request, MyCompanyListVo.class).map(new Func1<MyCompanyListVo, MyCompanyListVo>() {
            @Override
            public MyCompanyListVo call(MyCompanyListVo listVo) {
                if (listVo == null) return null;

                // The list object is keyed by the current user id, which is the key
                // getLocalEnterpriseInfo loads it back by.
                listVo.setId(GlobalInfoEDP.getInstance().getUserId());
                DaoSession session = GreenDaoHelper.getDaoSession();
                session.getMyCompanyListVoDao().insertOrReplace(listVo);

                if (listVo.getList() != null) {
                    for (Company company : listVo.getList()) {
                        // Each company key joins user id and company id, so user U1 and company C9
                        // give U1C9 and the same company can be cached once per user. The userId
                        // column is what the local read selects on.
                        company.setKey(GlobalInfoEDP.getInstance().getUserId() + company.getId());
                        company.setUserId(GlobalInfoEDP.getInstance().getUserId());
                    }
                    // Companies are stored in their own table in one transaction;
                    // getLocalEnterpriseInfo reattaches them with a query on UserId.
                    session.getCompanyDao().insertOrReplaceInTx(listVo.getList());
                }
                return listVo;
            }
        });
    }

    @Override
    public Observable<MyCompanyListVo> getLocalEnterpriseInfo() {
        DaoSession session = GreenDaoHelper.getDaoSession();
        MyCompanyListVoDao dao = session.getMyCompanyListVoDao();
        // load emits the row keyed by the current user id, or null if none is stored. The map step
        // then refills the company list from the Company table.
        return dao.rx().load(GlobalInfoEDP.getInstance().getUserId()).map(new Func1<MyCompanyListVo, MyCompanyListVo>() {
            @Override
            public MyCompanyListVo call(MyCompanyListVo myCompanyListVo) {
                if (myCompanyListVo == null) return null;
                myCompanyListVo.setList(GreenDaoHelper.getDaoSession().getCompanyDao().queryBuilder().where(CompanyDao.Properties.UserId.eq(GlobalInfoEDP.getInstance().getUserId())).list());
                return myCompanyListVo;
            }
        });
    }

    @Override
    public Observable<Version> checkVersion(String version) {
        GetRequest<String> request = OkGo.get(UrlConstants.getInstance().getURL_CHECK_NEW_VERSION());
        // The query sends a fixed app name, platform and build number 30; getVersionData parses
        // the reply as a Version.
        request.params("name", "edp");
        request.params("component", "Android");
        request.params("build", 30);
        return HttpHelper.getVersionData(request, Version.class);
    }


    @Override
    public Observable<ResponseObject> bindPhone(String phone, String verificationCode) {
        // Only the server is updated here. The cached phone number in UserInfo is changed
        // separately by updateLocalPhone.
        PostRequest<String> request = OkGo.post(UrlConstants.getInstance().getURL_BIND_PHONE_NUM());

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("phone", phone);
        parameters.put("verifyCode", verificationCode);
        request = (PostRequest<String>) NettyHttpRequestUtils.setPostParams(request, parameters);

        return HttpHelper.getResponseObject(request);
    }

    @Override
    public Observable<ResponseObject> modifyPortrait(String url) {
        // Sends the new icon value to the server. The cached icon is changed separately by
        // modifyLocalAvatar.
        PostRequest<String> request = OkGo.post(UrlConstants.getInstance().getURL_SAVE_ICON());

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("icon", url);

        request = (PostRequest<String>) NettyHttpRequestUtils.setPostParams(request, parameters);

        return HttpHelper.getResponseObject(request);
    }

    @Override
    public Observable<ResponseObject> setAccount(String account) {

        // Sent as a GET with the user id from GlobalInfoEDP as a query parameter; the cached
        // account is changed separately by updateLocalAccount.
        GetRequest<String> request = OkGo.get(UrlConstants.getInstance().getURL_MODIFY_ACCOUNT());
        request.params("account", account);
        request.params("userId", GlobalInfoEDP.getInstance().getUserId());

        return HttpHelper.getResponseObject(request);
    }


    @Override
    public Observable<ServiceInfo> getServiceInfo() {
        PostRequest<String> request = OkGo.post(UrlConstants.getInstance().getURL_MODIFY_ACCOUNT());

        // No parameters of its own are given, because setPostParams receives a null map.
        request = (PostRequest<String>) NettyHttpRequestUtils.setPostParams(request, null);

        return HttpHelper.getData(request, ServiceInfo.class);
    }


    @Override
    public Observable<OrgVo> getOrgs(final String pid, String time) {
        PostRequest<String> request = OkGo.post(UrlConstants.getInstance().getURL_GET_EMP_BY_DEPT_ID());
        Map<String, Object> params = new HashMap<>();
        // The special parent id root is sent as null; any other pid is passed unchanged.
        params.put("pid", "root".equals(pid) ? null : pid);
        params.put("time", "");
        request = (PostRequest<String>) NettyHttpRequestUtils.setPostParams(request, params);
        return HttpHelper.getData(request, OrgVo.class).map(new Func1<OrgVo, OrgVo>() {
            @Override
            public OrgVo call(OrgVo orgVo) {
                if (orgVo == null) return null;
                DaoSession session = GreenDaoHelper.getDaoSession();

                // Each child org and employee is tagged with the current company and the requested
                // pid, including the literal value root. getLocalOrgs selects them later by
                // exactly those two columns.
                if (orgVo.getoList() != null) {
                    for (SimpleOrg org : orgVo.getoList()) {
                        org.setCompanyId(GlobalInfoEDP.getInstance().getCompanyId());
                        org.setPid(pid);
                    }
                    session.getSimpleOrgDao().insertOrReplaceInTx(orgVo.getoList());
                }

                if (orgVo.geteList() != null) {
                    for (SimpleWorkmate e : orgVo.geteList()) {
                        e.setCompanyId(GlobalInfoEDP.getInstance().getCompanyId());
                        e.setPid(pid);
                    }
                    session.getSimpleWorkmateDao().insertOrReplaceInTx(orgVo.geteList());
                }

                // The cached OrgVo id is the company id followed by pid, so C9 and root give
                // C9root. getLocalOrgs builds the same id to find the row.
                orgVo.setId(GlobalInfoEDP.getInstance().getCompanyId() + pid);
                DaoSession daoSession = GreenDaoHelper.getDaoSession();
                daoSession.getOrgVoDao().insertOrReplace(orgVo);

                return orgVo;
            }
        });
    }

    @Override
    public Observable<OrgVo> getLocalOrgs(final String pid) {

        DaoSession session = GreenDaoHelper.getDaoSession();
        OrgVoDao dao = session.getOrgVoDao();

        // unique() emits the single OrgVo with that id, or null. The map below then rebuilds its
        // two child lists from their own tables.
        Observable<OrgVo> query = dao.queryBuilder().where(OrgVoDao.Properties.Id.eq(GlobalInfoEDP.getInstance().getCompanyId() + pid)).rx().unique();

        return query.map(new Func1<OrgVo, OrgVo>() {
            @Override
            public OrgVo call(OrgVo orgVo) {
                if (orgVo == null) return null;
                DaoSession session1 = GreenDaoHelper.getDaoSession();
                SimpleWorkmateDao simpleWorkmateDao = session1.getSimpleWorkmateDao();
                List<SimpleWorkmate> sm = simpleWorkmateDao.queryBuilder().where(SimpleWorkmateDao.Properties.CompanyId.eq(GlobalInfoEDP.getInstance().getCompanyId()), SimpleWorkmateDao.Properties.Pid.eq(pid)).list();

                SimpleOrgDao simpleOrgDao = session1.getSimpleOrgDao();
                List<SimpleOrg> so = simpleOrgDao.queryBuilder().where(SimpleOrgDao.Properties.CompanyId.eq(GlobalInfoEDP.getInstance().getCompanyId()), SimpleOrgDao.Properties.Pid.eq(pid)).list();

                // The lists read from the tables replace whatever the loaded row holds, so the
                // result shows what the last getOrgs call for this pid stored.
                orgVo.seteList(sm);
                orgVo.setoList(so);
                return orgVo;
            }
        });
    }

    @Override
    public Observable<GroupVo> getEmpByGroupId(String pid) {
        PostRequest<String> request = OkGo.post(UrlConstants.getInstance().getURL_GET_EMP_BY_GROUP_ID());
        Map<String, Object> params = new HashMap<>();
        // Follows the same root-to-null rule as getOrgs, but the result is not cached.
        params.put("pid", "root".equals(pid) ? null : pid);
        request = (PostRequest<String>) NettyHttpRequestUtils.setPostParams(request, params);
        return HttpHelper.getData(request, GroupVo.class);
    }

    @Override
    public Observable<ResponseObject> initBaseNode() {
        PostRequest<String> request = OkGo.post(UrlConstants.getInstance().getURL_INIT_BASE_NODE());
        Map<String, Object> params = new HashMap<>();
        // All four values are read from GlobalInfoEDP when the method is called, so the session
        // must already hold the user, company, employee and token.
        params.put("userId", GlobalInfoEDP.getInstance().getUserId());
        params.put("companyId", GlobalInfoEDP.getInstance().getCompanyId());
        params.put("empId", GlobalInfoEDP.getInstance().getEmpId());
        params.put("token", GlobalInfoEDP.getInstance().getToken());
        request = (PostRequest<String>) NettyHttpRequestUtils.setPostParams(request, params);
        return HttpHelper.getResponseObject(request);
    }

    @Override
    public Observable<Integer> updateLanguage(final Context context, final int language) {
        return Observable.just(language)
                .map(new Func1<Integer, Integer>() {
                    @Override
                    public Integer call(Integer integer) {
                        String la;
                        // Code 0 stores the simplified Chinese locale's language, 1 English, 2
                        // traditional Chinese, and any other value falls back to simplified
                        // Chinese. The stored value goes under the key language, and the
                        // observable then emits 1.
                        if (language == 0) {
                            la = Locale.SIMPLIFIED_CHINESE.getLanguage();
                            SecuritySPUtils.putString(context, "language", Locale.SIMPLIFIED_CHINESE.getLanguage());
                        } else if (language == 1) {
                            la = Locale.ENGLISH.getLanguage();
                            SecuritySPUtils.putString(context, "language", Locale.ENGLISH.getLanguage());
                        } else if (language == 2) {
                            la = Locale.TRADITIONAL_CHINESE.getLanguage();
                            SecuritySPUtils.putString(context, "language", Locale.TRADITIONAL_CHINESE.getLanguage());
                        } else {
                            la = Locale.SIMPLIFIED_CHINESE.getLanguage();
                            SecuritySPUtils.putString(context, "language", Locale.SIMPLIFIED_CHINESE.getLanguage());
                        }
                        SecuritySPUtils.applyValue();
                        // Before Android N the app language is also switched here through
                        // LanguageUtil; on N and later this step only stores the preference.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            LanguageUtil.changeAppLanguage(context, la);
                        }
                        return 1;
                    }
                });
    }

    @Override
    public Observable<List<Industry>> getIndustry() {
        GetRequest<String> request = OkGo.get(UrlConstants.getInstance().getURL_APP_GET_INDUSTRY());
        // getList parses the reply as a list of Industry.
        return HttpHelper.getList(request, Industry.class);
    }

    @Override
    public Observable<String> getIconUrl(String key) {
        GetRequest<String> request = OkGo.get(UrlConstants.getInstance().getURL_GET_URL_BY_KEY());
        try {
            // The key is URL-encoded as UTF-8 before it is set. Every Java platform must support
            // UTF-8, so the catch branch, which uses the deprecated default-charset encode, does
            // not run in practice.
            request.params("key", URLEncoder.encode(key, StandardCharsets.UTF_8.name()));
        } catch (UnsupportedEncodingException e) {
            request.params("key", URLEncoder.encode(key));
        }
        return HttpHelper.getString(request);
    }

    @Override
    public Observable<String> getOriginalImageUrl(String key) {
        GetRequest<String> request = OkGo.get(UrlConstants.getInstance().getURL_GET_ORIGINAL_IMAGE_URL_BY_KEY());
        try {
            // Encodes the key the same way as getIconUrl, but sends it to the original-image
            // endpoint.
            request.params("key", URLEncoder.encode(key, StandardCharsets.UTF_8.name()));
        } catch (UnsupportedEncodingException e) {
            request.params("key", URLEncoder.encode(key));
        }
        return HttpHelper.getString(request);
    }

    @Override
    public Observable<String> getCompressedImageUrl(final String fileKey, final int width, final int height) {
        GetRequest<String> request = OkGo.get(UrlConstants.getInstance().getURL_GET_COMPRESSED_IMAGE_URL_BY_KEY());
        try {
            request.params("fileKey", URLEncoder.encode(fileKey, StandardCharsets.UTF_8.name()));
        } catch (UnsupportedEncodingException e) {
            request.params("fileKey", URLEncoder.encode(fileKey));
        }
        // Width and height are sent as decimal strings, e.g. 200 and 150 become "200" and "150".
        request.params("width", String.valueOf(width));
        request.params("height", String.valueOf(height));
        return HttpHelper.getResponseObject(request).map(new Func1<ResponseObject, String>() {
            @Override
            public String call(ResponseObject responseObject) {
                // The response data is cast to String. Null data therefore passes through as null,
                // and data of another type fails with ClassCastException.
                return (String) responseObject.getData();
            }
        });
    }


    @Override
    public void modifyLocalAvatar(String userId, String key) {
        if (TextUtils.isEmpty(userId) && TextUtils.isEmpty(key)) return;

        DaoSession session = GreenDaoHelper.getDaoSession();
        UserInfoDao dao = session.getUserInfoDao();
        // Only the first stored row for the user gets the new icon; if no row exists, nothing
        // changes.
        List<UserInfo> list = dao.queryBuilder().where(UserInfoDao.Properties.UserId.eq(userId)).list();
        if (list != null && !list.isEmpty()) {
            UserInfo userInfo = list.get(0);
            userInfo.setIcon(key);
            dao.update(userInfo);
        }
    }

    /**
     * Key names map to columns: wifi_only to WifiOnly, preview to Landscapse and notification to
     * AlertMessage. Any other key leaves the row untouched. saveOrUpdateLocalUserInfo stores 1 in
     * all three as the default for a new user.
     */
    @Override
    public void updateLocalSetting(String key, int value) {
        String userId = GlobalInfoEDP.getInstance().getUserId();

        // Without a logged-in user id there is no row to select, so the call does nothing.
        if (TextUtils.isEmpty(userId)) return;
        DaoSession session = GreenDaoHelper.getDaoSession();
        UserInfoDao dao = session.getUserInfoDao();
        List<UserInfo> list = dao.queryBuilder().where(UserInfoDao.Properties.UserId.eq(userId)).list();
        if (list != null && !list.isEmpty()) {
            UserInfo info = list.get(0);
            switch (key) {
                case "wifi_only":
                    info.setWifiOnly(value);
                    dao.update(info);
                    break;
                case "preview":
                    info.setLandscapse(value);
                    dao.update(info);
                    break;
                case "notification":
                    info.setAlertMessage(value);
                    dao.update(info);
                    break;
            }
        }
    }

    @Override
    public UserInfo queryLocalSetting(String userId) {
        // Returns the stored row itself, which carries the three settings, or null for an empty id
        // or an unknown user.
        if (TextUtils.isEmpty(userId)) return null;
        DaoSession session = GreenDaoHelper.getDaoSession();
        UserInfoDao dao = session.getUserInfoDao();
        List<UserInfo> list = dao.queryBuilder().where(UserInfoDao.Properties.UserId.eq(userId)).list();
        if (list != null && !list.isEmpty()) {
            UserInfo info = list.get(0);
            return info;
        }
        return null;
    }

    @Override
    public void updateLocalAccount(String account) {
        // Empty input is ignored. Otherwise the account is set on the first row stored for the
        // logged-in user from GlobalInfoEDP.
        if (TextUtils.isEmpty(account)) return;
        DaoSession session = GreenDaoHelper.getDaoSession();
        UserInfoDao dao = session.getUserInfoDao();
        List<UserInfo> userInfos = dao.queryBuilder().where(UserInfoDao.Properties.UserId.eq(GlobalInfoEDP.getInstance().getUserId())).list();
        if (userInfos != null && !userInfos.isEmpty()) {
            userInfos.get(0).setAccount(account);
            dao.update(userInfos.get(0));
        }
    }

    @Override
    public void updateLocalPhone(String phone) {
        // Empty input is ignored. Otherwise the phone is set on the first row stored for the
        // logged-in user from GlobalInfoEDP.
        if (TextUtils.isEmpty(phone)) return;
        DaoSession session = GreenDaoHelper.getDaoSession();
        UserInfoDao dao = session.getUserInfoDao();
        List<UserInfo> userInfos = dao.queryBuilder().where(UserInfoDao.Properties.UserId.eq(GlobalInfoEDP.getInstance().getUserId())).list();
        if (userInfos != null && !userInfos.isEmpty()) {
            userInfos.get(0).setPhoneNumber(phone);
            dao.update(userInfos.get(0));
        }
    }

    @Override
    public Observable<ResponseObject> resetApprovalPassword(String oldPassword, String newPassword, String type) {
        PostRequest<String> request = OkGo.post(UrlConstants.getInstance().getURL_MODIFY_APPROVAL_PASSWORD());
        Map<String, Object> params = new HashMap<>();
        // Along with the passwords and type, the session ids and token from GlobalInfoEDP are
        // sent, plus a fixed ext value and an empty version.
        params.put("userId", GlobalInfoEDP.getInstance().getUserId());
        params.put("companyId", GlobalInfoEDP.getInstance().getCompanyId());
        params.put("employeeId", GlobalInfoEDP.getInstance().getEmpId());
        params.put("token", GlobalInfoEDP.getInstance().getToken());
        params.put("oldPassword", oldPassword);
        params.put("type", type);
        params.put("newPassword", newPassword);
        params.put("ext", "EDP");
        params.put("version", "");
        request = (PostRequest<String>) NettyHttpRequestUtils.setPostParams(request, params);
        return HttpHelper.getResponseObject(request);
    }

    @Override
    public Observable<IdKeyBean> getAppIdKey() {
        PostRequest<String> request = OkGo.post(UrlConstants.getInstance().getURL_GET_APPID_APPKEY());
        // The raw body is parsed as JSON into IdKeyBean. A null or empty body yields a new, empty
        // IdKeyBean instead of an error.
        return HttpHelper.getBodyString(request).map(new Func1<String, IdKeyBean>() {
            @Override
            public IdKeyBean call(String ids) {
                if (!TextUtils.isEmpty(ids)) {
                    return GsonUtils.Json2Java(ids, IdKeyBean.class);
                }
                return new IdKeyBean();
            }
        });
    }

    @Override
    public Observable<NettyResponseObject> getToken(String appId, String appKey) {
        PostRequest<String> request = OkGo.post(UrlConstants.getInstance().getURL_GET_TOKEN());
        // Unlike the map-based POSTs, the body is an explicit form holding appId and appKey. A
        // null in either fails while the body is built.
        FormBody body = new FormBody.Builder()
                .add("appId", appId)
                .add("appKey", appKey)
                .build();
        // The user id travels as a request header rather than a form field; getNettyResponseObject
        // parses the reply.
        request.headers("userId", GlobalInfoEDP.getInstance().getUserId());
        request.upRequestBody(body);

        return HttpHelper.getNettyResponseObject(request);
    }

    @Override
    public Observable<List<AdvertBean>> getAdvertList() {
        GetRequest<String> request = OkGo.get(UrlConstants.getInstance().getURL_GET_ADVERT_LIST());
        // Fixed query values pick the adverts for this app name, platform, type 2 and one
        // placement code; getAdvertList parses the items as AdvertBean.
        request.params("targetName", "edp");
        request.params("targetComponent", "Android");
        request.params("type", 2);
        request.params("location", "EDP_Android_main_0001");
        return HttpHelper.getAdvertList(request, AdvertBean.class);
    }

}
