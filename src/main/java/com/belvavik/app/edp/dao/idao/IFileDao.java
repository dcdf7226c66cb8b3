/*
 * Declares folder, remark, move, copy and attribute calls on document nodes. File attributes come
 * either remotely, with a time value, or locally, without one. updateLocalFileAttribute writes one
 * synchronously and returns nothing.
 */
package com.belvavik.app.edp.dao.idao;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.beans.FileAttribute;
import com.belvavik.app.edp.beans.FolderNode;
import com.belvavik.app.edp.beans.Remark;

import java.util.List;

import rx.Observable;

/**
 * Folders, remarks, moving and copying of files, and file attributes.
 */
public interface IFileDao extends IBaseDao {

    Observable<List<Remark>> getRemark(String id);

    Observable<ResponseObject> remarkFile(String ids, String remark);

    Observable<List<FolderNode>> getFolderList(String sourceId, String type, String nodeId);

    Observable<ResponseObject> createFolder(String parentId, String name);

    Observable<ResponseObject> moveFile(String nodeId, String targetId);

    /**
     * copyFile differs from moveFile only by its int type.
     */
    Observable<ResponseObject> copyFile(String nodeId, String targetId, int type);

    Observable<FileAttribute> getLocalFileAttribute(String id);

    Observable<FileAttribute> getFileAttribute(String id, String time);

    void updateLocalFileAttribute(FileAttribute fileAttribute);
}
