/*
 * Formats stored birth dates for display; the stored pattern is parsed strictly, and any failure
 * falls back to the raw text instead of throwing.
 */
package com.lorverio.rrblood.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Util {

    /**
     * Turns a stored date of birth, "dd-MM-yyyy" as the date pickers write it, into "dd MMM yyyy"
     * for the birth date button. Nothing stored shows the button's label; anything unparsable is
     * shown as it is.
     */
    public static String convertDateToDobFormat(String date) {
        if (date == null || date.isEmpty()) {
            return "Date of Birth";
        }
        SimpleDateFormat stored = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        // Strict parsing refuses day 31 in month 02 rather than rolling it into the next month.
        stored.setLenient(false);
        try {
            return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(stored.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
