/*
 * supportPreview is read through isSupportPreview. Each of the three suffix fields is one String
 * holding the suffixes, so any splitting into separate entries happens outside this class.
 */
package com.belvavik.app.edp.beans.vo;

/**
 * Whether a suffix can be previewed, and the suffixes played as video, audio or HTML.
 */
public class PreviewCheckResultVo {
    private boolean supportPreview;
    private String videoSuffix;
    private String audioSuffix;
    private String htmlSuffix;

    public boolean isSupportPreview() {
        return supportPreview;
    }

    public String getVideoSuffix() {
        return videoSuffix;
    }

    public String getAudioSuffix() {
        return audioSuffix;
    }

    public String getHtmlSuffix() {
        return htmlSuffix;
    }
}
