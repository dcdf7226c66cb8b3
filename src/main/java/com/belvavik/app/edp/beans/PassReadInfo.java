/*
 * Holds the details of one pass-read item: a query time, strings of deleted file, object and reply
 * ids, and three to-many lists of files, objects and replies. On first use, each list getter loads
 * its rows from the attached DaoSession, keyed by this id, and keeps the result. When no session
 * is attached, the getter just returns what the setter stored, which may be null. The session
 * comes only through __setDaoSession, so lazy loading works only after that call.
 */
package com.belvavik.app.edp.beans;

import com.belvavik.app.common.beans.BaseModel;
import com.belvavik.app.edp.greendao.DaoSession;
import java.util.List;

public class PassReadInfo extends BaseModel {

	private String id;
	private String queryTime;
	private String deleteFileIds;
	private String deleteObjectIds;
	private String deleteReplyIds;
	private List<PassReadFile> passReadFile;
	private List<PassReadObject> passReadObject;
	private List<PassReadReply> passReadReply;

	/** Used to resolve relations */
	private transient DaoSession daoSession;

	/**
	 * Sets only the scalar fields; the three lists stay null so their getters can load them later.
	 */
	public PassReadInfo(String id, String queryTime, String deleteFileIds, String deleteObjectIds, String deleteReplyIds) {
		super();
		this.id = id;
		this.queryTime = queryTime;
		this.deleteFileIds = deleteFileIds;
		this.deleteObjectIds = deleteObjectIds;
		this.deleteReplyIds = deleteReplyIds;
	}

	public PassReadInfo() {
		super();
	}

	/**
	 * To-many relationship, resolved on first access from the session when attached.
	 */
	public List<PassReadFile> getPassReadFile() {
		if (passReadFile == null && daoSession != null) {
			// The query runs outside the lock, so two threads may both query on first access. The
			// check inside the block keeps the first result, and every later caller gets that same
			// list.
			List<PassReadFile> passReadFileNew = daoSession.getPassReadFileDao()._queryPassReadInfo_PassReadFile(id);
			synchronized (this) {
				if (passReadFile == null) {
					passReadFile = passReadFileNew;
				}
			}
		}
		return passReadFile;
	}
	/**
	 * Replaces the cached list. Storing null on an attached object makes the next
	 * getPassReadFile() query again.
	 */
	public void setPassReadFile(List<PassReadFile> passReadFile) {
		this.passReadFile = passReadFile;
	}
	/**
	 * To-many relationship, resolved on first access from the session when attached.
	 */
	public List<PassReadObject> getPassReadObject() {
		if (passReadObject == null && daoSession != null) {
			List<PassReadObject> passReadObjectNew = daoSession.getPassReadObjectDao()._queryPassReadInfo_PassReadObject(id);
			synchronized (this) {
				if (passReadObject == null) {
					passReadObject = passReadObjectNew;
				}
			}
		}
		return passReadObject;
	}
	public void setPassReadObject(List<PassReadObject> passReadObject) {
		this.passReadObject = passReadObject;
	}
	/**
	 * To-many relationship, resolved on first access from the session when attached.
	 */
	public List<PassReadReply> getPassReadReply() {
		if (passReadReply == null && daoSession != null) {
			List<PassReadReply> passReadReplyNew = daoSession.getPassReadReplyDao()._queryPassReadInfo_PassReadReply(id);
			synchronized (this) {
				if (passReadReply == null) {
					passReadReply = passReadReplyNew;
				}
			}
		}
		return passReadReply;
	}
	public void setPassReadReply(List<PassReadReply> passReadReply) {
		this.passReadReply = passReadReply;
	}
	/** called by internal mechanisms, do not call yourself. */
	public void __setDaoSession(DaoSession daoSession) {
		// Until this runs, the three list getters never touch the database.
		this.daoSession = daoSession;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getQueryTime() {
		return queryTime;
	}
	public void setQueryTime(String queryTime) {
		this.queryTime = queryTime;
	}
	public String getDeleteFileIds() {
		return deleteFileIds;
	}
	public void setDeleteFileIds(String deleteFileIds) {
		this.deleteFileIds = deleteFileIds;
	}
	public String getDeleteObjectIds() {
		return deleteObjectIds;
	}
	public void setDeleteObjectIds(String deleteObjectIds) {
		this.deleteObjectIds = deleteObjectIds;
	}
	public String getDeleteReplyIds() {
		return deleteReplyIds;
	}
	public void setDeleteReplyIds(String deleteReplyIds) {
		this.deleteReplyIds = deleteReplyIds;
	}
}
