/*
 * Callbacks for the recycle bin. They list deleted items and report ordinary, mount and direct
 * recovery as well as permanent deletion, each with the response and a message.
 */
package com.belvavik.app.edp.view.document.iview;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.base.IBaseView;
import com.belvavik.app.edp.beans.vo.RecycleBinVo;

/**
 * @description 回收站
 */
public interface IRecycleBinView extends IBaseView {
    void showRecycleBinList(RecycleBinVo recycleBinVo);

    void showRecoverResult(ResponseObject responseObject, String message);

    void showMountRecoverResult(ResponseObject responseObject, String message);

    void showDirectRecoverResult(ResponseObject responseObject, String message);

    void showDeleteResult(ResponseObject responseObject, String message);

    /**
     * Gets a plain Integer check result instead of a full response.
     */
    void showCheckResult(Integer result, String message);

}
