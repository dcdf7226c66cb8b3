/*
 * Declares the document data calls. Each cached list has a remote method taking a queryTime and a
 * getLocal twin without it. In DocumentDao the remote call stores what it receives and the twin
 * reads it back. Actions on nodes take ids as one string and answer with ResponseObject or
 * NettyResponseObject.
 */
package com.belvavik.app.edp.dao.idao;

import com.belvavik.app.common.beans.NettyResponseObject;
import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.beans.DocumentPreviewBean;
import com.belvavik.app.edp.beans.DocumentPreviewUrlBean;
import com.belvavik.app.edp.beans.DownloadCheckBean;
import com.belvavik.app.edp.beans.PreviewDocumentBean;
import com.belvavik.app.edp.beans.RecentViewBean;
import com.belvavik.app.edp.beans.vo.BaseNodeVo;
import com.belvavik.app.edp.beans.vo.DownloadPathVo;
import com.belvavik.app.edp.beans.vo.FolderVo;
import com.belvavik.app.edp.beans.vo.MyFavoriteVo;
import com.belvavik.app.edp.beans.vo.PreviewCheckResultVo;
import com.belvavik.app.edp.beans.vo.RecycleBinVo;
import com.belvavik.app.edp.beans.vo.SearchDataVo;
import com.belvavik.app.edp.beans.vo.ShareDetailVo;
import com.belvavik.app.edp.beans.vo.ShareDocumentVo;
import com.belvavik.app.edp.beans.vo.ShareNodeVo;

import java.util.Map;

import rx.Observable;

/**
 * Documents: enterprise nodes, favourites, shares, recycle bin, recent views, search, file
 * operations, download and preview, remote and local.
 */
public interface IDocumentDao extends IBaseDao {

    /**
     * sort and pid go to the server. The local twin needs only pid, since that cache is keyed by
     * folder.
     */
    Observable<BaseNodeVo> getEnterpriseNodeList(int sort, String pid, String queryTime);

    Observable<BaseNodeVo> getLocalEnterpriseNodeList(String pid);

    Observable<MyFavoriteVo> getFavoriteList(String queryTime);

    Observable<MyFavoriteVo> getLocalFavoriteList();

    /**
     * Share listings are keyed by share id, so the same node can be cached once per share.
     */
    Observable<ShareDocumentVo> refreshShareDocumentList(String id, int sort, String queryTime);

    Observable<ShareDocumentVo> getLocalShareList(String id, int sort);

    /**
     * type selects my shares or those shared with me, for both the remote and the local read.
     */
    Observable<ShareNodeVo> getShareNodeList(int type, String queryTime);

    Observable<ShareNodeVo> getLocalShareNodeList(int type);

    Observable<ShareDetailVo> getShareDetailInfo(String shareId, int sharedType);

    Observable<RecycleBinVo> getRecycleBinList(String queryTime);

    Observable<RecycleBinVo> getLocalRecycleBinList();

    Observable<RecentViewBean> getRecentViewNodeList(int currPage);

    Observable<SearchDataVo> searchDocumentByKey(String key, int searchType, String idIndexed, String createdBy);

    Observable<FolderVo> getSearchFolder(String fileName);

    Observable<BaseNode> createFolder(String name, String parentId);

    Observable<ResponseObject> renameFile(String id, String name);

    Observable<ResponseObject> collectFile(String ids, int type);

    Observable<ResponseObject> lockFile(String ids, int lock);

    Observable<ResponseObject> deleteFile(String ids);

    Observable<ResponseObject> queryDocumentExist(String eid, String fid);

    /**
     * handoverManager, startShareDocument and startShareDocumentToWorkmate take a caller-built
     * parameter map that is sent as is.
     */
    Observable<ResponseObject> handoverManager(Map<String, Object> params);

    Observable<NettyResponseObject> judgeFileManger(String nodeId);

    Observable<NettyResponseObject> saveSecuritySetting(String password, int passwordDown, int passwordUp, int officePrint, int watermarkDown, int watermarkSwitch);

    Observable<ResponseObject> startShareDocument(Map<String, Object> params);

    Observable<ResponseObject> startShareDocumentToWorkmate(Map<String, Object> params);

    Observable<ResponseObject> revokeMyShare(String ids);

    Observable<ResponseObject> deleteDocumentFromRecycleBin(String ids);

    /**
     * The answer is a bare Integer rather than a response wrapper.
     */
    Observable<Integer> checkIfParentFolderExist(String nodeId);

    /**
     * mountRecoverDocument restores into a chosen folder; directRecoverDocument takes only the
     * source ids.
     */
    Observable<ResponseObject> mountRecoverDocument(String folderId, String sourceIds);

    Observable<ResponseObject> directRecoverDocument(String sourceIds);

    Observable<DownloadCheckBean> downloadCheck(String companyId, String empId, String deviceFingerprinting, String ip, String nodeIds);

    Observable<DownloadPathVo> getDownloadPath(String ids);

    Observable<PreviewCheckResultVo> checkPreviewFile(String suffix);

    /**
     * getPreview needs the whole node, since its id, vid and suffix are all sent.
     */
    Observable<NettyResponseObject> getPreview(BaseNode baseNode, int type, String version);

    Observable<DocumentPreviewBean> doBeforePreviewFile(String nodeId);

    /**
     * The two getPreviewFileUrl overloads differ in result. Given a node id, they return a
     * DocumentPreviewBean; given a settings bean, they return the inner data object of the file
     * server's answer.
     */
    Observable<DocumentPreviewBean> getPreviewFileUrl(String nodeId);

    Observable<DocumentPreviewUrlBean.DataMapBean.DataBean> getPreviewFileUrl(PreviewDocumentBean bean);
}
