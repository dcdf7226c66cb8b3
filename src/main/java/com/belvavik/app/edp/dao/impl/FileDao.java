/*
 * Works with the server's file tree (remarks, folder listing, folder creation, moving and copying
 * of nodes, and node attributes) and keeps a local greenDAO copy of file attributes. Every remote
 * call follows one pattern: a POST whose keys go into a map, are encoded by NettyHttpRequestUtils,
 * and whose reply is parsed by the HttpHelper method that fits the expected result (list,
 * ResponseObject or single bean). The two local methods use the FileAttribute table by id and run
 * their queries when called, not when subscribed. A bean from getFileAttribute can be stored with
 * updateLocalFileAttribute.
 */
package com.belvavik.app.edp.dao.impl;

import android.text.TextUtils;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.beans.FileAttribute;
import com.belvavik.app.edp.beans.FolderNode;
import com.belvavik.app.edp.beans.Remark;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.GreenDaoHelper;
import com.belvavik.app.edp.common.HttpHelper;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.dao.idao.IFileDao;
import com.belvavik.app.edp.greendao.FileAttributeDao;
import com.belvavik.app.edp.okgo.OkGo;
import com.belvavik.app.edp.okgo.request.PostRequest;
import com.belvavik.app.edp.utils.NettyHttpRequestUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class FileDao implements IFileDao {

    @Override
    public Observable<List<Remark>> getRemark(String id) {
        PostRequest<String> params = OkGo.post(UrlConstants.getInstance().getURL_GET_NODE_REMARK_BY_NODE_ID());
        Map<String, Object> map = new HashMap<>();
        map.put("nodeId", id);
        NettyHttpRequestUtils.setPostParams(params, map);
        return HttpHelper.getList(params, Remark.class);
    }

    @Override
    public Observable<ResponseObject> remarkFile(String ids, String remark) {
        PostRequest<String> params = OkGo.post(UrlConstants.getInstance().getURL_REMARK_NODE());
        Map<String, Object> map = new HashMap<>();
        map.put("ids", ids);
        map.put("remark", remark);
        NettyHttpRequestUtils.setPostParams(params, map);
        return HttpHelper.getResponseObject(params);
    }

    @Override
    public Observable<List<FolderNode>> getFolderList(String sourceId, String type, String nodeId) {
        PostRequest<String> params = OkGo.post(UrlConstants.getInstance().getURL_GET_FOLDERS());
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("sourceId", sourceId);
        // The node id is sent under the key pid, the same key createFolder uses for the parent.
        map.put("pid", nodeId);
        NettyHttpRequestUtils.setPostParams(params, map);
        return HttpHelper.getList(params, FolderNode.class);
    }

    @Override
    public Observable<ResponseObject> createFolder(String parentId, String name) {
        PostRequest<String> params = OkGo.post(UrlConstants.getInstance().getURL_CREATE_NEW_FOLDER());
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("pid", parentId);
        NettyHttpRequestUtils.setPostParams(params, map);
        return HttpHelper.getResponseObject(params);
    }

    @Override
    public Observable<ResponseObject> moveFile(String nodeId, String targetId) {
        PostRequest<String> params = OkGo.post(UrlConstants.getInstance().getURL_MOVE_BASE_NODE());
        Map<String, Object> map = new HashMap<>();
        // The node being moved or copied goes under the key sourceId.
        map.put("sourceId", nodeId);
        map.put("targetId", targetId);
        NettyHttpRequestUtils.setPostParams(params, map);
        return HttpHelper.getResponseObject(params);
    }

    @Override
    public Observable<ResponseObject> copyFile(String nodeId, String targetId, int type) {
        PostRequest<String> params = OkGo.post(UrlConstants.getInstance().getURL_COPY_BASE_NODE());
        Map<String, Object> map = new HashMap<>();
        map.put("sourceId", nodeId);
        map.put("targetId", targetId);
        // type is sent as text under onlyDir. Unlike the other calls, this one also carries the
        // access token from GlobalInfoEDP and a fixed from value.
        map.put("onlyDir", String.valueOf(type));
        map.put("accessToken", GlobalInfoEDP.getInstance().getAccessToken());
        map.put("from", "android");
        NettyHttpRequestUtils.setPostParams(params, map);
        return HttpHelper.getResponseObject(params);
    }

    @Override
    public Observable<FileAttribute> getLocalFileAttribute(String id) {
        // The database lookup happens here, eagerly and on the calling thread, and the observable
        // only replays its result. An empty id or no match leaves info null, so the observable
        // emits a single null item.
        FileAttribute info = null;
        if (!TextUtils.isEmpty(id)) {
            List<FileAttribute> infoList = GreenDaoHelper.getDaoSession().getFileAttributeDao()
                    .queryBuilder().where(FileAttributeDao.Properties.Id.eq(id)).list();
            if (infoList != null && !infoList.isEmpty()) {
                // If several rows share the id, only the first one returned is used.
                info = infoList.get(0);
            }
        }


        return Observable.just(info)
                .map(new Func1<FileAttribute, FileAttribute>() {
                    @Override
                    public FileAttribute call(FileAttribute fileAttribute) {
                        return fileAttribute;
                    }
                });
    }

    @Override
    public Observable<FileAttribute> getFileAttribute(String id, String time) {
        PostRequest<String> params = OkGo.post(UrlConstants.getInstance().getURL_GET_FOLDER_INFO_URL());
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("time", time);
        NettyHttpRequestUtils.setPostParams(params, map);
        return HttpHelper.getData2(params, FileAttribute.class);
    }

    @Override
    public void updateLocalFileAttribute(FileAttribute fileAttribute) {
        // A null bean, or one without an id, is ignored without error because there is no key to
        // look it up by.
        if (fileAttribute == null) {
            return;
        }
        String id = fileAttribute.getId();
        if (TextUtils.isEmpty(id)) {
            return;
        }
        List<FileAttribute> infoList = GreenDaoHelper.getDaoSession().getFileAttributeDao()
                .queryBuilder().where(FileAttributeDao.Properties.Id.eq(id)).list();
        // The id is looked up first, so a known row is updated and a new one is inserted.
        if (infoList != null && !infoList.isEmpty()) {
            GreenDaoHelper.getDaoSession().getFileAttributeDao().update(fileAttribute);
        } else {
            GreenDaoHelper.getDaoSession().getFileAttributeDao().insert(fileAttribute);
        }
    }
}
