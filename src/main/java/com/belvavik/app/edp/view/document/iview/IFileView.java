/*
 * Callbacks for folder picking: listing child folders and reporting create, move and copy results.
 */
package com.belvavik.app.edp.view.document.iview;

import com.belvavik.app.edp.base.IBaseView;
import com.belvavik.app.edp.beans.FolderNode;

import java.util.List;

public interface IFileView extends IBaseView {
    /**
     * 显示文件夹列表
     */
    void showFolderList(List<FolderNode> nodes, String parentId);

    /**
     * Only an error id is reported for folder creation, with no message.
     */
    void showCreateFolderResult(int errorId);

    void showMoveFileResult(int errorId, String msg);

    void showCopyFileResult(int errorId, String msg);
}
