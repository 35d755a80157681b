/*
 * Stand-in for the ad SDK's ad size: a width and height in dp. The app also calls it u2.e_2, with
 * the members i, q and d.
 */
package adapi;

import android.content.Context;

public final class AdSize {
    // BANNER
    public static final AdSize i = new AdSize(320, 50);
    // INVALID
    public static final AdSize q = new AdSize(0, 0);

    private final int width;
    private final int height;
    // Set on an anchored adaptive banner size
    public boolean d;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidthInPixels(Context context) {
        return Math.round(width * context.getResources().getDisplayMetrics().density);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
