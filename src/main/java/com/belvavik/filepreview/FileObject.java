/*
 * Holds one previewable file as plain getters and setters with no logic. It records where the file
 * can be shown from (url, thumbnail, download url, local path), the parts of its name, and its
 * download progress. Every field is a String or a primitive, so Java serialization covers the
 * whole object.
 */
package com.belvavik.filepreview;

import java.io.Serializable;

/**
 * A file to preview: where to show it from (local path, url, thumbnail) and its download state.
 */
public class FileObject implements Serializable {
    /**
     * name, suffix and fullName are separate fields; nothing here builds fullName from the other
     * two.
     */
    private String name;
    private String suffix;
    private String fullName;
    private String url;
    private String thumbnail;
    private String downloadUrl;
    private String localPath;
    /**
     * size, currentSize and fraction are stored independently, and nothing derives fraction from
     * currentSize / size. A caller reporting progress must therefore set each value it later
     * reads.
     */
    private long size;
    private long currentSize;
    private float fraction;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public float getFraction() {
        return fraction;
    }

    public void setFraction(float fraction) {
        this.fraction = fraction;
    }
}
