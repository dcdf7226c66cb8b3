/*
 * Turns objects into bytes and back with Java serialization. Any failure is logged and null is
 * returned instead of an exception, so callers must check for null.
 */
package com.belvavik.app.edp.okgo.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** Java serialization of the objects that a Progress stores as bytes. */
public class IOUtils {

    /** Serializes the object; null or a failure gives null. */
    public static byte[] toByteArray(Object input) {
        if (input == null) return null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try (ObjectOutputStream oos = new ObjectOutputStream(baos)) {
            oos.writeObject(input);
        } catch (Exception e) {
            OkLogger.printStackTrace(e);
            return null;
        }
        return baos.toByteArray();
    }

    /**
     * Null input, or bytes that fail to deserialize, give null; the caller has to cast the result.
     */
    public static Object toObject(byte[] input) {
        if (input == null) return null;
        try (ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(input))) {
            return ois.readObject();
        } catch (Exception e) {
            OkLogger.printStackTrace(e);
            return null;
        }
    }
}
