// Stand-in for the Tappx ads SDK's interstitial: loads, shows once loaded (by itself with
// auto-show) and plays to its end.
package com.tappx.sdk.android;

import android.content.Context;

public class TappxInterstitial extends TappxAd {
    private TappxInterstitialListener listener;
    private boolean autoShow;

    public TappxInterstitial(Context context, String adUnitId) {
        super(adUnitId);
    }

    public void setListener(TappxInterstitialListener listener) {
        this.listener = listener;
    }

    public void setAutoShowWhenReady(boolean autoShow) {
        this.autoShow = autoShow;
    }

    public boolean isReady() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        // Shown and dismissed fire together here; the real SDK reports dismissal only once the
        // user closes the ad.
        main.post(() -> {
            listener.onInterstitialShown(this);
            listener.onInterstitialDismissed(this);
        });
    }

    @Override
    void onLoaded() {
        listener.onInterstitialLoaded(this);
        if (autoShow) {
            show();
        }
    }

    @Override
    void onLoadFailed(TappxAdError error) {
        listener.onInterstitialLoadFailed(this, error);
    }
}
