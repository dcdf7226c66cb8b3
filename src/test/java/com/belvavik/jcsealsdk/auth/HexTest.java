/*
 * Checks that Hex writes bytes as lower-case hex and parses hex of either case back, and that
 * empty input gives null both ways.
 */
package com.belvavik.jcsealsdk.auth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class HexTest {

    @Test
    public void bytesRoundTripThroughLowerAndUpperCaseHex() {
        byte[] bytes = {0, 15, (byte) 0xAB, (byte) 0xFF};
        assertEquals("000fabff", Hex.bytesToHexString(bytes));
        assertArrayEquals(bytes, Hex.hexStringToBytes("000FABff"));
        assertNull(Hex.bytesToHexString(new byte[0]));
        assertNull(Hex.hexStringToBytes(""));
    }
}
