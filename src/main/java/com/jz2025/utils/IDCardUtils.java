/*
 * Checks the format, then the birth date, then the check character, returning false at the first
 * failure and never throwing.
 */
package com.jz2025.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 18-character mainland identity card number: 17 digits (region, birth date yyyyMMdd, sequence)
 * and the ISO 7064 MOD 11-2 check character.
 */
public class IDCardUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECKS = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isIdNum(String idNum) {
        if (idNum == null || !idNum.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Strict parsing rejects impossible dates, such as day 30 of February, instead of rolling
        // them into the next month.
        format.setLenient(false);
        try {
            Date birth = format.parse(idNum.substring(6, 14));
            if (birth.after(new Date()) || Integer.parseInt(idNum.substring(6, 10)) < 1900) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The regex guarantees that the first 17 characters are digits, so subtracting '0'
            // gives 0 to 9.
            sum += (idNum.charAt(i) - '0') * WEIGHTS[i];
        }
        // sum % 11 picks the expected character, e.g. a remainder of 2 requires X; a lowercase x
        // is accepted.
        return Character.toUpperCase(idNum.charAt(17)) == CHECKS[sum % 11];
    }
}
