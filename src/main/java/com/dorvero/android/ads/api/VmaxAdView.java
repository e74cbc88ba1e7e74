package com.dorvero.android.ads.api;

public class VmaxAdView {
    /**
     * Whether the last video ad played to its end; the adapters set it from their SDK's events.
     */
    public static boolean isVideoComplete;
}
