/*
 * Wraps a greenDAO ProgressDao behind a lazily created singleton and narrows most queries to
 * ActionType 0 rows, which it treats as downloads. Callers read, save and delete Progress records
 * through it, and closeInstance discards the shared object.
 */
package com.belvavik.app.edp.okserver.download;

import com.belvavik.app.edp.common.GreenDaoHelper;
import com.belvavik.app.edp.greendao.ProgressDao;
import com.belvavik.app.edp.okgo.model.Progress;

import java.util.List;

/**
 * 下载管理的数据库操作类
 */
public class DownloadManager {
    private static DownloadManager instance;
    private ProgressDao progressDao;

    private DownloadManager() {
        // The DAO is fetched once, so a new one is obtained only after closeInstance.
        progressDao = GreenDaoHelper.getDaoSession().getProgressDao();
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * 查询所有的下载数据（ActionType 0 为下载）
     */
    public List<Progress> getAll() {
        return progressDao.queryBuilder().where(ProgressDao.Properties.ActionType.eq(0)).list();
    }

    /**
     * 根据tag查询一条数据
     */
    public Progress get(String tag) {
        // Not filtered by ActionType; unique() returns null when nothing matches and throws if
        // several rows share the tag.
        return progressDao.queryBuilder().where(ProgressDao.Properties.Tag.eq(tag)).unique();
    }

    /**
     * 查询所有下载完成的任务（Status 5 为完成）
     */
    public List<Progress> getFinished() {
        return progressDao.queryBuilder().where(
                ProgressDao.Properties.Status.eq(5),
                ProgressDao.Properties.ActionType.eq(0)).list();
    }

    /**
     * 查询所有下载中的任务
     */
    public List<Progress> getDownloading() {
        // Any status other than 5 counts, so together with getFinished this splits download rows
        // without overlap.
        return progressDao.queryBuilder().where(
                ProgressDao.Properties.Status.notEq(5),
                ProgressDao.Properties.ActionType.eq(0)).list();
    }

    /**
     * 删除一条数据
     */
    public void delete(Progress progress) {
        progressDao.delete(progress);
    }

    /**
     * 更新数据
     */
    public void update(Progress progress) {
        // Insert-or-replace also stores a progress that has no row yet.
        progressDao.insertOrReplaceInTx(progress);
    }

    /**
     * 全部删除下载数据
     */
    public void clear() {
        // Rows of other action types are kept.
        progressDao.deleteInTx(progressDao.queryBuilder().where(ProgressDao.Properties.ActionType.eq(0)).list());
    }

    public static void closeInstance() {
        // The next getInstance builds a fresh instance.
        instance = null;
    }
}
