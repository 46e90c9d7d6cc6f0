package com.garderio.voiceping.helper;

import java.text.DateFormat;
import java.util.Date;

public class DateHelper {

    private DateHelper() {
    }

    /**
     * Date and time in the device's locale and zone, e.g. "Sep 7, 2020, 3:20 PM".
     */
    public static String getExactFormattedTime(long timestampMillis) {
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(timestampMillis));
    }
}
