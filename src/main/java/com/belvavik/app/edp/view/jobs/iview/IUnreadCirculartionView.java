/*
 * Callback that hands the view the unread circulations, wrapped in one PassReadVo.
 */
package com.belvavik.app.edp.view.jobs.iview;

import com.belvavik.app.edp.base.IBaseView;
import com.belvavik.app.edp.beans.vo.PassReadVo;

/**
 * 未读传阅列表.
 */
public interface IUnreadCirculartionView extends IBaseView {

    void showUnreadCirculationList(PassReadVo passReadVo);
}
