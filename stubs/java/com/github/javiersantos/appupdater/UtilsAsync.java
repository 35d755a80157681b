/*
 * Stand-in for the app updater library's latest-version task (UtilsAsync.LatestAppVersion), which
 * can't be had. The update source the caller sets is not on this machine, so the check asks nothing
 * of the network and reports no update: the library's own listener shows nothing when the source
 * can't be reached, and so nothing is shown here either.
 */
package com.github.javiersantos.appupdater;

import android.content.Context;

public class UtilsAsync {
    public static class LatestAppVersion {
        /**
         * Ignores every argument, keeping none of them.
         */
        public LatestAppVersion(Context context, Boolean fromUtils, int updateFrom, String xmlOrJsonUrl,
                AppUpdater.LibraryListener listener) {
        }

        public void execute(Void... params) {
        }
    }
}
