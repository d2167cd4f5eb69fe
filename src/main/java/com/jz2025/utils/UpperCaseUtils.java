/*
 * Splits a number into groups of ten thousand joined by 万 and spells each group digit by digit
 * with 千, 百 and 十, putting one 零 for each run of zeros between digits.
 */
package com.jz2025.utils;

/**
 * Chinese numerals for whole numbers, e.g. 3 gives "三", 12 gives "十二", 105 gives "一百零五".
 */
public class UpperCaseUtils {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};

    public static String formatInteger(int num) {
        if (num < 0) {
            return "负" + formatInteger(-num);
        }
        if (num == 0) {
            return DIGITS[0];
        }
        if (num >= 10000) {
            int rest = num % 10000;
            // A remainder below 1000 needs a 零 to mark the gap, e.g. 10010 gives 一万零一十, and since
            // leading is false there the 一 before 十 is kept.
            return formatInteger(num / 10000) + "万" + (rest == 0 ? "" : (rest < 1000 ? DIGITS[0] : "") + below10000(rest, false));
        }
        return below10000(num, true);
    }

    private static String below10000(int num, boolean leading) {
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int unit = 3; unit >= 0; unit--) {
            int d = num / (int) Math.pow(10, unit) % 10;
            if (d == 0) {
                // A zero only counts once a digit has been written, and trailing zeros add
                // nothing, e.g. 1200 gives 一千二百.
                zero = sb.length() > 0;
                continue;
            }
            if (zero) {
                sb.append(DIGITS[0]);
                zero = false;
            }
            // The 一 is dropped only for a leading 十, so 12 gives 十二 while 112 gives 一百一十二.
            if (!(leading && d == 1 && unit == 1 && sb.length() == 0)) {
                sb.append(DIGITS[d]);
            }
            sb.append(UNITS[unit]);
        }
        return sb.toString();
    }
}
