/*
 * A process-wide singleton reached through getInstance() that keeps the VAST ad being played, a
 * weak reference to its activity, and flags for the quartile and complete events already sent.
 * setVastAd must run before each ad plays, since it resets every flag and videoEnded together; the
 * quartile setters and notifyVideoCompleted then set them one by one as playback goes on. The URL
 * getters return an empty list when no ad is set. The remaining callbacks only log.
 */
package com.dorvero.android.ads.common.vast.manager;

import android.app.Activity;
import android.util.Log;

import com.dorvero.android.ads.common.vast.model.VastAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the VAST ad being played, which events were already reported for it, and its tracking
 * URLs. The time tracker sets the quartile flags from its own thread.
 */
public class VastAdManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final VastAdManager instance = new VastAdManager();

    private VastAd vastAd;
    /**
     * Weak, so the manager, which lives as long as the process, does not keep a finished activity
     * in memory.
     */
    private WeakReference<Activity> activity;
    /**
     * volatile because the time tracker writes these flags from its own thread while other threads
     * read them.
     */
    private volatile boolean firstQuartileNotified, midpointNotified, thirdQuartileNotified, completeNotified;
    private boolean videoEnded;

    public static VastAdManager getInstance() {
        return instance;
    }

    /**
     * A new ad starts with no event reported.
     */
    public void setVastAd(VastAd vastAd) {
        this.vastAd = vastAd;
        firstQuartileNotified = midpointNotified = thirdQuartileNotified = completeNotified = false;
        videoEnded = false;
    }

    public VastAd getVastAd() {
        return vastAd;
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public List<String> getEventUrls(String event) {
        // When an ad is set, this returns the ad's own stored list rather than a copy, so adding
        // to the result changes the ad.
        return vastAd == null ? new ArrayList<>() : vastAd.getTrackingUrls(event);
    }

    public List<String> getStartUrls() {
        return getEventUrls(VastAd.IMPRESSION);
    }

    public List<String> getErrorUrls() {
        return getEventUrls(VastAd.ERROR);
    }

    public List<String> getClickTrackingUrls() {
        return getEventUrls(VastAd.CLICK_TRACKING);
    }

    public boolean isFirstQuartileNotified() {
        return firstQuartileNotified;
    }

    public void setFirstQuartileNotified(boolean notified) {
        firstQuartileNotified = notified;
    }

    public boolean isMidpointNotified() {
        return midpointNotified;
    }

    public void setMidpointNotified(boolean notified) {
        midpointNotified = notified;
    }

    public boolean isThirdQuartileNotified() {
        return thirdQuartileNotified;
    }

    public void setThirdQuartileNotified(boolean notified) {
        thirdQuartileNotified = notified;
    }

    public boolean isCompleteNotified() {
        return completeNotified;
    }

    public void notifyVideoCompleted(boolean completed, int currentPosition, int duration) {
        // The argument decides the flag, so a call with false clears completeNotified.
        completeNotified = completed;
        Log.i("vmax", "video completed: " + completed + " at " + currentPosition + " of " + duration);
    }

    public void setVideoEnded(boolean videoEnded) {
        this.videoEnded = videoEnded;
    }

    public void onAdClosed() {
        Log.i("vmax", "VAST ad closed");
    }

    public void onAdDismissed() {
        Log.i("vmax", "VAST ad dismissed");
    }

    public void onAdClicked() {
        Log.i("vmax", "VAST ad clicked");
    }

    public void onLeaveApplication() {
        Log.i("vmax", "VAST ad left the application");
    }

    public void onErrorConfirmed() {
        Log.i("vmax", "VAST error confirmed");
    }

    public void onErrorCancelled() {
        Log.i("vmax", "VAST error cancelled");
    }
}
