// Stand-in for the InMobi ads SDK's full-screen ad: a load with an account and a placement fills,
// one without fails; a shown ad plays to its end. Answers come on the main looper, as the
// network's would.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.sdk.InMobiSdk;

import java.util.HashMap;
import java.util.Map;

public class InMobiInterstitial {
    public interface InterstitialAdListener {
        void onAdRewardActionCompleted(InMobiInterstitial ad, Map<Object, Object> rewards);

        void onAdDisplayed(InMobiInterstitial ad);

        void onAdDismissed(InMobiInterstitial ad);

        void onAdInteraction(InMobiInterstitial ad, Map<Object, Object> params);

        void onAdLoadSucceeded(InMobiInterstitial ad);

        void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus requestStatus);

        void onUserLeftApplication(InMobiInterstitial ad);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final long placementId;
    private final InterstitialAdListener listener;
    private boolean ready;
    private String keywords;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void load() {
        main.post(() -> {
            if (placementId == 0 || !InMobiSdk.isInitialised()) {
                ready = false;
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus("no account or placement"));
            } else {
                ready = true;
                listener.onAdLoadSucceeded(this);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        // Every callback runs back to back in one main-looper task, so the ad is displayed,
        // rewarded and dismissed with no time between; the real SDK reports these as the user
        // watches and closes it.
        main.post(() -> {
            listener.onAdDisplayed(this);
            Map<Object, Object> rewards = new HashMap<>();
            rewards.put("keywords", keywords);
            listener.onAdRewardActionCompleted(this, rewards);
            listener.onAdDismissed(this);
        });
    }
}
