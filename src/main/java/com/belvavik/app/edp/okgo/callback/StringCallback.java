/*
 * Sets the body type to String and hands each conversion to a fresh StringConvert, leaving
 * subclasses only onSuccess to write.
 */
package com.belvavik.app.edp.okgo.callback;

import com.belvavik.app.edp.okgo.convert.StringConvert;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return StringConvert.create().convertResponse(response);
    }
}
