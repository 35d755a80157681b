/*
 * Reuses AppStoreLinkListener's click behaviour with a two-entry link table, so kind may only be 0
 * or 1 here.
 */
package app.scripts;

import com.brarenor.lspeed.jupryan.activities.MainActivity;

// The suggested-apps sheet: 0 the battery app, 1 the SOS app
public final class OpenStoreListener extends AppStoreLinkListener {
    private static final String[] LINKS = {
            "https://store.example/apps/battery",
            "https://store.example/apps/sos",
    };

    public OpenStoreListener(MainActivity activity, int kind) {
        super(activity, kind, LINKS);
    }
}
