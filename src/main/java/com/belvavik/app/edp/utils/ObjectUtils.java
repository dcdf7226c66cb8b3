/*
 * Converts objects to and from Java serialization byte arrays, and flattens an object into a
 * name-to-string map by reflection. mapFromObject collects field names from the class and every
 * superclass through filterClassAllFieldNameMap. It builds each getter name with getGetterName and
 * calls the matching public method looked up by name. Errors are logged through LogUtils and
 * returned as null instead of thrown. The remaining helpers add or remove accessor prefixes on a
 * property name.
 */
package com.belvavik.app.edp.utils;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ObjectUtils {

    /**
     * 将一个可序列化（Serizalizable）的对象序列化为字节流
     *
     * @param obj 可序列化（Serizalizable）的对象
     * @return 字节流
     */
    public static byte[] serialize(Object obj) {

        // A null object and an empty string both return null, the same result as a serialization
        // failure.
        if (obj == null) {
            return null;
        }

        if (obj instanceof String && TextUtils.isEmpty(obj.toString())) {
            return null;
        }

        ByteArrayOutputStream bos = null;
        ObjectOutputStream oos = null;

        // Every object reachable from obj must be Serializable. Otherwise writeObject throws
        // NotSerializableException, which is caught below and turns into a null return.
        try {
            // serialize to byte array
            bos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);
            return bos.toByteArray();
        } catch (Exception e) {

            LogUtils.e("对象序列化错误", e.toString());

        } finally {
            // ByteArrayOutputStream.close has no effect, so closing it before oos loses no data.
            try {
                if (bos != null)
                    bos.close();
            } catch (IOException e) {

                LogUtils.e(e.getMessage());

            }

            try {
                if (oos != null)
                    oos.close();
            } catch (IOException e) {


                LogUtils.e(e.getMessage());

            }
        }

        return null;
    }

    /**
     * 将字节流序列化为对象
     *
     * @param datas 字节流
     * @return 反序列化得到的对象，出错时为null
     */
    public static Object unserialize(byte[] datas) {
        ObjectInputStream ois = null;

        try {
            // 反序列化
            ois = new ObjectInputStream(new ByteArrayInputStream(datas));
            Object obj = ois.readObject();

            return obj;
        } catch (Exception e) {

            LogUtils.e("对象返回序列化错误", e.toString());
        } finally {

            try {
                if (ois != null) {

                    ois.close();

                }
            } catch (Exception e) {


                LogUtils.e(e.getMessage());

            }
        }
        // Reached after any failure. A stream holding a serialized null also returns null, so
        // callers can't tell the two apart.
        return null;
    }

    /**
     * 实体类转map，包括父类的属性
     */
    public static Map<String, String> mapFromObject(Object object) {
        Map<String, String> map = null;
        try {

            // A null object throws here, and the catch below turns that into a null return.
            Class<?> cls = object.getClass();
            // getMethods lists only public methods, inherited ones included. Overloads that share
            // a name collapse to the last one stored. If that one takes parameters, the
            // no-argument invoke below throws and the whole map becomes null.
            Method[] ms = cls.getMethods();
            Map<String, Method> methodsByName = new HashMap<String, Method>();
            for (int i = 0; i < ms.length; i++) {
                methodsByName.put(ms[i].getName(), ms[i]);
            }

            // Only the keys are used, as a set, so a field name declared in both a subclass and
            // its superclass appears once. Example: a field "count" whose public getCount()
            // returns 3 ends up as "count" -> "3".
            Map<String, String> fields = new HashMap<String, String>();
            filterClassAllFieldNameMap(fields, cls);
            if (fields.isEmpty()) {
                return null;
            }

            map = new HashMap<String, String>();

            Set<String> keys = fields.keySet();
            for (String key : keys) {
                // Getters are looked up with the "get" prefix: field "name" needs a public
                // getName(). Fields without one are skipped silently.
                String getterName = getGetterName(key);
                if (getterName != null) {
                    Method m = methodsByName.get(getterName);
                    if (m == null) {
                        continue;
                    }
                    Object result = m.invoke(object);
                    // Null getter results are left out, so the map never holds the string "null".
                    if (result != null) {
                        map.put(key, String.valueOf(result));
                    }
                }
            }

            // A result with no entries is reported as null, like a failure.
            if (map.isEmpty()) {
                return null;
            }

        } catch (Exception e) {
            map = null;
            LogUtils.e("对象转换错误", e.toString());
        }
        return map;
    }

    /**
     * 获取指定属性名的getter方法名（get前缀）
     */
    public static String getGetterName(String name) {
        // The name is trimmed before building. "a" gives "getA" and "title" gives
        // "getTitle". Null or empty gives null.
        if (!TextUtils.isEmpty(name)) {
            // A name made only of spaces passes the emptiness check but is empty after trimming,
            // so substring throws for it.
            name = name.trim();
            if (name.length() > 1) {
                return "get" + name.substring(0, 1).toUpperCase()
                        + name.substring(1);
            } else {
                return "get" + name.substring(0, 1).toUpperCase();
            }
        } else {
            return null;
        }
    }

    /**
     * 获取指定属性名的setter方法名
     */
    public static String getSetterName(String name) {
        if (!TextUtils.isEmpty(name)) {
            name = name.trim();
            if (name.length() > 1) {
                return "set" + name.substring(0, 1).toUpperCase()
                        + name.substring(1);
            } else {
                // substring(1) is empty here, so "x" becomes "setX", the same as the other branch
                // would give.
                return "set" + name.substring(0, 1).toUpperCase() + name.substring(1);
            }
        } else {
            return null;
        }
    }

    /**
     * 获取指定属性名的isXxx名
     */
    public static String getIsName(String name) {
        if (!TextUtils.isEmpty(name)) {
            name = name.trim();
            if (name.length() > 1) {
                // Example: "enabled" gives "isEnabled" and "a" gives "isA".
                return "is" + name.substring(0, 1).toUpperCase() + name.substring(1);
            } else {
                return "is" + name.substring(0, 1).toUpperCase();
            }
        } else {
            return null;
        }
    }

    /**
     * 获取setter名的对应的field字段名
     */
    public static String getFieldName(String name) {
        // Only the first letter after "set" is lowered: "setTitle" gives "title" and "setURL"
        // gives "uRL". A plain "set" or a name without the prefix gives null.
        if (!TextUtils.isEmpty(name) && name.startsWith("set") && name.length() > 3) {
            return name.substring(3, 4).toLowerCase() + name.substring(4);
        } else {
            return null;
        }
    }

    /**
     * True only for String and the wrapper types of the primitives. Null and every other type,
     * arrays included, give false.
     */
    public static boolean isBasicType(Object obj) {
        return obj != null
                && (obj instanceof Integer || obj instanceof Short
                || obj instanceof Long || obj instanceof Float
                || obj instanceof Double || obj instanceof String
                || obj instanceof Boolean || obj instanceof Byte || obj instanceof Character);
    }


    /**
     * getDeclaredFields includes private and static fields. The recursion stops after Object,
     * whose superclass is null.
     */
    private static void filterClassAllFieldNameMap(Map<String, String> fieldName,
                                                   @SuppressWarnings("rawtypes") Class cls) {
        if (cls != null) {
            Field[] fields = cls.getDeclaredFields();
            if (fields != null) {
                for (Field field : fields) {
                    fieldName.put(field.getName(), "");
                }
            }
            cls = cls.getSuperclass();
            filterClassAllFieldNameMap(fieldName, cls);
        }
    }
}
