/*
 * Single callback that delivers a page of linkable forms and says whether it came from a load-more
 * request.
 */
package com.belvavik.app.edp.view.approval.iview;

import com.belvavik.app.edp.base.IBaseView;
import com.belvavik.app.edp.beans.vo.SearchApprovalVo;

public interface ILinkedFormSelectView extends IBaseView {
    void showLinkedFormList(SearchApprovalVo searchVo, boolean isLoadMore);
}
