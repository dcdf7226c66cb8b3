/*
 * Stores upload progress records in a greenDAO table through a lazily created shared instance.
 * List queries and clear only touch records whose action type is 1, while get, update and delete
 * work on any record; closeInstance drops the instance so the next getInstance looks up the DAO
 * again.
 */
package com.belvavik.app.edp.okserver.upload;

import com.belvavik.app.edp.common.GreenDaoHelper;
import com.belvavik.app.edp.greendao.ProgressDao;
import com.belvavik.app.edp.okgo.model.Progress;

import java.util.List;

public class UploadManager {
	private static UploadManager instance;
	private ProgressDao progressDao;
	
	private UploadManager() {
		progressDao = GreenDaoHelper.getDaoSession().getProgressDao();
	}
	
	public static UploadManager getInstance() {
		if(instance == null) {
			instance = new UploadManager();
		}
		return instance;
	}
	
	public Progress get(String tag) {
		// unique() returns null when no record has this tag and throws when several do.
		return progressDao.queryBuilder().where(ProgressDao.Properties.Tag.eq(tag)).unique();
	}
	
	public void delete(Progress p) {
		progressDao.delete(p);
	}
	
	public void update(Progress p) {
		// Replacing by key means this also inserts records not yet stored.
		progressDao.insertOrReplaceInTx(p);
	}
	
	public List<Progress> getAll(){
		return progressDao.queryBuilder().where(ProgressDao.Properties.ActionType.eq(1)).list();
	}
	
	public List<Progress> getFinished(){
		return progressDao.queryBuilder().where(ProgressDao.Properties.Status.eq(5))
				.where(ProgressDao.Properties.ActionType.eq(1)).list();
	}
	
	public List<Progress> getUploading(){
		// Together with getFinished this splits the action-type-1 records on whether status is 5.
		return progressDao.queryBuilder().where(ProgressDao.Properties.Status.notEq(5), ProgressDao.Properties.ActionType.eq(1)).list();
	}
	
	public void clear() {
		progressDao.deleteInTx(progressDao.queryBuilder().where(ProgressDao.Properties.ActionType.eq(1)).list());
	}

	public static void closeInstance(){
		instance = null;
	}
}
