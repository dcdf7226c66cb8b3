/*
 * Callbacks for the enterprise document browser. They deliver listings, shared documents and
 * favourites. They also report the outcome of folder creation, renaming, locking, collecting,
 * deleting, download checks and preview steps. Most results identify the node by id, and some also
 * by full path, so the screen can update the matching row.
 */
package com.belvavik.app.edp.view.document.iview;

import com.belvavik.app.edp.base.IBaseView;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.beans.DocumentPreviewBean;
import com.belvavik.app.edp.beans.DocumentPreviewUrlBean;
import com.belvavik.app.edp.beans.vo.BaseNodeVo;
import com.belvavik.app.edp.beans.vo.MyFavoriteVo;
import com.belvavik.app.edp.beans.vo.PreviewCheckResultVo;
import com.belvavik.app.edp.beans.vo.ShareDocumentVo;

import java.util.List;

public interface IEnterpriseDocumentView extends IBaseView {
    void showEnterpriseDocumentList(BaseNodeVo baseNodeVo);

    void showCreateNewFolderResult(BaseNode newNode);

    void showShareDocumentList(ShareDocumentVo shareDocumentVo);

    void showRenameFileResult(String id, String name);

    void showFavoriteList(MyFavoriteVo myFavoriteVo);

    /**
     * lockStatus carries the new lock state for the node named by id and docFullPath.
     */
    void showLockResult(String id, String docFullPath, int lockStatus, String msg);

    void showCollectResult(String id, String docFullPath, int isCollection, String msg);

    void showDeleteResult(String id, String msg);

    /**
     * Unlike IDownloadView, this check covers a list of nodes at once.
     */
    void showDownloadCheck(int code, List<BaseNode> baseNodes);

    void showCheckResult(PreviewCheckResultVo model, BaseNode node);

    void showPreviewUrl(DocumentPreviewUrlBean.DataMapBean.DataBean dataBean, BaseNode node);

    void showPreviewFileUrl(DocumentPreviewBean previewBean, BaseNode node);

    /**
     * The from value identifies which preview step failed for the node.
     */
    void showGetPreviewError(int from, BaseNode node, String msg);

    void showBeforePreViewFileResult(DocumentPreviewBean previewBean, BaseNode node);

}
