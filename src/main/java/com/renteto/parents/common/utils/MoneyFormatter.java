/*
 * Formats decimal amounts held as strings to a fixed number of decimals.
 */
package com.renteto.parents.common.utils;

import java.math.BigDecimal;

public class MoneyFormatter {

    public enum Precision {
        BIT_2(2);

        private final int scale;

        Precision(int scale) {
            this.scale = scale;
        }
    }

    /** The amount with the precision's number of decimals, e.g. "12.5" -> "12.50". */
    public static String format(String amount, Precision precision) {
        // Rounds half up at the scale, so "2.345" gives "2.35". toPlainString avoids exponent
        // notation. A null or non-numeric amount throws from the BigDecimal constructor.
        return new BigDecimal(amount).setScale(precision.scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
