/*
 * Wraps the server's node-rights endpoints as RxJava Observables. Each method creates an OkGo POST
 * to a URL taken from the UrlConstants singleton and fills a fresh HashMap with its arguments. It
 * attaches that map through NettyHttpRequestUtils.setPostParams and hands the request to the
 * HttpHelper method matching the expected reply shape. The methods share no fields, so each call
 * stands alone.
 */
package com.belvavik.app.edp.dao.impl;

import com.google.gson.reflect.TypeToken;
import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.beans.Authority;
import com.belvavik.app.edp.beans.AuthorityObject;
import com.belvavik.app.edp.beans.vo.AuthorityObjectVo;
import com.belvavik.app.edp.common.HttpHelper;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.dao.idao.IAuthorityDao;
import com.belvavik.app.edp.okgo.OkGo;
import com.belvavik.app.edp.okgo.request.PostRequest;
import com.belvavik.app.edp.utils.NettyHttpRequestUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class AuthorityDao implements IAuthorityDao {

    @Override
    public Observable<AuthorityObjectVo> getObject(String nodeId) {
        PostRequest<String> requst = OkGo.post(UrlConstants.getInstance().getURL_NODE_RIGHTS());
        Map<String, Object> map = new HashMap<>();
        // The node id is the only parameter, and getData2 turns the reply into an
        // AuthorityObjectVo.
        map.put("nodeId", nodeId);
        return HttpHelper.getData2(
                NettyHttpRequestUtils.setPostParams(requst, map), AuthorityObjectVo.class);
    }

    @Override
    public Observable<ResponseObject> deleteObject(String nodeId, String operateObject) {
        PostRequest<String> requst = OkGo.post(UrlConstants.getInstance().getURL_DELETE_NODE_RIGHTS());
        Map<String, Object> map = new HashMap<>();
        map.put("nodeId", nodeId);
        map.put("operateObject", operateObject);
        return HttpHelper.getResponseObject(NettyHttpRequestUtils.setPostParams(requst, map));
    }

    @Override
    public Observable<List<Authority>> getAuthority(String nodeRightsId) {
        PostRequest<String> requst = OkGo.post(UrlConstants.getInstance().getURL_GET_RIGHTS_BY_ID());
        Map<String, Object> map = new HashMap<>();
        // A rights record is looked up by its own id, not by the node id used by the other
        // methods.
        map.put("nodeRightsId", nodeRightsId);
        return HttpHelper.getList(NettyHttpRequestUtils.setPostParams(requst, map), Authority.class);
    }

    @Override
    public Observable<ResponseObject<List<AuthorityObject>>> updateAuthority(String id, String nodeId, String rights, String rightType, String operateObject, int objType) {
        PostRequest<String> requst = OkGo.post(UrlConstants.getInstance().getURL_SAVE_OR_UPDATE_NODE_RIGHTS());
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("nodeId", nodeId);
        map.put("rights", rights);
        map.put("rightType", rightType);
        map.put("operateObject", operateObject);
        // objType is put as its decimal string, so 2 is sent as "2".
        map.put("objType", String.valueOf(objType));
        // A TypeToken subclass is needed because a class literal loses generic arguments to
        // erasure. The captured Type lets the parser build a ResponseObject whose payload is a
        // List of AuthorityObject.
        return HttpHelper.getResObjFromNettyObj(NettyHttpRequestUtils.setPostParams(requst, map), new TypeToken<ResponseObject<List<AuthorityObject>>>() {
        }.getType());
    }
}
