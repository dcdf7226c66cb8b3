/*
 * Converts Chinese text to lowercase pinyin without tones using pinyin4j, and derives an uppercase
 * index letter from that spelling, falling back to '#' when the spelling does not start with A to
 * Z.
 */
package com.belvavik.app.edp.utils;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音
 */
public class SpellUtils {

    /**
     * Shared output format, set once in the static block to lowercase with no tone marks, so '张'
     * becomes 'zhang'.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static boolean isChinese(String str) {
        return !TextUtils.isEmpty(str) && str.matches("[\\u4e00-\\u9fa5]+");
    }

    /**
     * 全拼，非汉字原样保留
     */
    public static String getSpell(String str) {
        StringBuilder sb = new StringBuilder();
        if (str == null) {
            return "";
        }
        for (char c : str.toCharArray()) {
            String[] py = null;
            // Each char is tested on its own, and only chars in U+4E00 to U+9FA5 go to pinyin4j;
            // for a char with several readings only the first is kept.
            if (isChinese(String.valueOf(c))) {
                try {
                    py = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
                } catch (BadHanyuPinyinOutputFormatCombination ignored) {
                }
            }
            // A null or empty result, or a caught format exception, falls back to the char itself,
            // so 'A张1' gives 'Azhang1'.
            sb.append(py != null && py.length > 0 ? py[0] : String.valueOf(c));
        }
        return sb.toString();
    }

    /**
     * 拼音首字母（大写），不是字母时返回 "#"
     */
    public static String getSpellFirstLetter(String str) {
        String spell = getSpell(str);
        // Null or empty input arrives here as an empty spelling.
        if (spell.isEmpty()) {
            return "#";
        }
        char c = Character.toUpperCase(spell.charAt(0));
        // '张三' gives 'Z' and '1号' gives '#'.
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }
}
