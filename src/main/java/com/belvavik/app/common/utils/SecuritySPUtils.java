/*
 * Wraps an encrypted SharedPreferences store and whole-file encryption, both protected by the same
 * AES-256-GCM master key from MasterKeys. The typed put and get methods pass through putValue and
 * getValue, which create the store on first use and pick the typed call from the runtime type of
 * the value or default. Puts only stage changes in one shared editor, so callers must follow them
 * with commitValue or applyValue before anything is persisted. transferEncrypted moves a plain
 * preferences file into the encrypted store, and writeData and readData handle files of raw bytes.
 */
package com.belvavik.app.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.security.crypto.EncryptedFile;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.util.Map;

public class SecuritySPUtils {
    /**
     * Created on first access by whichever method runs first, then shared by every call; the
     * Context passed to later calls is not used for it again.
     */
    private static SharedPreferences sharedPreferences;
    /**
     * One editor is reused across all writes, so staged puts, removals and clears build up in it
     * until commitValue, applyValue or clearSharedPreferences writes them out.
     */
    private static SharedPreferences.Editor sharedPrefsEditor;

    public static void putString(Context context, String key, String value) {
        putValue(context, key, value);
    }

    public static void putInt(Context context, String key, int value) {
        putValue(context, key, value);
    }

    public static void putBool(Context context, String key, boolean value) {
        putValue(context, key, value);
    }

    /**
     * SharedPreferences has no double type, so the value falls through to the string branch of
     * putValue; for example 1.5 is stored as "1.5" and getDouble parses it back.
     */
    public static void putDouble(Context context, String key, double value) {
        putValue(context, key, value);
    }

    public static void putLong(Context context, String key, Long value) {
        putValue(context, key, value);
    }

    public static String getString(Context context, String key) {
        return (String) getValue(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return (String) getValue(context, key, defValue);
    }

    public static int getInt(Context context, String key) {
        return (int) getValue(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return (int) getValue(context, key, defValue);
    }

    public static boolean getBool(Context context, String key) {
        return (boolean) getValue(context, key, false);
    }

    public static boolean getBool(Context context, String key, boolean defValue) {
        return (boolean) getValue(context, key, defValue);
    }

    public static double getDouble(Context context, String key) {
        return (double) getValue(context, key, 0.0);
    }

    public static double getDouble(Context context, String key, double defValue) {
        return (double) getValue(context, key, defValue);
    }

    public static long getLong(Context context, String key) {
        return (long) getValue(context, key, 0L);
    }

    public static long getLong(Context context, String key, Long defValue) {
        return (long) getValue(context, key, defValue);
    }

    private static void creatSharedPreferences(Context context) {
        try {
            // Returns the alias of an AES-256-GCM key kept in the Android Keystore, creating the
            // key on the first call; the same alias protects the files in writeData and readData.
            String mainKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
            // Key names are encrypted deterministically with AES-SIV so lookups by name still
            // work, while values use AES-GCM; the data lives in a preferences file named
            // "shared_preferences".
            sharedPreferences = EncryptedSharedPreferences.create(
                    "shared_preferences",
                    mainKeyAlias, context,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (GeneralSecurityException | IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean containsKey(Context context, String key) {
        if (sharedPreferences == null)
            creatSharedPreferences(context);
        return sharedPreferences.contains(key);
    }

    public static void removeKey(Context context, String key){
        if (sharedPreferences == null)
            creatSharedPreferences(context);
        if (sharedPrefsEditor == null)
            sharedPrefsEditor = sharedPreferences.edit();
        // The removal is only staged in the shared editor and takes effect at the next commitValue
        // or applyValue.
        sharedPrefsEditor.remove(key);
    }

    public static void clearSharedPreferences(Context context) {
        if (sharedPreferences == null)
            creatSharedPreferences(context);
        if (sharedPrefsEditor == null) {
            sharedPrefsEditor = sharedPreferences.edit();
        }
        // The editor performs the clear before any puts staged in it, so values staged earlier and
        // not yet written are stored again after the wipe.
        sharedPrefsEditor.clear();
        sharedPrefsEditor.apply();
    }

    /**
     * The default's runtime type selects the typed getter, so a key stored under another type
     * makes that getter throw ClassCastException rather than return the default.
     */
    private static Object getValue(Context context, String key, Object defValue) {
        if (sharedPreferences == null)
            creatSharedPreferences(context);
        if (defValue instanceof String) {
            return sharedPreferences.getString(key, (String) defValue);
        } else if (defValue instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defValue);
        } else if (defValue instanceof Double) {
            // Doubles are kept as strings by putValue, so the text is parsed back; a missing key
            // returns the default unchanged.
            String stored = sharedPreferences.getString(key, null);
            return stored == null ? defValue : Double.valueOf(stored);
        }
        // Reached for a default of any other type, including null, returning the stored string or
        // null.
        return sharedPreferences.getString(key, null);
    }

    /**
     * Same type dispatch as putValue, but immediately writes everything staged in the shared
     * editor, asynchronously through apply.
     */
    private static void putValueApply(Context context, String key, Object value) {
        if (sharedPreferences == null)
            creatSharedPreferences(context);
        if (sharedPrefsEditor == null) {
            sharedPrefsEditor = sharedPreferences.edit();
        }
        if (value instanceof String) {
            sharedPrefsEditor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            sharedPrefsEditor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            sharedPrefsEditor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            sharedPrefsEditor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            sharedPrefsEditor.putLong(key, (Long) value);
        } else {
            sharedPrefsEditor.putString(key, value.toString());
        }
        sharedPrefsEditor.apply();
    }

    /**
     * Same as putValueApply but persists with commit, which writes synchronously and blocks the
     * calling thread until the disk write finishes.
     */
    private static void putValueCommit(Context context, String key, Object value) {
        if (sharedPreferences == null)
            creatSharedPreferences(context);
        if (sharedPrefsEditor == null) {
            sharedPrefsEditor = sharedPreferences.edit();
        }
        if (value instanceof String) {
            sharedPrefsEditor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            sharedPrefsEditor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            sharedPrefsEditor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            sharedPrefsEditor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            sharedPrefsEditor.putLong(key, (Long) value);
        } else {
            sharedPrefsEditor.putString(key, value.toString());
        }
        sharedPrefsEditor.commit();
    }

    /**
     * Stages the value without persisting it; String, Integer, Boolean, Float and Long get their
     * typed put, and any other type, such as Double, is stored as its toString text.
     */
    private static void putValue(Context context, String key, Object value) {
        if (sharedPreferences == null) {
            creatSharedPreferences(context);
        }

        if (sharedPrefsEditor == null) {
            sharedPrefsEditor = sharedPreferences.edit();
        }

        if (value instanceof String) {
            sharedPrefsEditor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            sharedPrefsEditor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            sharedPrefsEditor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            sharedPrefsEditor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            sharedPrefsEditor.putLong(key, (Long) value);
        } else {
            sharedPrefsEditor.putString(key, value.toString());
        }
    }

    /**
     * Does nothing until a write has created both the store and the editor; otherwise writes all
     * staged changes synchronously.
     */
    public static void commitValue() {
        if (sharedPreferences != null && sharedPrefsEditor != null) {
            sharedPrefsEditor.commit();
        }
    }

    /**
     * Like commitValue, but queues the disk write and returns at once.
     */
    public static void applyValue() {
        if (sharedPreferences != null && sharedPrefsEditor != null) {
            sharedPrefsEditor.apply();
        }
    }

    /**
     * When the encrypted store already holds the key "language", the plain preferences file is
     * deleted; otherwise every plain entry is copied across, the copies are applied, and the plain
     * preferences are cleared.
     */
    public static void transferEncrypted(Context context, String name) {
        if (containsKey(context, "language")) {
            // Context.getDataDir exists only from API 24, so on older versions the plain file is
            // left in place.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
                File f = new File(context.getDataDir().getPath() + "/shared_prefs/" + name + ".xml");
                if (f.exists()) {
                    f.delete();
                }
            }
        } else {
            SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            Map<String, ?> data = sp.getAll();
            // An empty plain store has nothing to copy and is left as it is.
            if (data.isEmpty()) {
                return;
            }
            for (String key : data.keySet()) {
                // getAll returns boxed values, so putValue keeps Integer, Boolean, Float, Long and
                // String types; a string set would fall to the toString branch.
                putValue(context, key, data.get(key));
            }
            applyValue();
            // The plain copy is cleared only after the encrypted apply has been queued, so entries
            // are copied before they are dropped.
            sp.edit().clear().apply();
        }
    }


    //encrypted file
    public static void writeData(Context context, File file, byte[] data) {
        // Encrypts data into the file with streaming AES-GCM in 4 KB segments under the master
        // key; an existing file is replaced, and errors are logged rather than thrown.
        try {
            String mainKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
            EncryptedFile encryptedFile = new EncryptedFile.Builder(
                    file,
                    context,
                    mainKeyAlias,
                    EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
            ).build();
            // EncryptedFile will not open an output stream over an existing file, so the old file
            // is deleted first.
            if (file.exists()) {
                file.delete();
            }
            OutputStream outputStream = encryptedFile.openFileOutput();
            outputStream.write(data);
            outputStream.flush();
            outputStream.close();
        } catch (GeneralSecurityException | IOException e) {
            LogUtils.e("EncryptedFile#writeData", e.getMessage());
        }
    }

    /**
     * Decrypts the whole file into memory and returns its bytes, or null when key creation,
     * opening or decryption fails, including when the file does not exist.
     */
    public static byte[] readData(Context context, File file) {
        try {
            String mainKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
            EncryptedFile encryptedFile = new EncryptedFile.Builder(
                    file,
                    context,
                    mainKeyAlias,
                    EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
            ).build();
            InputStream inputStream = encryptedFile.openFileInput();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            int nextByte = inputStream.read();
            while (nextByte != -1) {
                byteArrayOutputStream.write(nextByte);
                nextByte = inputStream.read();
            }
            return byteArrayOutputStream.toByteArray();
        } catch (IOException | GeneralSecurityException e) {
            LogUtils.e("EncryptedFile#readData", e.getMessage());
        }
        return null;
    }
}
