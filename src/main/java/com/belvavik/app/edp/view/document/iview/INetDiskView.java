/*
 * Delivers net-disk nodes as a list of BaseModel.
 */
package com.belvavik.app.edp.view.document.iview;

import com.belvavik.app.common.beans.BaseModel;
import com.belvavik.app.edp.base.IBaseView;

import java.util.List;

public interface INetDiskView extends IBaseView {
    void showNetDiskNodeList(List<BaseModel> netDiskNodeList);
}
