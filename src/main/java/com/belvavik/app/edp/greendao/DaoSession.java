/*
 * Builds and holds one database session covering 46 entity types. For each type it copies a shared
 * DAO configuration, gives the copy an identity cache of the requested kind, creates the matching
 * DAO over that copy and registers the DAO under its entity class. The constructor does this in
 * three passes whose order matters: each DAO reads its configuration when built, and registration
 * needs the finished DAOs. Afterwards the session hands out those DAOs through getters, and
 * clear() empties every cache at once, always working on the same copies the DAOs use.
 */
package com.belvavik.app.edp.greendao;

import com.belvavik.app.edp.beans.AppAdvert;
import com.belvavik.app.edp.beans.ApprovalForm;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.beans.CirculationInfo;
import com.belvavik.app.edp.beans.Company;
import com.belvavik.app.edp.beans.DataOperateFlow;
import com.belvavik.app.edp.beans.DocSummary;
import com.belvavik.app.edp.beans.DocVersion;
import com.belvavik.app.edp.beans.DocumentPreviewBean;
import com.belvavik.app.edp.beans.Employee;
import com.belvavik.app.edp.beans.Favorite;
import com.belvavik.app.edp.beans.FileAttribute;
import com.belvavik.app.edp.beans.FreqContact;
import com.belvavik.app.edp.beans.LocalMessage;
import com.belvavik.app.edp.beans.LoginRecord;
import com.belvavik.app.edp.beans.OperateLog;
import com.belvavik.app.edp.beans.Organization;
import com.belvavik.app.edp.beans.PassRead;
import com.belvavik.app.edp.beans.PassReadFile;
import com.belvavik.app.edp.beans.PassReadInfo;
import com.belvavik.app.edp.beans.PassReadObject;
import com.belvavik.app.edp.beans.PassReadReply;
import com.belvavik.app.edp.beans.PositionInfo;
import com.belvavik.app.edp.beans.RecycleBin;
import com.belvavik.app.edp.beans.Schedule;
import com.belvavik.app.edp.beans.Share;
import com.belvavik.app.edp.beans.SimpleOrg;
import com.belvavik.app.edp.beans.SimpleUerInfo;
import com.belvavik.app.edp.beans.SimpleWorkmate;
import com.belvavik.app.edp.beans.UseApply;
import com.belvavik.app.edp.beans.User;
import com.belvavik.app.edp.beans.UserEmpId;
import com.belvavik.app.edp.beans.UserInfo;
import com.belvavik.app.edp.beans.Workflow;
import com.belvavik.app.edp.beans.vo.ApprovalFormDetailVo;
import com.belvavik.app.edp.beans.vo.ApprovalFormVo;
import com.belvavik.app.edp.beans.vo.BaseNodeVo;
import com.belvavik.app.edp.beans.vo.CompanyEmployeeVo;
import com.belvavik.app.edp.beans.vo.MyCompanyListVo;
import com.belvavik.app.edp.beans.vo.MyFavoriteVo;
import com.belvavik.app.edp.beans.vo.OrgVo;
import com.belvavik.app.edp.beans.vo.PassReadVo;
import com.belvavik.app.edp.beans.vo.RecycleBinVo;
import com.belvavik.app.edp.beans.vo.ShareDocumentVo;
import com.belvavik.app.edp.beans.vo.ShareNodeVo;
import com.belvavik.app.edp.okgo.model.Progress;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Extends the library's base session, which keeps the database handle and an entity-class-to-DAO
 * table used by its generic insert, update, delete and load calls. The 46 config fields and 46 DAO
 * fields are paired one to one by name. Each pair must appear in every place below when an entity
 * is added or removed: the three constructor passes, clear() and the getters.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configurations, kept as fields because they own the identity
     * caches that clear() empties. Holding them here lets the session reach each cache without
     * going through its DAO.
     */
    private final DaoConfig appAdvertDaoConfig;
    private final DaoConfig approvalFormDaoConfig;
    private final DaoConfig baseNodeDaoConfig;
    private final DaoConfig circulationInfoDaoConfig;
    private final DaoConfig companyDaoConfig;
    private final DaoConfig dataOperateFlowDaoConfig;
    private final DaoConfig docSummaryDaoConfig;
    private final DaoConfig docVersionDaoConfig;
    private final DaoConfig documentPreviewBeanDaoConfig;
    private final DaoConfig employeeDaoConfig;
    private final DaoConfig favoriteDaoConfig;
    private final DaoConfig fileAttributeDaoConfig;
    private final DaoConfig freqContactDaoConfig;
    private final DaoConfig localMessageDaoConfig;
    private final DaoConfig loginRecordDaoConfig;
    private final DaoConfig operateLogDaoConfig;
    private final DaoConfig organizationDaoConfig;
    private final DaoConfig passReadDaoConfig;
    private final DaoConfig passReadFileDaoConfig;
    private final DaoConfig passReadInfoDaoConfig;
    private final DaoConfig passReadObjectDaoConfig;
    private final DaoConfig passReadReplyDaoConfig;
    private final DaoConfig positionInfoDaoConfig;
    private final DaoConfig recycleBinDaoConfig;
    private final DaoConfig scheduleDaoConfig;
    private final DaoConfig shareDaoConfig;
    private final DaoConfig simpleOrgDaoConfig;
    private final DaoConfig simpleUerInfoDaoConfig;
    private final DaoConfig simpleWorkmateDaoConfig;
    private final DaoConfig useApplyDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig userEmpIdDaoConfig;
    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig workflowDaoConfig;
    /**
     * The Vo configurations below get the same clone, cache, DAO and registration treatment as the
     * bean ones above, with no special case anywhere in this class.
     */
    private final DaoConfig approvalFormDetailVoDaoConfig;
    private final DaoConfig approvalFormVoDaoConfig;
    private final DaoConfig baseNodeVoDaoConfig;
    private final DaoConfig companyEmployeeVoDaoConfig;
    private final DaoConfig myCompanyListVoDaoConfig;
    private final DaoConfig myFavoriteVoDaoConfig;
    private final DaoConfig orgVoDaoConfig;
    private final DaoConfig passReadVoDaoConfig;
    private final DaoConfig recycleBinVoDaoConfig;
    private final DaoConfig shareDocumentVoDaoConfig;
    private final DaoConfig shareNodeVoDaoConfig;
    /**
     * Progress is the only entity taken from a package outside the beans packages; the session
     * treats it no differently.
     */
    private final DaoConfig progressDaoConfig;

    /**
     * One DAO per entity, built once in the constructor and never replaced. The getters return
     * these same instances, so every caller of one session shares each DAO and, through it, its
     * identity cache.
     */
    private final AppAdvertDao appAdvertDao;
    private final ApprovalFormDao approvalFormDao;
    private final BaseNodeDao baseNodeDao;
    private final CirculationInfoDao circulationInfoDao;
    private final CompanyDao companyDao;
    private final DataOperateFlowDao dataOperateFlowDao;
    private final DocSummaryDao docSummaryDao;
    private final DocVersionDao docVersionDao;
    private final DocumentPreviewBeanDao documentPreviewBeanDao;
    private final EmployeeDao employeeDao;
    private final FavoriteDao favoriteDao;
    private final FileAttributeDao fileAttributeDao;
    private final FreqContactDao freqContactDao;
    private final LocalMessageDao localMessageDao;
    private final LoginRecordDao loginRecordDao;
    private final OperateLogDao operateLogDao;
    private final OrganizationDao organizationDao;
    private final PassReadDao passReadDao;
    private final PassReadFileDao passReadFileDao;
    private final PassReadInfoDao passReadInfoDao;
    private final PassReadObjectDao passReadObjectDao;
    private final PassReadReplyDao passReadReplyDao;
    private final PositionInfoDao positionInfoDao;
    private final RecycleBinDao recycleBinDao;
    private final ScheduleDao scheduleDao;
    private final ShareDao shareDao;
    private final SimpleOrgDao simpleOrgDao;
    private final SimpleUerInfoDao simpleUerInfoDao;
    private final SimpleWorkmateDao simpleWorkmateDao;
    private final UseApplyDao useApplyDao;
    private final UserDao userDao;
    private final UserEmpIdDao userEmpIdDao;
    private final UserInfoDao userInfoDao;
    private final WorkflowDao workflowDao;
    private final ApprovalFormDetailVoDao approvalFormDetailVoDao;
    private final ApprovalFormVoDao approvalFormVoDao;
    private final BaseNodeVoDao baseNodeVoDao;
    private final CompanyEmployeeVoDao companyEmployeeVoDao;
    private final MyCompanyListVoDao myCompanyListVoDao;
    private final MyFavoriteVoDao myFavoriteVoDao;
    private final OrgVoDao orgVoDao;
    private final PassReadVoDao passReadVoDao;
    private final RecycleBinVoDao recycleBinVoDao;
    private final ShareDocumentVoDao shareDocumentVoDao;
    private final ShareNodeVoDao shareNodeVoDao;
    private final ProgressDao progressDao;

    /**
     * The map must hold a configuration for each of the 46 DAO classes looked up below. A missing
     * key makes get return null, and the following clone then throws a NullPointerException, so no
     * session is built. The type applies to every DAO alike, with no per-entity choice. With
     * IdentityScopeType.SESSION, loading the row with key 5 twice through one DAO yields the same
     * object both times; with NONE, each load builds a new object.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Stores the database in the base session before anything else. The base class exposes it
        // and runs transactions such as runInTx on it.
        super(db);

        // Cloning gives this session a private config, so the cache created next, and later
        // emptied by clear(), belongs to this session alone. Other sessions built from the same
        // map keep their own.
        appAdvertDaoConfig = daoConfigMap.get(AppAdvertDao.class).clone();
        // Must run before the DAO is constructed, because the DAO picks up the identity scope from
        // its config when it is built; a scope set afterwards would not be seen by it. With NONE
        // the scope stays null; with SESSION a cache keyed by primary key is created.
        appAdvertDaoConfig.initIdentityScope(type);

        approvalFormDaoConfig = daoConfigMap.get(ApprovalFormDao.class).clone();
        approvalFormDaoConfig.initIdentityScope(type);

        baseNodeDaoConfig = daoConfigMap.get(BaseNodeDao.class).clone();
        baseNodeDaoConfig.initIdentityScope(type);

        circulationInfoDaoConfig = daoConfigMap.get(CirculationInfoDao.class).clone();
        circulationInfoDaoConfig.initIdentityScope(type);

        companyDaoConfig = daoConfigMap.get(CompanyDao.class).clone();
        companyDaoConfig.initIdentityScope(type);

        dataOperateFlowDaoConfig = daoConfigMap.get(DataOperateFlowDao.class).clone();
        dataOperateFlowDaoConfig.initIdentityScope(type);

        docSummaryDaoConfig = daoConfigMap.get(DocSummaryDao.class).clone();
        docSummaryDaoConfig.initIdentityScope(type);

        docVersionDaoConfig = daoConfigMap.get(DocVersionDao.class).clone();
        docVersionDaoConfig.initIdentityScope(type);

        documentPreviewBeanDaoConfig = daoConfigMap.get(DocumentPreviewBeanDao.class).clone();
        documentPreviewBeanDaoConfig.initIdentityScope(type);

        employeeDaoConfig = daoConfigMap.get(EmployeeDao.class).clone();
        employeeDaoConfig.initIdentityScope(type);

        favoriteDaoConfig = daoConfigMap.get(FavoriteDao.class).clone();
        favoriteDaoConfig.initIdentityScope(type);

        fileAttributeDaoConfig = daoConfigMap.get(FileAttributeDao.class).clone();
        fileAttributeDaoConfig.initIdentityScope(type);

        freqContactDaoConfig = daoConfigMap.get(FreqContactDao.class).clone();
        freqContactDaoConfig.initIdentityScope(type);

        localMessageDaoConfig = daoConfigMap.get(LocalMessageDao.class).clone();
        localMessageDaoConfig.initIdentityScope(type);

        loginRecordDaoConfig = daoConfigMap.get(LoginRecordDao.class).clone();
        loginRecordDaoConfig.initIdentityScope(type);

        operateLogDaoConfig = daoConfigMap.get(OperateLogDao.class).clone();
        operateLogDaoConfig.initIdentityScope(type);

        organizationDaoConfig = daoConfigMap.get(OrganizationDao.class).clone();
        organizationDaoConfig.initIdentityScope(type);

        passReadDaoConfig = daoConfigMap.get(PassReadDao.class).clone();
        passReadDaoConfig.initIdentityScope(type);

        passReadFileDaoConfig = daoConfigMap.get(PassReadFileDao.class).clone();
        passReadFileDaoConfig.initIdentityScope(type);

        passReadInfoDaoConfig = daoConfigMap.get(PassReadInfoDao.class).clone();
        passReadInfoDaoConfig.initIdentityScope(type);

        passReadObjectDaoConfig = daoConfigMap.get(PassReadObjectDao.class).clone();
        passReadObjectDaoConfig.initIdentityScope(type);

        passReadReplyDaoConfig = daoConfigMap.get(PassReadReplyDao.class).clone();
        passReadReplyDaoConfig.initIdentityScope(type);

        positionInfoDaoConfig = daoConfigMap.get(PositionInfoDao.class).clone();
        positionInfoDaoConfig.initIdentityScope(type);

        recycleBinDaoConfig = daoConfigMap.get(RecycleBinDao.class).clone();
        recycleBinDaoConfig.initIdentityScope(type);

        scheduleDaoConfig = daoConfigMap.get(ScheduleDao.class).clone();
        scheduleDaoConfig.initIdentityScope(type);

        shareDaoConfig = daoConfigMap.get(ShareDao.class).clone();
        shareDaoConfig.initIdentityScope(type);

        simpleOrgDaoConfig = daoConfigMap.get(SimpleOrgDao.class).clone();
        simpleOrgDaoConfig.initIdentityScope(type);

        simpleUerInfoDaoConfig = daoConfigMap.get(SimpleUerInfoDao.class).clone();
        simpleUerInfoDaoConfig.initIdentityScope(type);

        simpleWorkmateDaoConfig = daoConfigMap.get(SimpleWorkmateDao.class).clone();
        simpleWorkmateDaoConfig.initIdentityScope(type);

        useApplyDaoConfig = daoConfigMap.get(UseApplyDao.class).clone();
        useApplyDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        userEmpIdDaoConfig = daoConfigMap.get(UserEmpIdDao.class).clone();
        userEmpIdDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        workflowDaoConfig = daoConfigMap.get(WorkflowDao.class).clone();
        workflowDaoConfig.initIdentityScope(type);

        // The Vo configurations follow the same clone-then-init step. Each pair must keep that
        // order, clone first: calling initIdentityScope on the map's own config would change it
        // for every session built from that map.
        approvalFormDetailVoDaoConfig = daoConfigMap.get(ApprovalFormDetailVoDao.class).clone();
        approvalFormDetailVoDaoConfig.initIdentityScope(type);

        approvalFormVoDaoConfig = daoConfigMap.get(ApprovalFormVoDao.class).clone();
        approvalFormVoDaoConfig.initIdentityScope(type);

        baseNodeVoDaoConfig = daoConfigMap.get(BaseNodeVoDao.class).clone();
        baseNodeVoDaoConfig.initIdentityScope(type);

        companyEmployeeVoDaoConfig = daoConfigMap.get(CompanyEmployeeVoDao.class).clone();
        companyEmployeeVoDaoConfig.initIdentityScope(type);

        myCompanyListVoDaoConfig = daoConfigMap.get(MyCompanyListVoDao.class).clone();
        myCompanyListVoDaoConfig.initIdentityScope(type);

        myFavoriteVoDaoConfig = daoConfigMap.get(MyFavoriteVoDao.class).clone();
        myFavoriteVoDaoConfig.initIdentityScope(type);

        orgVoDaoConfig = daoConfigMap.get(OrgVoDao.class).clone();
        orgVoDaoConfig.initIdentityScope(type);

        passReadVoDaoConfig = daoConfigMap.get(PassReadVoDao.class).clone();
        passReadVoDaoConfig.initIdentityScope(type);

        recycleBinVoDaoConfig = daoConfigMap.get(RecycleBinVoDao.class).clone();
        recycleBinVoDaoConfig.initIdentityScope(type);

        shareDocumentVoDaoConfig = daoConfigMap.get(ShareDocumentVoDao.class).clone();
        shareDocumentVoDaoConfig.initIdentityScope(type);

        shareNodeVoDaoConfig = daoConfigMap.get(ShareNodeVoDao.class).clone();
        shareNodeVoDaoConfig.initIdentityScope(type);

        // Last config of the first pass. After it, all 46 configs have their caches set up, which
        // the DAO pass below relies on.
        progressDaoConfig = daoConfigMap.get(ProgressDao.class).clone();
        progressDaoConfig.initIdentityScope(type);

        // Second pass. Each DAO gets its session-private config and a reference to this session,
        // through which it can reach the other DAOs' getters. A DAO built before its config's
        // initIdentityScope call would run without a cache.
        appAdvertDao = new AppAdvertDao(appAdvertDaoConfig, this);
        approvalFormDao = new ApprovalFormDao(approvalFormDaoConfig, this);
        baseNodeDao = new BaseNodeDao(baseNodeDaoConfig, this);
        circulationInfoDao = new CirculationInfoDao(circulationInfoDaoConfig, this);
        companyDao = new CompanyDao(companyDaoConfig, this);
        dataOperateFlowDao = new DataOperateFlowDao(dataOperateFlowDaoConfig, this);
        docSummaryDao = new DocSummaryDao(docSummaryDaoConfig, this);
        docVersionDao = new DocVersionDao(docVersionDaoConfig, this);
        documentPreviewBeanDao = new DocumentPreviewBeanDao(documentPreviewBeanDaoConfig, this);
        employeeDao = new EmployeeDao(employeeDaoConfig, this);
        favoriteDao = new FavoriteDao(favoriteDaoConfig, this);
        fileAttributeDao = new FileAttributeDao(fileAttributeDaoConfig, this);
        freqContactDao = new FreqContactDao(freqContactDaoConfig, this);
        localMessageDao = new LocalMessageDao(localMessageDaoConfig, this);
        loginRecordDao = new LoginRecordDao(loginRecordDaoConfig, this);
        operateLogDao = new OperateLogDao(operateLogDaoConfig, this);
        organizationDao = new OrganizationDao(organizationDaoConfig, this);
        passReadDao = new PassReadDao(passReadDaoConfig, this);
        passReadFileDao = new PassReadFileDao(passReadFileDaoConfig, this);
        passReadInfoDao = new PassReadInfoDao(passReadInfoDaoConfig, this);
        passReadObjectDao = new PassReadObjectDao(passReadObjectDaoConfig, this);
        passReadReplyDao = new PassReadReplyDao(passReadReplyDaoConfig, this);
        positionInfoDao = new PositionInfoDao(positionInfoDaoConfig, this);
        recycleBinDao = new RecycleBinDao(recycleBinDaoConfig, this);
        scheduleDao = new ScheduleDao(scheduleDaoConfig, this);
        shareDao = new ShareDao(shareDaoConfig, this);
        simpleOrgDao = new SimpleOrgDao(simpleOrgDaoConfig, this);
        simpleUerInfoDao = new SimpleUerInfoDao(simpleUerInfoDaoConfig, this);
        simpleWorkmateDao = new SimpleWorkmateDao(simpleWorkmateDaoConfig, this);
        useApplyDao = new UseApplyDao(useApplyDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        userEmpIdDao = new UserEmpIdDao(userEmpIdDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        workflowDao = new WorkflowDao(workflowDaoConfig, this);
        // Vo DAOs are built from their Vo configs exactly as above. Every config has the one type
        // DaoConfig, so swapping two config arguments would compile and silently pair a DAO with
        // another entity's configuration.
        approvalFormDetailVoDao = new ApprovalFormDetailVoDao(approvalFormDetailVoDaoConfig, this);
        approvalFormVoDao = new ApprovalFormVoDao(approvalFormVoDaoConfig, this);
        baseNodeVoDao = new BaseNodeVoDao(baseNodeVoDaoConfig, this);
        companyEmployeeVoDao = new CompanyEmployeeVoDao(companyEmployeeVoDaoConfig, this);
        myCompanyListVoDao = new MyCompanyListVoDao(myCompanyListVoDaoConfig, this);
        myFavoriteVoDao = new MyFavoriteVoDao(myFavoriteVoDaoConfig, this);
        orgVoDao = new OrgVoDao(orgVoDaoConfig, this);
        passReadVoDao = new PassReadVoDao(passReadVoDaoConfig, this);
        recycleBinVoDao = new RecycleBinVoDao(recycleBinVoDaoConfig, this);
        shareDocumentVoDao = new ShareDocumentVoDao(shareDocumentVoDaoConfig, this);
        shareNodeVoDao = new ShareNodeVoDao(shareNodeVoDaoConfig, this);
        // Last DAO constructed, so the registration pass below can refer to any of the 46.
        progressDao = new ProgressDao(progressDaoConfig, this);

        // Third pass. registerDao records the entity-class-to-DAO entry in the base session's
        // table. The base class's generic calls, such as insert(entity) or load(Class, key), use
        // that table to find the DAO from the entity's class. An entity left out here would fail
        // in those calls with a no-DAO-registered error, even though its typed getter still works.
        registerDao(AppAdvert.class, appAdvertDao);
        registerDao(ApprovalForm.class, approvalFormDao);
        registerDao(BaseNode.class, baseNodeDao);
        registerDao(CirculationInfo.class, circulationInfoDao);
        registerDao(Company.class, companyDao);
        registerDao(DataOperateFlow.class, dataOperateFlowDao);
        registerDao(DocSummary.class, docSummaryDao);
        registerDao(DocVersion.class, docVersionDao);
        registerDao(DocumentPreviewBean.class, documentPreviewBeanDao);
        registerDao(Employee.class, employeeDao);
        registerDao(Favorite.class, favoriteDao);
        registerDao(FileAttribute.class, fileAttributeDao);
        registerDao(FreqContact.class, freqContactDao);
        registerDao(LocalMessage.class, localMessageDao);
        registerDao(LoginRecord.class, loginRecordDao);
        registerDao(OperateLog.class, operateLogDao);
        registerDao(Organization.class, organizationDao);
        registerDao(PassRead.class, passReadDao);
        registerDao(PassReadFile.class, passReadFileDao);
        registerDao(PassReadInfo.class, passReadInfoDao);
        registerDao(PassReadObject.class, passReadObjectDao);
        registerDao(PassReadReply.class, passReadReplyDao);
        registerDao(PositionInfo.class, positionInfoDao);
        registerDao(RecycleBin.class, recycleBinDao);
        registerDao(Schedule.class, scheduleDao);
        registerDao(Share.class, shareDao);
        registerDao(SimpleOrg.class, simpleOrgDao);
        registerDao(SimpleUerInfo.class, simpleUerInfoDao);
        registerDao(SimpleWorkmate.class, simpleWorkmateDao);
        registerDao(UseApply.class, useApplyDao);
        registerDao(User.class, userDao);
        registerDao(UserEmpId.class, userEmpIdDao);
        registerDao(UserInfo.class, userInfoDao);
        registerDao(Workflow.class, workflowDao);
        // Each Vo class is registered under its own DAO. The table holds one entry per class, so
        // registering a class twice would keep only the later DAO.
        registerDao(ApprovalFormDetailVo.class, approvalFormDetailVoDao);
        registerDao(ApprovalFormVo.class, approvalFormVoDao);
        registerDao(BaseNodeVo.class, baseNodeVoDao);
        registerDao(CompanyEmployeeVo.class, companyEmployeeVoDao);
        registerDao(MyCompanyListVo.class, myCompanyListVoDao);
        registerDao(MyFavoriteVo.class, myFavoriteVoDao);
        registerDao(OrgVo.class, orgVoDao);
        registerDao(PassReadVo.class, passReadVoDao);
        registerDao(RecycleBinVo.class, recycleBinVoDao);
        registerDao(ShareDocumentVo.class, shareDocumentVoDao);
        registerDao(ShareNodeVo.class, shareNodeVoDao);
        // The key is Progress.class from the okgo.model package, so generic session calls given a
        // Progress object resolve to progressDao.
        registerDao(Progress.class, progressDao);
    }

    /**
     * Drops every cached entity in all 46 identity caches without touching the database. After
     * clear(), loading key 5 builds a fresh object, and objects handed out earlier are no longer
     * the ones later loads return, so unsaved changes to them are not seen by those loads. With
     * IdentityScopeType.NONE each config has no cache, and every call below does nothing.
     */
    public void clear() {
        // Each cache is reached through its config rather than the DAO, because the config owns
        // it. This list must name every config field, or that entity keeps returning its old
        // cached objects after a clear.
        appAdvertDaoConfig.clearIdentityScope();
        approvalFormDaoConfig.clearIdentityScope();
        baseNodeDaoConfig.clearIdentityScope();
        circulationInfoDaoConfig.clearIdentityScope();
        companyDaoConfig.clearIdentityScope();
        dataOperateFlowDaoConfig.clearIdentityScope();
        docSummaryDaoConfig.clearIdentityScope();
        docVersionDaoConfig.clearIdentityScope();
        documentPreviewBeanDaoConfig.clearIdentityScope();
        employeeDaoConfig.clearIdentityScope();
        favoriteDaoConfig.clearIdentityScope();
        fileAttributeDaoConfig.clearIdentityScope();
        freqContactDaoConfig.clearIdentityScope();
        localMessageDaoConfig.clearIdentityScope();
        loginRecordDaoConfig.clearIdentityScope();
        operateLogDaoConfig.clearIdentityScope();
        organizationDaoConfig.clearIdentityScope();
        passReadDaoConfig.clearIdentityScope();
        passReadFileDaoConfig.clearIdentityScope();
        passReadInfoDaoConfig.clearIdentityScope();
        passReadObjectDaoConfig.clearIdentityScope();
        passReadReplyDaoConfig.clearIdentityScope();
        positionInfoDaoConfig.clearIdentityScope();
        recycleBinDaoConfig.clearIdentityScope();
        scheduleDaoConfig.clearIdentityScope();
        shareDaoConfig.clearIdentityScope();
        simpleOrgDaoConfig.clearIdentityScope();
        simpleUerInfoDaoConfig.clearIdentityScope();
        simpleWorkmateDaoConfig.clearIdentityScope();
        useApplyDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
        userEmpIdDaoConfig.clearIdentityScope();
        userInfoDaoConfig.clearIdentityScope();
        workflowDaoConfig.clearIdentityScope();
        // The Vo caches are cleared the same way. The order of these calls has no effect, since
        // each cache is independent of the others.
        approvalFormDetailVoDaoConfig.clearIdentityScope();
        approvalFormVoDaoConfig.clearIdentityScope();
        baseNodeVoDaoConfig.clearIdentityScope();
        companyEmployeeVoDaoConfig.clearIdentityScope();
        myCompanyListVoDaoConfig.clearIdentityScope();
        myFavoriteVoDaoConfig.clearIdentityScope();
        orgVoDaoConfig.clearIdentityScope();
        passReadVoDaoConfig.clearIdentityScope();
        recycleBinVoDaoConfig.clearIdentityScope();
        shareDocumentVoDaoConfig.clearIdentityScope();
        shareNodeVoDaoConfig.clearIdentityScope();
        // Last of the 46; any entity added to the session needs a matching line here.
        progressDaoConfig.clearIdentityScope();
    }

    /**
     * Getters return the DAO fields as they are, with no lookup. Each call is cheap and returns
     * the instance registered in the constructor, the same one the base session's generic calls
     * use for AppAdvert.
     */
    public AppAdvertDao getAppAdvertDao() {
        return appAdvertDao;
    }

    public ApprovalFormDao getApprovalFormDao() {
        return approvalFormDao;
    }

    public BaseNodeDao getBaseNodeDao() {
        return baseNodeDao;
    }

    public CirculationInfoDao getCirculationInfoDao() {
        return circulationInfoDao;
    }

    public CompanyDao getCompanyDao() {
        return companyDao;
    }

    public DataOperateFlowDao getDataOperateFlowDao() {
        return dataOperateFlowDao;
    }

    public DocSummaryDao getDocSummaryDao() {
        return docSummaryDao;
    }

    public DocVersionDao getDocVersionDao() {
        return docVersionDao;
    }

    public DocumentPreviewBeanDao getDocumentPreviewBeanDao() {
        return documentPreviewBeanDao;
    }

    public EmployeeDao getEmployeeDao() {
        return employeeDao;
    }

    public FavoriteDao getFavoriteDao() {
        return favoriteDao;
    }

    public FileAttributeDao getFileAttributeDao() {
        return fileAttributeDao;
    }

    public FreqContactDao getFreqContactDao() {
        return freqContactDao;
    }

    public LocalMessageDao getLocalMessageDao() {
        return localMessageDao;
    }

    public LoginRecordDao getLoginRecordDao() {
        return loginRecordDao;
    }

    public OperateLogDao getOperateLogDao() {
        return operateLogDao;
    }

    public OrganizationDao getOrganizationDao() {
        return organizationDao;
    }

    public PassReadDao getPassReadDao() {
        return passReadDao;
    }

    public PassReadFileDao getPassReadFileDao() {
        return passReadFileDao;
    }

    public PassReadInfoDao getPassReadInfoDao() {
        return passReadInfoDao;
    }

    public PassReadObjectDao getPassReadObjectDao() {
        return passReadObjectDao;
    }

    public PassReadReplyDao getPassReadReplyDao() {
        return passReadReplyDao;
    }

    public PositionInfoDao getPositionInfoDao() {
        return positionInfoDao;
    }

    public RecycleBinDao getRecycleBinDao() {
        return recycleBinDao;
    }

    public ScheduleDao getScheduleDao() {
        return scheduleDao;
    }

    public ShareDao getShareDao() {
        return shareDao;
    }

    public SimpleOrgDao getSimpleOrgDao() {
        return simpleOrgDao;
    }

    public SimpleUerInfoDao getSimpleUerInfoDao() {
        return simpleUerInfoDao;
    }

    public SimpleWorkmateDao getSimpleWorkmateDao() {
        return simpleWorkmateDao;
    }

    public UseApplyDao getUseApplyDao() {
        return useApplyDao;
    }

    /**
     * Like the others, the returned DAO caches according to the type passed to the constructor.
     * With SESSION, two loads of the same user key through it give one shared object until
     * clear().
     */
    public UserDao getUserDao() {
        return userDao;
    }

    public UserEmpIdDao getUserEmpIdDao() {
        return userEmpIdDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public WorkflowDao getWorkflowDao() {
        return workflowDao;
    }

    /**
     * The Vo DAOs are fetched the same way and share this session's database and cache rules with
     * the bean DAOs above.
     */
    public ApprovalFormDetailVoDao getApprovalFormDetailVoDao() {
        return approvalFormDetailVoDao;
    }

    public ApprovalFormVoDao getApprovalFormVoDao() {
        return approvalFormVoDao;
    }

    public BaseNodeVoDao getBaseNodeVoDao() {
        return baseNodeVoDao;
    }

    public CompanyEmployeeVoDao getCompanyEmployeeVoDao() {
        return companyEmployeeVoDao;
    }

    public MyCompanyListVoDao getMyCompanyListVoDao() {
        return myCompanyListVoDao;
    }

    public MyFavoriteVoDao getMyFavoriteVoDao() {
        return myFavoriteVoDao;
    }

    public OrgVoDao getOrgVoDao() {
        return orgVoDao;
    }

    public PassReadVoDao getPassReadVoDao() {
        return passReadVoDao;
    }

    public RecycleBinVoDao getRecycleBinVoDao() {
        return recycleBinVoDao;
    }

    public ShareDocumentVoDao getShareDocumentVoDao() {
        return shareDocumentVoDao;
    }

    public ShareNodeVoDao getShareNodeVoDao() {
        return shareNodeVoDao;
    }

    /**
     * Returns the DAO for the Progress entity, the same one registered under Progress.class, so
     * typed and generic access go through a single instance.
     */
    public ProgressDao getProgressDao() {
        return progressDao;
    }
}
