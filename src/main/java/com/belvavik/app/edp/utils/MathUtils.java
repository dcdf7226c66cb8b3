/*
 * Builds strings of random decimal digits.
 */
package com.belvavik.app.edp.utils;

import java.util.Random;

public class MathUtils {

    /**
     * 生成指定位数的随机数字串
     */
    public static String geneRandomStr(int count) {
        StringBuilder uniqueRid = new StringBuilder();
        Random rand = new Random();
        // Each position is an independent digit from 0 to 9, so leading zeros are kept: count 4
        // may give "0371". A count of 0 or less returns "".
        for (int i = 0; i < count; i++) {
            uniqueRid.append(rand.nextInt(10));
        }
        return uniqueRid.toString();
    }
}
