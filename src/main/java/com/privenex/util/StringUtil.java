package com.privenex.util;

import java.text.DateFormat;
import java.util.Date;

/**
 * String helpers.
 */
public class StringUtil {

    /** A time in milliseconds as the default locale writes a short date and time. */
    public static String convertSystemFormat(long timeMillis) {
        // The output follows the default locale and time zone at call time.
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(timeMillis));
    }
}
