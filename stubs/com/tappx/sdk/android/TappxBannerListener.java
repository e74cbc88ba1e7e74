// Stand-in for the Tappx ads SDK's banner listener.
package com.tappx.sdk.android;

public interface TappxBannerListener {
    void onBannerClicked(TappxBanner banner);

    void onBannerCollapsed(TappxBanner banner);

    void onBannerExpanded(TappxBanner banner);

    void onBannerLoadFailed(TappxBanner banner, TappxAdError error);

    void onBannerLoaded(TappxBanner banner);
}
