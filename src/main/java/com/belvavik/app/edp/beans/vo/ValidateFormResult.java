/*
 * Holds the outcome of the approval page's form check: a success flag and, with it, the form data
 * to post.
 */
package com.belvavik.app.edp.beans.vo;

import com.belvavik.app.edp.beans.AppFormPostData;

/**
 * Result of the form check made by the approval web page.
 */
public class ValidateFormResult {
    private boolean success;
    private AppFormPostData postData;

    public boolean isSuccess() {
        return success;
    }

    public AppFormPostData getPostData() {
        return postData;
    }
}
