/*
 * Sends the document requests through one helper that builds a form POST from key-value pairs, and
 * parses the answers with HttpHelper. The four cached lists follow the same path. The remote
 * method maps the answer and stamps each row with the current company, employee or share so local
 * queries can filter on it. It then writes the rows and the list's vo to greenDAO and returns the
 * vo. Its getLocal twin loads the vo by the same key and refills the list from the row table. Keys
 * come from userKey, nodeVoKey and sharePrefix, so each user's lists stay apart.
 */
package com.belvavik.app.edp.dao.impl;

import com.belvavik.app.common.beans.NettyResponseObject;
import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.common.utils.GsonUtils;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.beans.DocumentPreviewBean;
import com.belvavik.app.edp.beans.DocumentPreviewUrlBean;
import com.belvavik.app.edp.beans.DownloadCheckBean;
import com.belvavik.app.edp.beans.Favorite;
import com.belvavik.app.edp.beans.PreviewDocumentBean;
import com.belvavik.app.edp.beans.RecentViewBean;
import com.belvavik.app.edp.beans.RecycleBin;
import com.belvavik.app.edp.beans.Share;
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
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.common.GreenDaoHelper;
import com.belvavik.app.edp.common.HttpHelper;
import com.belvavik.app.edp.common.UrlConstants;
import com.belvavik.app.edp.dao.idao.IDocumentDao;
import com.belvavik.app.edp.greendao.BaseNodeDao;
import com.belvavik.app.edp.greendao.DaoSession;
import com.belvavik.app.edp.greendao.FavoriteDao;
import com.belvavik.app.edp.greendao.RecycleBinDao;
import com.belvavik.app.edp.greendao.ShareDao;
import com.belvavik.app.edp.okgo.OkGo;
import com.belvavik.app.edp.okgo.request.PostRequest;
import com.belvavik.app.edp.utils.NettyHttpRequestUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * Document requests to the business server. Folder, favourite, share and recycle-bin lists are
 * cached in greenDAO so that the presenters can show them before the server answers; the server
 * sends only what changed since the cached queryTime, plus the deleted ids.
 */
public class DocumentDao implements IDocumentDao {

    /**
     * Every form request goes through NettyHttpRequestUtils.setPostParams, so all calls except the
     * JSON preview request carry their params the same way.
     */
    private static PostRequest<String> post(String url, Map<String, Object> map) {
        return NettyHttpRequestUtils.setPostParams(OkGo.<String>post(url), map);
    }

    private static Map<String, Object> params(Object... kv) {
        Map<String, Object> map = new HashMap<>();
        // Reads the arguments as key, value pairs: params("pid", "a", "sort", 1) gives {pid=a,
        // sort=1}. An odd count throws ArrayIndexOutOfBoundsException, a non-String key throws
        // ClassCastException, and a repeated key keeps its last value.
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    private static UrlConstants url() {
        // Looked up on every request, so a channel change applies to the next call.
        return UrlConstants.getInstance();
    }

    private static String companyId() {
        // Read at each use. Inside a map callback that is when the answer arrives, not when the
        // request was made.
        return GlobalInfoEDP.getInstance().getCompanyId();
    }

    /** Per-user cache key, as CirculationDao keys its lists. */
    private static String userKey(String name) {
        // Plain concatenation with no separator: company c1, employee e2 and name favorite give
        // the key c1e2favorite.
        return companyId() + GlobalInfoEDP.getInstance().getEmpId() + name;
    }

    /** A folder listing is cached under the folder id (FilePresenter drops it by that id); the two roots are per user. */
    private static String nodeVoKey(String pid) {
        // root and my become per-user keys, such as c1e2root; any other folder id is used
        // unchanged.
        return "root".equals(pid) || "my".equals(pid) ? userKey(pid) : pid;
    }

    @Override
    public Observable<BaseNodeVo> getEnterpriseNodeList(int sort, final String pid, String queryTime) {
        // The request sends pid, sort and the last queryTime; the map step runs on the answer
        // before subscribers see it.
        PostRequest<String> request = post(url().getURL_GET_FILES(), params("pid", pid, "sort", sort, "time", queryTime));
        return HttpHelper.getData(request, BaseNodeVo.class).map(new Func1<BaseNodeVo, BaseNodeVo>() {
            @Override
            public BaseNodeVo call(BaseNodeVo vo) {
                // A null answer is passed on as null and nothing is cached.
                if (vo == null) return null;
                DaoSession session = GreenDaoHelper.getDaoSession();
                if (vo.getList() != null) {
                    for (BaseNode node : vo.getList()) {
                        // Rows without a share id are the enterprise ones; share listings set it.
                        node.setShareId(null);
                        // The company stamp is what getLocalEnterpriseNodeList filters on,
                        // together with a null share id.
                        node.setCompanyId(companyId());
                    }
                    // insertOrReplace writes by primary key, so a node already cached is
                    // overwritten and rows missing from the answer are left as they are.
                    session.getBaseNodeDao().insertOrReplaceInTx(vo.getList());
                }
                // The vo is stored under nodeVoKey(pid), the key getLocalEnterpriseNodeList loads.
                vo.setId(nodeVoKey(pid));
                session.getBaseNodeVoDao().insertOrReplace(vo);
                return vo;
            }
        });
    }

    @Override
    public Observable<BaseNodeVo> getLocalEnterpriseNodeList(final String pid) {
        // Emits null when no vo was cached under this key, for example before the first successful
        // remote call.
        return GreenDaoHelper.getDaoSession().getBaseNodeVoDao().rx().load(nodeVoKey(pid))
                .map(new Func1<BaseNodeVo, BaseNodeVo>() {
                    @Override
                    public BaseNodeVo call(BaseNodeVo vo) {
                        if (vo == null) return null;
                        // Picks rows whose pid is either the requested id or the cached vo's pid
                        // (the requested id again when the vo has none). Rows must also belong to
                        // the current company and have no share id, so share copies of a node are
                        // excluded.
                        vo.setList(GreenDaoHelper.getDaoSession().getBaseNodeDao().queryBuilder()
                                .where(BaseNodeDao.Properties.Pid.in(pid, vo.getPid() == null ? pid : vo.getPid()),
                                        BaseNodeDao.Properties.CompanyId.eq(companyId()),
                                        BaseNodeDao.Properties.ShareId.isNull())
                                .list());
                        return vo;
                    }
                });
    }

    @Override
    public Observable<MyFavoriteVo> getFavoriteList(String queryTime) {
        PostRequest<String> request = post(url().getURL_GET_FAVORITE_LIST(), params("time", queryTime));
        return HttpHelper.getData(request, MyFavoriteVo.class).map(new Func1<MyFavoriteVo, MyFavoriteVo>() {
            @Override
            public MyFavoriteVo call(MyFavoriteVo vo) {
                if (vo == null) return null;
                DaoSession session = GreenDaoHelper.getDaoSession();
                if (vo.getList() != null) {
                    for (Favorite favorite : vo.getList()) {
                        // Favourites are stamped with the employee id only; the local read filters
                        // on that alone, not on the company.
                        favorite.setEmpId(GlobalInfoEDP.getInstance().getEmpId());
                    }
                    session.getFavoriteDao().insertOrReplaceInTx(vo.getList());
                }
                vo.setId(userKey("favorite"));
                session.getMyFavoriteVoDao().insertOrReplace(vo);
                return vo;
            }
        });
    }

    @Override
    public Observable<MyFavoriteVo> getLocalFavoriteList() {
        return GreenDaoHelper.getDaoSession().getMyFavoriteVoDao().rx().load(userKey("favorite"))
                .map(new Func1<MyFavoriteVo, MyFavoriteVo>() {
                    @Override
                    public MyFavoriteVo call(MyFavoriteVo vo) {
                        if (vo == null) return null;
                        // The list is rebuilt newest first by UpdateDate.
                        vo.setList(GreenDaoHelper.getDaoSession().getFavoriteDao().queryBuilder()
                                .where(FavoriteDao.Properties.EmpId.eq(GlobalInfoEDP.getInstance().getEmpId()))
                                .orderDesc(FavoriteDao.Properties.UpdateDate).list());
                        return vo;
                    }
                });
    }

    @Override
    public Observable<ShareDocumentVo> refreshShareDocumentList(final String id, int sort, String queryTime) {
        // shareId names the share whose files are listed, and sort is sent under the key type.
        PostRequest<String> request = post(url().getURL_GET_SHARE_LIST(), params("shareId", id, "type", sort, "time", queryTime));
        return HttpHelper.getData(request, ShareDocumentVo.class).map(new Func1<ShareDocumentVo, ShareDocumentVo>() {
            @Override
            public ShareDocumentVo call(ShareDocumentVo vo) {
                if (vo == null) return null;
                // The presenter deletes cached rows by share id + node id, so that is their key.
                vo.setId(id);
                DaoSession session = GreenDaoHelper.getDaoSession();
                if (vo.getList() != null) {
                    for (BaseNode node : vo.getList()) {
                        // Example: share s1 and node n9 give the row id s1n9, so the same node
                        // cached for two shares or for the enterprise list keeps separate rows.
                        // The company id is filled in only when the server left it out.
                        node.setShareId(id);
                        if (node.getCompanyId() == null) node.setCompanyId(companyId());
                        node.setId(id + node.getId());
                    }
                    session.getBaseNodeDao().insertOrReplaceInTx(vo.getList());
                    // The prefix is stripped again after the write so callers see the server's
                    // ids; without this loop they would get prefixed ids.
                    for (BaseNode node : vo.getList()) {
                        node.setId(node.getId().substring(id.length()));
                    }
                }
                session.getShareDocumentVoDao().insertOrReplace(vo);
                return vo;
            }
        });
    }

    @Override
    public Observable<ShareDocumentVo> getLocalShareList(final String id, int sort) {
        return GreenDaoHelper.getDaoSession().getShareDocumentVoDao().rx().load(id)
                .map(new Func1<ShareDocumentVo, ShareDocumentVo>() {
                    @Override
                    public ShareDocumentVo call(ShareDocumentVo vo) {
                        if (vo == null) return null;
                        // Takes every row stamped with this share id and strips the share-id
                        // prefix where present, undoing the remote write's renaming.
                        List<BaseNode> list = GreenDaoHelper.getDaoSession().getBaseNodeDao().queryBuilder()
                                .where(BaseNodeDao.Properties.ShareId.eq(id)).list();
                        for (BaseNode node : list) {
                            if (node.getId().startsWith(id)) node.setId(node.getId().substring(id.length()));
                        }
                        vo.setList(list);
                        return vo;
                    }
                });
    }

    /** type 0: my shares, 1: shared with me; ShareNodePresenter deletes cached rows by "my"/"others" + id. */
    private static String sharePrefix(int type) {
        // Any type other than 0 counts as shared with me; for example, 1 and 5 both give others.
        return type == 0 ? "my" : "others";
    }

    @Override
    public Observable<ShareNodeVo> getShareNodeList(int type, String queryTime) {
        final String prefix = sharePrefix(type);
        // type 0 picks the my-shares URL and any other value picks the shared-with-me URL,
        // matching sharePrefix.
        PostRequest<String> request = post(type == 0 ? url().getURL_GET_MY_SHARE_LIST() : url().getURL_GET_OTHERS_SHARE_LIST(),
                params("time", queryTime));
        return HttpHelper.getData(request, ShareNodeVo.class).map(new Func1<ShareNodeVo, ShareNodeVo>() {
            @Override
            public ShareNodeVo call(ShareNodeVo vo) {
                if (vo == null) return null;
                DaoSession session = GreenDaoHelper.getDaoSession();
                if (vo.getList() != null) {
                    for (Share share : vo.getList()) {
                        share.setCompanyId(companyId());
                        // Ids get the prefix for the write and lose it afterwards, as in
                        // refreshShareDocumentList: share 42 of type 0 is stored as my42 and
                        // returned as 42.
                        share.setId(prefix + share.getId());
                    }
                    session.getShareDao().insertOrReplaceInTx(vo.getList());
                    for (Share share : vo.getList()) {
                        share.setId(share.getId().substring(prefix.length()));
                    }
                }
                // Each type's vo has its own per-user key, such as c1e2my or c1e2others.
                vo.setId(userKey(prefix));
                session.getShareNodeVoDao().insertOrReplace(vo);
                return vo;
            }
        });
    }

    @Override
    public Observable<ShareNodeVo> getLocalShareNodeList(int type) {
        final String prefix = sharePrefix(type);
        return GreenDaoHelper.getDaoSession().getShareNodeVoDao().rx().load(userKey(prefix))
                .map(new Func1<ShareNodeVo, ShareNodeVo>() {
                    @Override
                    public ShareNodeVo call(ShareNodeVo vo) {
                        if (vo == null) return null;
                        // Rows are selected by id prefix through LIKE and by company, and the
                        // prefix is then removed so the ids match the remote result.
                        List<Share> list = GreenDaoHelper.getDaoSession().getShareDao().queryBuilder()
                                .where(ShareDao.Properties.Id.like(prefix + "%"),
                                        ShareDao.Properties.CompanyId.eq(companyId())).list();
                        for (Share share : list) {
                            if (share.getId().startsWith(prefix)) share.setId(share.getId().substring(prefix.length()));
                        }
                        vo.setList(list);
                        return vo;
                    }
                });
    }

    @Override
    public Observable<ShareDetailVo> getShareDetailInfo(String shareId, int sharedType) {
        // Not cached; the answer is parsed straight into ShareDetailVo.
        return HttpHelper.getData(post(url().getURL_GET_SHARE_DETAIL_INFO(), params("shareId", shareId, "type", sharedType)),
                ShareDetailVo.class);
    }

    @Override
    public Observable<RecycleBinVo> getRecycleBinList(String queryTime) {
        // Follows the same path as the other cached lists: one query time goes in, the rows that
        // come back are written, and the vo is saved under a per-user key.
        PostRequest<String> request = post(url().getURL_GET_RECYCLE_BIN_LIST(), params("time", queryTime));
        return HttpHelper.getData(request, RecycleBinVo.class).map(new Func1<RecycleBinVo, RecycleBinVo>() {
            @Override
            public RecycleBinVo call(RecycleBinVo vo) {
                if (vo == null) return null;
                DaoSession session = GreenDaoHelper.getDaoSession();
                if (vo.getList() != null) {
                    for (RecycleBin bin : vo.getList()) {
                        // Rows carry both company and employee, the two columns the local read
                        // filters on.
                        bin.setCompanyId(companyId());
                        bin.setEmpId(GlobalInfoEDP.getInstance().getEmpId());
                    }
                    session.getRecycleBinDao().insertOrReplaceInTx(vo.getList());
                }
                // Stored under the per-user key recycle, such as c1e2recycle.
                vo.setId(userKey("recycle"));
                session.getRecycleBinVoDao().insertOrReplace(vo);
                return vo;
            }
        });
    }

    @Override
    public Observable<RecycleBinVo> getLocalRecycleBinList() {
        return GreenDaoHelper.getDaoSession().getRecycleBinVoDao().rx().load(userKey("recycle"))
                .map(new Func1<RecycleBinVo, RecycleBinVo>() {
                    @Override
                    public RecycleBinVo call(RecycleBinVo vo) {
                        if (vo == null) return null;
                        // Returns the current user's rows newest first by OpertTime.
                        vo.setList(GreenDaoHelper.getDaoSession().getRecycleBinDao().queryBuilder()
                                .where(RecycleBinDao.Properties.CompanyId.eq(companyId()),
                                        RecycleBinDao.Properties.EmpId.eq(GlobalInfoEDP.getInstance().getEmpId()))
                                .orderDesc(RecycleBinDao.Properties.OpertTime).list());
                        return vo;
                    }
                });
    }

    @Override
    public Observable<RecentViewBean> getRecentViewNodeList(int currPage) {
        // The presenter updates its view straight from onNext, so the answer is delivered on the
        // main thread.
        return HttpHelper.getData2(post(url().getURL_RECENT_VIEW(), params("currPage", currPage)), RecentViewBean.class)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Request keys by parameter: key goes as key, searchType as currentPage, idIndexed as range
     * and createdBy as totalPage.
     */
    @Override
    public Observable<SearchDataVo> searchDocumentByKey(String key, int searchType, String idIndexed, String createdBy) {
        // The search screen passes keyword, page, range folder id and the last known page count.
        return HttpHelper.getData(post(url().getURL_GET_DOC_SEARCH(),
                params("key", key, "currentPage", searchType, "range", idIndexed, "totalPage", createdBy)), SearchDataVo.class);
    }

    /**
     * Parsed through getData2, as are the recent view and download check answers.
     */
    @Override
    public Observable<FolderVo> getSearchFolder(String fileName) {
        return HttpHelper.getData2(post(url().getURL_GET_SEARCH_FOLDER(), params("fileName", fileName)), FolderVo.class);
    }

    @Override
    public Observable<BaseNode> createFolder(String name, String parentId) { // the tree screen passes (name, folder id)
        // The folder is created under pid, and the answer is parsed as the new BaseNode.
        return HttpHelper.getData(post(url().getURL_ADD_FOLDER(), params("pid", parentId, "name", name)), BaseNode.class);
    }

    @Override
    public Observable<ResponseObject> renameFile(String id, String name) {
        // renameFile, collectFile, lockFile and deleteFile each post their ids and values as given
        // and return the raw ResponseObject; ids is passed as one string.
        return HttpHelper.getResponseObject(post(url().getURL_RENAME_BASE_NODE(), params("id", id, "name", name)));
    }

    @Override
    public Observable<ResponseObject> collectFile(String ids, int type) {
        return HttpHelper.getResponseObject(post(url().getURL_COLLECT_OR_NOT(), params("ids", ids, "type", type)));
    }

    @Override
    public Observable<ResponseObject> lockFile(String ids, int lock) {
        return HttpHelper.getResponseObject(post(url().getURL_LOCK_OR_NOT(), params("ids", ids, "lock", lock)));
    }

    @Override
    public Observable<ResponseObject> deleteFile(String ids) {
        return HttpHelper.getResponseObject(post(url().getURL_DELETE_BASE_NODE(), params("ids", ids)));
    }

    @Override
    public Observable<ResponseObject> queryDocumentExist(String eid, String fid) {
        return HttpHelper.getResponseObject(post(url().getURL_CHECK_DOWNLOAD_FILE_EXISTS(), params("eid", eid, "fid", fid)));
    }

    @Override
    public Observable<ResponseObject> handoverManager(Map<String, Object> params) {
        // The caller's map is posted unchanged, so the caller owns the request keys; the two share
        // calls below work the same way.
        return HttpHelper.getResponseObject(post(url().getURL_HANDOVER_MANAGER(), params));
    }

    @Override
    public Observable<NettyResponseObject> judgeFileManger(String nodeId) {
        // judgeFileManger and saveSecuritySetting answer with NettyResponseObject rather than
        // ResponseObject.
        return HttpHelper.getNettyResponseObject(post(url().getURL_JUDGE_FILE_MANAGER(), params("nodeId", nodeId)));
    }

    @Override
    public Observable<NettyResponseObject> saveSecuritySetting(String password, int passwordDown, int passwordUp, int officePrint, int watermarkDown, int watermarkSwitch) {
        // SecurityView passes the node id and its forbidShare, previewWatermark, shareWatermark,
        // trustedEnvControl and watermarkChoice switches in this order.
        return HttpHelper.getNettyResponseObject(post(url().getURL_SAVE_SECURITY_SETTING(),
                params("nodeId", password, "forbidShare", passwordDown, "previewWatermark", passwordUp,
                        "shareWatermark", officePrint, "trustedEnvControl", watermarkDown, "watermarkChoice", watermarkSwitch)));
    }

    @Override
    public Observable<ResponseObject> startShareDocument(Map<String, Object> params) {
        return HttpHelper.getResponseObject(post(url().getURL_START_SHARE(), params));
    }

    @Override
    public Observable<ResponseObject> startShareDocumentToWorkmate(Map<String, Object> params) {
        return HttpHelper.getResponseObject(post(url().getURL_START_SHARE_TO_WORKMATE(), params));
    }

    @Override
    public Observable<ResponseObject> revokeMyShare(String ids) {
        return HttpHelper.getResponseObject(post(url().getURL_CANCEL_SHARE(), params("ids", ids)));
    }

    @Override
    public Observable<ResponseObject> deleteDocumentFromRecycleBin(String ids) {
        return HttpHelper.getResponseObject(post(url().getURL_DELETE_RECYCLE_BIN_DOCUMENT(), params("ids", ids)));
    }

    @Override
    public Observable<Integer> checkIfParentFolderExist(String nodeId) {
        // The answer's data is parsed as a bare Integer.
        return HttpHelper.getData(post(url().getURL_CHECK_PARENT_FOLDER_IF_EXIST(), params("nodeId", nodeId)), Integer.class);
    }

    @Override
    public Observable<ResponseObject> mountRecoverDocument(String folderId, String sourceIds) {
        // Mount restore also names the target folder; direct restore sends only the source ids.
        return HttpHelper.getResponseObject(post(url().getURL_MOUNT_RESTORE_DOCUMENT(),
                params("folderId", folderId, "sourceIds", sourceIds)));
    }

    @Override
    public Observable<ResponseObject> directRecoverDocument(String sourceIds) {
        return HttpHelper.getResponseObject(post(url().getURL_DIRECT_RESTORE_DOCUMENT(), params("sourceIds", sourceIds)));
    }

    @Override
    public Observable<DownloadCheckBean> downloadCheck(String companyId, String empId, String deviceFingerprinting, String ip, String nodeIds) {
        // Company and employee come from the caller here, not from GlobalInfoEDP as elsewhere in
        // this class.
        return HttpHelper.getData2(post(url().getURL_DOWNLOAD_CHECK(), params("companyId", companyId, "empId", empId,
                "deviceFingerprinting", deviceFingerprinting, "ip", ip, "nodeIds", nodeIds)), DownloadCheckBean.class);
    }

    @Override
    public Observable<DownloadPathVo> getDownloadPath(String ids) {
        // ids is a download task id, "nodeId&time"; the answer's nodeId names the task to start.
        return HttpHelper.getData(post(url().getURL_GET_DOWNLOAD_PATH(), params("ids", ids)), DownloadPathVo.class);
    }

    @Override
    public Observable<PreviewCheckResultVo> checkPreviewFile(String suffix) {
        return HttpHelper.getData(post(url().getURL_CHECK_PREVIEW_FILE(), params("suffix", suffix)), PreviewCheckResultVo.class);
    }

    /**
     * baseNode must be non-null, since its id, vid and suffix go into the request along with type
     * and version.
     */
    @Override
    public Observable<NettyResponseObject> getPreview(BaseNode baseNode, int type, String version) {
        // type 1: own document, 0: shared with me (version is then the share event id), 2: circulation.
        return HttpHelper.getNettyResponseObject(post(url().getURL_JUDGE_PREVIEW(), params("nodeId", baseNode.getId(),
                "vid", baseNode.getVid(), "suffix", baseNode.getSuffix(), "type", type, "version", version)));
    }

    @Override
    public Observable<DocumentPreviewBean> doBeforePreviewFile(String nodeId) {
        // This method and getPreviewFileUrl(String) post only the node id, to different URLs, and
        // parse the same DocumentPreviewBean.
        return HttpHelper.getData(post(url().getURL_DO_BEFORE_FILE_CONVERTER(), params("nodeId", nodeId)), DocumentPreviewBean.class);
    }

    @Override
    public Observable<DocumentPreviewBean> getPreviewFileUrl(String nodeId) {
        return HttpHelper.getData(post(url().getURL_GET_PREVIEW_URL(), params("nodeId", nodeId)), DocumentPreviewBean.class);
    }

    @Override
    public Observable<DocumentPreviewUrlBean.DataMapBean.DataBean> getPreviewFileUrl(PreviewDocumentBean bean) {
        // The file server takes the preview settings as a JSON body and answers {"dataMap":{"data":{...}}}.
        PostRequest<String> request = OkGo.post(url().getURL_GET_PREVIEW_FILE_URL());
        // The body is the bean as serialised by GsonUtils.Java2Json, sent with a JSON content
        // type. post() is bypassed, so none of the form params are added.
        request.upRequestBody(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.Java2Json(bean)));
        // The raw body string is parsed here rather than in HttpHelper.
        return HttpHelper.getBodyString(request).map(new Func1<String, DocumentPreviewUrlBean.DataMapBean.DataBean>() {
            @Override
            public DocumentPreviewUrlBean.DataMapBean.DataBean call(String s) {
                DocumentPreviewUrlBean urlBean = GsonUtils.Json2Java(s, DocumentPreviewUrlBean.class);
                // Emits null when the body parses to null or has no dataMap; a dataMap without
                // data also yields null.
                return urlBean == null || urlBean.getDataMap() == null ? null : urlBean.getDataMap().getData();
            }
        });
    }
}
