/*
 * Static checks for user input on forms. Each method takes one string and returns either a
 * pass/fail boolean or an int result code, where 1 always means the input passed. Null and empty
 * input are caught first through TextUtils.isEmpty, except in detectPassword, which gives null and
 * "" separate codes.
 */
package com.belvavik.app.edp.utils;

import android.text.TextUtils;

public class InputStringStandard {

    /**
     * 检查账号标记：为空返回2，超过20位返回3，否则返回1
     */
    public static int checkAccountMark(String mark) {
        if (TextUtils.isEmpty(mark)) {
            return 2;
        } else {
            // Length counts UTF-16 chars, so 20 Chinese characters still pass with code 1, and a
            // 21st returns 3.
            if (mark.length() > 20) {
                return 3;
            } else {
                return 1;
            }

        }
    }

    /**
     * 判断是不是手机号
     */
    public static boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        }
        // matches() must cover the whole string: 11 digits, a leading 1, then one of 3, 4, 5, 7 or
        // 8. "13812345678" passes, while "16812345678" or a 12-digit number fails.
        String regEx = "[1][34578]\\d{9}";
        return mobiles.matches(regEx);
    }


    /**
     * 判断验证码
     */
    public static boolean detectIdentifyCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        } else {
            // Only the length is checked, so any six characters pass, letters included.
            return code.length() == 6;
        }

    }

    /**
     * 判断密码是否合法。
     * <p>
     * 密码长度需在8-32位，不能含空格，只能由字母和数字组成，且必须同时包含字母和数字。
     */

    public static int detectPassword(String newPassword) {
        // The checks run in this order and the first that fails decides the code. "a b" returns 3
        // for the space before the length rule is reached, and a 40-char password with symbols
        // returns 5 rather than 6.
        if (newPassword == null) {
            return 0;//密码为空
        } else if (newPassword.isEmpty()) {
            return 2;//密码不能为空
        } else if (newPassword.contains(" ")) {
            return 3;//密码不能为含空格
        } else if (newPassword.length() < 8) {
            return 4;//密码少于8位
        } else if (newPassword.length() > 32) {
            return 5;//新密码超过32位
        }else {
            int flagNum = 0;
            int flagChar = 0;
            int flagNotLetterDigit = 0;
            for (int i = 0, len = newPassword.length(); i < len; i++) {
                char c = newPassword.charAt(i);
                // Only ASCII letters and digits count as allowed. Any other char, even a
                // full-width digit, raises flagNotLetterDigit and leads to code 6.
                if (!(c >= '0' && c <= '9'||c>='A'&&c<='Z'||c>='a'&&c<='z')) {
                    flagNotLetterDigit++;
                } else if (c >= 'A'&&c<='Z'||c >='a'&&c<='z'){
                    flagChar = 1;
                } else if (c>='0'&&c<='9'){
                    flagNum = 1;
                }
            }
            if (flagNotLetterDigit > 0) {
                return 6;//密码只能是英文加数字组合使用
            }else if (flagNum + flagChar < 2) {
                return 7;//密码为英文和数字组合
            }else {
                return 1;//密码通过
            }
        }
    }

    /**
     * 判断输入的公司名字是否合法
     */
    public static boolean isEntNameLegal(String entName) {
        if (TextUtils.isEmpty(entName)) {
            return false;
        } else {
            // At most 50 chars, counted as UTF-16 units. Null or "" is rejected.
            return entName.length() <= 50;
        }
    }
}
