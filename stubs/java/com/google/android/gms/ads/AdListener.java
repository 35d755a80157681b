/*
 * Stand-in for the ad SDK's AdListener; no ad ever loads, so nothing calls it.
 */
package com.google.android.gms.ads;

/**
 * Has none of the SDK's callbacks, such as onAdLoaded.
 */
public abstract class AdListener {
}
