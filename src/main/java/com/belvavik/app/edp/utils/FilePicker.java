/*
 * Keeps an ordered list of selected files and treats two File objects as the same selection when
 * their absolute paths match. Single adds and removes enforce that rule by a linear scan, while
 * addAllSelectedFiles replaces the whole list with the given files as they are.
 */
package com.belvavik.app.edp.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FilePicker {
    /**
     * getFileList hands out this list itself, so changes the caller makes alter the selection.
     */
    private List<File> mFileList;

    public FilePicker() {
        mFileList = new ArrayList<File>();
    }

    public void addSelectedFile(File file) {
        for (File selFile : mFileList) {
            // A second file with the same path is ignored, and the first-added instance is kept.
            if (selFile.getAbsolutePath().equals(file.getAbsolutePath())) return;
        }
        mFileList.add(file);
    }

    public void removeSelectedFile(File file) {
        for (File selFile : mFileList) {
            if (selFile.getAbsolutePath().equals(file.getAbsolutePath())) {
                mFileList.remove(selFile);
                // Breaking right after remove ends the for-each before its iterator advances over
                // the modified list.
                break;
            }
        }
    }

    public void addAllSelectedFiles(List<File> fileList) {
        mFileList.clear();
        // No path check is done here, so duplicates in fileList are kept.
        mFileList.addAll(fileList);
    }

    public void clear() {
        mFileList.clear();
    }

    public int getCount() {
        return mFileList.size();
    }

    public boolean containsFile(File file) {
        for (File selFile : mFileList) {
            if (selFile.getAbsolutePath().equals(file.getAbsolutePath())) return true;
        }
        return false;
    }

    public List<File> getFileList() {
        return mFileList;
    }
}
