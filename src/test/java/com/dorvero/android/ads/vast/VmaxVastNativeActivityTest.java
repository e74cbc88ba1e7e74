/*
 * Robolectric tests for the native VAST activity, with a local HTTP server collecting the tracking
 * requests. Each test opens the activity on an 8-second fake video and hands the video view its
 * surface by hand. It then advances playback through the main looper and real sleeps, and compares
 * the tracking events sent. The tests cover the quartile, pause, resume, complete, click and close
 * events, replay without repeated events, the error dialog, and the end of the tracker thread.
 */
package com.dorvero.android.ads.vast;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorvero.android.ads.common.vast.manager.VastAdManager;
import com.dorvero.android.ads.common.vast.model.VastAd;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VmaxVastNativeActivityTest {
    private static final String VIDEO = "https://cdn.example.com/ad.mp4";
    private static final String CLICK = "https://advertiser.example.com/offer";
    /**
     * Synchronized because the server's handler threads add to it while the test thread reads it.
     */
    private final List<String> hits = Collections.synchronizedList(new ArrayList<>());
    private HttpServer adServer;
    private ActivityController<VmaxVastNativeActivity> controller;
    private VmaxVastNativeActivity screen;
    private VmaxNativeVastView videoView;

    @Before
    public void serveTracking() throws IOException {
        // Port 0 lets the system pick a free port; the URLs below read it back.
        adServer = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        adServer.createContext("/", exchange -> {
            // The path minus its leading slash is the event name, e.g. "/midpoint" gives
            // "midpoint".
            hits.add(exchange.getRequestURI().getPath().substring(1));
            // A length of -1 sends a 204 with no body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        adServer.start();
        VastAd ad = new VastAd();
        for (String event : asList("start", "firstQuartile", "midpoint", "thirdQuartile", "complete", "pause", "resume",
                "close", VastAd.IMPRESSION, VastAd.ERROR, VastAd.CLICK_TRACKING)) {
            ad.addTrackingUrl(event, "http://localhost:" + adServer.getAddress().getPort() + "/" + event);
        }
        VastAdManager.getInstance().setVastAd(ad);
        // The fake player reports a duration of 8000 ms and prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(8000, 0));
    }

    @After
    public void stop() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        adServer.stop(0);
    }

    private void open(Intent intent) {
        controller = Robolectric.buildActivity(VmaxVastNativeActivity.class, intent).setup();
        screen = controller.get();
        videoView = find("vv_vast_video");
        surface();
    }

    /**
     * Orientation 0 is expected to lock the screen to sensor landscape, as the first test checks.
     */
    private void open(int startPosition) {
        open(new Intent().putExtra("video_url", VIDEO).putExtra("nativeAdClickUrl", CLICK)
                .putExtra("screen_orientation", 0).putExtra("currentPosition", startPosition));
    }

    /** Android's part: the view gets its surface. */
    private void surface() {
        // Idling the looper lets the posted prepare and start callbacks run before the test goes
        // on.
        videoView.onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 720);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(String name) {
        return (T) screen.findViewById(screen.getResources().getIdentifier(name, "id", screen.getPackageName()));
    }

    /**
     * The shadow player's position advances with looper time, so each pass moves the clock by 500
     * ms and sleeps 150 ms of real time for the tracker thread. It stops once playback ends or
     * reaches ms.
     */
    private void playTo(int ms) throws InterruptedException {
        while (videoView.isPlaying() && videoView.getCurrentPosition() < ms) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(150);
        }
    }

    /** Checks the tracking requests once all have come in, in any order, as several threads send them. */
    private void hits(String... expected) throws InterruptedException {
        // Waits up to 100 × 50 ms, 5 s, for enough requests, then 100 ms more so that a surplus
        // request is also caught by the equality check.
        for (int wait = 0; wait < 100 && hits.size() < expected.length; wait++) {
            Thread.sleep(50);
        }
        Thread.sleep(100);
        List<String> sorted = new ArrayList<>(hits);
        Collections.sort(sorted);
        List<String> wanted = new ArrayList<>(asList(expected));
        Collections.sort(wanted);
        assertEquals(wanted, sorted);
        hits.clear();
    }

    private static boolean trackerRunning() {
        // The tracker counts as running while any live thread has a VmaxVastTimeTracker frame on
        // its stack.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals(VmaxVastTimeTracker.class.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void playsTracksPausesResumesAndClicksThrough() throws Exception {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // Makes the click-through VIEW intent resolve, so the activity has something to open.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(CLICK)), browser);
        open(0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, screen.getRequestedOrientation());
        assertTrue(videoView.isPlaying());
        assertEquals(View.GONE, find("pb_video_loading").getVisibility());
        assertEquals(View.VISIBLE, find("progressLayout").getVisibility());
        playTo(3000);
        // 8000 ms minus 3000 ms played leaves 5000 ms, shown as 0:05.
        assertEquals("0:05", ((TextView) find("progressCount")).getText().toString());
        // The first quartile of 8000 ms is 2000 ms, so only that event is due by 3000 ms.
        hits("firstQuartile");

        controller.pause();
        int paused = videoView.getCurrentPosition();
        controller.resume();
        // The surface is given again after resume, in case the pause released the player, and
        // playback must continue from where it stopped or later.
        surface();
        assertTrue(videoView.isPlaying());
        assertTrue(videoView.getCurrentPosition() >= paused);
        hits("pause", "resume");

        playTo(8000);
        assertEquals(View.VISIBLE, find("replayLayout").getVisibility());
        // The remaining events fall at 4000 ms, 6000 ms and the end.
        hits("midpoint", "thirdQuartile", "complete");
        assertFalse(trackerRunning());

        videoView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(CLICK, opened.getDataString());
        // A second touch within a second is tracked but opens nothing.
        videoView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        ((View) find("closeLayout")).performClick();
        assertTrue(screen.isFinishing());
        hits("clickTracking", "clickTracking", "close");
    }

    @Test
    public void sendsEachQuartileOnceWithHalfwayCountingAsFirst() throws Exception {
        // Opening exactly at the halfway point sends the first quartile only. The midpoint follows
        // once playback moves past 4000 ms.
        open(4000);
        Thread.sleep(300);
        hits("firstQuartile");
        playTo(4500);
        hits("midpoint");
        controller.pause();
        controller.resume();
        surface();
        playTo(8000);
        hits("pause", "resume", "thirdQuartile", "complete");
        controller.pause().stop().destroy();
        controller = null;
        assertFalse(trackerRunning());
        // Nothing of the closed screen stays queued, such as the ten-hour progress hide.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void replayPlaysFromStartWithoutSecondComplete() throws Exception {
        // Starting at 6500 ms, past the midpoint, only the third quartile and complete are
        // expected.
        open(6500);
        playTo(8000);
        hits("thirdQuartile", "complete");
        ((View) find("replayLayout")).performClick();
        assertEquals(View.GONE, find("replayLayout").getVisibility());
        assertEquals(0, videoView.getCurrentPosition());
        assertTrue(videoView.isPlaying());
        playTo(8000);
        assertEquals(View.VISIBLE, find("replayLayout").getVisibility());
        // With no expected events the wait loop is skipped, so this only waits 100 ms and then
        // checks that the replay sent nothing.
        hits();
    }

    @Test
    public void videoThatCannotPlayShowsErrorAndOkFinishes() throws Exception {
        String broken = "https://cdn.example.com/missing.mp4";
        // Makes setDataSource throw for this URL, so the player's open fails and its error is
        // reported through the posted callback.
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken), new IOException("not found"));
        open(new Intent().putExtra("video_url", broken));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Error in Video", shadowOf(dialog).getMessage());
        hits("error");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
