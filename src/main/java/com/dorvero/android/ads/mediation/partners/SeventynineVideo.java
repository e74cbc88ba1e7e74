/*
 * Adapts the SeventynineAdSDK video SDK to the VmaxCustomAd contract. loadAd copies server ids and
 * targeting values into static SeventynineConstants fields, builds and inits the SDK with this
 * object as callback listener, and decides load success at once from isAdReady. showAd re-checks
 * readiness before showing. During playback, onAdFinished or onAdClick set the shared
 * VmaxAdView.isVideoComplete flag, and onClose reads it to decide whether to pay the reward and
 * report a completed view before dismissing.
 */
package com.dorvero.android.ads.mediation.partners;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.dorvero.android.ads.api.VmaxAdView;
import com.dorvero.android.ads.reward.RewardVideo;
import com.dorvero.android.ads.reward.RewardVideoDelegate;

import java.util.Date;
import java.util.Map;

import seventynine.sdk.SeventynineAdSDK;
import seventynine.sdk.SeventynineConstants;

/**
 * The SDK reports playback events to the SeventynineCallbackListener methods below through the
 * listener registered in loadAd.
 */
public class SeventynineVideo extends VmaxCustomAd implements SeventynineAdSDK.SeventynineCallbackListener {
    private SeventynineAdSDK adSdk;
    private VmaxCustomAdListener adListener;
    private Context context;
    /**
     * Read from the server map and copied into SeventynineConstants before the SDK is built.
     */
    private String publisherId, zoneId;
    private RewardVideo rewardVideo;
    private long rewardAmount = 0;
    private RewardVideoDelegate rewardDelegate;

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /**
     * Every failure path reports code 0. This includes missing server keys, a not-ready ad after
     * init and any exception, such as a targeting value of the wrong type.
     */
    @Override
    public void loadAd(Context context, VmaxCustomAdListener customAdListener, Map<String, Object> targetingParams, Map<String, Object> serverParams) {
        try {
            Log.d("vmax", "Seventynine loadAd.");
            this.context = context;
            adListener = customAdListener;
            // Both ids are required; otherwise the load fails without creating the SDK.
            if ((serverParams.containsKey("publisherid") && serverParams.containsKey("zoneid"))) {
                publisherId = serverParams.get("publisherid").toString();
                zoneId = serverParams.get("zoneid").toString();
                if (targetingParams != null) {
                    // Latitude and longitude are stored as strings. The log names each personal
                    // value it receives, never the value itself.
                    if (targetingParams.containsKey("location")) {
                        Log.i("vmax", "location set");
                        SeventynineConstants.isLocationON = true;
                        // The value must be an android.location.Location; the map value is cast
                        // twice, once for each coordinate.
                        SeventynineConstants.latitude = String.valueOf(((Location) targetingParams.get("location")).getLatitude());
                        SeventynineConstants.longitude = String.valueOf(((Location) targetingParams.get("location")).getLongitude());
                    }
                    if (targetingParams.containsKey("birthday")) {
                        Log.i("vmax", "setBirthday");
                        // Stored in Date.toString form, not a numeric or ISO form.
                        SeventynineConstants.dob = ((Date) targetingParams.get("birthday")).toString();
                    }
                    if (targetingParams.containsKey("age")) {
                        Log.i("vmax", "age set");
                        SeventynineConstants.age = targetingParams.get("age").toString();
                    }
                    if (targetingParams.containsKey("gender")) {
                        Log.i("vmax", "gender set");
                        SeventynineConstants.gender = targetingParams.get("gender").toString();
                    }
                    if (targetingParams.containsKey("email")) {
                        Log.i("vmax", "email set");

                        SeventynineConstants.email = targetingParams.get("email").toString();
                    }
                    if (targetingParams.containsKey("language")) {
                        Log.i("vmax", "language : " + targetingParams.get("language").toString());
                        SeventynineConstants.language = targetingParams.get("language").toString();
                    }
                    if (targetingParams.containsKey("city")) {
                        Log.i("vmax", "city set");
                        SeventynineConstants.strCity = targetingParams.get("city").toString();
                    }

                    // Reward fields are read only when targeting is present; with a null map they
                    // keep their earlier values, 0 and null on a fresh instance.
                    if (targetingParams.containsKey("rewardVideoAd")) {
                        rewardVideo = (RewardVideo) targetingParams.get("rewardVideoAd");
                    }
                    if (rewardVideo != null) {
                        rewardDelegate = rewardVideo.getDelegate();
                    }
                    if (targetingParams.containsKey("rewardAmount")) {
                        rewardAmount = (Long) targetingParams.get("rewardAmount");
                    }
                }
                // All of these are static fields, so they outlive this instance; a targeting key
                // missing from a later load leaves the value from an earlier load in place.
                SeventynineConstants.strPublisherId = publisherId;
                SeventynineConstants.strVideoZoneId = zoneId;
                // Stores the application context rather than the passed one.
                SeventynineConstants.appContext = context.getApplicationContext();
                adSdk = new SeventynineAdSDK();
                adSdk.setCallbackListener(this);
                adSdk.init(context);
                // isAdReady is called twice, once only for this log line.
                Log.d("vmax", "Seventynine isADready. " + adSdk.isAdReady("", context, "", "mid"));
                // Load success is decided right after init, with no asynchronous callback: ready
                // means onAdLoaded, otherwise onAdFailed(0).
                if (adSdk.isAdReady("", context, "", "mid")) {
                    if (adListener != null)
                        adListener.onAdLoaded();
                } else {
                    if (adListener != null)
                        adListener.onAdFailed(0);
                }

            } else
                adListener.onAdFailed(0);
        } catch (Exception exp) {
            adListener.onAdFailed(0);
        }
    }

    /**
     * If the ad is no longer ready, nothing is shown and no listener event is sent.
     */
    @Override
    public void showAd() {
        try {
            Log.d("vmax", "Seventynine showAd.");
            if (adSdk.isAdReady("", context, "", "mid")) {
                adSdk.showAd(this.context);
            }
        } catch (Exception exp) {
        }
    }

    /**
     * Clearing the listener makes any later SDK callback skip its listener calls; the static
     * constants are not reset.
     */
    @Override
    public void onInvalidate() {
        try {
            Log.d("vmax", "Seventynine onInvalidate.");
            adSdk = null;

            adListener = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSkipEnable() {
        Log.d("vmax", "Seventynine onSkipEnable.");
    }

    @Override
    public void onAdStarted() {
        Log.d("vmax", "Seventynine onAdStarted.");
    }

    /**
     * A click also marks the video complete, so a close after a click pays the reward just as a
     * finished video does.
     */
    @Override
    public void onAdClick() {
        Log.d("vmax", "Seventynine onAdClick.");
        VmaxAdView.isVideoComplete = true;
        if (adListener != null)
            adListener.onAdClicked();
    }

    /**
     * The quartile callbacks only log; no progress reaches the listener.
     */
    @Override
    public void onVideoView25() {
        Log.d("vmax", "Seventynine onVideoView25.");
    }

    @Override
    public void onVideoView50() {
        Log.d("vmax", "Seventynine onVideoView50.");
    }

    @Override
    public void onVideoView75() {
        Log.d("vmax", "Seventynine onVideoView75.");
    }

    /**
     * Pays the reward and reports a completed view only when isVideoComplete was set by
     * onAdFinished or onAdClick; dismissal is reported in every case.
     */
    @Override
    public void onClose() {
        Log.d("vmax", "Seventynine onClose.");
        if(VmaxAdView.isVideoComplete) {
            if (rewardVideo != null) {
                Log.d("vmax", "onAdFinished award: " + rewardAmount);
                rewardVideo.getWalletElement().awardVirtualCurrency(rewardAmount);
            }
            if (rewardDelegate != null) {
                Log.d("vmax", "onAdFinished delegate: ");
                rewardDelegate.onRewardVideoCompleted(rewardAmount);
            }
            if (adListener != null)
                adListener.onVideoView(true, 0, 0);
        }
        if (adListener != null)
            adListener.onAdDismissed();
    }

    /**
     * An SDK error at any stage is reported as a load failure with code 0.
     */
    @Override
    public void onErrorReceived() {
        Log.d("vmax", "Seventynine onErrorReceived.");
        if (adListener != null)
            adListener.onAdFailed(0);
    }

    @Override
    public void onAdFinished() {
        Log.d("vmax", "Seventynine onAdFinished.");
        // A finish marks the video complete; the onClose that follows pays the reward.
        VmaxAdView.isVideoComplete = true;
    }
}
