/*
 * Holds two small static helpers: a check that the device runs Android KitKat (API 19) or later,
 * and a formatter that turns milliseconds into a clock-style string using a builder and Formatter
 * the caller passes in.
 */
package com.dorvero.android.ads.util;

import android.os.Build;

import java.util.Formatter;

public class Utility {
    public static boolean isKitkatandAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Formats a time in ms as m:ss, or h:mm:ss from one hour. Example: 45000 gives 0:45.
     */
    public static String stringForTime(int timeMs, StringBuilder formatBuilder, Formatter formatter) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        formatBuilder.setLength(0);
        // Hours are shown only from 3600 s up. For example, 3725000 ms gives 3725 s, which is 1
        // hour, 2 minutes and 5 seconds, printed as 1:02:05.
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        }
        return formatter.format("%d:%02d", minutes, seconds).toString();
    }
}
