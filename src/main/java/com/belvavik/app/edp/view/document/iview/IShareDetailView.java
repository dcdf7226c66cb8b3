/*
 * Delivers sharing detail to the screen.
 */
package com.belvavik.app.edp.view.document.iview;

import com.belvavik.app.edp.base.IBaseView;
import com.belvavik.app.edp.beans.vo.ShareDetailVo;

public interface IShareDetailView extends IBaseView {
    void showShareDetailInfo(ShareDetailVo shareDetailVo);
}
