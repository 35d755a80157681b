/*
 * An ad listener that only keeps the activity it was built for; it overrides none of the listener
 * callbacks.
 */
package ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;

// Listens to the banner of a screen; no ad ever loads, so nothing calls it
public final class BannerAdListener extends AdListener {
    public final Activity activity;

    public BannerAdListener(Activity activity) {
        this.activity = activity;
    }
}
