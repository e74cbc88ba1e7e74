// Stand-in for the Tappx ads SDK's rewarded video: loads, and a loaded video plays to its end.
package com.tappx.sdk.android;

import android.content.Context;

public class TappxRewardedVideo extends TappxAd {
    private TappxRewardedVideoListener listener;

    public TappxRewardedVideo(Context context, String adUnitId) {
        super(adUnitId);
    }

    public void setListener(TappxRewardedVideoListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        // Start, completed and closed fire at once here, not as a real video plays.
        main.post(() -> {
            listener.onRewardedVideoStart(this);
            listener.onRewardedVideoCompleted(this);
            listener.onRewardedVideoClosed(this);
        });
    }

    @Override
    void onLoaded() {
        listener.onRewardedVideoLoaded(this);
    }

    @Override
    void onLoadFailed(TappxAdError error) {
        listener.onRewardedVideoLoadFailed(this, error);
    }
}
