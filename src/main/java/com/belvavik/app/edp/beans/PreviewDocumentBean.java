/*
 * Carries the settings used when a document is previewed: watermark text and its look, the
 * classification text and its look, a password, and which draft or version of which file to show.
 * It is a plain bean with getters and setters only, no explicit constructor and no checks, and
 * unlike the other beans here it does not extend BaseModel.
 */
package com.belvavik.app.edp.beans;

/**
 * 文档预览呈现设置的信息
 */
public class PreviewDocumentBean {
	/**id*/
	private String id;
	/**水印文字*/
	private String msg;
	/**水印字体样式*/
	private String msgFont;
	/**水印字体格式，0常规，1加粗，2斜体，3加粗+斜体*/
	private int msgFormat;
	/**水印文字字体大小，数值*/
	private String msgSize;
	/**水印颜色,十六进制值*/
	private String msgColor;
	/**水印文字类型，0动态，1静态*/
	private int markType;
	
	/**密级*/
	private String word;
	/**密级字体样式*/
	private String wordFont;
	/**密级字体格式，0常规，1加粗，2斜体，3加粗+斜体*/
	private int wordFormat;
	/**密级文字字体大小，数值*/
	private String wordSize;
	/**密码，不是密级的密码密码*/
	private String password;
	/**数据库中存一份文档属于品种*/
	private String suffix;
	/**当前文档属于0：草稿还是1：版本*/
	private int status;
	/**当前文档的版本号, id，当status为版本时候才会使用到这个字段*/
	private String versionId;
	/**当前文档的id*/
	private String fileId;
	
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getMsgFont() {
		return msgFont;
	}
	public void setMsgFont(String msgFont) {
		this.msgFont = msgFont;
	}
	public int getWordFormat() {
		return wordFormat;
	}
	public void setWordFormat(int wordFormat) {
		this.wordFormat = wordFormat;
	}
	/**
	 * The format code is a bare int; values outside 0–3 are accepted and returned unchanged.
	 */
	public int getMsgFormat() {
		return msgFormat;
	}
	public void setMsgFormat(int msgFormat) {
		this.msgFormat = msgFormat;
	}
	public String getSuffix() {
		return suffix;
	}
	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}
	
	/**
	 * Holds whatever was set regardless of status; the bean itself does not tie this field to the
	 * version state.
	 */
	public String getVersionId() {
		return versionId;
	}
	public void setVersionId(String versionId) {
		this.versionId = versionId;
	}
	/**
	 * Returns the password exactly as set; the bean neither hashes nor clears it.
	 */
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getWordFont() {
		return wordFont;
	}
	public void setWordFont(String wordFont) {
		this.wordFont = wordFont;
	}
	/**
	 * Size comes back as the stored text; no numeric parsing or check happens here, so a
	 * non-numeric value passes through unchanged, and the same holds for wordSize.
	 */
	public String getMsgSize() {
		return msgSize;
	}
	public void setMsgSize(String msgSize) {
		this.msgSize = msgSize;
	}
	public String getMsgColor() {
		return msgColor;
	}
	public void setMsgColor(String msgColor) {
		this.msgColor = msgColor;
	}
	public int getMarkType() {
		return markType;
	}
	public void setMarkType(int markType) {
		this.markType = markType;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getWordSize() {
		return wordSize;
	}
	public void setWordSize(String wordSize) {
		this.wordSize = wordSize;
	}
	public String getWord() {
		return word;
	}
	public void setWord(String word) {
		this.word = word;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getFileId() {
		return fileId;
	}
	public void setFileId(String fileId) {
		this.fileId = fileId;
	}
}
