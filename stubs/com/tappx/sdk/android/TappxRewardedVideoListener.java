// Stand-in for the Tappx ads SDK's rewarded video listener.
package com.tappx.sdk.android;

public interface TappxRewardedVideoListener {
    void onRewardedVideoClicked(TappxRewardedVideo video);

    void onRewardedVideoClosed(TappxRewardedVideo video);

    void onRewardedVideoCompleted(TappxRewardedVideo video);

    void onRewardedVideoLoadFailed(TappxRewardedVideo video, TappxAdError error);

    void onRewardedVideoLoaded(TappxRewardedVideo video);

    void onRewardedVideoPlaybackFailed(TappxRewardedVideo video);

    void onRewardedVideoStart(TappxRewardedVideo video);
}
