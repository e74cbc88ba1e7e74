/*
 * Static helpers for ad clicks: one checks that some activity can open a URL, the other throttles
 * clicks with a timestamp shared by all callers.
 */
package com.dorvero.android.ads.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;

public class ClickUtils {
    private static final long MIN_CLICK_INTERVAL_MS = 1000;
    private static long lastClickTime;

    public static boolean canOpenUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // resolveActivity returns null when no installed activity handles ACTION_VIEW for the URL.
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * Refuses a click that comes within one second of the last click allowed.
     */
    public static boolean isClickAllowed(Context context) {
        long now = SystemClock.elapsedRealtime();
        // A lastClickTime of 0 means no click was allowed yet. A refused click leaves the
        // timestamp alone, so clicks 0.5 s and 0.9 s after an allowed one are refused and one at
        // 1.0 s passes.
        if (lastClickTime > 0 && now - lastClickTime < MIN_CLICK_INTERVAL_MS) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
