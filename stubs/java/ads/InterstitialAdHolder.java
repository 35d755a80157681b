/*
 * Stand-in for the ad SDK's InterstitialAd (called here as ads.InterstitialAdHolder), which can't
 * be had. As in the SDK, an instance comes only from a loaded ad; no ad ever loads here, so none is
 * ever made.
 */
package ads;

import android.app.Activity;

public abstract class InterstitialAdHolder {
    public abstract void show(Activity activity);
}
