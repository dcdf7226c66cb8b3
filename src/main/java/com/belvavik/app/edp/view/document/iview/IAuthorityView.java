/*
 * Callbacks through which the authority screen receives permission objects, the authority list,
 * and the results of deleting objects and saving updates.
 */
package com.belvavik.app.edp.view.document.iview;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.base.IBaseView;
import com.belvavik.app.edp.beans.Authority;
import com.belvavik.app.edp.beans.AuthorityObject;

import java.util.List;

/**
 * @description 权限管理界面
 */
public interface IAuthorityView extends IBaseView {
    //显示权限对象列表
    void showObjectList(List<AuthorityObject> objectList, String responseCode);

    void showAuthorityList(List<Authority> authorityList);

    /**
     * Deletion reports an error id and a message, whereas an update passes the whole response.
     */
    void showDeleteObjResult(int errorId, String msg);

    void showUpdateResult(ResponseObject responseObject);
}
