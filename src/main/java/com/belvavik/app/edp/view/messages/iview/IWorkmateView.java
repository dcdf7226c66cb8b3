/*
 * View contract that receives either a GroupVo, or an OrgVo together with accompanying text, to
 * display.
 */
package com.belvavik.app.edp.view.messages.iview;

import com.belvavik.app.edp.base.IBaseView;
import com.belvavik.app.edp.beans.vo.GroupVo;
import com.belvavik.app.edp.beans.vo.OrgVo;

public interface IWorkmateView extends IBaseView {

    void showGroupDataList(GroupVo groupVo);

    void showDataForList(String text, OrgVo orgVo);
}
