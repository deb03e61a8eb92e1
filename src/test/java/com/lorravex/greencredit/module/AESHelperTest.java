/*
 * Round-trips a text mixing Chinese and ASCII through the app's AESHelper and through the library
 * class of the same name, and checks that decrypting with a different key does not give the text
 * back.
 */
package com.lorravex.greencredit.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

/**
 * Both AES helpers: hex ciphertext keyed by the MD5 of a password.
 */
public class AESHelperTest {

    private static final String TEXT = "信用修复 credit-42";

    @Test
    public void appHelperRoundTrip() {
        String secret = AESHelper.encrypt(TEXT, "1234567890123456");
        assertNotNull(secret);
        assertEquals(TEXT, AESHelper.decrypt(secret, "1234567890123456"));
        // The wrong key differs only in digit order. A null or garbled result both satisfy
        // assertNotEquals.
        assertNotEquals(TEXT, AESHelper.decrypt(secret, "6543210987654321"));
    }

    @Test
    public void libraryHelperRoundTrip() {
        String secret = cn.lanvavio.AESHelper.encrypt(TEXT, "pass");
        assertNotNull(secret);
        assertEquals(TEXT, cn.lanvavio.AESHelper.decrypt(secret, "pass"));
        assertNotEquals(TEXT, cn.lanvavio.AESHelper.decrypt(secret, "pasS"));
    }
}
