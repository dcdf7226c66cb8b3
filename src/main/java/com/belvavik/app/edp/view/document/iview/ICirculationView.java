/*
 * Callbacks that deliver a page of circulations and the result of deleting one.
 */
package com.belvavik.app.edp.view.document.iview;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.base.IBaseView;
import com.belvavik.app.edp.beans.vo.PassReadVo;

public interface ICirculationView extends IBaseView {
    void showCirculationList(PassReadVo vo);
    void showDeleteCirculation(ResponseObject responseObject);
}
