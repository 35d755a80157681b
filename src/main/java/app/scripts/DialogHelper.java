/*
 * Static helpers for screens: an OK-only explanation dialog built from two string resources,
 * opening a URL with a toast if no app handles it, and showing the shared interstitial when
 * AdsManager holds one.
 */
package app.scripts;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.brarenor.lspeedv2.jupryao.R;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class DialogHelper {
    //Shows a dialog explaining a tweak
    public static void showExplanation(Activity activity, int title, int text) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    //Opens a link in the browser or the app that handles it
    public static void openUrl(Activity activity, String url) {
        try {
            // ACTION_VIEW lets the system choose the handler. If none exists, startActivity throws
            // ActivityNotFoundException, which is caught below.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.exception_message, Toast.LENGTH_SHORT).show();
        }
    }

    //After an action, shows the interstitial ad when one has loaded
    public static void onActionDone(Activity activity) {
        // The field is read once into a local, so the null check and the show call use the same
        // reference even if the static field changes in between.
        InterstitialAd interstitialAd = AdsManager.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }
}
