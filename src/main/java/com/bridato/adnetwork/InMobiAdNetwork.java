/*
 * Lets Unity code drive two InMobi interstitial placements, one static and one video, through
 * static methods. Each init method posts work to the Android UI thread that initialises the SDK
 * with a property ID, builds an interstitial for the placement with its own listener, and starts a
 * first load. Later load, show and availability calls act on whatever object the matching static
 * field holds. Listener events go back to Unity through UnitySendMessage as plain strings, so
 * Unity can only tell why a load failed by waiting for a later success.
 */
package com.bridato.adnetwork;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

/**
 * Bridge called from Unity. Each ad format has its own InMobiInterstitial, and listener events
 * reach the Unity object "BridaToNetwork" as plain strings.
 */
public class InMobiAdNetwork {
    /**
     * Assigned only inside the runnable posted by initInMobiSDKInterstitial, so it stays null
     * until that runnable has run on the UI thread; the static load, show and availability methods
     * all read it.
     */
    private static InMobiInterstitial interstitialStaticInMobi;
    /**
     * Assigned only inside the runnable posted by initInMobiSDKVideo; the video load, show and
     * availability methods depend on it being set first.
     */
    private static InMobiInterstitial interstitialVideoInMobi;

    /**
     * Returns at once after posting to the UI thread; results arrive later as strings such as
     * adLoadSuccess or adLoadFailed on the InMobiInterstitialAdCallback method.
     */
    public static void initInMobiSDKInterstitial(final String interstitialStaticPropertyID, final long interstitialStaticPlacementID) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                InMobiSdk.init(UnityPlayer.currentActivity.getApplicationContext(), interstitialStaticPropertyID);
                // Each listener callback maps to one fixed string; interaction and user-left
                // events send nothing, and the request status on failure is dropped, so Unity only
                // ever sees adLoadFailed.
                interstitialStaticInMobi = new InMobiInterstitial(UnityPlayer.currentActivity.getApplicationContext(), interstitialStaticPlacementID, new InMobiInterstitial.InterstitialAdListener() {
                    public void onAdRewardActionCompleted(InMobiInterstitial ad, Map<Object, Object> rewards) {
                        UnityPlayer.UnitySendMessage("BridaToNetwork", "InMobiInterstitialAdCallback", "adRewardActionCompleted");
                    }

                    public void onAdDisplayed(InMobiInterstitial ad) {
                        UnityPlayer.UnitySendMessage("BridaToNetwork", "InMobiInterstitialAdCallback", "adDisplayedSuccess");
                    }

                    public void onAdDismissed(InMobiInterstitial ad) {
                        UnityPlayer.UnitySendMessage("BridaToNetwork", "InMobiInterstitialAdCallback", "adClosed");
                    }

                    public void onAdInteraction(InMobiInterstitial ad, Map<Object, Object> params) {
                    }

                    public void onAdLoadSucceeded(InMobiInterstitial ad) {
                        UnityPlayer.UnitySendMessage("BridaToNetwork", "InMobiInterstitialAdCallback", "adLoadSuccess");
                    }

                    public void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus requestStatus){
                        UnityPlayer.UnitySendMessage("BridaToNetwork", "InMobiInterstitialAdCallback", "adLoadFailed");

                    }

                    @Override
                    public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {

                    }
                });
                // Starts the first load right after construction, so no separate
                // loadInterstitialAds call is needed before the first show; the result comes back
                // through onAdLoadSucceeded or onAdLoadFailed.
                interstitialStaticInMobi.load();
            }
        });
    }

    /**
     * Same flow as the static interstitial, but every event goes to InMobiVideoAdCallback so Unity
     * can tell the two placements apart.
     */
    public static void initInMobiSDKVideo(final String interstitialVideoPropertyID, final long interstitialVideoPlacementID) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                InMobiSdk.init(UnityPlayer.currentActivity.getApplicationContext(), interstitialVideoPropertyID);
                interstitialVideoInMobi = new InMobiInterstitial(UnityPlayer.currentActivity.getApplicationContext(), interstitialVideoPlacementID, new InMobiInterstitial.InterstitialAdListener() {
                    public void onAdRewardActionCompleted(InMobiInterstitial ad, Map<Object, Object> rewards) {
                        UnityPlayer.UnitySendMessage("BridaToNetwork", "InMobiVideoAdCallback", "adRewardActionCompleted");
                    }

                    public void onAdDisplayed(InMobiInterstitial ad) {
                        UnityPlayer.UnitySendMessage("BridaToNetwork", "InMobiVideoAdCallback", "adDisplayedSuccess");
                    }

                    public void onAdDismissed(InMobiInterstitial ad) {
                        UnityPlayer.UnitySendMessage("BridaToNetwork", "InMobiVideoAdCallback", "adClosed");
                    }

                    public void onAdInteraction(InMobiInterstitial ad, Map<Object, Object> params) {
                    }

                    public void onAdLoadSucceeded(InMobiInterstitial ad) {
                        UnityPlayer.UnitySendMessage("BridaToNetwork", "InMobiVideoAdCallback", "adLoadSuccess");
                    }

                    public void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus requestStatus){
                        UnityPlayer.UnitySendMessage("BridaToNetwork", "InMobiVideoAdCallback", "adLoadFailed");
                    }

                    @Override
                    public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {

                    }
                });
                interstitialVideoInMobi.load();
            }
        });
    }

    /**
     * Requests another video ad, for example after adClosed; initInMobiSDKVideo must have run
     * first, because that is where the field is assigned.
     */
    public static void loadVideoAds() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                interstitialVideoInMobi.load();
            }
        });
    }

    public static void loadInterstitialAds() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                interstitialStaticInMobi.load();
            }
        });
    }

    public static void showVideoAds() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                interstitialVideoInMobi.show();
            }
        });
    }

    /**
     * Tags the static ad with the keyword interstitial1 on every show, just before show is called.
     */
    public static void showInterstitialAds() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                interstitialStaticInMobi.setKeywords("interstitial1");
                interstitialStaticInMobi.show();

            }
        });
    }

    /**
     * Unlike the other methods, this reads the field on the calling thread without posting to the
     * UI thread, and returns what isReady reports at that moment, so false right after init may
     * only mean the load has not finished.
     */
    public static boolean isVideoAvailable() {
        return interstitialVideoInMobi.isReady();
    }

    public static boolean isInterstitialAvailable() {
        return interstitialStaticInMobi.isReady();
    }
}
