/*
 * Callback for the view that shows the seal image once a signature check passes.
 */
package com.belvavik.jcsealsdk.iview;

public interface ICheckSignView {

    /**
     * @param url 验章通过后印章图片的key
     */
    void showSignImage(String url);
}
