// Stand-in for the Tappx ads SDK's interstitial listener.
package com.tappx.sdk.android;

public interface TappxInterstitialListener {
    void onInterstitialClicked(TappxInterstitial interstitial);

    void onInterstitialDismissed(TappxInterstitial interstitial);

    void onInterstitialLoadFailed(TappxInterstitial interstitial, TappxAdError error);

    void onInterstitialLoaded(TappxInterstitial interstitial);

    void onInterstitialShown(TappxInterstitial interstitial);
}
