/*
 * Stand-in for the ad SDK's InterstitialAd, which can't be had. As in the SDK, an instance comes only from
 * a loaded ad; no ad ever loads here, so none is ever made.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;

/**
 * Lacks the SDK's static load method.
 */
public abstract class InterstitialAd {
    public abstract void show(Activity activity);
}
