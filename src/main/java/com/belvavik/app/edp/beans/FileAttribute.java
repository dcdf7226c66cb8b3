/*
 * Mutable property sheet for a file or folder. It covers identity and location, creator and
 * updater with their dates kept as strings, a security level, size and counts of contained folders
 * and files, descriptive metadata (title, theme, author, category, keyword, source) and two size
 * limits. The full constructor assigns all nineteen fields in declaration order; the no-argument
 * constructor leaves strings null and numbers 0.
 */
package com.belvavik.app.edp.beans;

import com.belvavik.app.common.beans.BaseModel;

public class FileAttribute extends BaseModel {

	private String id;
	private String name;
	private String location;
	private String creator;
	/**
	 * Dates are plain strings in whatever format the source gave; nothing here parses or compares
	 * them.
	 */
	private String createDate;
	private String updator;
	private String updateDate;
	private String securityLevel;
	/**
	 * Sizes use long, which allows values beyond the int limit of about 2.1 billion; this class
	 * fixes no unit.
	 */
	private long fileSize;
	/**
	 * Counts use int and stay 0 until set.
	 */
	private int folderQuantity;
	private int fileQuantity;
	private String title;
	private String theme;
	private String author;
	private String category;
	private String keyWord;
	private String source;
	/**
	 * Limits are stored as given; nothing here checks fileSize against fileMaxSize or maxCapacity.
	 */
	private long fileMaxSize;
	private long maxCapacity;

	/**
	 * Arguments follow field order. Since many neighbouring parameters share the String or long
	 * type, a swap still compiles, e.g. fileMaxSize with maxCapacity.
	 */
	public FileAttribute(String id, String name, String location, String creator, String createDate, String updator, String updateDate, String securityLevel, long fileSize, int folderQuantity, int fileQuantity, String title, String theme, String author, String category, String keyWord, String source, long fileMaxSize, long maxCapacity) {
		super();
		this.id = id;
		this.name = name;
		this.location = location;
		this.creator = creator;
		this.createDate = createDate;
		this.updator = updator;
		this.updateDate = updateDate;
		this.securityLevel = securityLevel;
		this.fileSize = fileSize;
		this.folderQuantity = folderQuantity;
		this.fileQuantity = fileQuantity;
		this.title = title;
		this.theme = theme;
		this.author = author;
		this.category = category;
		this.keyWord = keyWord;
		this.source = source;
		this.fileMaxSize = fileMaxSize;
		this.maxCapacity = maxCapacity;
	}

	public FileAttribute() {
		super();
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getCreator() {
		return creator;
	}
	public void setCreator(String creator) {
		this.creator = creator;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getUpdator() {
		return updator;
	}
	public void setUpdator(String updator) {
		this.updator = updator;
	}
	public String getUpdateDate() {
		return updateDate;
	}
	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
	public String getSecurityLevel() {
		return securityLevel;
	}
	public void setSecurityLevel(String securityLevel) {
		this.securityLevel = securityLevel;
	}
	public long getFileSize() {
		return fileSize;
	}
	/**
	 * Negative sizes are accepted without any check.
	 */
	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}
	public int getFolderQuantity() {
		return folderQuantity;
	}
	public void setFolderQuantity(int folderQuantity) {
		this.folderQuantity = folderQuantity;
	}
	public int getFileQuantity() {
		return fileQuantity;
	}
	public void setFileQuantity(int fileQuantity) {
		this.fileQuantity = fileQuantity;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTheme() {
		return theme;
	}
	public void setTheme(String theme) {
		this.theme = theme;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getKeyWord() {
		return keyWord;
	}
	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public long getFileMaxSize() {
		return fileMaxSize;
	}
	public void setFileMaxSize(long fileMaxSize) {
		this.fileMaxSize = fileMaxSize;
	}
	public long getMaxCapacity() {
		return maxCapacity;
	}
	public void setMaxCapacity(long maxCapacity) {
		this.maxCapacity = maxCapacity;
	}
}
