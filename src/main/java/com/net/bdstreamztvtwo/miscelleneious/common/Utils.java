package com.net.bdstreamztvtwo.miscelleneious.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Utils {

    // Date.toString() text, such as "Fri Dec 04 12:00:00 UTC 2026", as dd/MM/yyyy; null if it
    // does not parse.
    public static String formatDate(String date) {
        try {
            // Locale.US lets "Fri" and "Dec" parse on any device language. Both formats use the
            // default zone, so the day does not shift.
            return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(date));
        } catch (ParseException e) {
            return null;
        }
    }
}
