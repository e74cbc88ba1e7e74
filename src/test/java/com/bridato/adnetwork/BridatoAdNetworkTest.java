/*
 * Robolectric tests for the Unity bridge to the InMobi and SeventyNine ad networks and the toast
 * helpers. A JUnit rule captures the messages sent to Unity, and each test compares them with
 * "BridaToNetwork <callback> <event>" lines built by toBridaTo. InMobi tests drive load, show and
 * reload and check the availability flags. SeventyNine tests follow the DisplayAds activity that a
 * show starts, run it, and read the events it reports. The tests rely on take() returning only the
 * messages since the previous take.
 */
package com.bridato.adnetwork;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.welsanix.android.ImagePicker;
import com.welsanix.android.PermissionManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import seventynine.sdk.DisplayAds;
import testing.UnityMessages;

@RunWith(RobolectricTestRunner.class)
public class BridatoAdNetworkTest {
    @Rule
    public final UnityMessages unity = new UnityMessages();
    private Activity activity;

    @Before
    public void startUnity() {
        // The returned activity is the one whose started activities playDisplayAds inspects.
        activity = UnityMessages.startUnity();
    }

    /**
     * For example, toBridaTo("X", "a", "b") gives ["BridaToNetwork X a", "BridaToNetwork X b"].
     */
    private static List<String> toBridaTo(String callback, String... messages) {
        List<String> expected = new java.util.ArrayList<>();
        for (String message : messages) {
            expected.add("BridaToNetwork " + callback + " " + message);
        }
        return expected;
    }

    @Test
    public void inMobiInterstitialLoadsShowsAndReloads() {
        // A nonzero id loads; the failure test below uses 0L.
        InMobiAdNetwork.initInMobiSDKInterstitial("account", 11L);
        assertEquals(toBridaTo("InMobiInterstitialAdCallback", "adLoadSuccess"), unity.take());
        assertTrue(InMobiAdNetwork.isInterstitialAvailable());
        InMobiAdNetwork.showInterstitialAds();
        // One show is expected to emit display, reward and close in that order, and to use up the
        // ad, as the next assertion checks.
        assertEquals(toBridaTo("InMobiInterstitialAdCallback", "adDisplayedSuccess", "adRewardActionCompleted", "adClosed"), unity.take());
        assertFalse(InMobiAdNetwork.isInterstitialAvailable());
        InMobiAdNetwork.loadInterstitialAds();
        assertEquals(toBridaTo("InMobiInterstitialAdCallback", "adLoadSuccess"), unity.take());
    }

    @Test
    public void inMobiVideoLoadsShowsAndReloads() {
        InMobiAdNetwork.initInMobiSDKVideo("account", 12L);
        assertEquals(toBridaTo("InMobiVideoAdCallback", "adLoadSuccess"), unity.take());
        assertTrue(InMobiAdNetwork.isVideoAvailable());
        InMobiAdNetwork.showVideoAds();
        assertEquals(toBridaTo("InMobiVideoAdCallback", "adDisplayedSuccess", "adRewardActionCompleted", "adClosed"), unity.take());
        InMobiAdNetwork.loadVideoAds();
        assertEquals(toBridaTo("InMobiVideoAdCallback", "adLoadSuccess"), unity.take());
        assertTrue(InMobiAdNetwork.isVideoAvailable());
    }

    @Test
    public void inMobiFailedLoadLeavesNoAdAvailable() {
        // A zero id makes the load fail, so no video is marked available.
        InMobiAdNetwork.initInMobiSDKVideo("account", 0L);
        assertEquals(toBridaTo("InMobiVideoAdCallback", "adLoadFailed"), unity.take());
        assertFalse(InMobiAdNetwork.isVideoAvailable());
    }

    /**
     * Checks that the last show started DisplayAds with the given zone and the "mid" location.
     * setup then takes the activity through create, start and resume so it fires its callbacks,
     * and the messages those produce are returned.
     */
    private List<String> playDisplayAds(String zone) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DisplayAds.class.getName(), intent.getComponent().getClassName());
        assertEquals(zone, intent.getStringExtra("zoneId"));
        assertEquals("mid", intent.getStringExtra("adLocation"));
        Robolectric.buildActivity(DisplayAds.class, intent).setup();
        return unity.take();
    }

    @Test
    public void seventyNineShowsVideoAndInterstitial() {
        SeventyNineAdsNetwork.initSeventyNineSDK("publisher");
        // Initialising with a publisher id sends nothing to Unity.
        assertEquals(asList(), unity.take());
        assertTrue(SeventyNineAdsNetwork.is79VideoAvailable("video", "zone-1"));
        SeventyNineAdsNetwork.showVideoAds("video", "zone-1");
        assertEquals(toBridaTo("SeventyNineVideoAdCallback", "onAdStarted", "onVideoIncomplete", "onVideoIncomplete",
                "onVideoIncomplete", "onAdFinished", "onClose"), playDisplayAds("zone-1"));
        SeventyNineAdsNetwork.showInterstitialAds("interstitial", "zone-2");
        assertEquals(toBridaTo("SeventyNineVideoAdCallback", "onInterstitialStarted", "onInterstitialFinished",
                "onInterstitialClose"), playDisplayAds("zone-2"));
    }

    @Test
    public void seventyNineNamesEventsByAdTypeAndChecksAvailabilityByType() {
        SeventyNineAdsNetwork.initSeventyNineSDK("publisher");
        unity.take();
        // The type argument decides which check can answer true. "Interstitial" passing the
        // interstitial check shows that check ignores case.
        assertFalse(SeventyNineAdsNetwork.is79VideoAvailable("interstitial", "zone"));
        assertTrue(SeventyNineAdsNetwork.is79InterstitialAvailable("Interstitial", "zone"));
        assertFalse(SeventyNineAdsNetwork.is79InterstitialAvailable("video", "zone"));
        // The type is kept even when nothing is shown, and any type but interstitial, "" included,
        // takes the video names.
        for (String type : new String[]{"", "banner"}) {
            // These types start no activity from showInterstitialAds.
            SeventyNineAdsNetwork.showInterstitialAds(type, "zone");
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
            SeventyNineAdsNetwork.showVideoAds("video", "zone");
            // showVideoAds has just stored "video", so the loop's type is put back to check which
            // event names that stored type selects.
            SeventyNineAdsNetwork.AdType = type;
            assertEquals("BridaToNetwork SeventyNineVideoAdCallback onAdStarted", playDisplayAds("zone").get(0));
        }
        // showVideoAds refuses an interstitial type in any letter case and starts nothing.
        SeventyNineAdsNetwork.showVideoAds("INTERSTITIAL", "zone");
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        SeventyNineAdsNetwork.showInterstitialAds("interstitial", "zone");
        // An upper-case stored type still selects the interstitial event names.
        SeventyNineAdsNetwork.AdType = "INTERSTITIAL";
        assertEquals("BridaToNetwork SeventyNineVideoAdCallback onInterstitialStarted", playDisplayAds("zone").get(0));
    }

    @Test
    public void seventyNineWithoutPublisherReportsError() {
        // An empty publisher id is reported as an error, and no video becomes available.
        SeventyNineAdsNetwork.initSeventyNineSDK("");
        assertEquals(toBridaTo("SeventyNineVideoAdCallback", "onErrorReceived"), unity.take());
        assertFalse(SeventyNineAdsNetwork.is79VideoAvailable("video", "zone"));
    }

    @Test
    public void toastsShowWithTheirDurationAndCancel() {
        // true selects Toast.LENGTH_SHORT and false selects LENGTH_LONG. Each helper's cancelToast
        // cancels the most recently shown toast.
        SeventyNineAdsNetwork.showToast("short one", true);
        assertEquals("short one", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        SeventyNineAdsNetwork.cancelToast();
        assertTrue(shadowOf(ShadowToast.getLatestToast()).isCancelled());
        ImagePicker.showToast("long one", false);
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        ImagePicker.cancelToast();
        assertTrue(shadowOf(ShadowToast.getLatestToast()).isCancelled());
        PermissionManager.showToast("third", true);
        assertEquals("third", ShadowToast.getTextOfLatestToast());
        PermissionManager.cancelToast();
        assertTrue(shadowOf(ShadowToast.getLatestToast()).isCancelled());
    }
}
