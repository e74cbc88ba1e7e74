/*
 * Robolectric tests for two mediation adapters, Pokkt reward video and SeventyNine video. Each
 * test fills the targeting and server maps, loads through a recording listener and reads back the
 * calls it heard. A dynamic proxy stands in for VmaxCustomAdListener and records each call as its
 * name plus its arguments, and the reward callback records the amount paid. The tests check the
 * order of load, show, reward and dismiss events, the failures on missing or wrongly typed inputs,
 * and silence after invalidation.
 */
package com.dorvero.android.ads.mediation.partners;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import com.dorvero.android.ads.api.VmaxAdView;
import com.dorvero.android.ads.reward.RewardVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import seventynine.sdk.DisplayAds;
import seventynine.sdk.SeventynineConstants;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> heard = new ArrayList<>();
    /**
     * Records calls as text, e.g. onVideoView(true, 0, 0) becomes "onVideoView[true, 0, 0]" and a
     * no-argument call becomes "onAdLoaded".
     */
    private final VmaxCustomAdListener listener = (VmaxCustomAdListener) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[]{VmaxCustomAdListener.class}, (proxy, method, args) -> {
                heard.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                return null;
            });
    /**
     * Each payout is recorded, and the wallet balance is checked separately.
     */
    private final RewardVideo reward = new RewardVideo(amount -> heard.add("rewarded " + amount));
    private final Map<String, Object> targeting = new HashMap<>();
    private final Map<String, Object> server = new HashMap<>();

    /**
     * Runs queued main-looper work first, so callbacks the adapters post are included, then hands
     * back the calls and clears them.
     */
    private List<String> heard() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> copy = new ArrayList<>(heard);
        heard.clear();
        return copy;
    }

    private PokktRewardVideo loadPokkt(String key) {
        server.put("appid", "app");
        server.put("securitykey", key);
        targeting.put("rewardVideoAd", reward);
        // The amount is a Long; the failure test shows that an Integer is refused.
        targeting.put("rewardAmount", 25L);
        PokktRewardVideo pokkt = new PokktRewardVideo();
        pokkt.loadAd(app, listener, targeting, server);
        return pokkt;
    }

    @Test
    public void pokktLoadsShowsAndRewards() {
        PokktRewardVideo pokkt = loadPokkt("key");
        assertEquals(asList("onAdLoaded"), heard());
        pokkt.showAd();
        assertEquals(asList("onAdShown", "onVideoView[true, 0, 0]", "rewarded 25", "onAdDismissed"), heard());
        assertEquals(25, reward.getWalletElement().getBalance());
        pokkt.onInvalidate();
    }

    @Test
    public void pokktInitialisesOncePerProcessAndReportsSkips() {
        PokktRewardVideo first = loadPokkt("key");
        heard();
        first.onInvalidate();
        // Initialised already, so a key that init would refuse is not checked again.
        PokktRewardVideo pokkt = loadPokkt("");
        assertEquals(asList("onAdLoaded"), heard());
        // A skip reports an incomplete view and leaves the static completion flag false.
        pokkt.onAdSkipped(null);
        assertFalse(VmaxAdView.isVideoComplete);
        assertEquals(asList("onVideoView[false, 0, 0]"), heard());
    }

    @Test
    public void pokktFailsWithoutKeyOrWithRewardOfWrongType() {
        server.put("appid", "app");
        new PokktRewardVideo().loadAd(app, listener, targeting, server);
        // Read without idling the looper, so this failure must be reported synchronously during
        // loadAd.
        assertEquals(asList("onAdFailed[0]"), heard);
        heard.clear();
        server.put("securitykey", "key");
        // Same amount, but as an Integer, which the adapter refuses.
        targeting.put("rewardAmount", 25);
        new PokktRewardVideo().loadAd(app, listener, targeting, server);
        assertEquals(asList("onAdFailed[0]"), heard);
    }

    private SeventynineVideo loadSeventynine(String publisher) {
        server.put("publisherid", publisher);
        server.put("zoneid", "zone");
        SeventynineVideo video = new SeventynineVideo();
        video.loadAd(app, listener, targeting, server);
        return video;
    }

    private void playDisplayAds() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DisplayAds.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(DisplayAds.class, intent).setup();
    }

    @Test
    public void seventynineLoadsWithTargetingShowsAndRewards() {
        Location location = new Location("gps");
        location.setLatitude(1.5);
        location.setLongitude(2.5);
        targeting.put("location", location);
        // Date(0) is expected back as its toString() text in the SDK constants.
        targeting.put("birthday", new Date(0));
        targeting.put("age", 30);
        targeting.put("gender", "m");
        targeting.put("email", "a@b.c");
        targeting.put("language", "en");
        targeting.put("city", "Pune");
        targeting.put("rewardVideoAd", reward);
        targeting.put("rewardAmount", 10L);
        SeventynineVideo video = loadSeventynine("publisher");
        assertEquals(asList("onAdLoaded"), heard());
        // Every targeting value, along with the publisher and zone, is expected as a String in the
        // SDK's static fields.
        assertEquals(asList("publisher", "zone", "1.5", "2.5", new Date(0).toString(), "30", "m", "a@b.c", "en", "Pune"),
                asList(SeventynineConstants.strPublisherId, SeventynineConstants.strVideoZoneId, SeventynineConstants.latitude,
                        SeventynineConstants.longitude, SeventynineConstants.dob, SeventynineConstants.age, SeventynineConstants.gender,
                        SeventynineConstants.email, SeventynineConstants.language, SeventynineConstants.strCity));
        // No line logged under "vmax" may contain location, birthday, email or city. Age, gender
        // and language are not checked here.
        for (ShadowLog.LogItem line : ShadowLog.getLogsForTag("vmax")) {
            for (String personal : asList("1.5", "2.5", new Date(0).toString(), "a@b.c", "Pune")) {
                assertFalse(line.msg, line.msg.contains(personal));
            }
        }
        video.showAd();
        playDisplayAds();
        // Here the reward comes before onVideoView, whereas in the Pokkt test it comes after.
        assertEquals(asList("rewarded 10", "onVideoView[true, 0, 0]", "onAdDismissed"), heard());
        assertEquals(10, reward.getWalletElement().getBalance());
    }

    @Test
    public void seventyninePaysOnceForAClickThenClose() {
        targeting.put("rewardVideoAd", reward);
        targeting.put("rewardAmount", 10L);
        SeventynineVideo video = loadSeventynine("publisher");
        heard();
        // A click followed by a close must pay once, not once per event.
        video.onAdClick();
        video.onClose();
        assertEquals(asList("onAdClicked", "rewarded 10", "onVideoView[true, 0, 0]", "onAdDismissed"), heard());
        assertEquals(10, reward.getWalletElement().getBalance());
    }

    @Test
    public void seventynineFailsWithoutZoneWithRewardOfWrongTypeOrOnSdkErrorAndIsSilentOnceInvalidated() {
        server.put("publisherid", "publisher");
        // The server map has no zoneid here, so the load fails.
        new SeventynineVideo().loadAd(app, listener, targeting, server);
        assertEquals(asList("onAdFailed[0]"), heard());
        targeting.put("rewardAmount", 10);
        loadSeventynine("publisher");
        assertEquals(asList("onAdFailed[0]"), heard());
        targeting.clear();
        // One load with an empty publisher is expected to report failure twice.
        loadSeventynine("");
        assertEquals(asList("onAdFailed[0]", "onAdFailed[0]"), heard());
        SeventynineVideo video = loadSeventynine("publisher");
        video.showAd();
        // Invalidating before DisplayAds runs means its callbacks reach neither listener.
        video.onInvalidate();
        heard.clear();
        playDisplayAds();
        assertEquals(asList(), heard());
    }
}
