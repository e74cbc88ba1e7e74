/*
 * Loads a Tappx interstitial for the current Unity activity and sends its lifecycle events to a
 * named Unity object. The constructor keeps the activity, then posts to the UI thread the creation
 * of the interstitial, its auto-show setting, the first request and the listener. loadAd and show
 * post to the UI thread and call the interstitial created there. If there is no activity at
 * construction, activity stays null and both return at once.
 */
package com.tappx.unity;

import android.app.Activity;
import android.util.Log;

import com.tappx.sdk.android.AdRequest;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxInterstitial;
import com.tappx.sdk.android.TappxInterstitialListener;
import com.unity3d.player.UnityPlayer;

public class interstitialTappx {
	private TappxInterstitial adInterstitial;
	private String TappxAdUnitId = "";
	private String mCallbackName;
	private Activity activity = null;
	private boolean autoShow;
	private String mEndpoint;
	/**
	 * With auto true the SDK shows the ad as soon as it loads; with false the caller waits for
	 * InterstitialLoaded or isReady and then calls show.
	 */
	public interstitialTappx(final String pid, final boolean auto,
			final boolean test, final String callbackName,final String endpoint) {
		Activity current = UnityPlayer.currentActivity;
		if (current == null) {
			return;
		}
		TappxAdUnitId = pid;

		mCallbackName = callbackName;
		activity = current;
		autoShow = auto;
		current.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				adInterstitial = new TappxInterstitial(activity,
						TappxAdUnitId);
				adInterstitial.setAutoShowWhenReady(autoShow);
				// Test requests only ask for test ads and set no sdkType; live requests carry
				// "unity_android". In both the endpoint is set only when it is non-empty.
				if (test) {
					AdRequest adRequest = new AdRequest()
							.useTestAds(true);
					if(endpoint!=null && !endpoint.equals("")){
						adRequest.setEndpoint(endpoint);
					}
					adInterstitial.loadAd(adRequest);
				} else {
					AdRequest adRequest = new AdRequest()
							.sdkType("unity_android");
					if(endpoint!=null && !endpoint.equals("")){
						adRequest.setEndpoint(endpoint);
					}
					adInterstitial.loadAd(adRequest);
				}

				// apply listeners to the interstitial 
				adInterstitial
						.setListener(new TappxInterstitialListener() {
							

						@Override
						public void onInterstitialClicked(
								TappxInterstitial interstitial) {
							if (mCallbackName != null) {
								UnityPlayer.UnitySendMessage(
										mCallbackName,
										"InterstitialLeftApplication",
										"");
							}
						}

						@Override
						public void onInterstitialDismissed(
								TappxInterstitial interstitial) {
							Log.v("Tappx", "Tappx: onInterstitialDismissed");
							if (mCallbackName != null) {
								UnityPlayer.UnitySendMessage(
										mCallbackName,
										"onInterstitialDismissed",
										"");
							}
							
						}

						@Override
						public void onInterstitialLoadFailed(
								TappxInterstitial interstitial,
								TappxAdError error) {
							// The payload is the error's toString text, whereas the rewarded
							// wrapper sends a prefixed enum name.
							if (mCallbackName != null) {
								UnityPlayer.UnitySendMessage(
										mCallbackName,
										"InterstitialFailedToLoad",
										error.toString());
							}
						}

						@Override
						public void onInterstitialLoaded(
								TappxInterstitial interstitial) {
							if (mCallbackName != null) {
								UnityPlayer.UnitySendMessage(
										mCallbackName, "InterstitialLoaded",
										"");
							}
						}

						@Override
						public void onInterstitialShown(
								TappxInterstitial interstitial) {
							Log.v("Tappx", "Tappx: onInterstitialShown");
							if (mCallbackName != null) {
								UnityPlayer.UnitySendMessage(
										mCallbackName, "onInterstitialShown",
										"");
							}
						}

					
					});
			}
		});

	}

	/**
	 * This reads the SDK state directly on the calling thread instead of posting to the UI thread.
	 * Before the interstitial exists, it is not ready.
	 */
	public boolean isReady() {
		return adInterstitial != null && adInterstitial.isReady();

	}

	public void loadAd() {
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// This reloads through the SDK's no-argument load, not the test or endpoint
				// request from the constructor.
				adInterstitial.loadAd();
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
				// Showing is left to the SDK; this method does not check readiness first.
				adInterstitial.show();
			}
		});
	}
}
