/*
 * Talks to the server's pass-read endpoints and keeps a local greenDAO copy of part of what it
 * fetches. Remote methods build an OkGo POST from a parameter map and return the parsed reply as
 * an Observable. getCirculationList and getCirculationDetail also write the fetched rows into the
 * DAO session inside their map step, and the getLocal methods read those rows back. List summaries
 * are stored under a key joining company id, employee id and a suffix, while the rows live in the
 * PassRead table tagged with the company id, so local readers rebuild each list by querying that
 * table. Both ids are read from the GlobalInfoEDP singleton at call time, so a local read only
 * matches data saved under the same company and employee.
 */
package com.belvavik.app.edp.dao.impl;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.beans.PassRead;
import com.belvavik.app.edp.beans.PassReadFile;
import com.belvavik.app.edp.beans.PassReadInfo;
import com.belvavik.app.edp.beans.PassReadObject;
import com.belvavik.app.edp.beans.PassReadReply;
import com.belvavik.app.edp.beans.vo.DownloadPathVo;
import com.belvavik.app.edp.beans.vo.PassReadInfoVo;
import com.belvavik.app.edp.beans.vo.PassReadVo;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.GreenDaoHelper;
import com.belvavik.app.edp.common.HttpHelper;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.dao.idao.ICirculationDao;
import com.belvavik.app.edp.greendao.DaoSession;
import com.belvavik.app.edp.greendao.PassReadDao;
import com.belvavik.app.edp.okgo.OkGo;
import com.belvavik.app.edp.okgo.exception.OkGoException;
import com.belvavik.app.edp.okgo.request.PostRequest;
import com.belvavik.app.edp.okserver.OkDownload;
import com.belvavik.app.edp.utils.LogUtils;
import com.belvavik.app.edp.utils.NettyHttpRequestUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class CirculationDao implements ICirculationDao {

    @Override
    public Observable<PassReadVo> getUnreadCirculationList(String time) {
        PostRequest<String> requst = OkGo.post(UrlConstants.getInstance().getURL_GET_UNREAD_PASS_READ());
        Map<String, Object> map = new HashMap<>();
        // time is the only parameter, and nothing from this reply is written to the local tables.
        map.put("time", time);
        NettyHttpRequestUtils.setPostParams(requst, map);
        // The map step hands each value on unchanged, so subscribers get exactly what getData
        // produced.
        return HttpHelper.getData(requst, PassReadVo.class)
                .map(new Func1<PassReadVo, PassReadVo>() {
                    @Override
                    public PassReadVo call(PassReadVo passReadVo) {
                        return passReadVo;
                    }
                });
    }

    @Override
    public Observable<PassReadVo> getLocalUnreadCirculationList() {
        // The summary key joins company id, employee id and "unread"; company "c1" and employee
        // "e9" give "c1e9unread".
        return GreenDaoHelper.getDaoSession().getPassReadVoDao().rx().load(GlobalInfoEDP.getInstance().getCompanyId()
                + GlobalInfoEDP.getInstance().getEmpId() + "unread")
                .map(new Func1<PassReadVo, PassReadVo>() {
                    @Override
                    public PassReadVo call(PassReadVo passReadVo) {
                        // With no stored summary the null is passed on and the PassRead table is
                        // not queried.
                        if (passReadVo == null) {
                            return null;
                        }
                        // The list comes from the PassRead table, not the stored summary: rows of
                        // the current company with IfOpen equal to 0, newest UpdateDate first.
                        passReadVo.setList(GreenDaoHelper.getDaoSession().getPassReadDao().queryBuilder()
                                .orderDesc(PassReadDao.Properties.UpdateDate)
                                .where(PassReadDao.Properties.CompanyId.eq(GlobalInfoEDP.getInstance().getCompanyId()),
                                        PassReadDao.Properties.IfOpen.eq(0))
                                .list());
                        return passReadVo;
                    }
                });
    }

    @Override
    public Observable<PassReadInfoVo> getCirculationDetail(String id, String lastModifyTime) {
        PostRequest<String> requst = OkGo.post(UrlConstants.getInstance().getURL_GET_PASS_READ_INFO());
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // Only the id selects the circulation, and the time field is sent as an empty string.
        map.put("time", "");
        return HttpHelper.getData2(NettyHttpRequestUtils.setPostParams(requst, map), PassReadInfoVo.class)
                .map(new Func1<PassReadInfoVo, PassReadInfoVo>() {
                    @Override
                    public PassReadInfoVo call(PassReadInfoVo passReadInfoVo) {
                        if (passReadInfoVo == null) {
                            return null;
                        }
                        // Any other code returns the reply as it came and leaves the local tables
                        // untouched.
                        if (passReadInfoVo.getCode().equals("000000")) {
                            //返回码为000000 表示拉到的是最新数据
                            PassReadInfo result = passReadInfoVo.getData();
                            // The id is set first because the child rows below and the stored
                            // detail row are all keyed by it.
                            result.setId(id);
                            DaoSession daoSession = GreenDaoHelper.getDaoSession();
                            if (result.getPassReadFile() != null && !result.getPassReadFile().isEmpty()) {
                                for (PassReadFile file : result.getPassReadFile()) {
                                    // Each file row is linked to its circulation through
                                    // passReadId; insertOrReplace overwrites a row whose key
                                    // already exists.
                                    file.setPassReadId(id);
                                    daoSession.getPassReadFileDao().insertOrReplace(file);
                                }
                            }
                            if (result.getPassReadObject() != null && !result.getPassReadObject().isEmpty()) {
                                for (PassReadObject object : result.getPassReadObject()) {
                                    // The object key joins circulation id and user, so id "p1"
                                    // with user "u7" gives "p1u7". Fetching the same detail again
                                    // then replaces each recipient row instead of adding another.
                                    object.setId(result.getId() + object.getPassReadUser());
                                    object.setPassReadId(id);
                                    object.setCompanyId(GlobalInfoEDP.getInstance().getCompanyId());
                                    daoSession.getPassReadObjectDao().insertOrReplace(object);
                                }
                            }
                            if (result.getPassReadReply() != null && !result.getPassReadReply().isEmpty()) {
                                for (PassReadReply reply : result.getPassReadReply()) {
                                    reply.setPassReadId(id);
                                    // Replies are tagged with the current company id as well as
                                    // the circulation id.
                                    reply.setCompanyId(GlobalInfoEDP.getInstance().getCompanyId());
                                    daoSession.getPassReadReplyDao().insertOrReplace(reply);
                                }
                            }
                            // The detail row is written on a separate subscription after a 200 ms
                            // delay, which runs on RxJava's computation scheduler. The map returns
                            // before that write, so a getLocalCirculationDetail issued at once can
                            // still see the earlier row.
                            Observable.just(id)
                                    .delay(200, TimeUnit.MILLISECONDS)
                                    .subscribe(new Action1<String>() {
                                        @Override
                                        public void call(String s) {
                                            // The row is replaced by the new detail, or inserted
                                            // when there is none.
                                            GreenDaoHelper.getDaoSession().getPassReadInfoDao().insertOrReplaceInTx(result);
                                        }
                                    });
                        }
                        // The reply is returned whatever its code, so callers always receive the
                        // server's answer.
                        return passReadInfoVo;
                    }
                });
    }

    @Override
    public Observable<PassReadInfo> getLocalCirculationDetail(String id) {
        // Reads the PassReadInfo row that getCirculationDetail stores under the same circulation
        // id.
        return GreenDaoHelper.getDaoSession().getPassReadInfoDao().rx().load(id);
    }

    @Override
    public void savePassReadObjectList(List<PassReadObject> passReadObject) {
        // Null or empty input does nothing.
        if (passReadObject != null && !passReadObject.isEmpty()) {
            // Observable.from emits on the calling thread, so each row is written before the
            // method returns. If an insert throws, the error action logs it and the remaining
            // items are not written.
            Observable.from(passReadObject).subscribe(new Action1<PassReadObject>() {
                                                          @Override
                                                          public void call(PassReadObject passReadObject) {
                                                              GreenDaoHelper.getDaoSession().getPassReadObjectDao().insertOrReplace(passReadObject);
                                                          }
                                                      },
                    new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            LogUtils.e("CirculationDao##savePassReadObjectList##" + throwable.toString());
                        }
                    });
        }
    }

    @Override
    public void savePassReadReplyList(List<PassReadReply> passReadReply) {

        // Same pattern as savePassReadObjectList: null or empty input does nothing, and rows are
        // written one by one on the calling thread.
        if (passReadReply != null && !passReadReply.isEmpty()) {
            Observable.from(passReadReply).subscribe(new Action1<PassReadReply>() {
                                                         @Override
                                                         public void call(PassReadReply passReadReply) {
                                                             GreenDaoHelper.getDaoSession().getPassReadReplyDao().insertOrReplace(passReadReply);
                                                         }
                                                     },
                    new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            LogUtils.e("CirculationDao##savePassReadReplyList##" + throwable.toString());
                        }
                    });
        }
    }

    @Override
    public void savePassReadFileList(List<PassReadFile> passReadFile) {
        if (passReadFile != null && !passReadFile.isEmpty()) {
            Observable.from(passReadFile).subscribe(new Action1<PassReadFile>() {
                                                        @Override
                                                        public void call(PassReadFile passReadFile) {

                                                        }
                                                    },
                    new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            LogUtils.e("CirculationDao##savePassReadFileList##" + throwable.toString());
                        }
                    });
        }
    }

    @Override
    public Observable<ResponseObject> updateOpenStatus(PassRead passRead) {
        PostRequest<String> requst = OkGo.post(UrlConstants.getInstance().getURL_UPDATE_PASS_READ_STATUS());
        Map<String, Object> map = new HashMap<>();
        // Only the circulation id is sent; the local PassRead row and its IfOpen flag are not
        // changed here.
        map.put("id", passRead.getId());
        return HttpHelper.getResponseObject(NettyHttpRequestUtils.setPostParams(requst, map));
    }

    @Override
    public Observable<PassReadVo> getCirculationList(String time) {
        PostRequest<String> requst = OkGo.post(UrlConstants.getInstance().getURL_GET_ALL_PASS_READ_LIST());
        Map<String, Object> map = new HashMap<>();
        // The time field is sent as an empty string.
        map.put("time", "");
        NettyHttpRequestUtils.setPostParams(requst, map);
        return HttpHelper.getData(requst, PassReadVo.class)
                .map(new Func1<PassReadVo, PassReadVo>() {
                    @Override
                    public PassReadVo call(PassReadVo passReadVo) {
                        // A null reply skips all writes and is passed on.
                        if (passReadVo == null) {
                            return null;
                        }
                        DaoSession daoSession = GreenDaoHelper.getDaoSession();
                        if (passReadVo.getList() != null && !passReadVo.getList().isEmpty()) {
                            for (PassRead passRead : passReadVo.getList()) {
                                // Each row is tagged with the current company id, which is the
                                // filter getLocalCirculationList later applies to the PassRead
                                // table.
                                passRead.setCompanyId(GlobalInfoEDP.getInstance().getCompanyId());
                            }
                            // All rows go in one transaction, replacing rows that share a key.
                            daoSession.getPassReadDao().insertOrReplaceInTx(passReadVo.getList());
                        }
                        // The summary is stored under company id, employee id and "all", the key
                        // getLocalCirculationList loads. This write happens even when the list is
                        // null or empty.
                        passReadVo.setId(GlobalInfoEDP.getInstance().getCompanyId()
                                + GlobalInfoEDP.getInstance().getEmpId() + "all");
                        daoSession.getPassReadVoDao().insertOrReplace(passReadVo);

                        return passReadVo;
                    }
                });
    }

    @Override
    public Observable<PassReadVo> getLocalCirculationList() {
        // Loads the summary saved by getCirculationList and refills its list from the current
        // company's PassRead rows, newest UpdateDate first, with no IfOpen filter.
        return GreenDaoHelper.getDaoSession().getPassReadVoDao().rx().load(GlobalInfoEDP.getInstance().getCompanyId()
                + GlobalInfoEDP.getInstance().getEmpId() + "all")
                .map(new Func1<PassReadVo, PassReadVo>() {
                    @Override
                    public PassReadVo call(PassReadVo passReadVo) {
                        if (passReadVo == null) {
                            return null;
                        }
                        passReadVo.setList(GreenDaoHelper.getDaoSession().getPassReadDao().queryBuilder()
                                .orderDesc(PassReadDao.Properties.UpdateDate)
                                .where(PassReadDao.Properties.CompanyId.eq(GlobalInfoEDP.getInstance().getCompanyId()))
                                .list());
                        return passReadVo;
                    }
                });
    }

    @Override
    public Observable<ResponseObject> startCirculation(String theme, String empIds, String orgIds, String groupIds, int ifUseDeadline, String deadline, int addObjectFlag, int addFileFlag, int publicReplyFlag, String content, String nodeIds) {
        PostRequest<String> requst = OkGo.post(UrlConstants.getInstance().getURL_ADD_PASSREAD());
        Map<String, Object> map = new HashMap<>();
        map.put("theme", theme);
        map.put("empIds", empIds);
        // The given employees, organisations and groups become recipients.
        map.put("orgIds", orgIds);
        map.put("groupIds", groupIds);
        // The int flags go into the map as Integer values, not strings, unlike objType in the
        // node-rights update.
        map.put("ifUseDeadline", ifUseDeadline);
        map.put("deadline", deadline);
        map.put("addObjectFlag", addObjectFlag);
        map.put("addFileFlag", addFileFlag);
        map.put("publicReplyFlag", publicReplyFlag);
        map.put("content", content);
        map.put("nodeIds", nodeIds);
        return HttpHelper.getResponseObject(NettyHttpRequestUtils.setPostParams(requst, map));
    }

    @Override
    public Observable<ResponseObject> replyMessage(String content, String passReadId) {
        PostRequest<String> requst = OkGo.post(UrlConstants.getInstance().getURL_ADD_PASSREAD_REPLY());
        Map<String, Object> map = new HashMap<>();
        map.put("content", content);
        // The circulation id goes under the key id and the reply text under content.
        map.put("id", passReadId);
        return HttpHelper.getResponseObject(NettyHttpRequestUtils.setPostParams(requst, map));
    }

    @Override
    public Observable<ResponseObject> deleteCirculation(String id) {
        PostRequest<String> requst = OkGo.post(UrlConstants.getInstance().getURL_DELETE_PASSREAD());
        Map<String, Object> map = new HashMap<>();
        // The single id is sent under the key ids.
        map.put("ids", id);
        return HttpHelper.getResponseObject(NettyHttpRequestUtils.setPostParams(requst, map));
    }

    @Override
    public Observable<ResponseObject> deleteAttachment(String passReadFileId, String passReadId) {
        PostRequest<String> requst = OkGo.post(UrlConstants.getInstance().getURL_DELETE_PASSREAD_DOC());
        Map<String, Object> map = new HashMap<>();
        // id names the attachment to remove, and passReadId the circulation it belongs to.
        map.put("id", passReadFileId);
        map.put("passReadId", passReadId);
        return HttpHelper.getResponseObject(NettyHttpRequestUtils.setPostParams(requst, map));
    }

    @Override
    public Observable<ResponseObject> deletePassReadObjects(String ids, String passReadId) {
        PostRequest<String> requst = OkGo.post(UrlConstants.getInstance().getURL_DELETE_PASSREAD_USER());
        Map<String, Object> map = new HashMap<>();
        // The ids argument is sent under the key empIds.
        map.put("empIds", ids);
        map.put("passReadId", passReadId);
        return HttpHelper.getResponseObject(NettyHttpRequestUtils.setPostParams(requst, map));
    }

    @Override
    public Observable<ResponseObject> addPassReadObjects(String id, String empIds, String orgIds, String groupIds) {
        PostRequest<String> requst = OkGo.post(UrlConstants.getInstance().getURL_ADD_PASSREAD_USER());
        Map<String, Object> map = new HashMap<>();
        // The three recipient lists are sent as given for the circulation named by id.
        map.put("id", id);
        map.put("empIds", empIds);
        map.put("orgIds", orgIds);
        map.put("groupIds", groupIds);
        return HttpHelper.getResponseObject(NettyHttpRequestUtils.setPostParams(requst, map));
    }

    @Override
    public Observable<ResponseObject> addPassReadAttachment(String id, String nodeIds) {
        PostRequest<String> requst = OkGo.post(UrlConstants.getInstance().getURL_ADD_PASSREAD_DOC());
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // nodeIds lists the nodes to attach to the circulation named by id.
        map.put("nodeIds", nodeIds);
        return HttpHelper.getResponseObject(NettyHttpRequestUtils.setPostParams(requst, map));
    }

    @Override
    public Observable<DownloadPathVo> getDownloadPath(final String ids) {
        PostRequest<String> requst = OkGo.post(UrlConstants.getInstance().getURL_GET_DOWNLOAD_PATH());
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("ids", ids);
        // Besides the ids, the request carries the current access token from GlobalInfoEDP and a
        // fixed from value of android.
        objectMap.put("accessToken", GlobalInfoEDP.getInstance().getAccessToken());
        objectMap.put("from", "android");
        NettyHttpRequestUtils.setPostParams(requst, objectMap);

        return HttpHelper.getData(requst, DownloadPathVo.class)
                .map(new Func1<DownloadPathVo, DownloadPathVo>() {
                    @Override
                    public DownloadPathVo call(DownloadPathVo downloadPathVo) {
                        // With no path, a download task registered under the same ids string is
                        // told it failed, and the null is then passed on.
                        if (downloadPathVo == null) {
                            if (OkDownload.getInstance().getTask(ids) != null)
                                OkDownload.getInstance().getTask(ids).postOnError(OkGoException.UNKNOWN(), null);
                            return null;
                        }
                        // nodeId carries the ids string back, the same key that OkDownload tasks
                        // are looked up by above.
                        downloadPathVo.setNodeId(ids);
                        return downloadPathVo;
                    }
                });
    }
}
