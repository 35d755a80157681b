/*
 * Stand-in for the app updater library's latest-version task (called here as c2.g_2), which can't
 * be had. The update source the caller sets is not on this machine, so the check asks nothing of
 * the network and reports no update: the library's own listener shows nothing when the source
 * can't be reached, and so nothing is shown here either.
 */
package c2;

import android.content.Context;

public class g_2 {
    public g_2(Context context, Boolean showAppUpdated, int updateFrom, String url, a_2 listener) {
    }

    public void execute(Void... params) {
    }
}
