/*
 * Pairs each document right code with a string resource for its name. transfer turns an array of
 * codes into a readable, comma-separated list of those names.
 */
package com.belvavik.app.edp.common;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.utils.RightUtils;

/**
 * The document rights that can be granted on a node: the right code and its display name.
 */
public enum AuthorityRight {
    CHECK(RightUtils.RD_CHECK, R.string.right_check),
    EDIT("1102", R.string.right_edit),
    UPLOAD(RightUtils.RD_UPLOAD, R.string.right_upload),
    CREATE_FOLDER(RightUtils.RD_CREATEFOLDER, R.string.right_create_folder),
    SHARE(RightUtils.RD_SHARE, R.string.right_share),
    CIRCULATE(RightUtils.RD_CIRCULATE, R.string.right_circulate),
    AUTHORIZE(RightUtils.RD_AUTHORIZE, R.string.right_authorize),
    VIEW_LOG(RightUtils.RD_VIEWLOG, R.string.right_view_log);

    private final String rightCode;
    private final int nameRes;

    AuthorityRight(String rightCode, int nameRes) {
        this.rightCode = rightCode;
        this.nameRes = nameRes;
    }

    public String getRightCode() {
        return rightCode;
    }

    public String getRight() {
        // Resolved from the application's resources on each call, so the name follows the current
        // language; TApplication must already have been created.
        return TApplication.getApplication().getString(nameRes);
    }

    /**
     * The names of the known codes, in the given order, joined by ", "; unknown codes are skipped.
     */
    public static String transfer(String[] codes) {
        StringBuilder sb = new StringBuilder();
        // The outer loop runs over the codes, so the output follows input order and a repeated
        // code is named twice. For example, the CHECK code, an unknown code and the SHARE code
        // give "<check name>, <share name>".
        for (String code : codes) {
            for (AuthorityRight right : values()) {
                if (right.rightCode.equals(code)) {
                    sb.append(sb.length() > 0 ? ", " : "").append(right.getRight());
                }
            }
        }
        return sb.toString();
    }
}
