/*
 * Identifies a file-server image by fid, name and version, with a url that can be attached once it
 * is known. equals and hashCode use only fid, name and version, so setting url never changes an
 * image's identity or hash.
 */
package com.belvavik.app.edp.beans;

import com.belvavik.app.common.beans.BaseModel;

import java.util.Objects;

/**
 * An image stored on the file server, loaded through Glide; url is fetched from fid, name and
 * version when it is not known yet. Equal images share Glide's cache entries.
 */
public class DocumentImage extends BaseModel {
    private String fid;
    private String name;
    private int version;
    private String url;

    /**
     * Only fid is set here; name stays null and version 0, so two images built from the same fid
     * are equal.
     */
    public DocumentImage(String fid) {
        this.fid = fid;
    }

    public String getFid() {
        return fid;
    }

    public String getName() {
        return name;
    }

    public int getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DocumentImage)) return false;
        DocumentImage that = (DocumentImage) o;
        return version == that.version && Objects.equals(fid, that.fid) && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fid, name, version);
    }
}
