/*
 * Fetches one page of a file's operation log from the server by posting the file id and page
 * number, then parses the reply with HttpHelper.getData2.
 */
package com.belvavik.app.edp.dao.impl;

import com.belvavik.app.edp.beans.vo.OperateLogVo;
import com.belvavik.app.edp.common.HttpHelper;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.dao.idao.ILogDao;
import com.belvavik.app.edp.okgo.OkGo;
import com.belvavik.app.edp.okgo.request.PostRequest;
import com.belvavik.app.edp.utils.NettyHttpRequestUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class LogDao implements ILogDao {


    @Override
    public Observable<OperateLogVo> getLogs(String fileId, int page) {
        PostRequest<String> params = OkGo.post(UrlConstants.getInstance().getURL_GET_FILE_LOG());
        Map<String, Object> map = new HashMap<>();
        map.put("id", fileId);
        // The page number is sent as decimal text under the key flowPage.
        map.put("flowPage", String.valueOf(page));
        NettyHttpRequestUtils.setPostParams(params, map);
        return HttpHelper.getData2(params, OperateLogVo.class);
    }
}
