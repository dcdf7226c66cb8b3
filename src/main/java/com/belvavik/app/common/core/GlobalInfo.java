/*
 * Keeps one process-wide instance, built by a holder class when getInstance is first called, that
 * stores an application Context and makes sequence numbers.
 */
package com.belvavik.app.common.core;

import android.content.Context;

import java.util.Random;

/**
 * @des:全局对象
 */

public class GlobalInfo {

    public final static String BAIDU_SECREAT_CODE = "YOUR_BAIDU_SECURITY_CODE";
    public final static String BAIDU_AK_KEY = "YOUR_BAIDU_AK_KEY";
    private Context globalContext;

    public static GlobalInfo getInstance() {
        return GlobalInfo_Singleton_Holker.instance;
    }

    public Context getGlobalContext() {
        return globalContext;
    }

    public void setGlobalContext(Context globalContext) {
        this.globalContext = globalContext;
    }

    private GlobalInfo() {
    }

    /**
     * Joins the current millisecond time and a random int below 1,000,000,000 without padding, so
     * 1000 and 42 give "100042" and the length varies.
     */
    public String getSeqNo() {
        return System.currentTimeMillis() + "" + new Random().nextInt(1000000000);
    }

    private static class GlobalInfo_Singleton_Holker {
        private static GlobalInfo instance = new GlobalInfo();
    }
}
