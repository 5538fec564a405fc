package com.brimedor.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * DateUtils, today's date and the date time, which starts with that date.
 */
public class DateUtils {
    public static final String DATE_FORMAT = "yyyy-MM-dd";

    public static String getCurrentDate() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date());
    }

    public static String getCurrentDateTime() {
        return new SimpleDateFormat(DATE_FORMAT + " HH:mm:ss", Locale.US).format(new Date());
    }
}
