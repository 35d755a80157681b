package app.scripts;

import android.view.View;

import adapi.AdListener;
import u2.g_2;

// Shows the banner view once its ad has loaded
public final class ShowOnLoadListener extends AdListener {
    public final g_2 adView;

    public ShowOnLoadListener(g_2 adView) {
        this.adView = adView;
    }

    public void onAdLoaded() {
        adView.setVisibility(View.VISIBLE);
    }
}
