/*
 * A click listener that marks the suggested apps as seen in the activity's preferences, then opens
 * the link at index kind. Subclasses pass their own link table through the protected constructor.
 */
package app.scripts;

import android.view.View;

import com.brarenor.lspeed.jupryan.activities.MainActivity;

// The suggested-apps sheet: 0 the developer's store page, 1 the net speed app, 2 the workout app
public class AppStoreLinkListener implements View.OnClickListener {
    private static final String[] LINKS = {
            "https://store.example/developer",
            "https://store.example/apps/net-speed",
            "https://store.example/apps/workout",
    };

    public final MainActivity activity;
    public final int kind;
    private final String[] links;

    public AppStoreLinkListener(MainActivity activity, int kind) {
        this(activity, kind, LINKS);
    }

    protected AppStoreLinkListener(MainActivity activity, int kind, String[] links) {
        this.activity = activity;
        this.kind = kind;
        this.links = links;
    }

    @Override
    public void onClick(View view) {
        // Once one was looked at, the sheet is not suggested again
        activity.appPreferences.edit().putBoolean("apps_checked", true).apply();
        // The index is looked up after the apply above. A kind outside the table still marks the
        // sheet as seen before ArrayIndexOutOfBoundsException is thrown.
        DialogHelper.openUrl(activity, links[kind]);
    }
}
