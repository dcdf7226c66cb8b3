/*
 * Writes a string and an int through SecuritySPUtils, commits them and reads them back, including
 * the default returned for a missing key.
 */
package com.belvavik.app.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's settings store, EncryptedSharedPreferences over the host's AndroidKeyStore. */
@RunWith(RobolectricTestRunner.class)
public class SecuritySPUtilsTest {

    @Test
    public void storesAndReadsBackEncryptedValues() {
        Context context = RuntimeEnvironment.getApplication();
        SecuritySPUtils.putString(context, "api", "http://127.0.0.1:8080");
        SecuritySPUtils.putInt(context, "wifi", 1);
        SecuritySPUtils.commitValue();
        assertEquals("http://127.0.0.1:8080", SecuritySPUtils.getString(context, "api"));
        assertEquals(1, SecuritySPUtils.getInt(context, "wifi"));
        assertEquals("dflt", SecuritySPUtils.getString(context, "missing", "dflt"));
        // Read as ordinary SharedPreferences, the file must not hold the saved text in readable
        // form, showing the store encrypts what it writes.
        assertFalse(context.getSharedPreferences("shared_preferences", Context.MODE_PRIVATE).getAll().containsValue("http://127.0.0.1:8080"));
    }
}
