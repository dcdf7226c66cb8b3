/*
 * Receives folder nodes to list, with the ID of their parent folder.
 */
package com.belvavik.app.edp.view.main.ivew;

import com.belvavik.app.edp.beans.FolderNode;

import java.util.List;

public interface IShareUploadView{
    void showFolderList(List<FolderNode> folderNodes, String parentId);
}
