/*
 * Stores one chat message on the device for the signed-in owner, copying sender, receiver,
 * content, time stamp and status fields from a sent or received JcsMessage. Its key localId puts
 * ownerId in front of the message id, so the same message held by two owners gets two different
 * keys. A static factory builds the first-login greeting for the current user, and compareTo
 * orders messages by stamp.
 */
package com.belvavik.app.edp.beans;

import android.content.Context;
import com.belvavik.app.common.beans.BaseModel;
import com.belvavik.app.common.beans.JcsMessage;
import com.belvavik.app.edp.common.GlobalInfoEDP;

/**
 * 本地保存的聊天消息; localId = ownerId + id
 */
public class LocalMessage extends BaseModel implements Comparable<LocalMessage> {

	private String localId;
	private String id;
	private String ownerId;
	private String companyId;
	private String fromId;
	private String fromName;
	private int fromType;
	private String fromIcon;
	private String fromEmpId;
	private String toId;
	private String toName;
	private String toEmpId;
	private String data;
	private int contentType;
	private long stamp;
	private int status;
	private int sendStatus;
	private String thumb;
	private String thumbUrl;
	private String originalUrl;

	/**
	 * Takes every field as given. Unlike the message constructor it does not compute localId, so
	 * the caller must keep localId equal to ownerId plus id.
	 */
	public LocalMessage(String localId, String id, String ownerId, String companyId, String fromId, String fromName, int fromType, String fromIcon, String fromEmpId, String toId, String toName, String toEmpId, String data, int contentType, long stamp, int status, int sendStatus, String thumb, String thumbUrl, String originalUrl) {
		super();
		this.localId = localId;
		this.id = id;
		this.ownerId = ownerId;
		this.companyId = companyId;
		this.fromId = fromId;
		this.fromName = fromName;
		this.fromType = fromType;
		this.fromIcon = fromIcon;
		this.fromEmpId = fromEmpId;
		this.toId = toId;
		this.toName = toName;
		this.toEmpId = toEmpId;
		this.data = data;
		this.contentType = contentType;
		this.stamp = stamp;
		this.status = status;
		this.sendStatus = sendStatus;
		this.thumb = thumb;
		this.thumbUrl = thumbUrl;
		this.originalUrl = originalUrl;
	}

	public LocalMessage() {
		super();
	}

	/**
	 * 由收发的即时消息生成本地消息, 归属当前登录用户
	 */
	public LocalMessage(JcsMessage message, Context context) {
		super();
		// ownerId and id must both be set before localId, which joins them with no separator:
		// owner "u1" and id "m9" give "u1m9". A null part is written as the text "null".
		this.ownerId = GlobalInfoEDP.getInstance().getUserId();
		this.id = message.getId();
		this.localId = ownerId + id;
		// companyId comes from the message's team id, not from the global company id that
		// newHelloNews uses.
		this.companyId = message.getTeamId();
		this.fromId = message.getFromId();
		this.fromName = message.getFromName();
		this.fromType = message.getFromType();
		this.fromIcon = message.getFromIcon();
		this.fromEmpId = message.getFromEmpId();
		this.toId = message.getToId();
		this.toName = message.getToName();
		this.toEmpId = message.getToEmpId();
		this.data = message.getContent();
		this.contentType = message.getContentType();
		this.stamp = message.getStamp();
		// status takes the message's read status; both it and sendStatus are copied as ints
		// without any mapping.
		this.status = message.getReadStatus();
		this.sendStatus = message.getSendStatus();
		this.thumb = message.getThumb();
		this.thumbUrl = message.getThumbUrl();
		this.originalUrl = message.getOriginalUrl();
	}

	/**
	 * 首次登录时小秘书发来的欢迎消息
	 */
	public static LocalMessage newHelloNews() {
		LocalMessage message = new LocalMessage();
		String userId = GlobalInfoEDP.getInstance().getUserId();
		// id is "hello" plus the user id, so every call for the same user gives the same id, and
		// localId repeats it after the owner: user "u1" gives id "hellou1" and localId
		// "u1hellou1".
		message.setId("hello" + userId);
		message.setOwnerId(userId);
		message.setLocalId(userId + message.getId());
		message.setCompanyId(GlobalInfoEDP.getInstance().getCompanyId());
		message.setFromId("100001");
		message.setFromName("企数空间小秘书");
		message.setToId(userId);
		message.setToName(GlobalInfoEDP.getInstance().getUserName());
		message.setData("欢迎使用企数空间，如果你在使用过程中有任何的问题或建议，记得给我发信反馈哦。");
		// fromType, status and sendStatus are never set here and stay 0; the thumb and URL fields
		// stay null.
		message.setContentType(1);
		// Stamped with the current time, so compareTo places the greeting before any older
		// message.
		message.setStamp(System.currentTimeMillis());
		return message;
	}

	/**
	 * 新消息在前
	 */
	@Override
	public int compareTo(LocalMessage o) {
		// The arguments are swapped to sort by descending stamp: this at 100 and o at 200 give
		// Long.compare(200, 100) = 1, so this comes after o. Long.compare also avoids the overflow
		// that subtracting two stamps could hit.
		return Long.compare(o.stamp, stamp);
	}

	public String getLocalId() {
		return localId;
	}
	public void setLocalId(String localId) {
		this.localId = localId;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getOwnerId() {
		return ownerId;
	}
	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}
	public String getCompanyId() {
		return companyId;
	}
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	public String getFromId() {
		return fromId;
	}
	public void setFromId(String fromId) {
		this.fromId = fromId;
	}
	public String getFromName() {
		return fromName;
	}
	public void setFromName(String fromName) {
		this.fromName = fromName;
	}
	public int getFromType() {
		return fromType;
	}
	public void setFromType(int fromType) {
		this.fromType = fromType;
	}
	public String getFromIcon() {
		return fromIcon;
	}
	public void setFromIcon(String fromIcon) {
		this.fromIcon = fromIcon;
	}
	public String getFromEmpId() {
		return fromEmpId;
	}
	public void setFromEmpId(String fromEmpId) {
		this.fromEmpId = fromEmpId;
	}
	public String getToId() {
		return toId;
	}
	public void setToId(String toId) {
		this.toId = toId;
	}
	public String getToName() {
		return toName;
	}
	public void setToName(String toName) {
		this.toName = toName;
	}
	public String getToEmpId() {
		return toEmpId;
	}
	public void setToEmpId(String toEmpId) {
		this.toEmpId = toEmpId;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	public int getContentType() {
		return contentType;
	}
	public void setContentType(int contentType) {
		this.contentType = contentType;
	}
	public long getStamp() {
		return stamp;
	}
	public void setStamp(long stamp) {
		this.stamp = stamp;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getSendStatus() {
		return sendStatus;
	}
	public void setSendStatus(int sendStatus) {
		this.sendStatus = sendStatus;
	}
	public String getThumb() {
		return thumb;
	}
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
	public String getThumbUrl() {
		return thumbUrl;
	}
	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}
	public String getOriginalUrl() {
		return originalUrl;
	}
	public void setOriginalUrl(String originalUrl) {
		this.originalUrl = originalUrl;
	}
}
