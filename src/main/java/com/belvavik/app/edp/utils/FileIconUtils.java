/*
 * Maps file extensions to icon resource ids and classifies extensions as image, CAD or
 * presentation types. A single instance, created when getInstance first loads the holder class,
 * fills the shared static map once in its private constructor. getResId and getResIdByName both
 * resolve through getFileIcon, which falls back to the "*" entry when an extension is empty or
 * unknown. Lookups are exact and case-sensitive, so "PDF" gets the fallback icon, while the static
 * checks compare raw strings and never touch the map.
 */
package com.belvavik.app.edp.utils;

import android.text.TextUtils;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.BaseNode;

import java.util.HashMap;
import java.util.Map;

public class FileIconUtils {
    /**
     * Filled only by the constructor, and several extensions share one icon, for example "mpg" and
     * "mpeg" or "tar" and "tgz".
     */
    private static Map<String, Integer> iconMap = new HashMap<>();


    private FileIconUtils() {
        iconMap.put("dwg", R.mipmap.dwg);
        iconMap.put("dxf", R.mipmap.dxf);
        iconMap.put("*", R.mipmap.binary);
        iconMap.put("bmp", R.mipmap.bmp);
        iconMap.put("au", R.mipmap.au);
        iconMap.put("flv", R.mipmap.flv);
        iconMap.put("flac", R.mipmap.flac);
        iconMap.put("gif", R.mipmap.gif);
        iconMap.put("gz", R.mipmap.gz);
        iconMap.put("heic", R.mipmap.heic);
        iconMap.put("jpg", R.mipmap.jpg);
        iconMap.put("jfif", R.mipmap.jfif);
        iconMap.put("avi", R.mipmap.avi);
        iconMap.put("aac", R.mipmap.aac);
        iconMap.put("xlsx", R.mipmap.xlsx);
        iconMap.put("xls", R.mipmap.xls);
        iconMap.put("pptx", R.mipmap.pptx);
        iconMap.put("ppt", R.mipmap.ppt);
        iconMap.put("wma", R.mipmap.wma);
        iconMap.put("wmv", R.mipmap.wmv);
        iconMap.put("docx", R.mipmap.docx);
        iconMap.put("doc", R.mipmap.doc);
        iconMap.put("dot", R.mipmap.doc);
        iconMap.put("mp3", R.mipmap.mp3);
        iconMap.put("mp4", R.mipmap.mp4);
        iconMap.put("mpeg", R.mipmap.mpeg);
        iconMap.put("mpg", R.mipmap.mpeg);
        iconMap.put("ogg", R.mipmap.ogg);
        iconMap.put("3ds", R.mipmap.other_3d);
        iconMap.put("max", R.mipmap.other_3d);
        iconMap.put("obj", R.mipmap.other_3d);
        iconMap.put("pdf", R.mipmap.pdf);
        iconMap.put("prt", R.mipmap.prt);
        iconMap.put("png", R.mipmap.png);
        iconMap.put("rar", R.mipmap.rar);
        iconMap.put("rm", R.mipmap.rm);
        iconMap.put("rmi", R.mipmap.rmi);
        iconMap.put("rmvb", R.mipmap.rmvb);
        iconMap.put("stp", R.mipmap.stp);
        iconMap.put("step", R.mipmap.step);
        iconMap.put("stl", R.mipmap.stl);
        iconMap.put("tar", R.mipmap.compressed);
        iconMap.put("txt", R.mipmap.txt);
        iconMap.put("properties", R.mipmap.txt);
        iconMap.put("tgz", R.mipmap.compressed);
        iconMap.put("tif", R.mipmap.tif);
        iconMap.put("xml", R.mipmap.xml);
        iconMap.put("xsd", R.mipmap.xml);
        iconMap.put("zip", R.mipmap.zip);
    }

    public static FileIconUtils getInstance() {
        // The JVM initialises FileIconHolder on the first call, so the constructor runs exactly
        // once.
        return FileIconHolder.utilsHolder;
    }

    private static class FileIconHolder {
        private static FileIconUtils utilsHolder = new FileIconUtils();
    }

    /**
     * 通过节点类型获取图标ID
     *
     * @param node
     * @return
     */
    public synchronized int getResId(BaseNode node) {
        int resId;
        // Types 5 and 4 fall through to case 1 and get the folder icon; types 0, 2, 3 and any
        // other value are resolved by suffix.
        switch (node.getType()) {
            case 5://目标文件夹
            case 4://流程传阅文件夹

            case 1://普通文件夹
                resId = R.mipmap.ordinary_folder;
                break;
            case 0:
            case 2://数据表记录文件
            case 3://数据表图片
                resId = getFileIcon(node.getSuffix());
                break;
            default:
                resId = getFileIcon(node.getSuffix());
        }
        return resId;
    }

    /**
     * 获取图标
     *
     * @param suffix
     * @return
     */
    public int getFileIcon(String suffix) {
        // Null, empty and unmapped suffixes all end at "*"; for example "docx" gives the docx
        // icon, but "DOCX" gives the binary icon.
        if (!TextUtils.isEmpty(suffix) && iconMap.get(suffix) != null) {
            return iconMap.get(suffix);
        } else {
            return iconMap.get("*");
        }
    }


    /**
     * 通过名字获取图标
     *
     * @param name
     * @return
     */
    public int getResIdByName(String name) {
        int resId = 0;
        // An empty or null name is passed straight through, which yields the "*" icon.
        if (TextUtils.isEmpty(name)) {
            resId = getFileIcon(name);
        } else {
            // Takes the text after the last dot, so "plan.v2.dwg" gives "dwg"; without a dot
            // lastIndexOf returns -1 and the whole name such as "README" is used, and a trailing
            // dot gives "", which falls back to "*".
            String suffix = name.substring(name.lastIndexOf('.') + 1);
            resId = getFileIcon(suffix);
        }

        return resId;
    }

    /**
     * 通过文件名检查是否是图片
     *
     * @param name
     * @return
     */
    public boolean isImageFileWithName(String name) {
        // Needs a lowercase extension with its dot, so "photo.JPG" returns false.
        if (name != null &&
                (name.endsWith(".jpg") || name.endsWith(".png")
                        || name.endsWith(".jpeg") || name.endsWith(".bmp")
                        || name.endsWith(".gif"))) {
            return true;
        }
        return false;
    }

    /**
     * 通过后缀名检查是否是图片
     *
     * @param suffix
     * @return
     */
    public static boolean isImageFileWithSuffix(String suffix) {
        // Same extension set as isImageFileWithName, but compared without the dot.
        if (suffix != null &&
                ("jpg".equals(suffix) || "png".equals(suffix)
                        || "jpeg".equals(suffix) || "bmp".equals(suffix)
                        || "gif".equals(suffix))) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否是cad文件
     *
     * @param suffix
     * @return
     */
    public static boolean isCADFile(String suffix) {
        // Only exact lowercase "dxf" or "dwg" count.
        if (suffix != null && ("dxf".equals(suffix) || "dwg".equals(suffix))) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否是ppt文件
     *
     * @param suffix
     * @return
     */
    public static boolean isPPTFile(String suffix) {
        // Only exact lowercase "ppt" or "pptx" count.
        if (suffix != null && ("ppt".equals(suffix) || "pptx".equals(suffix))) {
            return true;
        }
        return false;
    }

}
