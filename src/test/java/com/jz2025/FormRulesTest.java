/*
 * Pins down the input rules the shop, certification and password forms rely on: the shape of a
 * mobile number, an ID number's check character and embedded date, and repeatable password
 * encryption. All calls are static, so no Android environment is set up.
 */
package com.jz2025;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.jz2025.utils.AESUtils;
import com.jz2025.utils.IDCardUtils;
import com.jz2025.utils.PhoneUtils;

import org.junit.Test;

/** The checks the shop, certification and password forms rest on. */
public class FormRulesTest {

    @Test
    public void phoneNumbersAreMainlandMobiles() {
        assertTrue(PhoneUtils.isPhone("13912345678"));
        assertTrue(PhoneUtils.isPhone("19912345678"));
        // A second digit of 2 is refused, and so are ten digits, twelve digits and a trailing
        // letter.
        assertFalse(PhoneUtils.isPhone("12912345678"));
        assertFalse(PhoneUtils.isPhone("1391234567"));
        assertFalse(PhoneUtils.isPhone("139123456789"));
        assertFalse(PhoneUtils.isPhone("1391234567a"));
    }

    @Test
    public void idNumbersNeedTheirCheckCharacterAndDate() {
        assertTrue(IDCardUtils.isIdNum("11010519491231002X"));
        assertTrue(IDCardUtils.isIdNum("440304199001011233"));
        // Changing only the last character breaks the check character, and a month of 13 fails the
        // date even with the length right.
        assertFalse(IDCardUtils.isIdNum("440304199001011234"));
        assertFalse(IDCardUtils.isIdNum("440304199013011230"));
        assertFalse(IDCardUtils.isIdNum("44030419900101123"));
    }

    @Test
    public void passwordCiphertextIsDeterministic() {
        // The same input must always give the same ciphertext, so a value encrypted once can be
        // compared with one encrypted later; it must also differ from the plain text.
        assertEquals(AESUtils.Encrypt("abc123"), AESUtils.Encrypt("abc123"));
        assertNotEquals(AESUtils.Encrypt("abc123"), AESUtils.Encrypt("abc124"));
        assertNotEquals("abc123", AESUtils.Encrypt("abc123"));
    }
}
