package com.dorvero.android.ads.mediation.partners;

import android.content.Context;

import java.util.Map;

/**
 * Base of the mediation adapters. The ad loader creates an adapter, loads it with its targeting
 * and server parameters, shows it, and invalidates it when done.
 */
public abstract class VmaxCustomAd {
    public abstract void loadAd(Context context, VmaxCustomAdListener customAdListener, Map<String, Object> targetingParams, Map<String, Object> serverParams);

    public abstract void showAd();

    public abstract void onInvalidate();
}
