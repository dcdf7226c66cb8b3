package com.belvavik.app.edp.view.jobs.iview;

import com.belvavik.app.edp.base.IBaseView;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.beans.DocumentPreviewBean;
import com.belvavik.app.edp.beans.DocumentPreviewUrlBean;
import com.belvavik.app.edp.beans.SimpleFolder;
import com.belvavik.app.edp.beans.vo.PreviewCheckResultVo;
import com.belvavik.app.edp.beans.vo.SearchDataVo;

import java.util.List;

/**
 * 文档搜索: search results, folders to search in, and the preview steps of a found file.
 */
public interface IDocumentSearchView extends IBaseView {

    void showDocumentSearchList(SearchDataVo searchDataVo);

    void showSearchFolderList(List<SimpleFolder> folders);

    void showCheckResult(PreviewCheckResultVo previewCheckResultVo, BaseNode baseNode);

    void showPreviewUrl(DocumentPreviewUrlBean.DataMapBean.DataBean previewData, BaseNode baseNode);

    void showGetPreviewError(int errorCode, BaseNode baseNode, String message);

    void showBeforePreViewFileResult(DocumentPreviewBean fileInfo, BaseNode baseNode);

    void showPreviewFileUrl(DocumentPreviewBean fileInfo, BaseNode baseNode);
}
