/*
 * Plays a VAST video ad full screen from a URL passed in the launching intent's extras, taking its
 * layout, views and icons from resources looked up by name in the host package. onCreate reads the
 * extras, binds the views and calls launchVideo. After that, the video view's prepared, completion
 * and error callbacks drive playback, the quartile tracker task and the replay and progress
 * overlays. The extras Bundle also serves as saved state: onPause writes the pause position and
 * the do_video_paused and video_play_completed keys, and onPrepared, launchVideo and the replay
 * click read them back. Tracking events and ad lifecycle callbacks go through the VastAdManager
 * singleton, which also keeps per-ad flags such as whether completion was already notified.
 */
package com.dorvero.android.ads.vast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvero.android.ads.tracking.AdTracker;
import com.dorvero.android.ads.common.vast.model.VastAd;
import com.dorvero.android.ads.common.vast.manager.VastAdManager;
import com.dorvero.android.ads.common.ClickUtils;
import com.dorvero.android.ads.util.Utility;

import java.util.Formatter;
import java.util.Locale;

public class VmaxVastNativeActivity extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, View.OnClickListener, View.OnTouchListener {

    private Bundle extras;
    private VmaxNativeVastView videoView;
    private ProgressBar loadingProgress;
    ProgressBar progressBar;
    TextView progressCountView;
    private FrameLayout progressLayout, replayLayout, fullscreenLayout, closeLayout;
    private ImageView fullscreenIcon;
    StringBuilder formatBuilder;
    Formatter formatter;
    private MediaPlayer mp;
    private VmaxVastTimeTracker timeTracker;
    /**
     * Playback fraction in thousandths, written by each progress tick: 15,000 ms into a 60,000 ms
     * video gives 1000 * 15000 / 60000 = 250.
     */
    long progress = 0;
    /**
     * Position in milliseconds, seeded from the intent extra and then refreshed on every progress
     * tick.
     */
    int currentPosition = 0;

    /**
     * completed stops a second complete event and picks the replay path; replaying marks a restart
     * from the replay button; activityClosed keeps onPause from tracking a pause once the user has
     * closed the ad.
     */
    private boolean prepared = false, completed = false, videoEnded = false, replaying = false, activityClosed;
    private String clickUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // Hiding the navigation and status bars needs KitKat or later, so older releases keep only
        // the window flags above.
        if (Utility.isKitkatandAbove())
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        extras = getIntent().getExtras();

        if (extras != null) {
            if (extras.containsKey("currentPosition")) {
                currentPosition = extras.getInt("currentPosition");
                Log.i("vmax", "videcurrentposition native activity: " + currentPosition);
            }

            if (extras.containsKey("nativeAdClickUrl")) {
                clickUrl = extras.getString("nativeAdClickUrl");
            }

            // A missing key gives -1 and leaves orientation alone. A value of 0
            // (SCREEN_ORIENTATION_LANDSCAPE) is widened to sensor landscape so both landscape
            // directions work. Any other value is applied as given.
            int orientation = extras.getInt("screen_orientation", -1);
            if (orientation != -1) {
                if (orientation == 0) {
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                } else {
                    this.setRequestedOrientation(orientation);
                }
            }
        }

        // The manager gets this activity before any callback can fire, since the tracking and
        // lifecycle calls below go through it.
        VastAdManager.getInstance().setActivity(this);
        // Views are looked up by resource name because the layout and ids belong to the host
        // package.
        setContentView(getResources().getIdentifier("vmax_native_mediaview_layout", "layout", getPackageName()));
        videoView = (VmaxNativeVastView) findViewById(getResources().getIdentifier("vv_vast_video", "id", getPackageName()));

        progressBar = (ProgressBar) findViewById(getResources()
                .getIdentifier("mediacontroller_progress", "id", getPackageName()));
        progressCountView = (TextView) findViewById(getResources().getIdentifier("progressCount", "id", getPackageName()));
        progressLayout = (FrameLayout) findViewById(getResources().getIdentifier("progressLayout", "id", getPackageName()));
        replayLayout = (FrameLayout) findViewById(getResources().getIdentifier("replayLayout", "id", getPackageName()));
        fullscreenLayout = (FrameLayout) findViewById(getResources().getIdentifier("fullscreenLayout", "id", getPackageName()));
        closeLayout = (FrameLayout) findViewById(getResources().getIdentifier("closeLayout", "id", getPackageName()));
        closeLayout.setVisibility(View.VISIBLE);

        fullscreenIcon = (ImageView) findViewById(getResources().getIdentifier("iv_vmax_fullscreen", "id", getPackageName()));
        fullscreenIcon.setImageDrawable(getResources()
                .getDrawable(getResources().getIdentifier("vmax_minimize_icon", "drawable", getPackageName())));
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        videoView.setVisibility(View.VISIBLE);
        loadingProgress = (ProgressBar) findViewById(getResources().getIdentifier("pb_video_loading", "id", getPackageName()));
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        replayLayout.setOnClickListener(this);
        fullscreenLayout.setOnClickListener(this);
        closeLayout.setOnClickListener(this);

        // Must run after the listeners are set, so that preparing the URI reaches onPrepared and
        // onError here.
        launchVideo();
    }

    private void launchVideo() {

        Log.i("vmax", "LaunchAd in vmax NAtive Activity");
        if (!TextUtils.isEmpty(extras.getString("video_url"))) {
            String videoUrl = extras.getString("video_url");
            Log.e("vmax", "launchVastVideo: " + videoUrl);
            // The URI is set and the saved position applied only when no pause has yet been
            // recorded, because onPause adds this key.
            if (!extras.containsKey("do_video_paused")) {
                Log.e("vmax", "launchVastVideo load uri: " + videoUrl);
                videoView.setVideoURI(Uri.parse(videoUrl.trim()));
                if (extras.containsKey("currentPosition")) {
                    videoView.seekTo((Integer) extras.get("currentPosition"));
                }
            }
            if (prepared) {
                loadingProgress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        replayLayout.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);

        Log.i("vmax", "onError what: " + what + " onError extra: " + extra);
        AdTracker adTracker = new AdTracker();
        VastAd vastAd = VastAdManager.getInstance().getVastAd();
        if (vastAd != null) {
            adTracker.sendErrorTracking(VastAdManager.getInstance().getErrorUrls());
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(VmaxVastNativeActivity.this);
        builder.setMessage("Error in Video");
        builder.setCancelable(true);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                VastAdManager.getInstance().onErrorConfirmed();
                dialog.cancel();
            }
        });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                VastAdManager.getInstance().onErrorCancelled();
                finish();
            }
        });

        final AlertDialog alert = builder.create();
        try {
            // A dialog shown for a finishing activity can throw, so it is shown only while the
            // activity is alive. Any remaining exception is logged.
            if (!isFinishing()) {
                Log.i("vmax", "showVideoErrorDialog WeakReference Activity.");
                alert.show();
            } else {
                Log.i("vmax", "ErrorDialog dismissed.");
                alert.dismiss();
            }
        } catch (Exception ex) {
            Log.i("vmax", "showVideoErrorDialog WeakReference Exception ." + ex.getMessage());
        }
        return true;
    }

    // 1 hides the progress bar, 2 shows it and refreshes progress once per second while playing
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int pos;
            switch (msg.what) {
                case 1:
                    progressBar.setVisibility(View.INVISIBLE);
                    break;
                // A tick reschedules itself only while playing. The delay lands on the next whole
                // second of playback: at 15,300 ms it waits 1000 - 300 = 700 ms.
                case 2:
                    progressBar.setVisibility(View.VISIBLE);
                    pos = 0;
                    if (videoView != null) {
                        currentPosition = videoView.getCurrentPosition();
                        pos = currentPosition;
                        final int duration = videoView.getDuration();
                        if (progressBar != null) {
                            // A zero or unknown duration skips the update, which avoids dividing
                            // by zero.
                            if (duration > 0) {
                                progress = 1000L * pos / duration;
                                progressBar.post(new Runnable() {
                                    public void run() {
                                        progressBar.setProgress((int) progress);
                                    }
                                });
                                progressCountView.post(new Runnable() {
                                    public void run() {
                                        progressCountView.setText(Utility.stringForTime(duration
                                                - currentPosition, formatBuilder, formatter));
                                    }
                                });
                            }
                        }
                    }

                    if (videoView != null && videoView.isPlaying()) {
                        msg = obtainMessage(2);
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
            }
        }
    };

    /**
     * Starts the ticks at once and queues a hide after timeout milliseconds, dropping any earlier
     * hide first. A timeout of 0 leaves the bar shown with no hide queued.
     */
    public void show(int timeout) {
        handler.sendEmptyMessage(2);
        Message msg = handler.obtainMessage(1);
        if (timeout != 0) {
            handler.removeMessages(1);
            handler.sendMessageDelayed(msg, timeout);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.i("vmax", "onPrepared");
        prepared = true;
        this.mp = mp;
        videoView.setOnTouchListener(this);
        fullscreenLayout.setVisibility(View.VISIBLE);
        // After a finished run (completed), the quartile tracker is not restarted. Otherwise any
        // running tracker is cancelled before a new one is started, so that only one polls the
        // view.
        if (!completed) {
            if (timeTracker != null) {
                timeTracker.cancel(true);
            }
            timeTracker = new VmaxVastTimeTracker();
            timeTracker.execute(new VmaxNativeVastView[]{videoView});
        }
        if (completed) {
            completed = false;
        }
        // On a resume after a pause, playback jumps back to the saved position. The flag is then
        // set to false, but the key stays in extras.
        if (extras.containsKey("do_video_paused")
                && extras.getBoolean("do_video_paused")) {
            int pausePos = extras.getInt("video_paused_position");
            extras.putBoolean("do_video_paused", false);
            Log.e("vmax", "onPrepared reusme pausePos: " + pausePos);
            if (pausePos != 0) {
                videoView.seekTo(pausePos);
            }
        }
        videoView.start();
        progressLayout.setVisibility(View.VISIBLE);
        // 36,000,000 ms is ten hours, so in practice the progress bar stays up for the whole
        // video.
        show(36000000);
        loadingProgress.setVisibility(View.GONE);

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        try {
            // The complete event goes out once per ad. A replay, an earlier completion or the
            // manager's own flag each suppress it.
            if (!completed && !replaying && !VastAdManager.getInstance().isCompleteNotified()) {
                trackEvent("complete");
                VastAdManager.getInstance().notifyVideoCompleted(true, mp.getCurrentPosition(), mp.getDuration());
                Log.d("vmax", "VIDEO COMPLETED NOTIFIED ");
            }
            completed = true;
            videoEnded = true;
            VastAdManager.getInstance().setVideoEnded(videoEnded);
            replayLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        try {
            if (videoView != null) {
                loadingProgress.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                fullscreenLayout.setVisibility(View.GONE);
                replayLayout.setVisibility(View.GONE);
                // If the player is not playing, position 0 is stored, so onPrepared will not seek
                // on the next preparation.
                if (mp != null && mp.isPlaying()) {
                    int pausePos = mp.getCurrentPosition();
                    extras.putInt("video_paused_position", pausePos);
                    extras.putBoolean("do_video_paused", true);
                } else {
                    extras.putInt("video_paused_position", 0);
                    extras.putBoolean("do_video_paused", true);
                }
                if (timeTracker != null) {
                    timeTracker.cancel(true);
                    // Saved here so the replay click can tell a paused video from a finished one.
                    extras.putBoolean("video_play_completed", completed);
                }
                if (videoView.isPlaying()) {
                    Log.i("vmax", "handlePauseVideo isPlaying: ");
                    videoView.pause();
                    videoView.stopPlayback();
                    // onBackPressed sets activityClosed before the pause that follows finish(), so
                    // closing the ad is not also reported as a pause.
                    if (!activityClosed)
                        trackEvent("pause");
                }
                if (videoView != null) {
                    videoView.setVisibility(View.INVISIBLE);
                    // The surface is released together with playback, and the view stays hidden
                    // until onResume.
                    videoView.onSurfaceTextureDestroyed(videoView.surfaceTexture);
                }
            }
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            Log.i("vmax",
                    "handleResumeVideo onVideoPaused: "
                            + extras.containsKey("do_video_paused"));

            // Only a resume that follows a pause counts: onPause() adds the do_video_paused key.
            if (!completed && extras.containsKey("do_video_paused")) {
                trackEvent("resume");
            }
            if (videoView != null) {
                videoView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
        Log.i("vmax", "onResume vast  native activity: ");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending progress hide and ticks would otherwise hold this screen for hours.
        handler.removeCallbacksAndMessages(null);
        Log.i("vmax", "vast bb activity onDestroy");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from request 9999 closes the ad the same way as the back key.
        if (requestCode == 9999) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Close tracking and both manager callbacks run before finishing, whether or not the
            // video ended.
            trackEvent("close");
            VastAdManager.getInstance().onAdClosed();
            VastAdManager.getInstance().onAdDismissed();
            if (!completed) {
                if (mp != null && mp.isPlaying()) {
                    VastAdManager.getInstance();
                    mp.getCurrentPosition();
                }
            }

            super.onBackPressed();
            finish();
            // Set here so the onPause that follows finish() skips pause tracking.
            activityClosed = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void finish() {
        Log.i("vmax", "finish Vast Ad: " + completed);

        super.finish();
    }

    /**
     * Sends the event's tracking URLs, plus the start URLs for "start". Failures are swallowed so
     * that tracking never interrupts playback.
     */
    private static void trackEvent(String event) {

        AdTracker adTracker = new AdTracker();
        try {
            adTracker.sendEventTracking(VastAdManager.getInstance().getEventUrls(event));
            if (event.equals("start")) {
                adTracker.sendStartTracking(VastAdManager.getInstance().getStartUrls());
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        // Ids are resolved by name at each click, to match how the views were bound. Close and
        // fullscreen both leave the ad.
        if (view.getId() == getResources().getIdentifier("closeLayout", "id", getPackageName())
                || view.getId() == getResources().getIdentifier("fullscreenLayout", "id", getPackageName())) {
            onBackPressed();
        } else if (view.getId() == getResources().getIdentifier("replayLayout", "id", getPackageName())) {
            replayLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            show(36000000);
            // A video paused mid-play is reloaded through launchVideo, with the spinner shown. A
            // finished one is rewound and restarted in place, with replaying set so that
            // onCompletion sends no second complete event.
            if (extras.getBoolean("do_video_paused")
                    && !extras.getBoolean("video_play_completed")) {
                loadingProgress.setVisibility(View.VISIBLE);
                launchVideo();

            } else {
                if (completed) {
                    completed = false;
                }
                replaying = true;
                videoView.seekTo(0);
                videoView.start();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            Log.i("vmax", "onTouch");
            if (v.getId() == getResources().getIdentifier("vv_vast_video", "id",
                    getPackageName())) {
                // Only the initial press counts, so one tap sends click tracking once rather than
                // once per move or up event.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    Log.i("vmax", "onTouch 1");
                    AdTracker adTracker = new AdTracker();
                    try {
                        adTracker.sendClickTracking(VastAdManager.getInstance().getClickTrackingUrls());
                    } catch (Exception e) {
                    }

                    if (!TextUtils.isEmpty(clickUrl)) {
                        // The browser opens only when ClickUtils allows it and the URL can be
                        // handled. The manager then hears about both the click and leaving the
                        // app.
                        if (ClickUtils.isClickAllowed(this) && ClickUtils.canOpenUrl(this, clickUrl)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(clickUrl));
                            startActivity(intent);
                            VastAdManager.getInstance().onAdClicked();
                            VastAdManager.getInstance().onLeaveApplication();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Returning false after a failure leaves the touch unconsumed; otherwise every touch
            // on the video is consumed.
            return false;
        }

        return true;
    }

}
