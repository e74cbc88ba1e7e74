package com.dorvero.android.ads.common.vast.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A VAST ad's tracking URLs, each list under its name: the tracking events (start, firstQuartile,
 * midpoint, thirdQuartile, complete, pause, resume, close), IMPRESSION, ERROR and CLICK_TRACKING.
 */
public class VastAd {
    public static final String IMPRESSION = "impression";
    public static final String ERROR = "error";
    public static final String CLICK_TRACKING = "clickTracking";

    private final Map<String, List<String>> trackingUrls = new HashMap<>();

    public void addTrackingUrl(String name, String url) {
        trackingUrls.computeIfAbsent(name, key -> new ArrayList<>()).add(url);
    }

    public List<String> getTrackingUrls(String name) {
        List<String> urls = trackingUrls.get(name);
        return urls == null ? new ArrayList<>() : urls;
    }
}
