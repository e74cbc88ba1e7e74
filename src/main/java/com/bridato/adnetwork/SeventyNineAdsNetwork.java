/*
 * Wraps the Seventynine ad SDK for Unity. initSeventyNineSDK fills the SDK's static constants,
 * creates one SDK instance and registers a single listener. The show methods open the SDK's
 * DisplayAds activity for a zone. The shared static AdType, written by each show call, tells that
 * listener whether the current ad is an interstitial, so it can rename or drop events before
 * sending them to Unity. The class also shows and cancels Android toasts for the game.
 */
package com.bridato.adnetwork;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import seventynine.sdk.DisplayAds;
import seventynine.sdk.SeventynineAdSDK;
import seventynine.sdk.SeventynineConstants;

public class SeventyNineAdsNetwork {
    /**
     * Assigned on the UI thread during init; the availability checks call it directly on the
     * calling thread.
     */
    private static SeventynineAdSDK sevsdk;
    /**
     * Holds the most recent toast so cancelToast can hide it; each showToast call replaces it.
     */
    private static Toast toast = null;
    /**
     * Last type passed to a show method, compared case-insensitively with interstitial; any other
     * value, including the initial empty string, makes the listener report events as video.
     */
    public static String AdType = "";

    public static void initSeventyNineSDK(final String publisherID) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                // Publisher ID and application context go into the SDK's static fields before init
                // is called.
                SeventynineConstants.strPublisherId = publisherID;
                SeventynineConstants.appContext = UnityPlayer.currentActivity.getApplicationContext();
                sevsdk = new SeventynineAdSDK();
                sevsdk.init(UnityPlayer.currentActivity.getApplicationContext());
                SeventynineConstants.strSkipToAppearAfter = "300000";
                sevsdk.setCallbackListener(new SeventynineAdSDK.SeventynineCallbackListener() {
                    // The three view-progress callbacks 25, 50 and 75 all send the same
                    // onVideoIncomplete for video ads and nothing for interstitials.
                    @Override
                    public void onVideoView75() {
                        if (!SeventyNineAdsNetwork.AdType.equalsIgnoreCase("interstitial")) {
                            UnityPlayer.UnitySendMessage("BridaToNetwork", "SeventyNineVideoAdCallback", "onVideoIncomplete");
                        }
                    }

                    @Override
                    public void onVideoView50() {
                        if (!SeventyNineAdsNetwork.AdType.equalsIgnoreCase("interstitial")) {
                            UnityPlayer.UnitySendMessage("BridaToNetwork", "SeventyNineVideoAdCallback", "onVideoIncomplete");
                        }
                    }

                    @Override
                    public void onVideoView25() {
                        if (!SeventyNineAdsNetwork.AdType.equalsIgnoreCase("interstitial")) {
                            UnityPlayer.UnitySendMessage("BridaToNetwork", "SeventyNineVideoAdCallback", "onVideoIncomplete");
                        }
                    }

                    @Override
                    public void onSkipEnable() {

                    }

                    // Errors are forwarded whatever AdType holds.
                    @Override
                    public void onErrorReceived() {
                        UnityPlayer.UnitySendMessage("BridaToNetwork", "SeventyNineVideoAdCallback", "onErrorReceived");
                    }

                    // Interstitial events get an onInterstitial prefix so one Unity method can
                    // serve both formats; for example, AdType Interstitial closing sends
                    // onInterstitialClose, while video sends onClose.
                    @Override
                    public void onClose() {
                        if(SeventyNineAdsNetwork.AdType.equalsIgnoreCase("interstitial")) {
                            UnityPlayer.UnitySendMessage("BridaToNetwork", "SeventyNineVideoAdCallback", "onInterstitialClose");
                        } else {
                            UnityPlayer.UnitySendMessage("BridaToNetwork", "SeventyNineVideoAdCallback", "onClose");
                        }
                    }

                    @Override
                    public void onAdStarted() {
                        if(SeventyNineAdsNetwork.AdType.equalsIgnoreCase("interstitial")) {
                            UnityPlayer.UnitySendMessage("BridaToNetwork", "SeventyNineVideoAdCallback", "onInterstitialStarted");
                        } else {
                            UnityPlayer.UnitySendMessage("BridaToNetwork", "SeventyNineVideoAdCallback", "onAdStarted");
                        }
                    }

                    @Override
                    public void onAdFinished() {
                        if(SeventyNineAdsNetwork.AdType.equalsIgnoreCase("interstitial")) {
                            UnityPlayer.UnitySendMessage("BridaToNetwork", "SeventyNineVideoAdCallback", "onInterstitialFinished");
                        } else {
                            UnityPlayer.UnitySendMessage("BridaToNetwork", "SeventyNineVideoAdCallback", "onAdFinished");
                        }
                    }

                    // Clicks are reported only for non-interstitial ads.
                    @Override
                    public void onAdClick() {
                        if (!SeventyNineAdsNetwork.AdType.equalsIgnoreCase("interstitial")) {
                            UnityPlayer.UnitySendMessage("BridaToNetwork", "SeventyNineVideoAdCallback", "onAdClick");
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns false without asking the SDK unless the type argument is video; the ready check
     * passes the activity, an empty string and the location mid, the same location the show
     * methods put in the intent.
     */
    public static boolean is79VideoAvailable(String _ad_type, String zoneID) {
        if (_ad_type.equalsIgnoreCase("video")) {
            return sevsdk.isAdReady(zoneID, UnityPlayer.currentActivity, "", "mid");
        } else {
            return false;
        }
    }

    public static boolean is79InterstitialAvailable(String _ad_type, String zoneID) {
        if (_ad_type.equalsIgnoreCase("interstitial")) {
            return sevsdk.isAdReady(zoneID, UnityPlayer.currentActivity, "", "mid");
        } else {
            return false;
        }
    }

    /**
     * AdType is stored before the type check, so even a call with a non-video type, which opens
     * nothing, changes how the listener labels later events.
     */
    public static void showVideoAds(String _ad_type, String zoneID) {
        AdType = _ad_type;
        if (_ad_type.equalsIgnoreCase("video")) {
            Intent i = new Intent();
            i.setClass(UnityPlayer.currentActivity, DisplayAds.class);
            i.putExtra("zoneId", zoneID);
            i.putExtra("adLocation", "mid");
            // Starts DisplayAds from the Unity activity on the calling thread; the zone and
            // location travel as intent extras.
            UnityPlayer.currentActivity.startActivity(i);
        }
    }

    public static void showInterstitialAds(String _ad_type, String zoneID) {
        AdType = _ad_type;
        if (_ad_type.equalsIgnoreCase("interstitial")) {
            Intent i = new Intent();
            i.setClass(UnityPlayer.currentActivity, DisplayAds.class);
            i.putExtra("zoneId", zoneID);
            i.putExtra("adLocation", "mid");
            UnityPlayer.currentActivity.startActivity(i);
        }
    }

    /**
     * Chooses LENGTH_SHORT or LENGTH_LONG from the flag on the UI thread, and keeps the toast so
     * it can be cancelled.
     */
    public static void showToast(final String message, final boolean isShortDuration) {
        final Activity activity = UnityPlayer.currentActivity;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (isShortDuration) {
                    toast = Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    toast = Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        });
    }

    /**
     * Cancels only the last toast created, on the calling thread, and does nothing before any
     * toast has been shown.
     */
    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }
}
