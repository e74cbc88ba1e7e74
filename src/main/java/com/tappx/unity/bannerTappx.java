/*
 * Puts a Tappx banner into the current Unity activity's content view and reports its events to a
 * named Unity object through UnitySendMessage. The constructor posts all view work to the UI
 * thread in a set order: create the banner, pick its size, attach it centred at the top or bottom,
 * load it, then set the listener. loadAd and hideBannerGONE also post to the UI thread and use the
 * adBanner made there. bannerVisible is set on the UI thread when a load succeeds or the banner is
 * hidden, and isBannerVisible reads it.
 */
package com.tappx.unity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tappx.sdk.android.AdRequest;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxBanner;
import com.tappx.sdk.android.TappxBannerListener;
import com.unity3d.player.UnityPlayer;

public class bannerTappx {
	private TappxBanner adBanner;
	private Activity activity;
	private boolean position;
	private Context context;
	private String TappxAdUnitId;
	private boolean bannerVisible = false;
	private String mCallbackName;
	private ViewGroup bannerContainer;
	private String mEndpoint;
	/**
	 * With no current activity this returns before anything is built, so activity stays null and
	 * every later call returns at once; a null callbackName means no events are sent.
	 */
	public bannerTappx(final String pid, final boolean size, final boolean top,
			final boolean test, final String callbackName,final String endpoint) {
		mCallbackName = callbackName;
		position = top;
		TappxAdUnitId = pid;
		activity = UnityPlayer.currentActivity;
		if(activity==null){
			if (mCallbackName != null) {
				UnityPlayer.UnitySendMessage(mCallbackName,
						"OnAdFailedToLoad", "Callback is null");
			}
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				adBanner = new TappxBanner(activity, TappxAdUnitId);
				// size true always gives 300x250; otherwise the screen class decides, e.g. a large
				// tablet gets 728x90 and a normal phone gets 320x50.
				if (size) {
					adBanner.setAdSize(TappxBanner.AdSize.BANNER_300x250);
				} else {
					if (isTablet(activity)) {
						adBanner.setAdSize(TappxBanner.AdSize.BANNER_728x90);
					} else {
						adBanner.setAdSize(TappxBanner.AdSize.BANNER_320x50);
					}
				}
				// Layout params
				int verticalGravity = top ? Gravity.TOP : Gravity.BOTTOM;
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
						(verticalGravity | Gravity.CENTER_HORIZONTAL));
				// Add banner to the current view
				ViewGroup contentView = (ViewGroup) activity
						.findViewById(android.R.id.content);
				contentView.addView(adBanner, params);
				// Test requests ask for test ads and set no sdkType; live requests are tagged
				// "unity_android".
				if (test) {
					AdRequest adRequest = new AdRequest().useTestAds(true);
					// The endpoint is applied only when it is non-null and non-empty; otherwise
					// the request keeps the SDK default.
					if(endpoint!=null && !endpoint.equals("")){
						adRequest.setEndpoint(endpoint);
					}
					adBanner.loadAd(adRequest);
				} else {
					AdRequest adRequest = new AdRequest()
							.sdkType("unity_android");
					if(endpoint!=null && !endpoint.equals("")){
						adRequest.setEndpoint(endpoint);
					}
					adBanner.loadAd(adRequest);
				}
				adBanner.setListener(new TappxBannerListener() {
					@Override
					public void onBannerClicked(TappxBanner banner) {
						if (mCallbackName != null) {
							UnityPlayer.UnitySendMessage(mCallbackName,
									"OnAdLeftApplication", "");
						}

					}

					@Override
					public void onBannerCollapsed(TappxBanner banner) {
						Log.v("Tappx", "Tappx: onBannerCollapsed");

					}

					@Override
					public void onBannerExpanded(TappxBanner banner) {
						Log.v("Tappx", "Tappx: onBannerExpanded");

					}

					@Override
					public void onBannerLoadFailed(TappxBanner banner,
							TappxAdError error) {
						if (mCallbackName != null) {
							UnityPlayer.UnitySendMessage(mCallbackName,
									"OnAdFailedToLoad", error.toString());
						}
					}

					@Override
					public void onBannerLoaded(TappxBanner banner) {
						// The banner is made visible only once a load succeeds, and only then does
						// bannerVisible become true.
						banner.setVisibility(View.VISIBLE);
						bannerVisible = true;
						if (mCallbackName != null) {
							UnityPlayer.UnitySendMessage(mCallbackName,
									"OnAdLoaded", "");
						}

					}
				});
			}
		});

	}


	/**
	 * The banner is destroyed, not just hidden, and nothing here builds a new one, so showing a
	 * banner again means constructing a new bannerTappx.
	 */
	public void hideBannerGONE() {
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				bannerVisible = false;
				adBanner.destroy();
			}
		});
	}

	/**
	 * This reads the flag on the calling thread, so it does not reflect a load or hide that is
	 * still queued on the UI thread.
	 */
	public boolean isBannerVisible() {
		return bannerVisible;
	}

	public boolean isTablet(Context context) {
		// The size bits of screenLayout are masked out and compared, so both LARGE and XLARGE
		// count as a tablet.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public void loadAd() {
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// This uses the SDK's load with no argument, not the test or endpoint request
				// built in the constructor.
				adBanner.loadAd();
			}
		});

	}
}
