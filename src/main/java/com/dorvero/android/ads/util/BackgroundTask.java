package com.dorvero.android.ads.util;

import android.os.AsyncTask;

/**
 * Work run off the main thread.
 */
public abstract class BackgroundTask extends AsyncTask<Object, Object, Object> {
}
