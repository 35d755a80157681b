/*
 * Stand-in for the ad SDK's internal holder of its main-thread Handler (called here as t3.j00),
 * which can't be had.
 */
package t3;

import android.os.Handler;
import android.os.Looper;

public final class j00 {
    public static final Handler b = new Handler(Looper.getMainLooper());
}
