package com.dorvero.android.ads.mediation.partners;

/**
 * Handed in by the ad loader: what an adapter reports about its ad.
 */
public interface VmaxCustomAdListener {
    void onAdLoaded();

    void onAdFailed(int errorCode);

    void onAdShown();

    void onAdClicked();

    void onAdDismissed();

    void onVideoView(boolean isVideoCompleted, int currentPosition, int duration);
}
