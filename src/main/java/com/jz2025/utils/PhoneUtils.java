/*
 * Returns true only for a non-null string that is exactly such a number, with no prefix or spaces.
 */
package com.jz2025.utils;

/**
 * Mainland mobile numbers: 11 digits starting with 13-19.
 */
public class PhoneUtils {

    public static boolean isPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
