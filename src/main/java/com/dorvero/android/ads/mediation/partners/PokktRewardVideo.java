/*
 * Adapts a rewarded-video SDK driven through the static PokktManager calls to the VmaxCustomAd
 * contract, turning SDK delegate callbacks into VmaxCustomAdListener events. Loading runs as a
 * chain: loadAd either starts SDK initialisation, whose result arrives in onPokktInitialised and
 * then caches, or caches directly when an earlier instance already set the static initialised
 * flag. A finished cache reports onAdLoaded. Showing is a second chain: showAd asks for
 * availability, and onAdAvailabilityStatus performs the real show or reports failure. Playback
 * callbacks set the shared VmaxAdView.isVideoComplete flag, and onAdGratified pays the reward read
 * from the targeting map.
 */
package com.dorvero.android.ads.mediation.partners;

import android.content.Context;
import android.util.Log;

import com.app.pokktsdk.AdConfig;
import com.app.pokktsdk.PokktConfig;
import com.app.pokktsdk.PokktManager;
import com.app.pokktsdk.delegates.AdCampaignDelegate;
import com.app.pokktsdk.enums.PokktIntegrationType;
import com.dorvero.android.ads.api.VmaxAdView;
import com.dorvero.android.ads.reward.RewardVideo;
import com.dorvero.android.ads.reward.RewardVideoDelegate;

import java.util.Map;

/**
 * Registers itself as the SDK delegate, so every AdCampaignDelegate method below is entered by the
 * SDK, not by the mediation layer.
 */
public class PokktRewardVideo extends VmaxCustomAd implements AdCampaignDelegate {
    private PokktConfig pokktConfig;
    /**
     * Static, so it is shared by every instance: once one instance sees a successful init, later
     * loadAd calls skip initPokkt and go straight to cacheAd.
     */
    private static boolean pokktInitialised = false;
    private VmaxCustomAdListener adListener;
    private String appId = null;
    private String securityKey = null;
    private Context context;
    private AdConfig adConfig;
    /**
     * Gates only some log lines; most callbacks log whatever its value.
     */
    public boolean LOGS_ENABLED = true;
    private RewardVideo rewardVideo;
    /**
     * Stays 0 unless the targeting map carries "rewardAmount", in which case 0 would be paid on
     * gratification.
     */
    private long rewardAmount = 0;
    private RewardVideoDelegate rewardDelegate;

    public void onResume() {

    }

    public void onPause() {

    }

    public void onDestroy() {

    }

    /**
     * Reports failure code 0 when either server key is missing or when anything outside the inner
     * SDK block throws; otherwise success or failure comes later through the SDK callbacks.
     */
    @Override
    public void loadAd(Context context, VmaxCustomAdListener customAdListener, Map<String, Object> targetingParams, Map<String, Object> serverParams) {
        try {
            this.context = context;
            if (LOGS_ENABLED)
                Log.i("vmax", "POKKT loadAd ");
            pokktConfig = new PokktConfig();
            adListener = customAdListener;
            // Both keys are required; a map holding only one of them fails the load immediately
            // without touching the SDK.
            if ((serverParams.containsKey("appid") && serverParams.containsKey("securitykey"))) {
                appId = serverParams.get("appid").toString();
                securityKey = serverParams.get("securitykey").toString();
                if (LOGS_ENABLED) {
                    Log.i("vmax", "POKKT APP_ID: " + appId);
                }
                try {
                    // Skipping is disallowed here, but onPokktInitialised sets it to allowed
                    // before its own cacheAd, so the first load after init caches with skipping
                    // enabled and later loads cache with it disabled.
                    adConfig = new AdConfig("", true);
                    adConfig.setBackButtonDisabled(true);
                    adConfig.setShouldSkipConfirm(false);
                    adConfig.setShouldAllowSkip(false);
                    pokktConfig.setApplicationId(appId);
                    pokktConfig.setSecurityKey(securityKey);
                    pokktConfig.setIntegrationType(PokktIntegrationType.INTEGRATION_TYPE_VIDEO_ONLY);
                    PokktManager.setAdDelegate(this);
                    // On the first load the cache request is issued from onPokktInitialised once
                    // the SDK reports success.
                    if (!pokktInitialised)
                        PokktManager.initPokkt(this.context, pokktConfig);
                    else {
                        PokktManager.cacheAd(this.context, adConfig);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (targetingParams != null) {
                    if (targetingParams.containsKey("rewardVideoAd")) {
                        rewardVideo = (RewardVideo) targetingParams.get("rewardVideoAd");
                    }
                    if (rewardVideo != null)
                        rewardDelegate = rewardVideo.getDelegate();
                    if (targetingParams.containsKey("rewardAmount")) {
                        // The value must be a Long; an Integer, for example, throws
                        // ClassCastException, which the outer catch turns into onAdFailed(0).
                        rewardAmount = (Long) targetingParams.get("rewardAmount");
                    }
                }
            } else if (adListener != null)
                adListener.onAdFailed(0);
        } catch (
                Exception e) {
            if (adListener != null)
                adListener.onAdFailed(0);
            e.printStackTrace();
        }
    }

    /**
     * Does not display anything itself; it only asks for availability, and the answer arrives in
     * onAdAvailabilityStatus. Before a successful init it does nothing and no listener event
     * follows.
     */
    @Override
    public void showAd() {
        try {
            if (LOGS_ENABLED)
                Log.i("vmax", "POKKT showAd ");
            if (pokktInitialised)
                PokktManager.checkAdAvailability(context, adConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Detaches the delegate and ends the SDK session; the static initialised flag is left as it
     * is.
     */
    @Override
    public void onInvalidate() {
        try {
            PokktManager.setAdDelegate(null);
            PokktManager.endSession();
            adConfig = null;
            pokktConfig = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Second half of showAd: an available ad is shown only if init has succeeded, and every other
     * case reports onAdFailed(0).
     */
    @Override
    public void onAdAvailabilityStatus(AdConfig adConfig, boolean availableStatus) {
        try {
            Log.i("vmax", "POKKT onAdAvailabilityStatus :" + availableStatus);
            if (availableStatus) {
                if (pokktInitialised)
                    PokktManager.showAd(context, adConfig);
                else {
                    if (LOGS_ENABLED)
                        Log.i("vmax", "pokkt SDK not ready");
                    adListener.onAdFailed(0);
                }
            } else {
                if (LOGS_ENABLED)
                    Log.i("vmax", "pokkt ad not available");
                adListener.onAdFailed(0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * This is the load-success signal for the mediation layer, and it is sent only after a
     * successful init.
     */
    @Override
    public void onAdCachingCompleted(AdConfig adConfig, float v) {
        try {
            if (LOGS_ENABLED)
                Log.i("vmax", "POKKT onAdCachingCompleted ");
            if (pokktInitialised) {
                if (adListener != null)
                    adListener.onAdLoaded();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdCachingFailed(AdConfig adConfig, String errorMessage) {
        try {
            if (LOGS_ENABLED)
                Log.i("vmax", "POKKT onAdCachingFailed " + errorMessage);
            if (adListener != null) {
                adListener.onAdFailed(0);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onAdClosed(AdConfig adConfig, boolean b) {
        try {
            Log.i("vmax", "POKKT onAdClosed ");
            if (adListener != null) {
                adListener.onAdDismissed();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The shared VmaxAdView.isVideoComplete flag is set true here and false in onAdSkipped, and
     * each case sends the matching onVideoView event.
     */
    @Override
    public void onAdCompleted(AdConfig adConfig) {
        Log.i("vmax", "POKKT onAdCompleted ");
        VmaxAdView.isVideoComplete = true;
        if (adListener != null)
            adListener.onVideoView(true, 0, 0);
    }

    @Override
    public void onAdDisplayed(AdConfig adConfig) {
        Log.i("vmax", "POKKT onAdDisplayed ");
        if (adListener != null)
            adListener.onAdShown();
    }

    /**
     * Pays rewardAmount from the targeting map; the SDK's float argument is ignored. This runs
     * independently of onAdCompleted.
     */
    @Override
    public void onAdGratified(AdConfig adConfig, float v) {
        Log.i("vmax", "POKKT onAdGratified ");
        if (rewardVideo != null)
            rewardVideo.getWalletElement().awardVirtualCurrency(rewardAmount);
        if (rewardDelegate != null) {
            Log.d("vmax", "pokkt delegate: ");
            rewardDelegate.onRewardVideoCompleted(rewardAmount);
        }
    }

    @Override
    public void onAdSkipped(AdConfig adConfig) {
        Log.i("vmax", "POKKT onAdSkipped ");
        VmaxAdView.isVideoComplete = false;
        if (adListener != null)
            adListener.onVideoView(false, 0, 0);
    }

    /**
     * Only init success starts caching, and caching reuses the adConfig built in loadAd. If that
     * config is null, the resulting exception is only printed and the listener hears nothing.
     */
    @Override
    public void onPokktInitialised(boolean initialised) {
        try {
            Log.i("vmax", "Pokkt onPokktInitialised: " + initialised);
            pokktInitialised = initialised;
            if (initialised) {
                Log.i("vmax", "Pokkt onPokktInitialised");
                adConfig.setBackButtonDisabled(true);
                adConfig.setShouldSkipConfirm(false);
                adConfig.setShouldAllowSkip(true);
                PokktManager.cacheAd(context, adConfig);
            } else {
                Log.i("vmax", "Pokkt not initialized");
                if (adListener != null)
                    adListener.onAdFailed(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
