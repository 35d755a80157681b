/*
 * An ad listener that makes its banner view visible when an ad arrives, so the view can stay
 * hidden until then.
 */
package app.scripts;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

// Shows the banner view once its ad has loaded
public final class ShowOnLoadListener extends AdListener {
    public final AdView adView;

    public ShowOnLoadListener(AdView adView) {
        this.adView = adView;
    }

    public void onAdLoaded() {
        adView.setVisibility(View.VISIBLE);
    }
}
