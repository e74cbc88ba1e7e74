/*
 * Drives the ad bridges, mediation adapters, VAST video screen, banner, interstitial and rewarded
 * classes, and native helpers under Robolectric, with one JUnit test per group of jobs.
 * NAME_ASCENDING runs the tests in name order, so j01to04 runs before j05to06 and so on. Each test
 * calls the public entry points the way a host would. idle() then drains the main looper so posted
 * callbacks run, and open() turns an intent recorded by a shadow into a real activity. Every
 * result goes to the console through say(), so a run's outcome is its printed log.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.location.Location;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridato.adnetwork.InMobiAdNetwork;
import com.bridato.adnetwork.SeventyNineAdsNetwork;
import com.dorvero.android.ads.common.vast.manager.VastAdManager;
import com.dorvero.android.ads.common.vast.model.VastAd;
import com.dorvero.android.ads.mediation.partners.PokktRewardVideo;
import com.dorvero.android.ads.mediation.partners.SeventynineVideo;
import com.dorvero.android.ads.mediation.partners.VmaxCustomAd;
import com.dorvero.android.ads.mediation.partners.VmaxCustomAdListener;
import com.dorvero.android.ads.reward.RewardVideo;
import com.dorvero.android.ads.vast.VmaxNativeVastView;
import com.dorvero.android.ads.vast.VmaxVastNativeActivity;
import com.sun.net.httpserver.HttpServer;
import com.tappx.unity.bannerTappx;
import com.tappx.unity.interstitialTappx;
import com.tappx.unity.rewardedTappx;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.welsanix.android.ImagePicker;
import com.welsanix.android.NotificationHandler;
import com.welsanix.android.PermissionManager;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import testing.Gallery;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The example: plays the hosts' part (Unity's calls, the ad loader's calls, and what Android does
 * that Robolectric does not do by itself) for each job, and prints what Unity and the listeners
 * receive. It asserts nothing. Run with: mvn -q -Pexample test
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class Example {
    /**
     * The Robolectric application passed to every adapter's loadAd; shadowOf(app) is where
     * activities started from the application context, rather than from an activity, are recorded.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every printed line goes through here, so changing where output goes means changing only this
     * method.
     */
    private static void say(String line) {
        System.out.println(line);
    }

    /**
     * Runs the tasks already due on the main looper without moving its clock; callbacks posted
     * with a delay need idleFor instead, as playFor does.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call builds a new UnityPlayerActivity and takes it through setup(); the tablet case in
     * j08to10 relies on this to get an activity built after the qualifiers change.
     */
    private static Activity unity() {
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    /** Android's part: the activity that was asked for is created. */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // The intent must name a component; getExtras() prints null when the caller attached no
        // extras.
        say("  started " + intent.getComponent().getShortClassName() + " " + intent.getExtras());
        // The type argument picks the class to build, so the same DisplayAds class serves both
        // video and interstitial intents, and the built activity reads the extras the caller put
        // in.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Lets work the new activity posted during setup run before the caller carries on.
        idle();
        return activity;
    }

    /**
     * Jobs 1 to 4: the static InMobiAdNetwork and SeventyNineAdsNetwork bridges and the static
     * toast helpers; the activity built first is the one whose started intents are read back.
     */
    @Test
    public void j01to04UnityAdBridges() {
        Activity unity = unity();
        say("== InMobi interstitial and video");
        // The interstitial and video placements (1001 and 1002) are set up separately, and idle()
        // runs whatever the init calls queued before availability is read.
        InMobiAdNetwork.initInMobiSDKInterstitial("inmobi-account", 1001L);
        InMobiAdNetwork.initInMobiSDKVideo("inmobi-account", 1002L);
        idle();
        say("  interstitial available " + InMobiAdNetwork.isInterstitialAvailable()
                + ", video available " + InMobiAdNetwork.isVideoAvailable());
        // Each pair of calls is followed by idle(), so the show callbacks print before those of
        // the reloads.
        InMobiAdNetwork.showInterstitialAds();
        InMobiAdNetwork.showVideoAds();
        idle();
        InMobiAdNetwork.loadInterstitialAds();
        InMobiAdNetwork.loadVideoAds();
        idle();
        say("  mistake: video placement 0");
        // Placement 0 is passed as a video id; the availability line after it prints how the
        // bridge took it.
        InMobiAdNetwork.initInMobiSDKVideo("inmobi-account", 0L);
        idle();
        say("  video available " + InMobiAdNetwork.isVideoAvailable());

        say("== SeventyNine video and interstitial");
        SeventyNineAdsNetwork.initSeventyNineSDK("publisher-79");
        idle();
        // The same zone is asked about as video and as interstitial, so the two answers show
        // whether the ad type string changes the result.
        say("  video available " + SeventyNineAdsNetwork.is79VideoAvailable("video", "zone-1")
                + ", as interstitial " + SeventyNineAdsNetwork.is79VideoAvailable("interstitial", "zone-1"));
        SeventyNineAdsNetwork.showVideoAds("video", "zone-1");
        // showVideoAds only records a start request on the Unity activity's shadow; open() builds
        // the requested DisplayAds from that recorded intent, which Robolectric would not do by
        // itself.
        open(seventynine.sdk.DisplayAds.class, shadowOf(unity).getNextStartedActivity());
        SeventyNineAdsNetwork.showInterstitialAds("interstitial", "zone-2");
        open(seventynine.sdk.DisplayAds.class, shadowOf(unity).getNextStartedActivity());
        say("  mistake: empty publisher id");
        SeventyNineAdsNetwork.initSeventyNineSDK("");
        idle();

        say("== toasts");
        say("  mistake: cancelToast before any toast was shown");
        // No toast exists yet at this point; the test only gets past this line if cancelToast
        // tolerates that.
        ImagePicker.cancelToast();
        SeventyNineAdsNetwork.showToast("Ad on its way", true);
        // sayToast runs straight after each show, because ShadowToast exposes text only for the
        // most recent toast.
        sayToast();
        ImagePicker.showToast("Pick a picture", false);
        sayToast();
        PermissionManager.showToast("Location helps", true);
        sayToast();
        PermissionManager.cancelToast();
        // The latest toast is the PermissionManager one, so this prints whether
        // PermissionManager.cancelToast cancelled its own toast.
        say("  cancelled " + shadowOf(ShadowToast.getLatestToast()).isCancelled());
    }

    /**
     * Any duration other than LENGTH_SHORT prints as long.
     */
    private static void sayToast() {
        Toast toast = ShadowToast.getLatestToast();
        say("  toast \"" + ShadowToast.getTextOfLatestToast() + "\" "
                + (toast.getDuration() == Toast.LENGTH_SHORT ? "short" : "long"));
    }

    /**
     * Jobs 5 and 6: PokktRewardVideo and SeventynineVideo driven through play() like an ad loader
     * would. One listener and one RewardVideo serve every adapter in the test, so wallet prints
     * add up across sections.
     */
    @Test
    public void j05to06MediationAdapters() {
        // A dynamic proxy stands in for the listener, so all six VmaxCustomAdListener callbacks
        // are printed with their arguments; returning null suits them because every one is void.
        VmaxCustomAdListener listener = (VmaxCustomAdListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{VmaxCustomAdListener.class},
                (proxy, method, args) -> {
                    // args is null for callbacks with no parameters, such as onAdLoaded, hence the
                    // check.
                    say("  listener " + method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return null;
                });
        // The delegate prints each reward as it comes, while the wallet of the same RewardVideo is
        // printed separately, so both paths can be compared.
        RewardVideo reward = new RewardVideo(amount -> say("  delegate onRewardVideoCompleted " + amount));

        say("== Pokkt rewarded video");
        Map<String, Object> targeting = new HashMap<>();
        targeting.put("rewardVideoAd", reward);
        // The reward is a Long here; the later mistake case swaps it for the String "50" in this
        // same map.
        targeting.put("rewardAmount", 50L);
        Map<String, Object> server = new HashMap<>();
        server.put("appid", "pokkt-app");
        server.put("securitykey", "pokkt-key");
        play(new PokktRewardVideo(), listener, targeting, server);
        // WalletElement only adds, so this and later wallet prints are running totals across both
        // adapters.
        say("  wallet " + reward.getWalletElement().getBalance());
        say("  a second load caches straight away");
        PokktRewardVideo second = new PokktRewardVideo();
        // second is loaded but never shown or invalidated, so only its load callbacks appear.
        second.loadAd(app, listener, targeting, server);
        idle();
        say("  mistake: no security key");
        // The key is removed from the shared map and stays absent until it is put back for the
        // next case.
        server.remove("securitykey");
        new PokktRewardVideo().loadAd(app, listener, targeting, server);
        say("  mistake: reward amount \"50\" is not a Long");
        server.put("securitykey", "pokkt-key");
        // The String stays in the shared targeting map until the Seventynine section puts 20L
        // back.
        targeting.put("rewardAmount", "50");
        new PokktRewardVideo().loadAd(app, listener, targeting, server);
        idle();

        say("== Seventynine video");
        Location location = new Location("gps");
        location.setLatitude(19.07);
        location.setLongitude(72.87);
        // The Seventynine targeting is added to the same map, which still holds rewardVideoAd from
        // the Pokkt section.
        targeting.put("location", location);
        targeting.put("birthday", new Date(0));
        targeting.put("age", 30);
        targeting.put("gender", "f");
        targeting.put("email", "player@example.com");
        targeting.put("language", "en");
        targeting.put("city", "Mumbai");
        targeting.put("rewardAmount", 20L);
        // Cleared so no Pokkt keys leak into the Seventynine loads.
        server.clear();
        server.put("publisherid", "publisher-79");
        server.put("zoneid", "zone-7");
        play(new SeventynineVideo(), listener, targeting, server);
        // SeventynineConstants fields are static, so reading them after play() prints what they
        // hold once the adapter has run.
        say("  targeting city " + seventynine.sdk.SeventynineConstants.strCity + ", zone "
                + seventynine.sdk.SeventynineConstants.strVideoZoneId + ", wallet " + reward.getWalletElement().getBalance());
        say("  mistake: no zone id");
        server.remove("zoneid");
        new SeventynineVideo().loadAd(app, listener, targeting, server);
        say("  mistake: the SDK has no publisher id");
        server.put("zoneid", "zone-7");
        server.put("publisherid", "");
        new SeventynineVideo().loadAd(app, listener, targeting, server);
        idle();
        say("  invalidated before its ad plays: nothing reaches the listener");
        server.put("publisherid", "publisher-79");
        SeventynineVideo invalidated = new SeventynineVideo();
        // This load gets an empty targeting map, so no rewardVideoAd or reward amount is passed.
        // showAd and onInvalidate both run before open(), so the DisplayAds screen starts only
        // after the adapter was invalidated.
        invalidated.loadAd(app, listener, new HashMap<>(), server);
        invalidated.showAd();
        invalidated.onInvalidate();
        // The adapters start their screens from the application context, which is why the intent
        // is taken from shadowOf(app) and not from an activity.
        open(seventynine.sdk.DisplayAds.class, shadowOf(app).getNextStartedActivity());
    }

    /** The ad loader's part: load, show once loaded, invalidate. */
    private void play(VmaxCustomAd ad, VmaxCustomAdListener listener, Map<String, Object> targeting, Map<String, Object> server) {
        // idle() sits between load and show so a load finishing through the main looper is
        // complete before showAd.
        ad.loadAd(app, listener, targeting, server);
        idle();
        ad.showAd();
        idle();
        // null when showAd started no activity, in which case the screen step is skipped.
        // Otherwise the screen is opened before onInvalidate, so its callbacks reach the listener
        // while the adapter is still valid.
        Intent screen = shadowOf(app).getNextStartedActivity();
        if (screen != null) {
            open(seventynine.sdk.DisplayAds.class, screen);
        }
        ad.onInvalidate();
    }

    @Test
    public void j07VastVideoScreen() throws Exception {
        say("== VAST video screen");
        // Port 0 lets the system pick a free port, which is read back into base; backlog 0 takes
        // the system default.
        HttpServer adServer = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        adServer.createContext("/", exchange -> {
            say("  ad server got " + exchange.getRequestURI().getPath());
            // Status 204 with length -1 sends headers and no body, so AdTracker's
            // getResponseCode() returns as soon as they arrive.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        adServer.start();
        String base = "http://localhost:" + adServer.getAddress().getPort() + "/";
        VastAd vastAd = new VastAd();
        // One URL per event, whose path equals the event name, so each printed server path tells
        // which event was tracked.
        for (String event : new String[]{"start", "firstQuartile", "midpoint", "thirdQuartile", "complete",
                "pause", "resume", "close", VastAd.IMPRESSION, VastAd.ERROR, VastAd.CLICK_TRACKING}) {
            vastAd.addTrackingUrl(event, base + event);
        }
        // setVastAd also clears the quartile and complete flags, so this run starts with no event
        // counted as reported.
        VastAdManager.getInstance().setVastAd(vastAd);
        String video = "https://cdn.example.com/ad.mp4";
        String clickUrl = "https://advertiser.example.com/offer";
        // MediaInfo(8000, 0) is an 8000 ms video with no preparation delay, so playFor's targets
        // of 3 s and 9 s fall before and after its end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(8000, 0));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // Without this entry no activity resolves ACTION_VIEW for clickUrl, so a resolveActivity
        // lookup such as ClickUtils.canOpenUrl makes would find nothing.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl)), browser);

        Intent intent = new Intent(app, VmaxVastNativeActivity.class)
                .putExtra("video_url", video).putExtra("nativeAdClickUrl", clickUrl).putExtra("screen_orientation", 0);
        ActivityController<VmaxVastNativeActivity> controller = Robolectric.buildActivity(VmaxVastNativeActivity.class, intent).setup();
        VmaxVastNativeActivity screen = controller.get();
        VmaxNativeVastView videoView = screen.findViewById(id(screen, "vv_vast_video"));
        // Robolectric never delivers a surface by itself, so the callback is made by hand.
        videoView.onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 720);
        idle();
        say("  spinner " + visible(screen, "pb_video_loading") + ", progress " + visible(screen, "progressLayout"));
        playFor(screen, 3);
        say("  paused at " + videoView.getCurrentPosition() + " ms");
        // The surface is handed over again after resume, because Robolectric produces none for the
        // resumed view.
        controller.pause();
        controller.resume();
        videoView.onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 720);
        idle();
        say("  resumed at " + videoView.getCurrentPosition() + " ms");
        // Asking for 9 s on an 8 s video: the loop in playFor also stops once isPlaying turns
        // false, so it ends at completion.
        playFor(screen, 9);
        say("  replay frame " + visible(screen, "replayLayout"));
        screen.findViewById(id(screen, "replayLayout")).performClick();
        // The replay is played until isPlaying turns false again.
        playFor(screen, 9);
        // ACTION_DOWN at (10, 10) with times 0; the intent it starts is recorded on the screen's
        // shadow, so it is read from there and not from app.
        videoView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Intent opened = shadowOf(screen).getNextStartedActivity();
        say("  touch opened " + opened.getAction() + " " + opened.getData());
        screen.findViewById(id(screen, "closeLayout")).performClick();
        say("  closed " + screen.isFinishing());
        // Takes the closed screen through its remaining lifecycle, so its teardown runs before the
        // failing case starts.
        controller.pause().stop().destroy();

        say("  mistake: a video that cannot play");
        String broken = "https://cdn.example.com/missing.mp4";
        // addException makes setDataSource throw this IOException for the broken URL, so the video
        // cannot start.
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken), new IOException("404"));
        // Only video_url is passed this time, with no click URL, orientation or surface.
        ActivityController<VmaxVastNativeActivity> failing = Robolectric.buildActivity(VmaxVastNativeActivity.class,
                new Intent(app, VmaxVastNativeActivity.class).putExtra("video_url", broken)).setup();
        idle();
        // Cast to AlertDialog because getButton is needed; the click on BUTTON_POSITIVE plays the
        // user's OK.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        say("  dialog \"" + shadowOf(dialog).getMessage() + "\"");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        say("  OK finished the screen " + failing.get().isFinishing());
        failing.pause().stop().destroy();
        // Gives tracking requests still running on AsyncTask.THREAD_POOL_EXECUTOR time to reach
        // the server; stop(0) then closes without waiting for open exchanges.
        Thread.sleep(500);
        adServer.stop(0);
    }

    private static int id(Activity activity, String name) {
        // Looks ids up by resource name at run time, without referencing any R class;
        // getIdentifier returns 0 when no id has that name.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private static boolean visible(Activity activity, String name) {
        // Only VISIBLE counts, so INVISIBLE and GONE both print false.
        return activity.findViewById(id(activity, name)).getVisibility() == View.VISIBLE;
    }

    /** Lets the video play, a second at a time, up to the given second. */
    private static void playFor(Activity screen, int untilSecond) throws InterruptedException {
        VmaxNativeVastView videoView = screen.findViewById(id(screen, "vv_vast_video"));
        // The target is in ms: untilSecond 3 gives 3000. The loop also ends when the video stops
        // playing, so a target past the end, such as 9 on the 8000 ms video, ends at completion.
        while (videoView.isPlaying() && videoView.getCurrentPosition() < untilSecond * 1000) {
            // Moves the main looper clock on by one second, which advances the shadow media
            // player's position and runs any timed callbacks that fall due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // idleFor only moves the main looper, so this real-time pause gives background
            // threads, such as the time tracker and AdTracker tasks, time to run.
            Thread.sleep(200);
            say("  played " + videoView.getCurrentPosition() / 1000 + " s, remaining "
                    + ((TextView) screen.findViewById(id(screen, "progressCount"))).getText());
        }
    }

    /**
     * Jobs 8 to 10: bannerTappx, interstitialTappx and rewardedTappx, each driven by constructing
     * it and then idling so its queued work runs.
     */
    @Test
    public void j08to10TappxForUnity() {
        Activity unity = unity();
        say("== Tappx banner");
        bannerTappx banner = new bannerTappx("tappx-banner", false, false, true, "TappxBanner", "");
        idle();
        sayBanner(unity, banner);
        banner.loadAd();
        idle();
        banner.hideBannerGONE();
        idle();
        say("  hidden, visible " + banner.isBannerVisible());
        // The instance is not kept, so sayBanner gets null and prints no isBannerVisible part.
        new bannerTappx("tappx-banner", true, true, false, "TappxBanner", "https://ads.example.com/tappx");
        idle();
        sayBanner(unity, null);
        // "+large" adds the large-screen qualifier for activities built afterwards, so the next
        // unity() gives a tablet-sized activity whose banner size can be compared.
        RuntimeEnvironment.setQualifiers("+large");
        Activity tablet = unity();
        new bannerTappx("tappx-banner", false, false, true, "TappxBanner", "");
        idle();
        sayBanner(tablet, null);
        say("  mistake: empty ad unit id");
        new bannerTappx("", false, false, true, "TappxBanner", "");
        idle();
        say("  mistake: no current activity");
        // currentActivity is static; it is set back to tablet right after this, so the
        // interstitial and rewarded sections still have an activity.
        UnityPlayer.currentActivity = null;
        new bannerTappx("tappx-banner", false, false, true, "TappxBanner", "");
        UnityPlayer.currentActivity = tablet;

        say("== Tappx interstitial");
        interstitialTappx interstitial = new interstitialTappx("tappx-interstitial", false, true, "TappxInterstitial", "");
        idle();
        say("  ready " + interstitial.isReady());
        interstitial.show();
        idle();
        say("  auto show");
        new interstitialTappx("tappx-interstitial", true, false, "TappxInterstitial", "https://ads.example.com/tappx");
        idle();
        say("  mistake: empty ad unit id");
        new interstitialTappx("", false, true, "TappxInterstitial", "");
        idle();

        say("== Tappx rewarded video");
        rewardedTappx rewarded = new rewardedTappx("tappx-rewarded", false, true, "TappxRewarded", "");
        idle();
        say("  ready " + rewarded.isReady());
        rewarded.show();
        idle();
        say("  ready " + rewarded.isReady() + "; show again loads first");
        // The second show comes after the first was shown, so this prints what show does when
        // nothing is ready.
        rewarded.show();
        idle();
        say("  mistake: empty ad unit id");
        new rewardedTappx("", false, false, "TappxRewarded", "");
        idle();
    }

    /**
     * Reports the last child of the content view, read as a FrameLayout child, on the assumption
     * that the banner was the view added last.
     */
    private static void sayBanner(Activity activity, bannerTappx banner) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View view = content.getChildAt(content.getChildCount() - 1);
        // measure(0, 0) passes UNSPECIFIED for both axes, so the size printed is the size the
        // banner asks for, not a laid-out one.
        view.measure(0, 0);
        // Pixels divided by density give dp: at density 2.0 a 640x100 px view prints 320x50.
        float density = activity.getResources().getDisplayMetrics().density;
        // Only the vertical gravity bits are compared, so anything other than TOP, CENTER_VERTICAL
        // included, prints bottom.
        int gravity = ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity;
        say("  banner " + Math.round(view.getMeasuredWidth() / density) + "x" + Math.round(view.getMeasuredHeight() / density)
                + " at the " + ((gravity & android.view.Gravity.VERTICAL_GRAVITY_MASK) == android.view.Gravity.TOP ? "top" : "bottom")
                + ", shown " + (view.getVisibility() == View.VISIBLE)
                + (banner == null ? "" : ", isBannerVisible " + banner.isBannerVisible()));
    }

    /**
     * Jobs 11 to 13: ImagePicker with a content provider, NotificationHandler alarms and posts,
     * and PermissionManager with shadowed permission answers.
     */
    @Test
    public void j11to13NativeHelpers() throws Exception {
        say("== image picker");
        // Registers testing.Gallery under the authority media.example, so the content URIs handed
        // back below resolve to it.
        Robolectric.setupContentProvider(Gallery.class, "media.example");
        ActivityController<ImagePicker> picker = Robolectric.buildActivity(ImagePicker.class).setup();
        // ImagePicker asks for its pick during setup; the recorded intent is kept because
        // receiveResult matches results to requests by it.
        Intent pick = shadowOf(picker.get()).getNextStartedActivityForResult().intent;
        say("  asks " + pick.getAction() + " " + pick.getType());
        for (String image : new String[]{"beach.jpg", "castle.png"}) {
            // The same recorded request is answered twice, once per image.
            shadowOf(picker.get()).receiveResult(pick, Activity.RESULT_OK,
                    new Intent().setData(Uri.parse("content://media.example/images/" + image)));
        }
        say("  mistake: the pick is cancelled");
        shadowOf(picker.get()).receiveResult(pick, Activity.RESULT_CANCELED, null);
        say("  Back");
        picker.get().onBackPressed();
        say("  finished " + picker.get().isFinishing());

        say("== local notifications");
        Activity unity = unity();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Application.ALARM_SERVICE);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        // Taken before scheduling, so each alarm's trigger time minus now rounds to whole seconds:
        // a trigger 60003 ms later prints 60 s.
        long now = System.currentTimeMillis();
        NotificationHandler.setNotification("", "Daily reward", "Your chest is ready", 60, 7,
                UnityPlayerActivity.class.getName(), "app_icon", "app_icon", "chime", "app_icon", true, Color.BLUE);
        NotificationHandler.setNotification("", "Lives full", "Play again", 120, 8,
                UnityPlayerActivity.class.getName(), "app_icon", "app_icon", "", "", false, Color.RED);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            say("  alarm type " + alarm.type + " in " + Math.round((alarm.triggerAtTime - now) / 1000.0) + " s");
        }
        while (shadowOf(alarms).peekNextScheduledAlarm() != null) {
            shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        }
        // Lets work set off by the fired alarms finish before the posted notifications are listed.
        idle();
        // getResourceEntryName turns the small icon id back into its resource name. Large icon and
        // picture print only as present or absent, and the colour as hex, so 0xFF0000FF prints
        // ff0000ff.
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            say("  posted \"" + n.extras.getString(Notification.EXTRA_TITLE) + "\" \"" + n.extras.getString(Notification.EXTRA_TEXT)
                    + "\" small icon " + app.getResources().getResourceEntryName(n.getSmallIcon().getResId())
                    + ", large icon " + (n.getLargeIcon() != null) + ", picture " + n.extras.containsKey(Notification.EXTRA_PICTURE)
                    + ", sound " + n.sound + ", colour " + Integer.toHexString(n.color));
        }
        // Sending the contentIntent is what a tap does; the started intent lands on the
        // application's shadow, and open() builds the activity from it.
        shadowOf(notifications).getNotification(7).contentIntent.send();
        Intent tap = shadowOf(app).getNextStartedActivity();
        UnityPlayerActivity opened = open(UnityPlayerActivity.class, tap);
        // getNotificationID is read twice in one line, so the output shows whether a read changes
        // what the next read returns.
        say("  tap opened " + opened.getClass().getSimpleName() + ", notification id "
                + NotificationHandler.getNotificationID() + ", then " + NotificationHandler.getNotificationID());
        // Notification 9 is scheduled and cancelled at once, so the alarm count after it shows
        // whether the cancel removed its alarm.
        NotificationHandler.setNotification("", "Later", "Soon", 300, 9,
                UnityPlayerActivity.class.getName(), "app_icon", "app_icon", "", "", false, Color.GREEN);
        NotificationHandler.cancelPendingNotification(9);
        say("  pending alarms after cancelPendingNotification " + shadowOf(alarms).getScheduledAlarms().size());
        NotificationHandler.cancelAllNotification();
        say("  posted after cancelAllNotification " + shadowOf(notifications).size());
        say("  mistake: no small icon");
        NotificationHandler.setNotification("", "No icon", "Text", 10, 10,
                UnityPlayerActivity.class.getName(), "", "", "", "", false, 0);
        say("  pending alarms " + shadowOf(alarms).getScheduledAlarms().size());

        say("== runtime permissions");
        Activity activity = unity();
        // READ_PHONE_STATE is granted up front and ACCESS_FINE_LOCATION is marked as needing a
        // rationale, so the status loop over enums 0 to 2 can meet different states.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        for (int permission = 0; permission < 3; permission++) {
            PermissionManager.getPermissionStatus(activity, permission);
        }
        // Enum 1 is requested without answer(), so no dialog result is ever fed back for it.
        PermissionManager.grantPermission(activity, 1);
        // Enum 2 is answered granted, then denied with the rationale flag on, then denied with it
        // off; Android reads that last combination as a denial with no further asking.
        answer(activity, 2, true);
        answer(activity, 2, false);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, false);
        answer(activity, 2, false);
        say("  mistake: unknown permission enum 5");
        PermissionManager.grantPermission(activity, 5);
    }

    /** Android's part: the permission dialog answers. */
    private static void answer(Activity activity, int permission, boolean granted) throws Exception {
        PermissionManager.grantPermission(activity, permission);
        idle();
        // Robolectric records a permission request as a startActivityForResult intent; answering
        // it with receiveResult plays the system dialog.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // These are the platform's request-permissions extras, which Activity hands to
        // onRequestPermissionsResult; 0 and -1 are PERMISSION_GRANTED and PERMISSION_DENIED.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES",
                        new String[]{PermissionManager.getPermissionStringFromEnumInt(permission)})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                        new int[]{granted ? 0 : -1}));
        idle();
    }
}
