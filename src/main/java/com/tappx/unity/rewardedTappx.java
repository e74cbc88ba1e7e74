/*
 * Loads a Tappx rewarded video for the current Unity activity and sends its events to a named
 * Unity object. The constructor posts to the UI thread, where it creates the video, attaches the
 * listener and then requests the first load. A successful load sets isAdLoaded and loadedAd; show
 * plays loadedAd and clears the flag, or asks for a load if nothing is ready. loadAd skips the
 * request while a video is flagged loaded.
 */
package com.tappx.unity;

import android.app.Activity;

import com.tappx.sdk.android.AdRequest;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxRewardedVideo;
import com.tappx.sdk.android.TappxRewardedVideoListener;
import com.unity3d.player.UnityPlayer;

/**
 * Readiness is tracked locally by isAdLoaded together with loadedAd, the video last reported
 * loaded, rather than by asking the SDK.
 */
public class rewardedTappx {
	private TappxRewardedVideo adRewarded;
	private TappxRewardedVideo loadedAd;
	private String TappxAdUnitId = "";
	private String mCallbackName;
	private Activity activity = null;
	private boolean isAdLoaded = false;
	private String mEndpoint;
	/**
	 * With no current activity this returns early, activity stays null, and loadAd and show do
	 * nothing.
	 */
	public rewardedTappx(final String pid, final boolean autoLoadAd,
			final boolean test, final String callbackName,final String endpoint) {
		Activity current = UnityPlayer.currentActivity;
		if (current == null) {
			return;
		}
		if(adRewarded!=null){
			adRewarded.destroy();
		}
		TappxAdUnitId = pid;
		mCallbackName = callbackName;

		activity = current;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adRewarded = new TappxRewardedVideo(activity, TappxAdUnitId);
				// The listener is attached before the first load is requested.
				adRewarded.setListener(new TappxRewardedVideoListener() {

					@Override
					public void onRewardedVideoClicked(TappxRewardedVideo video) {
						if (mCallbackName != null) {
							UnityPlayer.UnitySendMessage(mCallbackName,
									"RewardedVideoClicked", "");
						}

					}

					@Override
					public void onRewardedVideoClosed(TappxRewardedVideo video) {
						if (mCallbackName != null) {
							UnityPlayer.UnitySendMessage(mCallbackName,
									"RewardedVideoClosed", "");
						}

					}

					@Override
					public void onRewardedVideoCompleted(
							TappxRewardedVideo video) {
						if (mCallbackName != null) {
							UnityPlayer.UnitySendMessage(mCallbackName,
									"RewardedVideoCompleted", "");
						}
						// The video that was shown is the one instance later loads reuse, so it
						// stays alive. isAdLoaded was already cleared by show.
					}

					@Override
					public void onRewardedVideoLoadFailed(
							TappxRewardedVideo video, TappxAdError error) {
						// The payload is "[Rewarded]: onAdFailedToLoad=" followed by the error's
						// enum constant name.
						if (mCallbackName != null) {
							UnityPlayer.UnitySendMessage(mCallbackName,
									"RewardedFailedToLoad", "[Rewarded]: onAdFailedToLoad="
											+ error.name());
						}

					}

					@Override
					public void onRewardedVideoLoaded(TappxRewardedVideo video) {
						if (mCallbackName != null) {
							UnityPlayer.UnitySendMessage(mCallbackName,
									"RewardedLoaded", "");
						}
						// isAdLoaded and loadedAd are set together here. show clears the flag, and
						// isReady reports only this flag.
						isAdLoaded = true;
						loadedAd = video;
					}

					@Override
					public void onRewardedVideoPlaybackFailed(
							TappxRewardedVideo video) {
						if (mCallbackName != null) {
							UnityPlayer.UnitySendMessage(mCallbackName,
									"RewardedVideoPlaybackFailed", "");
						}

					}

					@Override
					public void onRewardedVideoStart(TappxRewardedVideo video) {
						if (mCallbackName != null) {
							UnityPlayer.UnitySendMessage(mCallbackName,
									"RewardedVideoStart", "");
						}

					}
				});
				
				// Every request carries sdkType "unity_android"; test mode also asks for test ads.
				// The endpoint is set only when it is non-empty.
				AdRequest adRequest = new AdRequest().sdkType("unity_android");
				if (test) {
					adRequest.useTestAds(true);
					if(endpoint!=null && !endpoint.equals("")){
						adRequest.setEndpoint(endpoint);
					}
				} else {
					adRequest.sdkType("unity_android");
					if(endpoint!=null && !endpoint.equals("")){
						adRequest.setEndpoint(endpoint);
					}
				}
				adRewarded.loadAd(adRequest);

			}
		});

	}

	/**
	 * This reads the local flag on the calling thread, so it stays false until RewardedLoaded has
	 * arrived and becomes false again once show has run.
	 */
	public boolean isReady() {
		return isAdLoaded;

	}

	public void loadAd() {
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A ready video is never reloaded; a load is requested only while the flag is
				// clear.
				if (!isAdLoaded) {
					// This uses the SDK's no-argument load, not the test or endpoint request built
					// in the constructor.
					adRewarded.loadAd();
				}
			}
		});

	}

	public void show() {
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Trace: after RewardedLoaded, show plays loadedAd and clears the flag, so a
				// second show before the next load takes the else path.
				if (isAdLoaded) {
					loadedAd.show();
					isAdLoaded = false;
				} else {
					// This is the wrapper's own loadAd, which posts another UI task that then
					// requests the load.
					loadAd();
				}
			}
		});
	}

}
