/*
 * Pins the result codes of InputStringStandard on the Android host. detectPassword returns 0 for
 * null, 2 for empty, 3 with a space, 4 for seven characters, 5 for thirty-five, 6 with a symbol, 7
 * for letters only and 1 for eight letters and digits. Further checks cover mobile numbers,
 * six-digit codes, a long account and a 51-character enterprise name.
 */
package com.belvavik.app.edp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The input rules of the login and registration screens, run on the Android host. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputStringStandardTest {

    @Test
    public void passwordRulesReturnTheirCodes() {
        assertEquals(0, InputStringStandard.detectPassword(null));
        assertEquals(2, InputStringStandard.detectPassword(""));
        assertEquals(3, InputStringStandard.detectPassword("abc 12345"));
        assertEquals(4, InputStringStandard.detectPassword("abc1234"));
        assertEquals(5, InputStringStandard.detectPassword("a1234567890123456789012345678901234"));
        assertEquals(6, InputStringStandard.detectPassword("abcd1234!"));
        assertEquals(7, InputStringStandard.detectPassword("abcdefgh"));
        assertEquals(1, InputStringStandard.detectPassword("abcd1234"));
    }

    @Test
    public void mobileCodeAndEnterpriseName() {
        assertTrue(InputStringStandard.isMobileNO("13812345678"));
        // A number starting with 12 is refused, while one starting with 13 passes.
        assertFalse(InputStringStandard.isMobileNO("12812345678"));
        assertFalse(InputStringStandard.isMobileNO(""));
        assertTrue(InputStringStandard.detectIdentifyCode("123456"));
        assertFalse(InputStringStandard.detectIdentifyCode("12345"));
        // An account of 21 letters, a to u, gives code 3.
        assertEquals(3, InputStringStandard.checkAccountMark("abcdefghijklmnopqrstu"));
        // The name is 51 copies of x, made by replacing the null chars of a new array.
        assertFalse(InputStringStandard.isEntNameLegal(new String(new char[51]).replace('\0', 'x')));
    }
}
