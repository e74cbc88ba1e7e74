// Stand-in for the Pokkt ads SDK: init succeeds with an app id and a security key, caching needs
// init, and a cached ad shows to its end (displayed, completed, gratified, closed). Answers reach
// the one global delegate on the main looper, as the network's would.
package com.app.pokktsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.app.pokktsdk.delegates.AdCampaignDelegate;

public final class PokktManager {
    private static final float VC = 1f;
    private static AdCampaignDelegate delegate;
    private static boolean initialised;
    private static AdConfig cached;

    public static void setAdDelegate(AdCampaignDelegate adDelegate) {
        delegate = adDelegate;
    }

    public static void initPokkt(Context context, PokktConfig config) {
        initialised = notEmpty(config.applicationId) && notEmpty(config.securityKey);
        post(d -> d.onPokktInitialised(initialised));
    }

    public static void cacheAd(Context context, AdConfig adConfig) {
        if (initialised) {
            cached = adConfig;
            post(d -> d.onAdCachingCompleted(adConfig, VC));
        } else {
            post(d -> d.onAdCachingFailed(adConfig, "Pokkt is not initialised"));
        }
    }

    public static void checkAdAvailability(Context context, AdConfig adConfig) {
        boolean available = cached != null;
        post(d -> d.onAdAvailabilityStatus(adConfig, available));
    }

    public static void showAd(Context context, AdConfig adConfig) {
        if (cached == null) {
            return;
        }
        cached = null;
        post(d -> {
            d.onAdDisplayed(adConfig);
            d.onAdCompleted(adConfig);
            d.onAdGratified(adConfig, VC);
            d.onAdClosed(adConfig, false);
        });
    }

    public static void endSession() {
        cached = null;
    }

    private interface Answer {
        void to(AdCampaignDelegate delegate);
    }

    private static void post(Answer answer) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (delegate != null) {
                answer.to(delegate);
            }
        });
    }

    private static boolean notEmpty(String value) {
        return value != null && !value.isEmpty();
    }
}
