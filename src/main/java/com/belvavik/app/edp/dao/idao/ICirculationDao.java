/*
 * Declares circulation data calls. Remote list and detail reads take a time value and have a
 * getLocal counterpart without one. The three save methods are plain void writes of a detail's
 * objects, replies and files, while actions on a circulation return ResponseObject observables.
 */
package com.belvavik.app.edp.dao.idao;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.beans.PassRead;
import com.belvavik.app.edp.beans.PassReadFile;
import com.belvavik.app.edp.beans.PassReadInfo;
import com.belvavik.app.edp.beans.PassReadObject;
import com.belvavik.app.edp.beans.PassReadReply;
import com.belvavik.app.edp.beans.vo.DownloadPathVo;
import com.belvavik.app.edp.beans.vo.PassReadInfoVo;
import com.belvavik.app.edp.beans.vo.PassReadVo;

import java.util.List;

import rx.Observable;

/**
 * Circulation (pass-read) lists, details, replies and attachments, remote and local.
 */
public interface ICirculationDao extends IBaseDao {

    Observable<PassReadVo> getUnreadCirculationList(String time);

    Observable<PassReadVo> getLocalUnreadCirculationList();

    Observable<PassReadInfoVo> getCirculationDetail(String id, String lastModifyTime);

    Observable<PassReadInfo> getLocalCirculationDetail(String id);

    void savePassReadObjectList(List<PassReadObject> passReadObject);

    void savePassReadReplyList(List<PassReadReply> passReadReply);

    void savePassReadFileList(List<PassReadFile> passReadFile);

    Observable<ResponseObject> updateOpenStatus(PassRead passRead);

    Observable<PassReadVo> getCirculationList(String time);

    Observable<PassReadVo> getLocalCirculationList();

    /**
     * Recipients are given as id strings for employees, orgs and groups. The ints are option flags
     * next to the deadline and content, and nodeIds names the attached documents.
     */
    Observable<ResponseObject> startCirculation(String theme, String empIds, String orgIds, String groupIds, int ifUseDeadline, String deadline, int addObjectFlag, int addFileFlag, int publicReplyFlag, String content, String nodeIds);

    Observable<ResponseObject> replyMessage(String content, String passReadId);

    Observable<ResponseObject> deleteCirculation(String id);

    Observable<ResponseObject> deleteAttachment(String passReadFileId, String passReadId);

    Observable<ResponseObject> deletePassReadObjects(String ids, String passReadId);

    /**
     * Adding recipients or attachments later reuses the same id-string shapes as startCirculation.
     */
    Observable<ResponseObject> addPassReadObjects(String id, String empIds, String orgIds, String groupIds);

    Observable<ResponseObject> addPassReadAttachment(String id, String nodeIds);

    /**
     * Has the same signature and result type as IDocumentDao.getDownloadPath.
     */
    Observable<DownloadPathVo> getDownloadPath(String ids);
}
