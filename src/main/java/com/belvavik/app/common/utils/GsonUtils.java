/*
 * Converts between JSON and objects through a single Gson instance, which can be shared because
 * Gson is thread-safe. The Type overloads carry generic parameters that a class literal would
 * lose.
 */
package com.belvavik.app.common.utils;

import com.belvavik.app.common.beans.ResponseObject;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * JSON conversion with one shared Gson. Text that doesn't parse gives null.
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static String Java2Json(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T Json2Java(String json, Class<T> clazz) {
        return Json2Java(json, (Type) clazz);
    }

    public static <T> T Json2Java(String json, Type type) {
        try {
            // Gson returns null for null input, and JsonSyntaxException extends
            // JsonParseException, so malformed text is logged and also gives null.
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            LogUtils.e("GsonUtils", e.getMessage());
            return null;
        }
    }

    /**
     * A ResponseObject whose data is one T.
     */
    public static <T> ResponseObject<T> fromJsonObject(String json, Class<T> clazz) {
        // getParameterized builds ResponseObject<clazz> at run time, so data is filled as clazz
        // rather than as a map.
        return Json2Java(json, TypeToken.getParameterized(ResponseObject.class, clazz).getType());
    }

    /**
     * A ResponseObject whose data is a list of T.
     */
    public static <T> ResponseObject<List<T>> fromJsonArray(String json, Class<T> clazz) {
        // Builds List<clazz> first, then uses it as the data type of ResponseObject.
        Type list = TypeToken.getParameterized(List.class, clazz).getType();
        return Json2Java(json, TypeToken.getParameterized(ResponseObject.class, list).getType());
    }

    public static boolean isGoodJson(String json) {
        try {
            JsonParser.parseString(json);
            return true;
        } catch (JsonParseException e) {
            return false;
        }
    }
}
