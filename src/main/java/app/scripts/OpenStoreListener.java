package app.scripts;

import android.view.View;

import com.brarenor.lspeed.jupryan.activities.MainActivity;

// The suggested-apps sheet: 0 the battery app, 1 the SOS app
public final class OpenStoreListener implements View.OnClickListener {
    private static final String[] LINKS = {
            "https://store.example/apps/battery",
            "https://store.example/apps/sos",
    };

    public final MainActivity activity;
    public final int kind;

    public OpenStoreListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Once one was looked at, the sheet is not suggested again
        activity.appPreferences.edit().putBoolean("apps_checked", true).apply();
        DialogHelper.openUrl(activity, LINKS[kind]);
    }
}
