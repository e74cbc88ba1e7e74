// Part of the Tappx ads SDK stand-in: an ad unit whose request fills when the ad unit id is not
// empty; answers come on the main looper, as the network's would. A destroyed ad loads no more.
package com.tappx.sdk.android;

import android.os.Handler;
import android.os.Looper;

abstract class TappxAd {
    final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    boolean loaded;
    private boolean destroyed;

    TappxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd() {
        loadAd(new AdRequest());
    }

    public void loadAd(AdRequest request) {
        if (destroyed) {
            return;
        }
        main.post(() -> {
            loaded = adUnitId != null && !adUnitId.isEmpty();
            if (loaded) {
                onLoaded();
            } else {
                onLoadFailed(TappxAdError.NO_AD_UNIT_ID);
            }
        });
    }

    public void destroy() {
        loaded = false;
        destroyed = true;
    }

    abstract void onLoaded();

    abstract void onLoadFailed(TappxAdError error);
}
