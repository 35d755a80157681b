/*
 * Stand-in for the app updater library's AppUpdater (called here as c2.b_2), which can't be had.
 * It only holds the settings the caller sets; the caller starts the check itself with c2.g_2.
 */
package c2;

import android.content.Context;

public class b_2 {
    public Context a;
    // Display (1 = dialog)
    public int c;
    // UpdateFrom (6 = JSON)
    public int d;
    // The JSON URL
    public String f;
    // Whether to show "app updated"
    public Boolean h;

    public b_2(Context context) {
        a = context;
    }
}
