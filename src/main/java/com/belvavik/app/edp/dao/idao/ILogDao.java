/*
 * Declares one paged fetch of a file's operation logs by file id and page.
 */
package com.belvavik.app.edp.dao.idao;

import com.belvavik.app.edp.beans.vo.OperateLogVo;

import rx.Observable;

/**
 * Operation logs of a file.
 */
public interface ILogDao extends IBaseDao {

    Observable<OperateLogVo> getLogs(String fileId, int page);
}
