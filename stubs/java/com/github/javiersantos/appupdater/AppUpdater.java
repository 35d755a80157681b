/*
 * Stand-in for the app updater library's AppUpdater, which can't be had. It only holds the settings
 * the caller sets; the caller starts the check itself with UtilsAsync.LatestAppVersion, handing it
 * the AppUpdater's LibraryListener.
 */
package com.github.javiersantos.appupdater;

import android.content.Context;

/**
 * Unlike the library's class, has no start() or setters; settings are plain public fields.
 */
public class AppUpdater {
    public Context context;
    // Display (1 = dialog)
    public int display;
    // UpdateFrom (6 = JSON)
    public int updateFrom;
    // The JSON URL
    public String xmlOrJsonUrl;
    // Whether to show "app updated"
    public Boolean showAppUpdated;

    public AppUpdater(Context context) {
        this.context = context;
    }

    // The listener the AppUpdater hands to its latest-version task. The stand-in task never
    // reports to it.
    public static class LibraryListener {
        public LibraryListener(AppUpdater appUpdater) {
        }
    }
}
