/*
 * Holds one reply to a pass-read item: its own replyId alongside id, the item's passReadId, the
 * company, the content, the creation time as text, and the replier's id, display text and icon.
 * compareTo looks only at createDateString.
 */
package com.belvavik.app.edp.beans;

import com.belvavik.app.common.beans.BaseModel;

public class PassReadReply extends BaseModel implements Comparable<PassReadReply> {

	private String replyId;
	private String id;
	private String passReadId;
	private String companyId;
	private String content;
	private String createDateString;
	private String replyUser;
	private String replyUserStr;
	private String personIcon;

	/**
	 * Assigns all nine fields in order. replyId and id are separate strings, and nothing here ties
	 * one to the other.
	 */
	public PassReadReply(String replyId, String id, String passReadId, String companyId, String content, String createDateString, String replyUser, String replyUserStr, String personIcon) {
		super();
		this.replyId = replyId;
		this.id = id;
		this.passReadId = passReadId;
		this.companyId = companyId;
		this.content = content;
		this.createDateString = createDateString;
		this.replyUser = replyUser;
		this.replyUserStr = replyUserStr;
		this.personIcon = personIcon;
	}

	public PassReadReply() {
		super();
	}

	/**
	 * 按回复时间排序, 新回复在前
	 */
	@Override
	public int compareTo(PassReadReply o) {
		// String.valueOf turns a null date into the text "null", so no exception is thrown and
		// such replies sort as that text. The comparison is lexicographic with the arguments
		// swapped: this "A" against o "B" gives "B".compareTo("A") = 1, so this comes after o.
		// This matches time order only when every date string uses the same fixed-width layout.
		return String.valueOf(o.createDateString).compareTo(String.valueOf(createDateString));
	}

	public String getReplyId() {
		return replyId;
	}
	public void setReplyId(String replyId) {
		this.replyId = replyId;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPassReadId() {
		return passReadId;
	}
	public void setPassReadId(String passReadId) {
		this.passReadId = passReadId;
	}
	public String getCompanyId() {
		return companyId;
	}
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCreateDateString() {
		return createDateString;
	}
	public void setCreateDateString(String createDateString) {
		this.createDateString = createDateString;
	}
	public String getReplyUser() {
		return replyUser;
	}
	public void setReplyUser(String replyUser) {
		this.replyUser = replyUser;
	}
	public String getReplyUserStr() {
		return replyUserStr;
	}
	public void setReplyUserStr(String replyUserStr) {
		this.replyUserStr = replyUserStr;
	}
	public String getPersonIcon() {
		return personIcon;
	}
	public void setPersonIcon(String personIcon) {
		this.personIcon = personIcon;
	}
}
