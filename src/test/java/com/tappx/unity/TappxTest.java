/*
 * Robolectric tests for the Tappx banner, interstitial and rewarded wrappers that report to Unity.
 * The messages sent to Unity are captured by a rule and compared as "<name> <event> <detail>"
 * lines. Banner tests measure the view added last to the activity's content and compare its size
 * in dp and its gravity for phone and tablet screens. Each wrapper is also checked with an empty
 * ad unit and with no current activity.
 */
package com.tappx.unity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.UnityMessages;

@RunWith(RobolectricTestRunner.class)
public class TappxTest {
    @Rule
    public final UnityMessages unity = new UnityMessages();

    /**
     * Measuring with 0, which is MeasureSpec.UNSPECIFIED, gives the banner's own size without a
     * parent's limits.
     */
    private static View lastBanner(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View banner = content.getChildAt(content.getChildCount() - 1);
        banner.measure(0, 0);
        return banner;
    }

    /**
     * Pixels are divided by density to get dp, e.g. 100 px at density 2.0 gives 50, and the
     * gravity is appended in hex.
     */
    private static String sizeAndPlace(View banner) {
        float density = banner.getResources().getDisplayMetrics().density;
        return Math.round(banner.getMeasuredWidth() / density) + "x" + Math.round(banner.getMeasuredHeight() / density)
                + " " + Integer.toHexString(((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
    }

    @Test
    public void bannerLoadsVisibleReloadsAndHides() {
        Activity activity = UnityMessages.startUnity();
        bannerTappx banner = new bannerTappx("unit", false, false, true, "Banner", "");
        assertFalse(banner.isBannerVisible());
        assertEquals(asList("Banner OnAdLoaded "), unity.take());
        View view = lastBanner(activity);
        // These constructor flags give a 320x50 banner at bottom centre.
        assertEquals("320x50 " + Integer.toHexString(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL), sizeAndPlace(view));
        assertEquals(View.VISIBLE, view.getVisibility());
        assertTrue(banner.isBannerVisible());
        banner.loadAd();
        assertEquals(asList("Banner OnAdLoaded "), unity.take());
        banner.hideBannerGONE();
        unity.take();
        assertFalse(banner.isBannerVisible());
        // Hiding with GONE removes the banner from its parent as well.
        assertEquals(null, view.getParent());

        new bannerTappx("unit", true, true, false, "Banner", "https://ads.example.com");
        assertEquals(asList("Banner OnAdLoaded "), unity.take());
        // The other flag set, with a URL, gives a 300x250 banner at top centre.
        assertEquals("300x250 " + Integer.toHexString(Gravity.TOP | Gravity.CENTER_HORIZONTAL), sizeAndPlace(lastBanner(activity)));
    }

    @Test
    public void bannerFailsWithoutAdUnitOrActivity() {
        UnityMessages.startUnity();
        bannerTappx banner = new bannerTappx("", false, false, true, "Banner", "");
        assertEquals(asList("Banner OnAdFailedToLoad NO_AD_UNIT_ID"), unity.take());
        assertFalse(banner.isBannerVisible());
        // With no current activity, two calls plus the constructor produce a single failure
        // message.
        UnityPlayer.currentActivity = null;
        bannerTappx none = new bannerTappx("unit", false, false, true, "Banner", "");
        none.loadAd();
        none.hideBannerGONE();
        assertEquals(asList("Banner OnAdFailedToLoad Callback is null"), unity.take());
    }

    @Test
    public void largeAndExtraLargeScreensAreTablets() {
        UnityMessages.startUnity();
        bannerTappx banner = new bannerTappx("unit", false, false, true, "Banner", "");
        unity.take();
        for (String size : new String[]{"small", "normal", "large", "xlarge"}) {
            // Large and xlarge screens must count as tablets, and small and normal must not.
            RuntimeEnvironment.setQualifiers(size);
            assertEquals(size, size.contains("large"), banner.isTablet(RuntimeEnvironment.getApplication()));
        }
        // This activity starts under the xlarge qualifier from the loop, so its banner takes the
        // 728x90 tablet size.
        Activity tablet = UnityMessages.startUnity();
        new bannerTappx("unit", false, false, true, "Banner", "");
        unity.take();
        assertEquals("728x90 " + Integer.toHexString(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL), sizeAndPlace(lastBanner(tablet)));
    }

    @Test
    public void interstitialLoadsShowsAndAutoShows() {
        UnityMessages.startUnity();
        interstitialTappx interstitial = new interstitialTappx("unit", false, true, "Inter", "");
        assertEquals(asList("Inter InterstitialLoaded "), unity.take());
        assertTrue(interstitial.isReady());
        interstitial.show();
        assertEquals(asList("Inter onInterstitialShown ", "Inter onInterstitialDismissed "), unity.take());
        assertFalse(interstitial.isReady());
        // With these flags the interstitial shows itself as soon as it loads.
        new interstitialTappx("unit", true, false, "Inter", "https://ads.example.com");
        assertEquals(asList("Inter InterstitialLoaded ", "Inter onInterstitialShown ", "Inter onInterstitialDismissed "), unity.take());
        new interstitialTappx("", false, true, "Inter", "");
        assertEquals(asList("Inter InterstitialFailedToLoad NO_AD_UNIT_ID"), unity.take());
        UnityPlayer.currentActivity = null;
        interstitialTappx none = new interstitialTappx("unit", false, true, "Inter", "");
        none.loadAd();
        none.show();
        // With no activity, the interstitial sends nothing at all.
        assertEquals(asList(), unity.take());
    }

    @Test
    public void rewardedLoadsShowsAndLoadsWhenShownBeforeLoad() {
        UnityMessages.startUnity();
        rewardedTappx rewarded = new rewardedTappx("unit", false, true, "Rewarded", "");
        assertFalse(rewarded.isReady());
        assertEquals(asList("Rewarded RewardedLoaded "), unity.take());
        assertTrue(rewarded.isReady());
        rewarded.show();
        assertEquals(asList("Rewarded RewardedVideoStart ", "Rewarded RewardedVideoCompleted ", "Rewarded RewardedVideoClosed "),
                unity.take());
        assertFalse(rewarded.isReady());
        // Showing an ad that is not ready starts a load instead of a show.
        rewarded.show();
        assertEquals(asList("Rewarded RewardedLoaded "), unity.take());
        assertTrue(rewarded.isReady());
        new rewardedTappx("", false, false, "Rewarded", "");
        // The rewarded failure text carries the name in brackets and the error code.
        assertEquals(asList("Rewarded RewardedFailedToLoad [Rewarded]: onAdFailedToLoad=NO_AD_UNIT_ID"), unity.take());
        UnityPlayer.currentActivity = null;
        rewardedTappx none = new rewardedTappx("unit", false, true, "Rewarded", "");
        none.loadAd();
        none.show();
        assertEquals(asList(), unity.take());
    }
}
