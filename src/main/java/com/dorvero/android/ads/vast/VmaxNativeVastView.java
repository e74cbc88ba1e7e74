/*
 * Keeps one MediaPlayer at a time behind a TextureView, driven through a small VideoView-like
 * interface. Callers set listeners, then a URI, then call start, seekTo and pause, while the
 * surface callbacks attach, drop and reopen the player. The prepared flag gates start, pause,
 * seeks and the position and duration reads. Before preparation these calls do nothing or return a
 * fixed value, except seeks, which are remembered and applied in the prepared callback.
 */
package com.dorvero.android.ads.vast;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

/**
 * Plays the VAST video on a TextureView through a MediaPlayer. The player prepares as soon as it
 * has a URI and gets the surface once the view has one. A destroyed surface releases the player,
 * and the next surface reopens the same URI. The time tracker reads the position from its own
 * thread, so the player is read and released under the view's lock.
 */
public class VmaxNativeVastView extends TextureView implements TextureView.SurfaceTextureListener {
    /**
     * Set when the view's surface appears and cleared when it is destroyed. openVideo attaches it
     * only if it is set at that moment.
     */
    public SurfaceTexture surfaceTexture;
    private Uri uri;
    private MediaPlayer mediaPlayer;
    /**
     * Volatile, so a reader on another thread sees the latest value. It is set in the prepared
     * callback and cleared by stopPlayback.
     */
    private volatile boolean prepared;
    /**
     * Zero means no pending seek. A seekTo(0) before preparation is therefore not kept, which
     * matches where playback starts anyway.
     */
    private int seekWhenPrepared;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnErrorListener onErrorListener;

    public VmaxNativeVastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    /**
     * Opens the player at once, even with no surface yet. onSurfaceTextureAvailable attaches the
     * surface when it arrives.
     */
    public void setVideoURI(Uri uri) {
        this.uri = uri;
        openVideo();
    }

    /**
     * stopPlayback runs first, so the old player is released and any pending seek is dropped. A
     * seekTo made before setVideoURI is lost. The listeners are copied onto the new player here,
     * so they must be set beforehand. The prepared listener is called without a check and must not
     * be null.
     */
    private void openVideo() {
        stopPlayback();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            prepared = true;
            // The seek runs before the caller's listener, so that listener already sees the
            // requested position.
            if (seekWhenPrepared != 0) {
                mp.seekTo(seekWhenPrepared);
                seekWhenPrepared = 0;
            }
            onPreparedListener.onPrepared(mp);
        });
        player.setOnCompletionListener(onCompletionListener);
        player.setOnErrorListener(onErrorListener);
        try {
            player.setDataSource(uri.toString());
            // With no surface, the player still prepares. The surface is added later by
            // onSurfaceTextureAvailable.
            if (surfaceTexture != null) {
                player.setSurface(new Surface(surfaceTexture));
            }
            player.prepareAsync();
        } catch (Exception e) {
            Log.w("vmax", "cannot open video " + uri + ": " + e);
            // Reported later on the main thread, as the player reports its own errors.
            new Handler(Looper.getMainLooper()).post(() ->
                    onErrorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
        }
    }

    public void start() {
        if (prepared) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void seekTo(int msec) {
        if (prepared) {
            mediaPlayer.seekTo(msec);
        } else {
            seekWhenPrepared = msec;
        }
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    /**
     * Returns -1 until prepared and 0 for the position, so callers can tell an unknown duration
     * from the start of the video.
     */
    public synchronized int getDuration() {
        return prepared ? mediaPlayer.getDuration() : -1;
    }

    public synchronized int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * Synchronized with the position and duration reads, so the tracker thread cannot call a
     * player that is being released. The view keeps no position across a reopen, so a caller that
     * wants to resume must seek again.
     */
    public synchronized void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        seekWhenPrepared = 0;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        surfaceTexture = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(new Surface(surface));
        } else if (uri != null) {
            openVideo();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        surfaceTexture = null;
        stopPlayback();
        // Returning true lets TextureView release the SurfaceTexture itself. The player has
        // already been released by this point.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
