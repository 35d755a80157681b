/*
 * Keeps a scrim view in step with a bottom sheet: onSlide fades it with the drag, and
 * onStateChanged fixes its final look once the sheet settles.
 */
package handlers;

import android.view.View;

import com.brarenor.lspeed.jupryan.activities.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

// Dims the screen behind the navigation sheet while it is open
public final class ScrimCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final View scrim;
    public final MainActivity activity;

    public ScrimCallback(View scrim, MainActivity activity) {
        this.scrim = scrim;
        this.activity = activity;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        // 3 is expanded; collapsed (4) and hidden (5) show nothing of the sheet
        if (newState == 3) {
            scrim.setAlpha(1f);
            scrim.setVisibility(View.VISIBLE);
        } else if (newState == 4 || newState == 5) {
            scrim.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
        scrim.setVisibility(View.VISIBLE);
        // Offsets below 0, on the way to hidden, clamp to alpha 0, and offsets above 1 clamp to 1;
        // an offset of 0.4 gives 40% opacity.
        scrim.setAlpha(Math.max(0f, Math.min(1f, slideOffset)));
    }
}
