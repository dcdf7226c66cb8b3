/*
 * Declares reads and updates of who holds which rights on a document node. getAuthority returns a
 * plain list, while deleteObject and updateAuthority return the server's ResponseObject.
 */
package com.belvavik.app.edp.dao.idao;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.beans.Authority;
import com.belvavik.app.edp.beans.AuthorityObject;
import com.belvavik.app.edp.beans.vo.AuthorityObjectVo;

import java.util.List;

import rx.Observable;

/**
 * Node authority objects and their rights.
 */
public interface IAuthorityDao extends IBaseDao {

    Observable<AuthorityObjectVo> getObject(String nodeId);

    Observable<ResponseObject> deleteObject(String nodeId, String operateObject);

    Observable<List<Authority>> getAuthority(String nodeRightsId);

    /**
     * The rights for an object go as one string, together with its right type and object type.
     */
    Observable<ResponseObject<List<AuthorityObject>>> updateAuthority(String id, String nodeId, String rights, String rightType, String operateObject, int objType);
}
