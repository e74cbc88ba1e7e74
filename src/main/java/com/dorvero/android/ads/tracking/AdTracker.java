/*
 * Fire-and-forget tracking: each public method tags its URL list with a kind that appears only in
 * log lines and hands it to send(). send() starts one BackgroundTask per URL on
 * AsyncTask.THREAD_POOL_EXECUTOR, so the caller never waits and gets no result back.
 */
package com.dorvero.android.ads.tracking;

import android.os.AsyncTask;
import android.util.Log;

import com.dorvero.android.ads.util.BackgroundTask;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Sends tracking URLs as HTTP GETs off the main thread. A failed request is logged, never thrown.
 */
public class AdTracker {
    public void sendEventTracking(List<String> urls) {
        send("event", urls);
    }

    public void sendStartTracking(List<String> urls) {
        send("start", urls);
    }

    public void sendClickTracking(List<String> urls) {
        send("click", urls);
    }

    public void sendErrorTracking(List<String> urls) {
        send("error", urls);
    }

    private void send(String kind, List<String> urls) {
        // An empty list sends nothing; a null list throws here, on the caller's thread.
        for (String url : urls) {
            Log.i("vmax", "tracking " + kind + ": " + url);
            // Not the serial executor: a running time tracker would hold the request back.
            new BackgroundTask() {
                @Override
                protected Object doInBackground(Object... params) {
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        // Ten-second connect and read timeouts bound how long each request can
                        // hold a pool thread.
                        connection.setConnectTimeout(10000);
                        connection.setReadTimeout(10000);
                        // getResponseCode() is what sends the GET and waits for the status line;
                        // the body is never read.
                        Log.i("vmax", "tracking " + url + ": " + connection.getResponseCode());
                        connection.disconnect();
                    } catch (Exception e) {
                        Log.w("vmax", "tracking failed " + url + ": " + e);
                    }
                    return null;
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
