/*
 * Describes one search hit: the document's name, suffix, size, file type and path, with the ids
 * vid and nodePid and the two highlighted texts. Each field is exposed only through a getter and
 * nothing here changes it.
 */
package com.belvavik.app.edp.beans;

/**
 * One document found by a search; hightName and hightDepict carry the matched text in HTML.
 */
public class SearchData {
    private String id;
    private String name;
    private String suffix;
    /**
     * size is a long, so values beyond the int limit of about 2.1 billion bytes fit.
     */
    private long size;
    private String vid;
    private String nodePid;
    private int fileType;
    private String path;
    private String hightName;
    private String hightDepict;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSuffix() {
        return suffix;
    }

    public long getSize() {
        return size;
    }

    public String getVid() {
        return vid;
    }

    public String getNodePid() {
        return nodePid;
    }

    public int getFileType() {
        return fileType;
    }

    public String getPath() {
        return path;
    }

    public String getHightName() {
        return hightName;
    }

    public String getHightDepict() {
        return hightDepict;
    }
}
