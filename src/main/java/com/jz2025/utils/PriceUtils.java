/*
 * Formats a BigDecimal with US symbols, so grouping is a comma and the decimal mark a dot on every
 * device.
 */
package com.jz2025.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Money text with thousands separators and two decimals, e.g. 1234.5 gives "1,234.50".
 */
public class PriceUtils {

    public static String getCommaFormat(BigDecimal value) {
        DecimalFormat format = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US));
        // Halves round away from zero, e.g. 2.005 gives 2.01 and -2.005 gives -2.01.
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }
}
