/*
 * A single static method that takes an Activity, which it neither reads nor keeps.
 */
package com.google;

import android.app.Activity;

// Called first in MainActivity.onCreate, its result unused; nothing in the tree tells of any work
// it does, so it does none
public final class jupryanlowlight {
    public static void lowlight(Activity activity) {
    }
}
